/*
 * Defines a combat style: the skills that drive accuracy, power and defence, the equipment stats
 * that apply, and how damage and experience are worked out. calculateDamage relies on
 * calculateMax, which passes the power stat and the power skill to CombatCalculator's roll.
 * splitExp divides experience among the distinct skills. Strength and weakness are lambdas that
 * are called each time they are read, so the other type is found at call time.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.HitStat
import com.teltavel.rsmc.util.NamedObject
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import kotlin.math.max

open class CombatType(
    override val name: String,
    val experience: Double,
    val accuracySkill: SkillBase,
    val powerSkill: SkillBase,
    val defenceSkill: SkillBase,
    val hitStats: List<HitStat>,
    val powerStat: EquipmentStat,
    private val getStrength: () -> CombatType,
    private val getWeakness: () -> CombatType,
    val getHitStat: (LivingEntity) -> HitStat
) : NamedObject {
    /**
     * Because of distinct, a skill used in more than one role gets a single share. For example, if
     * accuracy and power use the same skill, experience is split two ways, not three.
     */
    private val splitSkills = listOf(accuracySkill, powerSkill, defenceSkill).distinct()

    val displayName: Component
        get() = TranslatableComponent("combat.$name")

    fun getStrength() = getStrength.invoke()

    fun getWeakness() = getWeakness.invoke()

    open fun calculateDamage(details: CombatEventDetails, stats: Map<EquipmentStat, Int>, amount: Float): Float {
        val max = this.calculateMax(details, stats)

        // Damage is uniform over 1..max. For example, a max of 50 gives nextInt(50) in 0..49, plus
        // 1. The incoming amount is ignored here.
        return if (max > 0) details.entity.random.nextInt(max) + 1f else 0f
    }

    fun calculateMax(details: CombatEventDetails, stats: Map<EquipmentStat, Int>): Int {
        // The roll is rounded to a whole number, scaled by 10 and kept at least 1
        val roll = CombatCalculator.getRoll(details, stats, this.powerStat, CombatType::powerSkill)
        // For example, a roll of 3200 gives 3200/640 = 5.0, plus 0.5 is 5.5, truncated to 5, times
        // 10 gives 50.
        val max = ((roll / 640.0) + 0.5).toInt() * 10


        return max(max, 1)
    }

    private fun legacyFormula(effectivePower: Double, equipmentPower: Double): Double = 1.3 + effectivePower / 10 + equipmentPower / 10 + (effectivePower * equipmentPower) / 640

    fun splitExp(experience: Double, entity: LivingEntity) {
        if (splitSkills.isEmpty()) return
        val skills = entity.rsmc.skills

        splitSkills.forEach {
            // For example, 30 experience over two distinct skills gives each skill 15.
            val amount = experience / splitSkills.size
            skills[it].addXP(amount, entity)
        }
    }
}
