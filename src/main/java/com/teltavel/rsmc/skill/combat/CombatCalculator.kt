/*
 * Turns skill levels and equipment bonuses into accuracy and defence rolls, then compares the two
 * rolls as a hit chance. Bonuses come from the main-hand and off-hand items' equipment details,
 * plus the mob variant's when asked, and are summed per stat.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.HitStat
import net.minecraft.world.entity.LivingEntity

object CombatCalculator {
    /**
     * A bonus named after the roll's skill adds to the equipment stat.
     */
    fun getRoll(details: CombatEventDetails, stats: Map<EquipmentStat, Int>, stat: EquipmentStat, skillOf: (CombatType) -> SkillBase): Int {
        val skill = skillOf(details.type)
        // Roll = (effective level + 8) × (stat bonus + skill-named bonus + 64). For example, level
        // 1 with no bonuses gives 9 × 64 = 576.
        return (details.entity.rsmc.skills[skill].effectiveLevel + 8) * ((stats[stat] ?: 0) + (stats[EquipmentStat(skill.name)] ?: 0) + 64)
    }

    fun calcHitChance(details: CombatEventDetails, forOther: CombatEventDetails, hitStat: HitStat, attackerStats: Map<EquipmentStat, Int>): Double {
        val a = getRoll(details, attackerStats, hitStat.attack, CombatType::accuracySkill).toDouble()
        val d = getRoll(forOther, getStats(forOther.entity, true), hitStat.defence, CombatType::defenceSkill).toDouble()
        // With A = 1152 and D = 576, the first branch gives 1 − 578/2306. Equal rolls of 576 take
        // the second branch and give 576/1154, just under one half.
        return if (a > d) 1 - (d + 2) / (2 * (a + 1)) else a / (2 * (d + 1))
    }

    /**
     * The bonuses of the held items' equipment details, plus the mob variant's when [includeVariant].
     */
    fun getStatBonus(entity: LivingEntity, skill: SkillBase, includeVariant: Boolean) =
        getStats(entity, includeVariant)[EquipmentStat(skill.name)] ?: 0

    private fun getStats(entity: LivingEntity, includeVariant: Boolean): Map<EquipmentStat, Int> {
        val sources = listOf(entity.mainHandItem, entity.offhandItem).mapNotNull { it.equipmentDetails?.bonuses } +
            listOfNotNull(entity.rsmc.variant?.bonuses?.takeIf { includeVariant })
        return sources.flatMap { it.entries }.groupBy({ it.key }, { it.value }).mapValues { it.value.sum() }
    }
}
