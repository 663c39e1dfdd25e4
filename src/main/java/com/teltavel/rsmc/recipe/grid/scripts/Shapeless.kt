/*
 * Defines a grid recipe whose ingredients may appear in any order. It can be matched against a
 * container or drawn from an inventory manager. A provider turns parsed definitions into the
 * script and fills in defaults. The script also supplies a guide, its properties and optional
 * item-value mapping.
 */
package com.teltavel.rsmc.recipe.grid.scripts

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.getStacks
import com.teltavel.rsmc.recipe.matchesShapeless
import com.teltavel.rsmc.recipe.grid.RecipesCommon
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import org.jline.terminal.Size
import kotlin.math.ceil
import kotlin.math.sqrt

class Shapeless(
    private val input: List<Ingredient>,
    private val result: RecipeResult,
    private val mapValues: Boolean
) : RecipeScript {
    // Near-square grid just large enough to hold every ingredient
    private val size = this.let {
        // Columns are the rounded-up square root of the ingredient count, and rows cover the rest.
        // For example, 5 ingredients give 3 columns and ceil(5 / 3) = 2 rows.
        val cols = ceil(sqrt(it.input.size.toDouble())).toInt()
        val rows = ceil(it.input.size.toDouble() / cols).toInt()
        Size(cols, rows)
    }

    override fun mapItemValues() {
        if (mapValues) {
            // Item-value mapping runs only when the recipe was built with mapValues set; otherwise
            // this does nothing.
            ItemValues.doRecipeMappingWithIngredients(input, result.output)
        }
    }

    /**
     * The guide shows each ingredient's item options in the computed grid and uses the first
     * output stack as its icon, so the output list must not be empty.
     */
    override fun getGuide(
        requirements: SkillRequirements,
        type: RecipeType,
        category: String
    ): Guide =
        RecipeGuide(
            input.map { it.items },
            size,
            listOf(
                TranslatableComponent(
                    "guide.recipe.${type.key}.shapeless"
                )
            ),
            TitledIcon(result.output.first()),
            requirements,
            category
        )

    override fun getResult(
        player: Player,
        container: Container,
        type: RecipeType
    ): RecipeResult? =
        if (matchesShapeless(input, container))
            result
        else
            null

    override fun getResult(
        player: Player,
        inv: InventoryManager,
        type: RecipeType
    ): RecipeResult? {
        // Equal ingredients are grouped and counted, so [a, a, b] becomes {a=2, b=1}. Each
        // ingredient is then checked and consumed once with its total amount.
        val counts = input.groupBy { it }.mapValues { it.value.size }

        // Every grouped count must be available before anything is consumed, so a missing
        // ingredient leaves the inventory untouched.
        if (!counts.all { (i, c) ->
                inv.hasItem(c, i::matches)
            }) return null

        // Items are taken only when onFinish runs, not here, and the success rate is forced to 1.0
        // whatever the provider set.
        return result.copy(
            successRate = 1.0,
            onFinish = { _, _ ->
                counts.forEach { (ing, c) ->
                    inv.consumeItem(c, ing::matches)
                }
            }
        )
    }

    override fun getProperties(): Map<String, Any> = RecipesCommon.basicProperties(
        arrayOf("input" to input.map(Ingredient::toDef)),
        result = result,
        mapValues = mapValues
    )

    class Provider(
        val input: List<Ingredient.Def>,
        val output: List<ItemStackDef>,
        val progress: Int?,
        val successRate: Double?,
        val mapValues: Boolean?,
        val category: String?
    ) : BuiltinProvider<Shapeless> {
        // Missing values default to 80 progress, a 1.0 success rate and no value mapping. Any
        // ingredient definition that resolves to null throws here.
        override fun getScript(manager: PluginManager): Shapeless =
            Shapeless(
                input.map { it.getIngredient(manager)!! },
                RecipeResult(
                    output.getStacks(),
                    progress ?: 80,
                    successRate ?: 1.0
                ),
                mapValues ?: false
            )
    }
}
