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
    private val log = mutableListOf<String>()

    private fun attack(type: CombatType = CombatTypes.melee, amount: Float = 0f, listener: (AttackEvent) -> Unit): Double {
        val own: (AttackEvent) -> Unit = { if (it.details.entity === attacker || it.details.entity === defender) listener(it) }
        MinecraftForge.EVENT_BUS.addListener(AttackEvent::class.java, own)
        try {
            return AttackEvent.postEvents(CombatEventDetails(attacker, defender, type), EquipmentStats.crush, emptyMap(), amount)
        } finally {
            MinecraftForge.EVENT_BUS.unregister(own)
        }
    }

    private fun hit(e: AttackEvent) = e.modify { hitChance.value = 1.0; hitTest.value = 0.0 }

    @Test
    fun `an attack posts both events, runs callbacks by stage and deals a rolled hit`() {
        attacker.random = Random(1)
        assertEquals(0.0, attack { if (it is AttackEvent.OnAttack) it.isCanceled = true; it.modify { log += "rolled" } })
        assertEquals(Random(1).nextLong(), attacker.random.nextLong())
        assertEquals(emptyList<String>(), log)

        val amount = attack { e ->
            val name = e.javaClass.simpleName
            hit(e)
            e.modify { log += "modify $name" }
            e.remove { log += "remove $name" }
            e.damage { log += "damage $name" }
        }
        assertEquals(listOf("OnAttacked", "OnAttack").map { "modify $it" } + listOf("OnAttacked", "OnAttack").map { "remove $it" } +
            listOf("OnAttacked", "OnAttack").map { "damage $it" }, log)
        // Level 1 strength, no bonus: roll 9 * 64 = 576, so the max hit is 10.
        assertTrue(amount in 1.0..10.0 && amount % 1 == 0.0, "$amount")

        log.clear()
        assertEquals(0.0, attack { e ->
            e.modify { hitChance.value = 0.6; hitTest.value = 0.7 }
            e.attack { log += "attack" }
            e.damage { log += "damage" }
        })
        assertEquals(listOf("attack", "attack"), log)
    }

    @Test
    fun `magic needs an incoming amount and rolls up to it`() {
        assertEquals(0.0, attack(CombatTypes.magic) { hit(it) })
        val hits = (1..60).map { attack(CombatTypes.magic, 55.9f) { e -> hit(e) } }
        assertTrue(hits.all { it in 1.0..55.0 && it % 1 == 0.0 } && hits.any { it > 10 }, "$hits")
    }

    @Test
    fun `hit chance compares accuracy and defence rolls, with the defender's variant bonuses`() {
        val details = CombatEventDetails(attacker, defender, CombatTypes.melee)
        val chance = { d: CombatEventDetails, attack: Int ->
            CombatCalculator.calcHitChance(d, d.forOther(), EquipmentStats.crush, mapOf(EquipmentStats.crush.attack to attack))
        }
        // Both rolls 9 * 64 = 576: A / (2 (D + 1)).
        assertEquals(576.0 / 1154, chance(details, 0), 1e-9)
        // A = 9 * 128 = 1152 > D: 1 - (D + 2) / (2 (A + 1)).
        assertEquals(1 - 578.0 / 2306, chance(details, 64), 1e-9)
        // Cave spider: defence 6, crush defence bonus 5, so D = 14 * 69 = 966.
        val spider = EntityType.CAVE_SPIDER.create(TestGame.game.level)
        assertEquals(576.0 / (2 * 967), chance(details.copy(other = spider), 0), 1e-9)
    }

    @Test
    fun `experience is shared over the type's distinct skills`() {
        CombatTypes.ranged.splitExp(30.0, attacker)
        CombatTypes.melee.splitExp(30.0, attacker)
        val xp = listOf(Skills.RANGED, Skills.DEFENCE, Skills.ATTACK, Skills.STRENGTH).map { attacker.rsmc.skills[it].experience }
        assertEquals(listOf(15.0, 25.0, 10.0, 10.0), xp)
    }
}
