package com.teltavel.rsmc.util.inventory

import net.minecraft.world.item.ItemStack

/**
 * Counts, takes and gives items across an inventory's stacks.
 */
interface InventoryManager {
    val hasEmptySlots: Boolean

    /**
     * count is the total over all matching stacks, not one stack.
     */
    fun hasItem(count: Int, predicate: (ItemStack) -> Boolean): Boolean

    fun consumeItem(count: Int, predicate: (ItemStack) -> Boolean)

    fun firstOrNull(predicate: (ItemStack) -> Boolean): ItemStack?

    fun addItem(stack: ItemStack)
}
