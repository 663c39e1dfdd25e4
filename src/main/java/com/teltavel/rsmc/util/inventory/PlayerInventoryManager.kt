package com.teltavel.rsmc.util.inventory

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Works on the main slots of the player's inventory.
 */
class PlayerInventoryManager(private val player: Player) : InventoryManager {
    /**
     * These are only the main slots, not armour or the offhand.
     */
    private val items get() = player.inventory.items

    /**
     * Empty stacks are skipped, so predicates never see them.
     */
    private fun matching(predicate: (ItemStack) -> Boolean) = items.filter { !it.isEmpty && predicate(it) }

    override val hasEmptySlots get() = items.any { it.isEmpty }

    override fun hasItem(count: Int, predicate: (ItemStack) -> Boolean) = matching(predicate).sumOf { it.count } >= count

    /**
     * Takes up to [count] items from the matching stacks, in slot order.
     */
    override fun consumeItem(count: Int, predicate: (ItemStack) -> Boolean) {
        var left = count
        // This stops once count is taken. If fewer items match, it takes them all and leaves the
        // rest owed with no error.
        for (stack in matching(predicate)) {
            val taken = minOf(left, stack.count)
            stack.shrink(taken)
            left -= taken
            if (left == 0) return
        }
    }

    override fun firstOrNull(predicate: (ItemStack) -> Boolean) = matching(predicate).firstOrNull()

    /**
     * Fills stacks of the same item and tags first, then empty slots; what does not fit is dropped
     * at the player.
     */
    override fun addItem(stack: ItemStack) {
        // Inventory.add shrinks the stack it gets, so the copy spares the caller's stack and rest
        // keeps only what did not fit.
        val rest = stack.copy()
        if (!player.inventory.add(rest)) player.drop(rest, false)
    }
}
