package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * [amount] multiplies the experience granted; [inputs] are the ingredient choices shown for the recipe.
 */
data class RecipeResult(
    val output: List<ItemStack>,
    val progressRequired: Int = 1,
    val successRate: Double = 1.0,
    val amount: Number = 1,
    val inputs: List<List<ItemStack>> = emptyList(),
    val consume: (Player, Container) -> Unit = { _, _ -> },
    val use: (Player, Container) -> Unit = { _, _ -> },
    val onFinish: (Player, Container) -> Unit = { _, _ -> },
) {
    /**
     * A script's JSON form, e.g. {"output": [item stack defs], "progressRequired": 20}; without output there is no result.
     */
    class Wrapped(
        private val output: List<ItemStackDef>?,
        private val progressRequired: Int?,
        private val successRate: Double?,
        private val amount: Double?,
    ) {
        /**
         * A missing field takes the constructor default, so a missing amount is the Int 1 and a
         * given one a Double. The callbacks and inputs always keep their defaults here.
         */
        val result get() = output?.let { RecipeResult(it.getStacks(), progressRequired ?: 1, successRate ?: 1.0, amount ?: 1) }
    }
}
