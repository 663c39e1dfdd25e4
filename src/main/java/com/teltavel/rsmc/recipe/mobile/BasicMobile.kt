/*
 * Defines a mobile recipe that is ready when the inventory holds every listed ingredient, and that
 * uses a matching stack for each ingredient when it completes. getResult checks the inventory and
 * hands back one shared RecipeResult. That result's completion lambda does the consuming. The
 * nested Provider builds the recipe from definitions, and a guide is offered only when a category
 * is set.
 */
package com.teltavel.rsmc.recipe.mobile

import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import com.teltavel.rsmc.util.inventory.InventoryManager
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

class BasicMobile(
    private val input: List<Ingredient>,
    output: List<ItemStack>,
    progress: Int,
    successRate: Double,
    private val category: String?
) : MobileRecipeScript {

    /**
     * Built once, so every successful getResult returns this same object. The lambda searches the
     * player's inventory only at completion. An ingredient with no matching stack is skipped,
     * because return@forEach only moves on to the next ingredient.
     */
    private val result = RecipeResult(output, progress, successRate, inputs = input.map { it.items }) { player, _ ->
        val manager = PlayerInventoryManager(player)
        // Consume one matching stack per listed ingredient
        input.forEach { ingredient ->
            val stack = manager.firstOrNull(ingredient::matches) ?: return@forEach
            ingredient.use(stack, 1, player)
        }
    }

    override fun mapItemValues() {
        ItemValues.doRecipeMappingWithIngredients(input, result.output)
    }

    override fun getGuide(requirements: SkillRequirements): Guide? {
        // Without a category no guide is produced, and MobileRecipe then registers a null guide.
        val category = category ?: return null
        return RecipeGuide(
            input.map { it.items },
            Size(input.size, 1),
            listOf(TranslatableComponent("guide.recipe.mobile")),
            TitledIcon(result.output.first()),
            requirements,
            category
        )
    }

    /**
     * groupBy depends on Ingredient equality. For example, input [A, A, B] becomes {A: 2, B: 1},
     * so the check requires two items matching A and one matching B.
     */
    override fun getResult(player: Player, inv: InventoryManager): RecipeResult? {
        // Each distinct ingredient must be present as often as it appears in the input
        val matchingIngredients = input.groupBy { it }.mapValues { it.value.size }
        if (matchingIngredients.all { (ingredient, count) ->
                inv.hasItem(count, ingredient::matches)
        }) return result
        return null
    }

    class Provider(
        val input: List<Ingredient.Def>,
        val output: List<ItemStackDef>,
        val progress: Int?,
        val successRate: Double?,
        val category: String?
    ) : BuiltinProvider<BasicMobile> {

        /**
         * The !! throws if any ingredient definition fails to resolve. When progress is left out
         * it defaults to ten per ingredient, so three inputs give 30.
         */
        override fun getScript(manager: PluginManager): BasicMobile {
            return BasicMobile(
                input.map { it.getIngredient(manager)!! },
                output.map { it.itemStack },
                progress ?: input.size * 10,
                successRate ?: 1.0,
                category
            )
        }
    }

}
