/*
 * Registers one mob variant for EntityType.f_20526_ through a lambda with a MobVariants receiver.
 * The variant gets fixed combat levels, stab melee, basic drops, summoning and talisman drops, and
 * a medium clue. It is then marked immune to poison and given a Poisonous script plus a SizeCheck
 * script whose table holds other levels per size key.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.summoningAndTalisman
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.Poisonous
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.SizeCheck
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType

internal object SlimeVariantSetup {
    /**
     * Typed as a MobVariants extension, so EntityType.f_20526_ { } and the calls inside it resolve
     * against that receiver.
     */
    val setup: MobVariants.(Map<String, Any>) -> Unit = {
        EntityType.f_20526_ {
            // These base levels match the SizeCheck entry under key "4".
            level(Skills.CONSTITUTION, 25)
            level(Skills.ATTACK, 13)
            level(Skills.STRENGTH, 13)
            level(Skills.DEFENCE, 35)
            meleeType = MeleeType.STAB
            basicDrops(Slime.drops)
            summoningAndTalisman()
            // 0.0078125 is 1/128, the same clue chance used in the spider and wolf setups.
            drop("clue.medium", 0.0078125)

            setTo("immuneToPoison", true)
            "poisonous" += Poisonous(0.25, 30.0, 1.0, 200)
            // Combat levels keyed by slime size
            "sizeCheck" += SizeCheck(mapOf(
                "8" to mapOf(Skills.CONSTITUTION to 30, Skills.ATTACK to 15, Skills.STRENGTH to 15, Skills.DEFENCE to 45),
                "4" to mapOf(Skills.CONSTITUTION to 25, Skills.ATTACK to 13, Skills.STRENGTH to 13, Skills.DEFENCE to 35),
                "2" to mapOf(Skills.CONSTITUTION to 20, Skills.ATTACK to 11, Skills.STRENGTH to 11, Skills.DEFENCE to 25),
                "1" to mapOf(Skills.CONSTITUTION to 15, Skills.ATTACK to 9, Skills.STRENGTH to 9, Skills.DEFENCE to 15),
            ))
        }
    }
}
