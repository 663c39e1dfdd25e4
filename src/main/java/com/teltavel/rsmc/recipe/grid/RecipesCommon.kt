/*
 * Builds the shared property map for grid recipes from caller input entries plus values taken from
 * a RecipeResult.
 */
package com.teltavel.rsmc.recipe.grid

import com.teltavel.rsmc.item.toItemStackDef
import com.teltavel.rsmc.recipe.RecipeResult

internal object RecipesCommon {
    /**
     * Since later pairs win in mapOf, an input entry keyed output, progress, successRate or
     * mapValues is replaced by the result-derived value.
     */
    fun basicProperties(
        input: Array<Pair<String, Any>>,
        result: RecipeResult,
        mapValues: Boolean
    ) = mapOf(
        *input,
        "output" to result.output.map { it.toItemStackDef() },
        "progress" to result.progressRequired,
        "successRate" to result.successRate,
        "mapValues" to mapValues
    )
}
