/*
 * Builds a recipe that turns a single item matching the untrimmed ingredient into the trimmed
 * stack. It is offered only to players with at least two skills at current level 100 or more. The
 * provider resolves the definitions into the script, and its properties export the same three
 * values.
 */
package com.teltavel.rsmc.recipe.grid.scripts

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.toItemStackDef
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class SkillCapeTrim(
    private val untrimmed: Ingredient,
    trimmed: ItemStack,
    progress: Int?
) : RecipeScript {
    /**
     * Progress defaults to 200 when none is given.
     */
    private val result = RecipeResult(listOf(trimmed), progress ?: 200)

    override fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? {
        // Skills at current level 100 or above are counted. For example, one skill at 100 and
        // another at 99 give 1, which is rejected.
        val skill100s = player.rsmc.skills.count { it.currentLevel >= 100 }

        if (skill100s < 2) {
            return null
        }

        // getItems must return exactly one entry; an empty container or several items yields null.
        val eval = container.getItems().let {
            if (it.size == 1) {
                it.first()
            } else null
        } ?: return null

        return if (untrimmed.matches(eval)) {
            result
        } else null
    }

    override fun getProperties(): Map<String, Any> = mapOf(
        "untrimmed" to untrimmed.toDef(),
        "trimmed" to result.output.first().toItemStackDef(),
        "progress" to result.progressRequired
    )

    class Provider(
        val untrimmed: Ingredient.Def,
        val trimmed: ItemStackDef,
        val progress: Int?
    ) : BuiltinProvider<SkillCapeTrim> {
        // An untrimmed definition that resolves to null throws here.
        override fun getScript(manager: PluginManager): SkillCapeTrim =
            SkillCapeTrim(untrimmed.getIngredient(manager)!!, trimmed.itemStack, progress)
    }
}
