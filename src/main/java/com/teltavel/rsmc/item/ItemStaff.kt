package com.teltavel.rsmc.item

import com.teltavel.rsmc.library.kit.WoodItemKit
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * A staff whose "wood" tag names the wood kit it is made of.
 */
class ItemStaff(properties: Properties) : Item(properties) {
    /**
     * The wood is per stack, in its tag, so one staff item serves every wood kit.
     */
    fun getItem(kit: WoodItemKit) = ItemStack(this).apply { getOrCreateTag().putString("wood", kit.materialName) }
}
