package com.teltavel.rsmc.container

import com.teltavel.rsmc.RSMC
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.recipe.mobile.MobileRecipes
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

/**
 * Crafts the selected mobile recipe from the player's inventory, one step of progress per server tick.
 */
class ContainerMobileCrafting(windowId: Int, private val inventory: Inventory) :
    AbstractContainerMenu(RSMC.MOBILE_CRAFTING.get(), windowId) {
    private val player = inventory.player

    /**
     * Found at construction and rebuilt only after a crafting step completes.
     */
    var recipes = findRecipes()
        private set
    var currentResult: CraftingResult? = null
        private set
    private var progress = 0

    /**
     * Crafting can only start with a result selected.
     */
    var crafting = false
        set(value) {
            // Setting true with nothing selected leaves crafting off.
            field = value && currentResult != null
        }

    /**
     * 0.0 with nothing selected; 3 steps of 10 gives 0.3.
     */
    val progressPercentage get() = currentResult?.let { progress.toDouble() / it.result.progressRequired } ?: 0.0

    /**
     * A fresh PlayerInventoryManager on each call, so each search reads the inventory as it is
     * now.
     */
    private fun findRecipes() = MobileRecipes.getCraftingResults(player, PlayerInventoryManager(player))

    fun updateResult(index: Int) {
        // An index out of range clears the selection and stops crafting; progress restarts even if
        // the same row is chosen again.
        currentResult = recipes.getOrNull(index)
        progress = 0
        if (currentResult == null) crafting = false
    }

    override fun broadcastChanges() {
        val current = currentResult
        // The pre-increment completes the step on the call that reaches the requirement: with 10
        // required, the tenth call.
        if (crafting && current != null && ++progress >= current.result.progressRequired) {
            progress = 0
            // The step gives its output only if the inventory can still make the recipe; the list is then
            // rebuilt from what is left, and crafting goes on only while the same recipe is still in it.
            if (findRecipes().any { it.result == current.result }) current.use(player, inventory)
            recipes = findRecipes()
            // Found by result, not index, since the rebuilt list may order or hold rows
            // differently.
            currentResult = recipes.firstOrNull { it.result == current.result }
            if (currentResult == null) crafting = false
        }
        // The base call comes after the step, so it sees the step's changes.
        super.broadcastChanges()
    }
}
