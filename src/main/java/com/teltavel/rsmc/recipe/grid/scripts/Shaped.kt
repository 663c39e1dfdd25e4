/*
 * Defines a shaped grid recipe. Provider builds a Shaped script from a parsed definition: it
 * resolves each character's ingredient through the plugin manager, then mapInputs lays those
 * ingredients out by the row strings into an input list and a grid size. Shaped uses that input
 * list and size to match a container and build a guide, and it can also register item value
 * mappings. It keeps the character map and rows only to report properties back in definition form.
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
import com.teltavel.rsmc.recipe.grid.RecipesCommon
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.recipe.mapInputs
import com.teltavel.rsmc.recipe.matchesShaped
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import org.jline.terminal.Size

class Shaped(
    private val input: List<Ingredient>,
    private val size: Size,
    private val result: RecipeResult,
    private val ingredients: Map<Char, Ingredient>,
    private val shape: Array<String>,
    private val mapValues: Boolean
) : RecipeScript {
    /**
     * Mapping runs only when mapValues is set, and Provider defaults that to true when the
     * definition leaves it out.
     */
    override fun mapItemValues() {
        if (mapValues) {
            ItemValues.doRecipeMappingWithIngredients(input, result.output)
        }
    }

    override fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide {
        // The guide shows each slot's candidate items in input order, with the first output stack
        // as its icon, so an empty output throws here.
        return RecipeGuide(
            this.input.map { it.items },
            size,
            listOf(TranslatableComponent("guide.recipe.${type.key}.shaped")),
            TitledIcon(result.output.first()),
            requirements,
            category
        )
    }

    override fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? {
        // A match returns the same RecipeResult instance every time, and no match returns null.
        return if (matchesShaped(input, container, size.columns, size.rows)) result else null
    }

    override fun getProperties(): Map<String, Any?> {
        return RecipesCommon.basicProperties(
            arrayOf(
                "items" to ingredients.mapValues { it.value.toDef() },
                "rows" to shape,
            ),
            result,
            mapValues
        )
    }

    class Provider(
        val items: Map<Char, Ingredient.Def>,
        val rows: Array<String>,
        val output: List<ItemStackDef>,
        val progress: Int?,
        val successRate: Double?,
        val mapValues: Boolean?,
        val category: String?
    ) : BuiltinProvider<Shaped> {

        override fun getScript(manager: PluginManager): Shaped {
            val items = this.items.mapValues {
                // The !! throws when a definition cannot be resolved, so one unresolvable key
                // stops the whole script from being built.
                it.value.getIngredient(manager)!!
            }

            val (input, size) = mapInputs(items, rows)
            val stacks = output.getStacks()

            // A definition with neither value set yields RecipeResult(stacks, 80, 1.0).
            val result = RecipeResult(stacks, progress ?: 80, successRate ?: 1.0)
            return Shaped(input, size, result, items, rows, mapValues ?: true)
        }
    }
}
