/*
 * A recipe script that turns one item-set stack back into the pieces of the set named by its
 * stored setName value. Each step of getResult is null-safe, and a null anywhere means no recipe;
 * the Provider fills in progress.
 */
package com.teltavel.rsmc.recipe.grid.scripts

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

class ItemSetDismantle(private val progress: Int): RecipeScript {
    override fun getProperties(): Map<String, Any> = propMap(::progress)

    /**
     * Two stacks, or any item other than ItemLibrary.itemSet, stop at the takeIf calls, and a
     * setName that ItemSets::get cannot resolve also gives null.
     */
    override fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? =
        container
            .getItems()
            .takeIf { it.size == 1 }
            ?.first()
            ?.takeIf { it.m_41720_() == ItemLibrary.itemSet.get() }
            ?.m_41783_()
            ?.m_128461_("setName")
            ?.let(ItemSets::get)
            ?.let { set -> RecipeResult(set.items.toList(), progress)}

    class Provider(val progress: Int?): BuiltinProvider<ItemSetDismantle> {
        /**
         * A null progress falls back to 80.
         */
        override fun getScript(manager: PluginManager): ItemSetDismantle = ItemSetDismantle(progress ?: 80)
    }
}
