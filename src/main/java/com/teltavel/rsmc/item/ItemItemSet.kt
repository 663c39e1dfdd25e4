package com.teltavel.rsmc.item

import com.teltavel.rsmc.item.plugin.sets.ItemSet
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * An assembled item set, named by its "setName" tag.
 */
class ItemItemSet(properties: Properties) : Item(properties) {
    /**
     * A new single stack on each call; the set is known only by its name.
     */
    fun getItemSet(set: ItemSet) = ItemStack(this).apply { getOrCreateTag().putString("setName", set.name) }
}
