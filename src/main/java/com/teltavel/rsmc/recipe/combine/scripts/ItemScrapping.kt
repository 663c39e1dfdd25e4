/*
 * Scraps a passive item combined with an active ingredient into output items, scaled by the item's
 * resource cost and passive.getDamagePercent(). getResult leaves matching, counting and
 * consumption to processCombination and only computes the output stacks. getGuide shows the
 * ingredient pair as a 2x1 recipe guide, and only when a category is set. Provider resolves the
 * ingredient defs and the output id through the PluginManager and yields no script if either is
 * missing.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.getDamagePercent
import com.teltavel.rsmc.item.getRequiredResources
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.plugins.getItem
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.builtin.recipes.BuiltinCombinationRecipes
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.combine.CombinationRecipeScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class ItemScrapping(
    private val ingredients: CombinationIngredients,
    private val output: Item,
    private val progress: Int?,
    private val successRate: Double?,
    private val category: String?,
) : CombinationRecipeScript {
    override fun getResult(active: ItemStack, passive: ItemStack, player: Player): RecipeResult? {
        // A craftCount of 1 means one passive item is scrapped per result, whatever the stack
        // sizes.
        return processCombination(ingredients, active, passive, 1, progress, successRate) {
            // Items with no required resources can't be scrapped; null here makes
            // processCombination return null.
            val amount = passive.item.getRequiredResources() ?: return@processCombination null
            val amountTotal = amount * BuiltinCombinationRecipes.unitsPerResource
            // e.g. if the item needs 3 resources and unitsPerResource were 4, a damage percent of
            // 0.5 gives 6 units; toInt truncates, so fractional units are lost.
            val remainingCraftUnits = (amountTotal * passive.getDamagePercent()).toInt()

            // Zero units gives no result at all instead of an empty output list.
            if (remainingCraftUnits > 0) {
                output.getStacks(remainingCraftUnits)
            } else null
        }
    }

    override fun getGuide(requirements: SkillRequirements): Guide? {
        // Without a category this recipe has no guide.
        val category = category ?: return null

        return RecipeGuide(
            ingredients.items,
            Size(2, 1),
            listOf(TranslatableComponent("guide.recipe.combine.description")),
            TitledIcon(output.getStack()),
            requirements,
            category
        )
    }

    override fun getProperties(): Map<String, Any?> = propMap(::ingredients, ::output, ::progress, ::successRate, ::category)

    class Provider(
        val ingredients: CombinationIngredients.Def,
        val output: String,
        val progress: Int?,
        val successRate: Double?,
        val category: String?,
    ) : BuiltinProvider<ItemScrapping> {
        override fun getScript(manager: PluginManager): ItemScrapping? {
            val ingredients = this@Provider.ingredients.get(manager) ?: return null
            val output = output.getItem() ?: return null

            return ItemScrapping(ingredients, output, progress, successRate, category)
        }
    }
}
