/*
 * Registers the one code-defined combination recipe, which needs no skills, and holds the
 * scrap-units constant.
 */
package com.teltavel.rsmc.plugins.builtin.recipes

import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.combine.CombinationRecipe
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.combine.scripts.NotepaperCombination
import com.teltavel.rsmc.skill.SkillRequirements

class BuiltinCombinationRecipes : BuiltinPlugin {

    override fun setup() {
        CombinationRecipes.builtin {
            // Stored under "magicNotepaper", so a plugin file entry with that name receives this
            // recipe as its parent when it is processed.
            this["magicNotepaper"] = CombinationRecipe(SkillRequirements.empty, NotepaperCombination())
        }
    }

    companion object {
        /**
         * Scrap units an item gives back per resource it is made of.
         */
        const val unitsPerResource = 10
    }
}
