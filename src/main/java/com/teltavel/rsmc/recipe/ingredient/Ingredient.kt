package com.teltavel.rsmc.recipe.ingredient

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * [count] of any one of [itemList] per unit; a [tool] is needed but never used up. With no items the
 * ingredient stands for an empty slot.
 */
data class Ingredient(private val itemList: List<Item>, val count: Int = 1, val tool: Boolean = false) : PluginObject {
    /**
     * These are display stacks, each holding count items. EMPTY gives an empty list.
     */
    val items = itemList.map { ItemStack(it, count) }

    /**
     * A stack matches when it holds one of [itemList] at least [count] times.
     */
    fun matches(stack: ItemStack) =
        if (itemList.isEmpty()) stack.isEmpty else !stack.isEmpty && stack.item in itemList && stack.count >= count

    /**
     * Units the stack supplies; a tool supplies any number.
     */
    fun getCount(stack: ItemStack) = if (tool) Int.MAX_VALUE else stack.count / count

    fun use(stack: ItemStack, count: Int, player: Player) {
        // E.g. 2 units of a 3-count ingredient take 6 items. A tool's stack is never shrunk.
        if (!tool) stack.shrink(count * this.count)
    }

    override fun toDef() = Def(itemList.map { it.registryName.toString() }, count, tool)

    companion object {
        val EMPTY = Ingredient(emptyList())

        fun tool(item: Item) = Ingredient(listOf(item), tool = true)

        fun items(list: List<Item>) = Ingredient(list)
    }

    class Def(val items: List<String>, val count: Int?, val tool: Boolean?) : PluginDef<Ingredient> {
        /**
         * Null when any item name is unknown.
         */
        fun getIngredient(manager: PluginManager): Ingredient? =
            Ingredient(items.map { it.getItem() ?: return null }, count ?: 1, tool ?: false)
    }
}
