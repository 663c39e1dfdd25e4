/*
 * Checks PlayerInventoryManager's add, count and consume on a new player. Adding 10 sticks tops
 * slot 5 up from 60 to 64 and puts the other 6 into slot 0. Consuming 66 empties slot 0 and leaves
 * 4 in slot 5. Once every slot is full, adding 70 fills slot 5 back to 64 and drops the remaining
 * 10 at the player.
 */
package com.teltavel.rsmc.util

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class InventoryManagerTest {
    @Test
    fun `adding merges then fills empty slots, counts span stacks, overflow drops at the player`() {
        TestGame.game
        val player = TestGame.newPlayer()
        val items = player.inventory.items
        val inv = PlayerInventoryManager(player)
        val isStick = { s: ItemStack -> s.`is`(Items.STICK) }
        items[5] = ItemStack(Items.STICK, 60)

        inv.addItem(ItemStack(Items.STICK, 10))
        assertEquals(listOf(6, 64), listOf(items[0].count, items[5].count))
        // Counts span stacks: 6 + 64 = 70 is enough, and 71 is not.
        assertEquals(listOf(true, false), listOf(inv.hasItem(70, isStick), inv.hasItem(71, isStick)))
        assertEquals(items[0], inv.firstOrNull(isStick))

        inv.consumeItem(66, isStick)
        assertEquals(listOf(true, 4), listOf(items[0].isEmpty, items[5].count))
        assertEquals(listOf(true, false), listOf(inv.hasItem(4, isStick), inv.hasItem(5, isStick)))

        // Fills every empty slot with cod so the remaining sticks have nowhere to go.
        items.indices.filter { items[it].isEmpty }.forEach { items[it] = ItemStack(Items.COD, 64) }
        assertEquals(false, inv.hasEmptySlots)
        inv.addItem(ItemStack(Items.STICK, 70))
        assertEquals(64, items[5].count)
        val dropped = player.level.entities.filterIsInstance<ItemEntity>().last()
        assertEquals(listOf(Items.STICK, 10, player.x), listOf(dropped.item.item, dropped.item.count, dropped.x))
    }
}
