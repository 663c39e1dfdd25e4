/*
 * Runs one attack through two cancelable events, OnAttacked built from details.forOther() and then
 * OnAttack. While these are posted, handlers register blocks on them. The blocks then run in stage
 * order MODIFY, REMOVE, ATTACK, DAMAGE, and each stage runs OnAttacked's blocks before OnAttack's.
 * MODIFY and REMOVE blocks edit the shared Data, which is then frozen into a Raw snapshot for the
 * ATTACK and DAMAGE side effects.
 */
package com.teltavel.rsmc.event.combat

import com.teltavel.rsmc.event.post
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.HitStat
import com.teltavel.rsmc.util.Memo
import net.minecraftforge.eventbus.api.Cancelable

@Cancelable
abstract class AttackEvent(details: CombatEventDetails) : CombatEvent(details) {
    class OnAttacked(details: CombatEventDetails) : AttackEvent(details)

    class OnAttack(details: CombatEventDetails) : AttackEvent(details)

    data class Data(
        val hitChance: Memo<Double>,
        val hitTest: Memo<Double>,
        val amount: ModifiableValue,
    )

    data class Raw(
        val hitChance: Double,
        val hitTest: Double,
        val amount: Double,
    )

    private enum class Stage {
        MODIFY,
        REMOVE,
        ATTACK,
        DAMAGE,
    }

    /**
     * Blocks are kept per event and per stage in registration order, and a stage with nothing
     * registered is skipped.
     */
    private val modifiers = mutableMapOf<Stage, MutableList<Data.() -> Unit>>()
    private val sideEffects = mutableMapOf<Stage, MutableList<Raw.() -> Unit>>()

    private fun callback(stage: Stage, block: Data.() -> Unit) { modifiers.getOrPut(stage) { mutableListOf() }.add(block) }
    private fun sideEffect(stage: Stage, block: Raw.() -> Unit) { sideEffects.getOrPut(stage) { mutableListOf() }.add(block) }

    fun modify(block: Data.() -> Unit) { callback(Stage.MODIFY, block) }
    fun remove(block: Data.() -> Unit) { callback(Stage.REMOVE, block) }
    fun attack(block: Raw.() -> Unit) { sideEffect(Stage.ATTACK, block) }
    fun damage(block: Raw.() -> Unit) { sideEffect(Stage.DAMAGE, block) }

    private fun callbacks(stage: Stage, data: Data) {
        modifiers[stage]?.forEach { data.it() }
    }

    private fun sideEffects(stage: Stage, raw: Raw) {
        sideEffects[stage]?.forEach { raw.it() }
    }

    companion object {
        fun postEvents(
            details: CombatEventDetails,
            hitStat: HitStat,
            attackerStats: Map<EquipmentStat, Int>,
            originalAmount: Float
        ): Double {
            val forOther = details.forOther()
            val events: List<AttackEvent> = listOf(OnAttacked(forOther), OnAttack(details))

            for (event in events) {
                // If post returns true for either event, the attack deals 0 and no stage runs.
                if (event.post()) {
                    return 0.0
                }
            }

            val data = Data(
                Memo(CombatCalculator.calcHitChance(details, forOther, hitStat, attackerStats)),
                Memo(details.entity.random.nextDouble()),
                ModifiableValue(details.type.calculateDamage(details, attackerStats, originalAmount)),
            )

            for (event in events) {
                event.callbacks(Stage.MODIFY, data)
            }

            for (event in events) {
                event.callbacks(Stage.REMOVE, data)
            }

            // The snapshot is taken after all edits, so side effects see fixed values and cannot
            // change the returned damage.
            val raw = Raw(data.hitChance.value, data.hitTest.value, data.amount.result)

            for (event in events) {
                event.sideEffects(Stage.ATTACK, raw)
            }

            // A miss still runs the ATTACK effects but not the DAMAGE ones; for example, hitChance
            // 0.6 with hitTest 0.7 returns 0.0, while equal values count as a hit.
            if (raw.hitTest > raw.hitChance) {
                return 0.0
            }

            for (event in events) {
                event.sideEffects(Stage.DAMAGE, raw)
            }

            return raw.amount
        }
    }
}
