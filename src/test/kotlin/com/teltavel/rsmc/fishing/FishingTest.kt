/*
 * Exercises fishing, drop picking, thrown weapons and underwater seed finds through item use and
 * player ticks. Each test stands its player at its own x position so the placed blocks stay apart.
 * The fishing test walks a rod through every refusal. It then swaps the behaviour of one
 * CatchFishEvent listener through a captured var to cancel, force failure or force success, and
 * advances gameTime to clear cooldowns. A second Level built with true is used where the test
 * names expect no items.
 */
package com.teltavel.rsmc.fishing

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.droptable.*
import com.teltavel.rsmc.droptable.picker.ListProvider
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import com.teltavel.rsmc.event.skill.CatchFishEvent
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.weaponDetails
import com.teltavel.rsmc.util.WeightedObject
import java.util.Random
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult.*
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.addListener
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class FishingTest {
    private val level = TestGame.game.level

    /** A fresh player standing at (x, 64, 0), looking straight down. */
    private fun playerAt(x: Int) = TestGame.newPlayer().apply { setPos(x + 0.5, 64.0, 0.5); xRot = 90f }

    @Test
    fun `fishing at water catches on the server within the checks and cooldown`() {
        val player = playerAt(1000)
        val rod = ItemStack(ItemLibrary.fishingRod.get())
        player.setItemInHand(InteractionHand.MAIN_HAND, rod)
        // Uses the rod in the given level and keeps only its InteractionResult.
        val fish = { world: Level -> rod.item.use(world, player, InteractionHand.MAIN_HAND).result }
        val caught = { player.inventory.items.filter { it.`is`(Items.COD) || it.`is`(Items.SALMON) }.sumOf { it.count } }
        // Asserts a FAIL result and that the last chat line is the given translation key.
        val failsWith = { key: String -> assertEquals(FAIL, fish(level)); assertEquals(TranslatableComponent(key), player.chat.last()) }
        // This is the block the fishing checks read: stone there refuses the spot, and water
        // passes it.
        val spot = BlockPos(1000, 62, 0)

        level.setBlock(spot, Blocks.STONE)
        failsWith("info.fishing.cant_use_here")
        level.setBlock(spot, Blocks.WATER)
        failsWith("info.fishing.cant_catch_here")
        // This XP gets past the level refusal. Slot 0 holds the rod, so filling slots 1 to 35 is
        // enough to fill the inventory.
        player.getRsmc().skills[Skills.FISHING].addXP(14000.0, player)
        (1 until 36).forEach { player.inventory.setItem(it, ItemStack(Items.STICK)) }
        failsWith("info.inventory.full")
        (1 until 36).forEach { player.inventory.setItem(it, ItemStack.EMPTY) }

        // A var, so that later steps can change what the single registered listener does.
        var adjust: (CatchFishEvent) -> Unit = { it.isCanceled = true }
        // Only this player's events are changed, so fishing by other tests' players is untouched.
        val listener = { event: CatchFishEvent -> if (event.entity === player) adjust(event) }
        MinecraftForge.EVENT_BUS.addListener(listener)
        val messages = player.chat.size
        assertEquals(FAIL, fish(level))
        // A cancelled catch adds no chat message.
        assertEquals(messages, player.chat.size)
        // The cancelled attempt set no cooldown, so this one is rolled.
        adjust = { it.attempts = 0 }
        // Zero attempts rolls a failure and its message.
        failsWith("info.fishing.failure")

        adjust = { it.attempts = 100 }
        // Moving game time on by 100 clears the cooldown left by the previous attempt.
        level.gameTime += 100
        // The second Level still returns SUCCESS but puts no fish in the inventory.
        assertEquals(SUCCESS, fish(Level(true).apply { setBlock(spot, Blocks.WATER) }))
        assertEquals(0, caught())
        level.gameTime += 100
        assertEquals(SUCCESS, fish(level))
        val count = caught()
        assertTrue(count > 0)
        // An immediate retry fails on the cooldown and adds no fish.
        assertEquals(FAIL, fish(level))
        assertEquals(count, caught())
        // Removes the listener so that later tests' catches are not forced.
        MinecraftForge.EVENT_BUS.unregister(listener)
    }

    @Test
    fun `drop picks follow the weights and miss more often at low effectiveness`() {
        val player = TestGame.newPlayer()
        // Weights of 3 and 1 make cod 3 of every 4 hits, which is the 0.75 checked below.
        val provider = ListProvider(listOf(WeightedObject(3.0, Drop(Items.COD)), WeightedObject(1.0, Drop(Items.SALMON))))
        // A fixed seed and 4000 rolls keep results the same between runs. e is the effectiveness
        // passed to the context.
        val pick = { e: Float -> DropPicker(provider, 4000).getResult(DropTableContext.create(player, player, Random(1), e)).items }
        val high = pick(1f)
        // At zero effectiveness fewer than half as many items are picked as at full effectiveness.
        assertTrue(pick(0f).size < high.size / 2)
        assertEquals(0.75, high.count { it.`is`(Items.COD) }.toDouble() / high.size, 0.03)
    }

    @Test
    fun `a thrown weapon flies from its preferred hand along the look and wears by one`() {
        val player = playerAt(1010).apply { xRot = -20f; yRot = 30f }
        val axe = ItemStack(ItemLibrary.throwingAxe.get())
        val hand = axe.weaponDetails!!.preferredHand
        val other = InteractionHand.values().first { it != hand }
        player.setItemInHand(other, axe)
        // Used from the hand it does not prefer, the axe passes and throws nothing.
        assertEquals(PASS, axe.item.use(level, player, other).result)
        player.setItemInHand(other, ItemStack.EMPTY)
        player.setItemInHand(hand, axe)

        assertEquals(SUCCESS, axe.item.use(level, player, hand).result)
        // There should be exactly one projectile owned by this player. Discarding it keeps it out
        // of later tests.
        val projectile = level.entities.filterIsInstance<EntityProjectile>().single { it.owner === player }
        projectile.discard()
        // Both vectors are unit length, so a squared distance of 0 means the projectile flies
        // along the look.
        assertEquals(0.0, projectile.deltaMovement.normalize().distanceToSqr(player.lookAngle), 1e-9)
        assertEquals(1, axe.damageValue)
        assertEquals(1, player.swingCount)
        // A second throw straight after the first one fails.
        assertEquals(FAIL, axe.item.use(level, player, hand).result)
    }

    @Test
    fun `a player under water finds a seaweed seed about one tick in twenty, on the server only`() {
        // The seeded random makes the seed count the same between runs.
        val player = playerAt(1020).apply { random = Random(7) }
        val seeds = { player.inventory.items.filter { it.`is`(ItemLibrary.seaweed.seed) }.sumOf { it.count } }
        val water = listOf(64, 65).map { BlockPos(1020, it, 0) }
        repeat(100) { player.tick() }
        // In water to the knees only: not under water.
        level.setBlock(water[0], Blocks.WATER)
        repeat(100) { player.tick() }
        level.setBlock(water[1], Blocks.WATER)
        // The player is fully under water, but in the second Level, so no seeds are found there.
        player.level = Level(true).apply { water.forEach { setBlock(it, Blocks.WATER) } }
        repeat(100) { player.tick() }
        player.level = level
        // A zombie under water at the same spot is ticked to show that only players find seeds.
        EntityType.ZOMBIE.create(level).apply { setPos(1020.5, 64.0, 0.5) }.tick()
        assertEquals(0, seeds())

        repeat(400) { player.tick() }
        // At about one in twenty, 400 ticks give around 20 seeds, and 10 to 30 is the tolerance.
        assertTrue(seeds() in 10..30, "${seeds()} seeds")
    }
}
