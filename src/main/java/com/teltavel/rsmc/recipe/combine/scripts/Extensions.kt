/*
 * Shared core for combination scripts: when both stacks match their ingredients, it caps the
 * count, asks block for the output and wraps it in a RecipeResult whose use callback consumes that
 * count from both stacks.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.recipe.RecipeResult
import net.minecraft.world.item.ItemStack
import kotlin.math.min

fun processCombination(ingredients: CombinationIngredients, active: ItemStack, passive: ItemStack, craftCount: Int, progress: Int?, successRate: Double?, block: (count: Int) -> List<ItemStack>?) : RecipeResult? {
    if (ingredients.active.matches(active) && ingredients.passive.matches(passive)) {
        // e.g. active allows 5, passive allows 3, craftCount 1 gives 1.
        val count = min(min(ingredients.active.getCount(active), ingredients.passive.getCount(passive)), craftCount)
        // Returning null from block aborts the whole result.
        val out = block(count) ?: return null

        return RecipeResult(
            out,
            progress ?: 1,
            successRate ?: 1.0,
            count,
            use = { player, _ ->
                ingredients.active.use(active, count, player)
                ingredients.passive.use(passive, count, player)
            },
        )
    }

    return null
}
