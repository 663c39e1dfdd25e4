/*
 * Drives AttackEvent.postEvents between two test players. It checks the order of events, miss and
 * hit rolls, experience splitting and the hit-chance formula. Each attack registers a listener on
 * the global event bus and always unregisters it afterwards, so no listener carries over between
 * calls.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.combat.AttackEvent
import com.teltavel.rsmc.event.combat.CombatEventDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.EntityType
import net.minecraftforge.common.MinecraftForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.Random

class AttackEventTest {
    private val attacker = TestGame.newPlayer()
    private val defender = TestGame.newPlayer()
    private val details = CombatEventDetails(attacker, defender, CombatTypes.melee)
    private val log = mutableListOf<String>()

    private fun attack(type: CombatType = CombatTypes.melee, amount: Float = 0f, listener: (AttackEvent) -> Unit): Double {
        // Skips events for entities other than these two players, because the bus is shared across
        // the test JVM.
        val own: (AttackEvent) -> Unit = { if (it.details.entity in listOf(attacker, defender)) listener(it) }
        MinecraftForge.EVENT_BUS.addListener(AttackEvent::class.java, own)
        try {
            return AttackEvent.postEvents(details.copy(type = type), EquipmentStats.crush, emptyMap(), amount)
        } finally {
            MinecraftForge.EVENT_BUS.unregister(own)
        }
    }

    /**
     * A hit chance of 1 against a test value of 0 always hits.
     */
    private fun AttackEvent.hit() = modify { hitChance.value = 1.0; hitTest.value = 0.0 }

    @Test
    fun `an attack posts both events, runs callbacks by stage and deals a rolled hit`() {
        attacker.random = Random(1)
        // A canceled OnAttack deals 0 damage and runs no modify callback.
        assertEquals(0.0, attack { if (it is AttackEvent.OnAttack) it.isCanceled = true; it.modify { log += "rolled" } })
        // The log plus the next draw equals the first draw of Random(1). So the log is empty, and
        // the attack drew nothing from the attacker's random.
        assertEquals(listOf(Random(1).nextLong()), log + attacker.random.nextLong())

        val amount = attack { e ->
            e.hit()
            listOf(e::modify, e::remove).forEach { stage -> stage { log += "${stage.name} ${e.javaClass.simpleName}" } }
            e.damage { log += "damage" }
        }
        val events = listOf("OnAttacked", "OnAttack")
        // Every stage runs for both events before the next stage starts, OnAttacked before
        // OnAttack, and each damage callback runs once.
        assertEquals(events.map { "modify $it" } + events.map { "remove $it" } + listOf("damage", "damage"), log)
        // Level 1 strength, no bonus: roll 9 * 64 = 576, so the max hit is 10.
        assertTrue(amount in 1.0..10.0 && amount % 1 == 0.0, "$amount")

        log.clear()
        val missed = attack { e ->
            e.modify { hitChance.value = 0.6; hitTest.value = 0.7 }
            e.attack { log += "attack" }
            e.damage { log += "damage" }
        }
        // A test value of 0.7 against a chance of 0.6 misses: the attack deals 0 damage and only
        // the attack callbacks run.
        assertEquals(listOf("0.0", "attack", "attack"), listOf("$missed") + log)

        CombatTypes.ranged.splitExp(30.0, attacker)
        // Ranged splits 30 experience evenly between ranged and defence and gives attack none.
        assertEquals(listOf(15.0, 15.0, 0.0), listOf(Skills.RANGED, Skills.DEFENCE, Skills.ATTACK).map { attacker.rsmc.skills[it].experience })

        // Magic needs an incoming amount and rolls up to it.
        assertEquals(0.0, attack(CombatTypes.magic) { it.hit() })
        // Over 60 magic attacks with 55.9 incoming, every hit is a whole number from 1 to 55, and
        // some exceed melee's maximum of 10.
        val hits = (1..60).map { attack(CombatTypes.magic, 55.9f) { it.hit() } }
        assertTrue(hits.all { it in 1.0..55.0 && it % 1 == 0.0 } && hits.any { it > 10 }, "$hits")
    }

    @Test
    fun `hit chance compares accuracy and defence rolls, with the defender's variant bonuses`() {
        val chance = { d: CombatEventDetails, attack: Int ->
            CombatCalculator.calcHitChance(d, d.forOther(), EquipmentStats.crush, mapOf(EquipmentStats.crush.attack to attack))
        }
        // Both rolls 9 * 64 = 576, then A = 9 * 128 = 1152 > D.
        assertEquals(listOf(576.0 / 1154, 1 - 578.0 / 2306), listOf(0, 64).map { chance(details, it) })
        // Cave spider: defence 6, crush defence bonus 5, so D = 14 * 69 = 966.
        val spider = EntityType.CAVE_SPIDER.create(TestGame.game.level)
        // A = 576 is below D = 966, so the chance is 576 / (2 × 967).
        assertEquals(576.0 / 1934, chance(details.copy(other = spider), 0))
        // A spider's attack bonus of -10 lowers its accuracy roll to 9 * 54 = 486.
        val bitten = CombatEventDetails(EntityType.f_20479_.create(TestGame.game.level), attacker, CombatTypes.melee)
        // The bite's roll of 486 is below the player's stab defence roll of 576, giving 486 / (2 ×
        // 577).
        assertEquals(486.0 / 1154, CombatCalculator.calcHitChance(bitten, bitten.forOther(), EquipmentStats.stab, bitten.entity.rsmc.variant!!.bonuses))
    }
}
