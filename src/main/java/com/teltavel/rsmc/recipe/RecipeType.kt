/*
 * Lists recipe kinds, each with a progress function over its display ingredients and a lowercase
 * key.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.recipe.grid.RecipeItemMetadata
import net.minecraft.world.item.ItemStack

/**
 * By default three ingredients give 3 * 10 = 30; SMELTER and ANVIL use their metadata's function
 * instead.
 */
enum class RecipeType(val calculateItemStackProgress: (List<ItemStack>) -> Int = { displayIngredients -> displayIngredients.size * 10 }) {
    ARTISAN,
    SMELTER(RecipeItemMetadata.smelter::calculateItemStackProgress),
    ANVIL(RecipeItemMetadata.anvil::calculateItemStackProgress),
    COMBINE,
    CRUCIBLE,
    MOBILE,
    CHARM,
    ;

    val key = name.lowercase()

    companion object {
        val gridTypes = arrayOf(ARTISAN, SMELTER, ANVIL)
    }
}
