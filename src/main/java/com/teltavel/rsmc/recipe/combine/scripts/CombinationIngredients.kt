/*
 * Pairs the active and passive ingredients of a combination recipe and converts between the live
 * pair and its Def; Def.get resolves both ingredient defs through a PluginManager and returns null
 * if either fails, so no half-resolved pair is built.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.recipe.ingredient.Ingredient

data class CombinationIngredients(val active: Ingredient, val passive: Ingredient) : PluginObject {
    val ingredients = listOf(active, passive)
    /**
     * One item list per ingredient, active first; ItemScrapping passes this as the guide's slot
     * contents.
     */
    val items = listOf(active.items, passive.items)

    override fun toDef(): Def {
        return Def(active.toDef(), passive.toDef())
    }

    class Def(val active: Ingredient.Def, val passive: Ingredient.Def) : PluginDef<CombinationIngredients> {
        fun get(manager: PluginManager): CombinationIngredients? {
            val active = active.getIngredient(manager) ?: return null
            val passive = passive.getIngredient(manager) ?: return null
            return CombinationIngredients(active, passive)
        }
    }
}
