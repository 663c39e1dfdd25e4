/*
 * Provides a built-in combination script that turns matching ingredients into fixed output stacks,
 * scaled by a craft count. Provider resolves the definition types into live ingredients and stacks
 * to build the script, and returns null when the ingredients cannot be resolved. The instance then
 * serves results through processCombination, feeds recipe value mapping, exposes its properties
 * and builds a guide only when a category is set.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.combine.CombinationRecipeScript
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

/**
 * Built in [CombinationRecipeScript] which produces [outputs] if the recipe defined using [ingredients] is followed.
 *
 * [craftCount] defines how much [outputs] are produced.
 *
 * A guide is only available when [category] is defined.
 */
class BasicCombination(
    val ingredients: CombinationIngredients,
    val outputs: List<ItemStack>,
    val craftCount: Int?,
    val progress: Int?,
    val successRate: Double?,
    val category: String?
) : CombinationRecipeScript {
    /**
     * A missing craftCount defaults to 1. Each output is copied before its count is multiplied, so
     * the stored outputs keep their original sizes. For example, an output of 2 with count 3
     * yields a fresh stack of 6.
     */
    override fun getResult(active: ItemStack, passive: ItemStack, player: Player): RecipeResult? = processCombination(
        ingredients, active, passive, craftCount ?: 1, progress, successRate
    ) { count -> outputs.map { it.copy().apply { this.count *= count } } }

    override fun mapItemValues() {
        // Only the raw ingredient list is passed, together with the unscaled outputs.
        ItemValues.doRecipeMappingWithIngredients(ingredients.ingredients, outputs)
    }

    /**
     * Returns no guide when category is null.
     */
    override fun getGuide(requirements: SkillRequirements): Guide? {
        val category = category ?: return null

        // The guide uses a grid 2 columns wide and 1 row high for the two combined items. The icon
        // uses the first output, so outputs must be non-empty because first() throws on an empty
        // list.
        return RecipeGuide(
            ingredients.items,
            Size(2, 1),
            listOf(TranslatableComponent("guide.recipe.combine.description")),
            TitledIcon(outputs.first()),
            requirements,
            category
        )
    }

    /**
     * Exposes every constructor property by name.
     */
    override fun getProperties(): Map<String, Any?> = propMap(
        ::ingredients, ::outputs, ::craftCount, ::progress, ::successRate, ::category
    )

    /**
     * Provider counterpart for processing [CombinationRecipes]
     */
    class Provider(
        val ingredients: CombinationIngredients.Def,
        val outputs: List<ItemStackDef>,
        val craftCount: Int?,
        val progress: Int?,
        val successRate: Double?,
        val category: String?
    ) : BuiltinProvider<BasicCombination> {
        // Stops with null if the ingredient definitions do not resolve through the manager. The
        // other fields are copied as they are, and each output definition becomes its itemStack.
        override fun getScript(manager: PluginManager): BasicCombination? {
            val ingredients = ingredients.get(manager) ?: return null

            val outputs = outputs.map { it.itemStack }

            return BasicCombination(ingredients, outputs, craftCount, progress, successRate, category)
        }
    }
}
