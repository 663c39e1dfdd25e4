/*
 * Magic variant of CombatType that overrides only the damage step, letting the incoming amount
 * raise the upper bound of the roll.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.HitStat
import net.minecraft.world.entity.LivingEntity
import kotlin.math.max

class CombatTypeMagic(
    name: String,
    experience: Double,
    accuracySkill: SkillBase,
    powerSkill: SkillBase,
    defenceSkill: SkillBase,
    hitStats: List<HitStat>,
    powerStat: EquipmentStat,
    getStrength: () -> CombatType,
    getWeakness: () -> CombatType,
    getHitStat: (LivingEntity) -> HitStat
) : CombatType(
    name,
    experience,
    accuracySkill,
    powerSkill,
    defenceSkill,
    hitStats,
    powerStat,
    getStrength,
    getWeakness,
    getHitStat
) {
    //No damage without an incoming amount; otherwise the roll goes up to the larger of max hit and the amount
    override fun calculateDamage(details: CombatEventDetails, stats: Map<EquipmentStat, Int>, amount: Float): Float {
        if (amount <= 0f) return 0f
        // For example, with a max hit of 50 and an amount of 73.9, toInt gives 73, so the roll is
        // 1..73. An amount of 12 keeps the roll at 1..50.
        val max = max(this.calculateMax(details, stats), amount.toInt())

        // max is at least 1 here, because calculateMax never returns less than 1.
        return details.entity.random.nextInt(max) + 1f
    }
}
