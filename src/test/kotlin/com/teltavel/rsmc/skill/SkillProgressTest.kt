/*
 * Checks that fletching experience raises the level at fixed thresholds, and that
 * SkillRequirements follow the current level in its access check, its chat notice and its
 * experience grant. A second test checks a spawned mob's attack level, a cooldown measured in game
 * ticks, and a held item that breaks once it takes enough damage.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.hasCooldown
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SkillProgressTest {
    @Test
    fun `experience raises levels at the table's thresholds and requirements follow them`() {
        TestGame.game
        val player = TestGame.newPlayer()
        val fletching = player.rsmc.skills[Skills.FLETCHING]
        val requirements = SkillRequirements().require(SkillData(Skills.FLETCHING, 2, 10.0))
        // Experience adds up across calls, so each argument is the gap to the next threshold.
        fun levelAfter(xp: Double) = fletching.apply { addXP(xp, player) }.currentLevel

        assertEquals(listOf(1, 1), listOf(fletching.currentLevel, levelAfter(82.0)))
        assertEquals(listOf(false, 2), listOf(requirements.canAccess(player), requirements.level))
        assertFalse(requirements.checkAndNotify(player))
        val told = player.chat.last() as TranslatableComponent
        // The refusal message carries the required level and the skill name as its arguments.
        assertEquals(listOf("info.skill.level_required", 2, "fletching"), listOf(told.key, *told.args))

        // The grant is 10.0 times 0.1, so 1.0, which brings the total from 82 to 83 and reaches
        // level 2.
        requirements.grantExperience(player, 0.1)
        assertEquals(2, fletching.currentLevel)
        assertEquals("info.skill.level_up", (player.chat.last() as TranslatableComponent).key)
        assertTrue(requirements.checkAndNotify(player))
        // 83 + 1070 = 1153 is level 9, and 1154 is level 10.
        assertEquals(listOf(9, 10), listOf(levelAfter(1154.0 - 84), levelAfter(1.0)))
        assertEquals(listOf(98, 99), listOf(levelAfter(13034430.0 - 1154), levelAfter(1.0)))
        // 104273166 total is level 119 and one more point is 120. Adding 1e9 on top leaves the
        // level capped at 120.
        assertEquals(listOf(119, 120, 120), listOf(levelAfter(104273166.0 - 13034431), levelAfter(1.0), levelAfter(1e9)))
        assertEquals(0, SkillRequirements.empty.level)
    }

    @Test
    fun `mob levels come from the variant, cooldowns run in game ticks, held items break at full damage`() {
        val game = TestGame.game
        val demon = EntityLibrary.greaterDemon.entityType.get().create(game.level)
        assertEquals(76, demon.rsmc.skills[Skills.ATTACK].currentLevel)

        // The first call starts the 5-tick cooldown and reports false, and the second finds it
        // running.
        assertEquals(listOf(false, true), List(2) { hasCooldown(demon, "test", 5) })
        game.level.gameTime += 5
        // After 5 game ticks the cooldown has run out, so the same pair repeats.
        assertEquals(listOf(false, true), List(2) { hasCooldown(demon, "test", 5) })

        val player = TestGame.newPlayer()
        val axe = ItemStack(ItemLibrary.throwingAxe.get())
        player.setItemInHand(InteractionHand.MAIN_HAND, axe)
        player.getRsmc().equipment.damageHeldItems(99, player, InteractionHand.MAIN_HAND)
        // At 99 damage the axe is still intact, and one more point empties the stack.
        assertEquals(listOf(1, 99), listOf(axe.count, axe.damageValue))
        player.getRsmc().equipment.damageHeldItems(1, player, InteractionHand.MAIN_HAND)
        assertTrue(axe.isEmpty)
    }
}
