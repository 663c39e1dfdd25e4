package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * A note standing for a number of one item, named in its "item" tag.
 */
class ItemBanknote(properties: Properties) : Item(properties) {
    companion object {
        /**
         * Only the item's registry name is kept; the stack's count and tags are not.
         */
        fun tryNote(stack: ItemStack, count: Int) = ItemStack(ItemLibrary.banknote.get(), count).apply {
            getOrCreateTag().putString("item", stack.item.registryName.toString())
        }
    }
}
