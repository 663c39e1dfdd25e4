package com.teltavel.rsmc.entity.ai.strategy

import net.minecraft.world.entity.LivingEntity

/**
 * How a mob fights a target: whether it can, its attack (false when out of reach) and its approach.
 */
interface CombatStrategy {
    fun canUse(target: LivingEntity): Boolean

    fun attack(target: LivingEntity): Boolean

    fun move(target: LivingEntity): Boolean
}
