/*
 * A recipe script that recognises a container holding exactly the pieces of a known item set and
 * outputs the stack that getItemSet builds for that set. The first set in ItemSets.allItems order
 * whose items pair one-to-one with the stacks wins, and the Provider fills in progress.
 */
package com.teltavel.rsmc.recipe.grid.scripts

import com.teltavel.rsmc.item.plugin.sets.ItemSet
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class ItemSetAssemble(private val progress: Int): RecipeScript {
    override fun getProperties(): Map<String, Any> = propMap(::progress)

    /**
     * Null when no set matches, meaning the container gives no recipe.
     */
    override fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? =
        findMatchingItemSet(container.getItems())?.let {set ->
            RecipeResult(
                output = listOf(ItemLibrary.itemSet.get().getItemSet(set)),
                progressRequired = progress
            )
        }

    class Provider(val progress: Int?): BuiltinProvider<ItemSetAssemble> {
        /**
         * A null progress falls back to 80.
         */
        override fun getScript(manager: PluginManager): ItemSetAssemble = ItemSetAssemble(progress ?: 80)
    }

    private fun findMatchingItemSet(items: List<ItemStack>): ItemSet? =
        ItemSets.allItems.find { set -> checkItemSetMatch(items, set) }

    /**
     * Every item of the set must be matched by a distinct stack in [items] with the same item and tags.
     */
    private fun checkItemSetMatch(items: List<ItemStack>, itemSet: ItemSet): Boolean {
        // Equal sizes ensure no stack is left unmatched once each set item has taken one; three
        // set items against four stacks fail here.
        if (itemSet.items.size != items.size) return false
        // Matched stacks are removed from a copy, so one stack cannot satisfy two identical set
        // items.
        val modItems = items.toMutableList()
        itemSet.items.forEach {item ->
            val index = modItems.indexOfFirst { it.m_41720_() == item.m_41720_() && ItemStack.m_41658_(it, item) }
            if (index != -1) {
                modItems.removeAt(index)
                return@forEach
            }
            // This return leaves the whole function from inside the lambda, while return@forEach
            // only moves on to the next set item.
            return false
        }
        return true
    }
}
