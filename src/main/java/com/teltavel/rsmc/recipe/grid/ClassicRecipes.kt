/*
 * Provides a single RecipeManager instance named classicRecipes, typed to ClassicRecipe.Def
 * definitions.
 */
package com.teltavel.rsmc.recipe.grid

import com.teltavel.rsmc.recipe.ClassicRecipe
import com.teltavel.rsmc.recipe.RecipeManager

object ClassicRecipes : RecipeManager(
    name = "classicRecipes",
    type = ClassicRecipe.Def::class
)
