/*
 * Turns scrap items in a crafting container into resource items at 100 scrap units per resource.
 * getResult sums m_41613_ over all stacks matching scrapItem and returns whole resources plus the
 * remainder as scrap stacks. It registers a callback that zeroes the matching stacks, and the
 * remainder is handed back as stacks because of this clearing. Progress grows linearly with the
 * number of resources made. The Provider resolves the ingredient and the item name and defaults
 * progressPerItem to 20.
 */
package com.teltavel.rsmc.recipe.grid.scripts

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

import org.jline.terminal.Size

class ScrapProcessing(
    val scrapItem: Ingredient,
    val resourceItem: Item,
    val progressPerItem: Int,
) : RecipeScript {

    override fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? {
        val items = container.getItems()

        // Stacks that do not match scrapItem are ignored rather than rejecting the recipe.
        if (items.none { s -> scrapItem.matches(s) }) return null

        // Only the stacks matching scrapItem count, and only they are cleared.
        val totalCount = items.filter(scrapItem::matches).sumOf { it.m_41613_() }

        // Every 100 scrap units make one resource item
        val amount = totalCount / 100
        // Example: 250 units give amount 2 and a remainder of 50, while 99 units give no result.
        if (amount == 0)
            return null

        val result = mutableListOf<ItemStack>()

        result.addAll(getStacks(resourceItem, amount))

        // The remainder is returned as scrap, because the callback clears every scrap stack.
        val scrapCount = totalCount % 100

        if (scrapCount > 0)
            result.addAll(
                getStacks(
                    scrapItem.items.first(),
                    scrapCount
                )
            )

        // Progress is progressPerItem per resource, so 20 * 2 = 40; the callback clears the
        // matching stacks among container.getItems(9).
        return RecipeResult(result, progressPerItem * amount, amount = amount) {
            _, _ ->
                container.getItems(9).filter(scrapItem::matches).forEach { i -> i.m_41764_(0) }
        }
    }

    /**
     * The guide shows a single 1 by 1 input of scrapItem, with its translation key built from
     * type.key.
     */
    override fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide = RecipeGuide(
        listOf(scrapItem.items),
        Size(1,1),
        listOf(TranslatableComponent("guide.recipe.${type.key}.shapeless")),
        TitledIcon(resourceItem.getStack()),
        requirements,
        category,
    )

    class Provider(
        val scrapItem: Ingredient.Def,
        val resourceItem: String,
        val progressPerItem: Int?,
        val category: String?,
    ) : BuiltinProvider<ScrapProcessing> {
        // Returns null when the ingredient or the resourceItem name cannot be resolved.
        override fun getScript(manager: PluginManager): ScrapProcessing? {
            val scrapItem = this.scrapItem.getIngredient(manager) ?: return null

            val resourceItem = resourceItem.getItem() ?: return null

            val progressPerItem = progressPerItem ?: 20

            return ScrapProcessing(scrapItem, resourceItem, progressPerItem)
        }
    }

    override fun getProperties(): Map<String, Any> = propMap(
        ::scrapItem,
        ::resourceItem,
        ::progressPerItem,
    )

    /**
     * These overrides forward to RecipeScript's default bodies.
     */
    override fun getResult(player: Player, inv: InventoryManager, type: RecipeType) = super<RecipeScript>.getResult(player, inv, type)

    override fun getResult(player: EntityWrapper, items: List<ItemWrapper>, type: RecipeType) = super<RecipeScript>.getResult(player, items, type)
    override fun mapItemValues() = super<RecipeScript>.mapItemValues()
}
