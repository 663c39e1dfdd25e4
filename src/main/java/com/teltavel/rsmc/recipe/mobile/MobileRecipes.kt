/*
 * Holds every loaded mobile recipe under a string key and turns them into crafting results for a
 * player. Once ItemValues data is loaded, each recipe maps its item values, and getCraftingResults
 * then filters, builds and orders the results.
 */
package com.teltavel.rsmc.recipe.mobile

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player

object MobileRecipes : StringValueDataManager<MobileRecipe>("mobileRecipes", MobileRecipe.Def::class) {
    init {
        // As for the other recipe managers, outputs take their values from the inputs once all data is loaded.
        ItemValues.builtin { _, _ -> forEach { recipe -> recipe.mapItemValues() } }
    }

    /**
     * A recipe must pass both its requirements check and its own access check, and a null result
     * drops it. The sort is stable, so recipes with equal levels keep their iteration order.
     */
    fun getCraftingResults(player: Player, inv: InventoryManager): List<CraftingResult> {
        val wrappedPlayer = player.getWrapped()
        return filter { recipe ->
            recipe.requirements.canAccess(player) && recipe.canAccess(wrappedPlayer)
        }.mapNotNull { recipe ->
            val result = recipe.getResult(player, inv) ?: return@mapNotNull null

            CraftingResult(recipe.requirements, RecipeType.MOBILE, result)
        }.sortedBy {
            it.requirements.level
        }
    }
}
