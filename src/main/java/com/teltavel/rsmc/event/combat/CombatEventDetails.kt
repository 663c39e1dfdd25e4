package com.teltavel.rsmc.event.combat

import com.teltavel.rsmc.skill.combat.combattype.CombatType
import net.minecraft.world.entity.LivingEntity

/**
 * An attack seen from [entity]'s side; [forOther] gives the same attack from [other]'s side.
 */
data class CombatEventDetails(val entity: LivingEntity, val other: LivingEntity, val type: CombatType) {
    /**
     * Swapping twice gives a value equal to the first.
     */
    fun forOther() = CombatEventDetails(other, entity, type)
}
