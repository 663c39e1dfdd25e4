/*
 * Registers the variant for EntityType.f_20499_ with level 10 in all four combat skills, stab
 * melee, its basic drops and an easy clue.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType

internal object WolfVariantSetup {
    val setup: MobVariants.(Map<String, Any>) -> Unit = {
        EntityType.f_20499_ {
            level(Skills.CONSTITUTION, 10)
            level(Skills.ATTACK, 10)
            level(Skills.STRENGTH, 10)
            level(Skills.DEFENCE, 10)
            meleeType = MeleeType.STAB
            basicDrops(Wolf.drops)
            // Same 1/128 clue chance as the other two setups; only the tier differs.
            drop("clue.easy", 0.0078125)
        }
    }
}
