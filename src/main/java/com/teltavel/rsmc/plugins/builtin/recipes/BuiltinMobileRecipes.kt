/*
 * Registers fletching mobile recipes in MobileRecipes.builtin for every wood kit. Each kit's
 * inputs are a knife tool ingredient plus that kit's wood items. The common kit uses
 * ItemLibrary.commonLogs and every other kit its own logLike items. addFletchingRecipes derives
 * one experience value, base level and difficulty per kit, then calls addBasicRecipe ten times
 * with rising level offsets. skillData turns each offset into a Fletching requirement, and
 * addBasicRecipe wraps inputs, outputs and requirement in a MobileRecipe stored under a recipe id.
 */
package com.teltavel.rsmc.plugins.builtin.recipes

import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.recipe.mobile.BasicMobile
import com.teltavel.rsmc.recipe.mobile.MobileRecipe
import com.teltavel.rsmc.recipe.mobile.MobileRecipes
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills

import net.minecraft.world.item.ItemStack

class BuiltinMobileRecipes : BuiltinPlugin {

    override fun setup() {
        MobileRecipes.builtin {
            val knife = Ingredient.tool(ItemLibrary.knife.get())
            val commonKit = ItemLibrary.Wood.common
            val common = listOf(knife, Ingredient.items(ItemLibrary.commonLogs))
            addFletchingRecipes(this, commonKit, common)

            // The common kit is left out here because it was already added above with commonLogs
            // as its wood input instead of its logLike items.
            ItemLibrary.Wood.filter { it != ItemLibrary.Wood.common }.forEach {
                val ingredients = listOf(knife, Ingredient.items(it.logLike))
                addFletchingRecipes(this, it, ingredients)
            }
        }
    }

    /**
     * The offset is added straight onto the level and also scales experience by 1 + multiplier /
     * 5.0, a double division: level 15, experience 10.0 and multiplier 5 give level 20 and
     * experience 20.0, while multiplier 2 gives a factor of 1.4.
     */
    private fun skillData(level: Int, experience: Double, multiplier: Int): SkillData {
        return SkillData(Skills.FLETCHING, level + multiplier, experience * (1.0 + (multiplier / 5.0)))
    }

    private fun addFletchingRecipes(builtin: MobileRecipes, kit: WoodItemKit, ingredients: List<Ingredient>) {
        val kitName = kit.materialName
        val kitCategory = "material.rsmc.wood.${kit.materialName}"
        // Every recipe of a kit starts from half of the kit's experience before skillData scales
        // it.
        val experience = kit.experience / 2.0
        val level = kit.level
        // Integer division steps difficulty up every 15 levels: levels 0 to 14 give 1, 15 to 29
        // give 2, and level 30 gives 3, so a level 30 kit yields 12 arrow shafts.
        val difficulty = (level / 15) + 1

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(ItemLibrary.arrowShaft.get().stack(difficulty * 4)),
            requirement = skillData(level, experience, 0),
            durationTicks = 10,
            recipeName = "arrowShaft_${kitName}"
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(ItemLibrary.javelinShaft.get().stack(difficulty * 4)),
            requirement = skillData(level, experience, 1),
            durationTicks = 10,
            recipeName = "javelinShaft_${kitName}"
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(ItemLibrary.deadfallTrap.get().stack(difficulty)),
            requirement = skillData(level, experience, 2),
            durationTicks = 40,
            recipeName = "deadfall_${kitName}"
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(ItemLibrary.birdSnare.get().stack(difficulty)),
            requirement = skillData(level, experience, 2),
            durationTicks = 40,
            recipeName = "birdTrap_${kitName}"
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(ItemLibrary.crossbowStock.get().stack(difficulty)),
            requirement = skillData(level, experience, 3),
            durationTicks = 40,
            recipeName = "crossbowStock_${kitName}"
        )

        // Without a recipeName, this recipe and the other three unnamed ones below take their id
        // from the output item's registry name.
        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(kit.shortbow.unstrung.stack),
            requirement = skillData(level, experience, 5),
            durationTicks = 40,
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(kit.altar.stack),
            requirement = skillData(level, experience, 7),
            durationTicks = 40,
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(kit.longbow.unstrung.stack),
            requirement = skillData(level, experience, 10),
            durationTicks = 40,
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(kit.bin.stack),
            requirement = skillData(level, experience, 13),
            durationTicks = 40,
        )

        addBasicRecipe(
            builtin, kitCategory, ingredients,
            outputs = listOf(ItemLibrary.staff.get().getItem(kit)),
            requirement = skillData(level, experience, 15),
            durationTicks = 40,
            recipeName = "staff_${kitName}"
        )

    }

    /**
     * Every call in this class passes durationTicks and none passes successRate, so the 30 tick
     * default is never used and success is always 1.0.
     */
    private fun addBasicRecipe(
        builtin: MobileRecipes,
        category: String,
        inputs: List<Ingredient>,
        outputs: List<ItemStack>,
        requirement: SkillData,
        durationTicks: Int = 30,
        successRate: Double = 1.0,
        recipeName: String? = null
    ) {
        // outputs.first() needs at least one output; every call here passes exactly one.
        val recipeId = recipeName ?: outputs.first().m_41720_().registryName.toString()
        builtin[recipeId] = MobileRecipe(
            SkillRequirements().require(requirement),
            BasicMobile(
                inputs, outputs, durationTicks, successRate, category
            )
        )
    }

}
