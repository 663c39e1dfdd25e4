package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * The kits belong to the item, so every stack of one jewelry item has the same pair.
 */
class ItemJewelry(properties: Properties, private val metal: CraftingItemKit, private val gem: GemItemKit) : Item(properties) {
    companion object {
        /**
         * The metal and gem kit of a jewelry stack, or null for other items.
         */
        fun getKits(stack: ItemStack) = (stack.item as? ItemJewelry)?.let { it.metal to it.gem }
    }
}
