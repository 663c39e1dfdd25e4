/*
 * Stores recipes under string names and finds what a player can craft from an inventory. Each
 * lookup keeps only recipes of the requested type that pass both the requirement check and the
 * recipe's own check on the wrapped player. For a Container, the recipes are first tried with the
 * player and container as they are. Only if none matches are they tried again with the wrapped
 * player and the first nine items. For an InventoryManager, every match is collected.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import kotlin.reflect.KClass

abstract class RecipeManager(name: String, type: KClass<out PluginDef<ClassicRecipe>>) : StringValueDataManager<ClassicRecipe>(
    name,
    type
) {
    init {
        // Ties a hook to ItemValues that asks each stored recipe to map its item values; the hook
        // ignores both of its arguments.
        builtin(ItemValues) { _, _ ->
            forEach { it.mapItemValues() }
        }
    }

    /**
     * The incoming manager list is ignored, so ItemVariants is the only dependency.
     */
    override fun getDependencies(list: List<DataManager<*>>) = listOf(ItemVariants)

    fun addRecipe(name: String, recipe: ClassicRecipe) = set(name, recipe)

    fun getCraftingResult(player: Player, inv: Container, type: RecipeType): CraftingResult? {
        val wrappedPlayer = player.getWrapped()
        val recipes = filter { it.recipeType == type && it.requirements.canAccess(player) && it.canAccess(wrappedPlayer) }

        if (recipes.isEmpty()) return null

        // The wrapped pass below runs only when no recipe answers in this form, so a recipe that
        // answers both ways gives its result from this one.
        val result = getCraftingResult(recipes) { it.getResult(player, inv, type) }
        if (result != null) return result

        // Fall back to the form that receives the wrapped player and the first 9 items
        val wrappedItems = inv.getItems(9).map { ItemWrapper(it) }
        return getCraftingResult(recipes) { it.getResult(wrappedPlayer, wrappedItems, type) }
    }

    fun getCraftingResults(player: Player, inv: InventoryManager, type: RecipeType): List<CraftingResult> {
        val wrappedPlayer = player.getWrapped()
        // Unlike the Container lookup, there is no wrapped fallback here.
        val recipes = filter { it.recipeType == type && it.requirements.canAccess(player) && it.canAccess(wrappedPlayer) }

        return recipes.mapNotNull { recipe ->
            recipe.getResult(player, inv, type)?.let { CraftingResult(recipe.requirements, type, it) }
        }
    }

    /**
     * Tries recipes in filtered order and stops at the first non-null result: with A, B and C
     * where only B and C match, B's result is returned.
     */
    private fun getCraftingResult(list: List<ClassicRecipe>, block: (ClassicRecipe) -> RecipeResult?): CraftingResult? {
        return list.firstNotNullOfOrNull {
            val result = block(it)
            if (result != null) CraftingResult(it.requirements, it.recipeType, result)
            else null
        }
    }
}
