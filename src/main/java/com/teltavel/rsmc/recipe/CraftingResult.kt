package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.event.post
import com.teltavel.rsmc.event.skill.CraftItemEvent
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

class CraftingResult(val requirements: SkillRequirements, val type: RecipeType, val result: RecipeResult) {
    /**
     * The callbacks run whether or not the roll succeeds; outputs and experience only on success.
     * Returns false when the event is cancelled or the roll fails.
     */
    fun use(player: Player, container: Container): Boolean {
        // Outputs are copied so listeners can change the event's stacks without touching the
        // recipe.
        val event = CraftItemEvent(player, type, result.output.map { it.copy() }.toTypedArray(), result.successRate)
        // A cancelled event consumes nothing and runs no callbacks.
        if (event.post()) return false

        // The roll uses the event's rate, which listeners may change. A rate of 0.75 succeeds
        // about three times in four.
        val success = player.random.nextDouble() < event.success
        // Inputs are consumed even when the roll fails.
        result.consume(player, container)
        result.use(player, container)
        if (success) {
            val inv = PlayerInventoryManager(player)
            event.output.forEach { inv.addItem(it) }
            requirements.grantExperience(player, result.amount.toDouble())
        }
        result.onFinish(player, container)
        return success
    }
}
