/*
 * Holds the loaded combination recipes and answers which of them, if any, combines two stacks for
 * a player. The init block has ItemValues call mapItemValues on every recipe. getCraftingResult
 * first filters recipes by access, then asks each recipe's script in two passes, native stacks
 * first and wrappers second, and returns the first non-null result as a COMBINE crafting result.
 */
package com.teltavel.rsmc.recipe.combine

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.getWrapped
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Aggregations of combination recipes for easy access.
 */
object CombinationRecipes : StringValueDataManager<CombinationRecipe>(
    "combinationRecipes",
    CombinationRecipe.Def::class
) {
    /**
     * ItemVariants is declared as the only dependency of this manager.
     */
    override fun getDependencies(list: List<DataManager<*>>) = listOf(ItemVariants)

    init {
        // Both lambda arguments are ignored, and every loaded recipe's script runs its own
        // mapping.
        ItemValues.builtin { _, _ -> forEach { recipe -> recipe.mainScript.mapItemValues() } }
    }

    /**
     * Get the crafting result of combining [active] with [passive].
     */
    fun getCraftingResult(active: ItemStack, passive: ItemStack, player: Player): CraftingResult? {
        val playerWrapped = player.getWrapped()

        // A recipe needs to pass both its skill requirements for the raw player and its own access
        // check for the wrapped player.
        val available = filter { it.requirements.canAccess(player) && it.canAccess(playerWrapped) }

        if (available.isEmpty()) return null

        // The native pass runs across all recipes before any wrapped call. If an earlier recipe A
        // answers only through wrappers and a later recipe B answers natively, B wins.
        available.getCraftingResult { it.mainScript.getResult(active, passive, player) }?.let { return it }

        val activeWrapped = ItemWrapper(active)
        val passiveWrapped = ItemWrapper(passive)

        return available.getCraftingResult { it.mainScript.getResult(activeWrapped, passiveWrapped, playerWrapped) }
    }

    /**
     * Finds the first result for the [List] of [CombinationRecipe] using [block].
     */
    private fun List<CombinationRecipe>.getCraftingResult(block: (CombinationRecipe) -> RecipeResult?): CraftingResult? {
        // List order decides ties, and the first recipe whose block returns non-null ends the
        // search.
        forEach { recipe ->
            block(recipe)?.let {
                return CraftingResult(recipe.requirements, RecipeType.COMBINE, it)
            }
        }

        return null
    }
}
