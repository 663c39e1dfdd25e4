package com.teltavel.rsmc.plugins.json.common

import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * [count] (default 1) of the item named [item]; an unknown item gives an empty stack.
 */
class ItemStackDef(val item: String, val count: Int? = null) {
    /**
     * A new stack is built on every read, so callers may change it freely.
     */
    val itemStack get() = ItemStack(item.getItem() ?: Items.AIR, count ?: 1)
}
