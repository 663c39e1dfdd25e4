/*
 * Registers the variant for EntityType.f_20479_. It has minimum levels in every combat skill
 * except constitution, a flat -10 to attack, to every listed defence and to melee power, stab
 * melee, its basic drops and a beginner clue.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType

internal object SpiderVariantSetup {
    val setup: MobVariants.(Map<String, Any>) -> Unit = {
        EntityType.f_20479_ {
            level(Skills.CONSTITUTION, 5)
            level(Skills.ATTACK, 1)
            level(Skills.STRENGTH, 1)
            level(Skills.DEFENCE, 1)
            // Attack is passed as a Skills value here, while the other six bonuses use
            // EquipmentStats keys.
            bonus(Skills.ATTACK, -10)
            bonus(EquipmentStats.stab.defence, -10)
            bonus(EquipmentStats.slash.defence, -10)
            bonus(EquipmentStats.crush.defence, -10)
            bonus(EquipmentStats.magic.defence, -10)
            bonus(EquipmentStats.ranged.defence, -10)
            bonus(EquipmentStats.powerMelee, -10)
            meleeType = MeleeType.STAB
            basicDrops(Spider.drops)
            drop("clue.beginner", 0.0078125)
        }
    }
}
