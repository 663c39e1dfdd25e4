package com.teltavel.rsmc.recipe.grid

import net.minecraft.world.item.ItemStack

/**
 * Progress a recipe type needs for each item it works.
 */
class RecipeItemMetadata(private val progressPerItem: Int) {
    /**
     * E.g. on the smelter, stacks of 3 and 2 items give 5 * 20 = 100.
     */
    fun calculateItemStackProgress(stacks: List<ItemStack>) = stacks.sumOf { it.count } * progressPerItem

    companion object {
        val smelter = RecipeItemMetadata(20)
        val anvil = RecipeItemMetadata(40)
    }
}
