package com.teltavel.rsmc.item.data.value

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import net.minecraft.world.item.ItemStack

/**
 * The value of items by registry name, from the plugin file itemValues.json and from recipes.
 */
object ItemValues : StringValueDataManager<ItemValues.ItemValue>("itemValues", ItemValue.Def::class) {
    class ItemValue(val value: Double) : PluginObject {
        override fun toDef() = Def(value)

        class Def(val value: Double) : PluginDef<ItemValue> {
            override fun process(name: String, parent: ItemValue?, manager: PluginManager) {
                // The parent is ignored; each entry stands alone.
                ItemValues[name] = ItemValue(value)
            }
        }
    }

    /**
     * Gives each output item without a value its share of what the consumed ingredients are worth
     * (each its cheapest item times its count; tools and empty slots count nothing). Nothing is
     * mapped while a consumed ingredient has no valued item.
     */
    fun doRecipeMappingWithIngredients(ingredients: List<Ingredient>, outputs: List<ItemStack>) {
        // Two logs worth 10 each, with a knife as tool, making 4 shafts, value each shaft at 20 /
        // 4 = 5.
        val total = ingredients.filter { !it.tool && it.items.isNotEmpty() }.sumOf { ingredient ->
            val cheapest = ingredient.items.mapNotNull { get(it.item.registryName.toString())?.value }.minOrNull() ?: return
            cheapest * ingredient.count
        }
        // Divided over every output, including items that already have a value.
        val count = outputs.sumOf { it.count }
        // Items already valued keep their value; an item listed twice is set once.
        outputs.map { it.item.registryName.toString() }.distinct().filter { get(it) == null }.forEach {
            set(it, ItemValue(total / count))
        }
    }
}
