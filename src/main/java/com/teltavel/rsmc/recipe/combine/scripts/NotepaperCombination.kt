/*
 * Turns items into a banknote when magic notepaper is combined with them. One item is noted per
 * sheet, up to the smaller stack, and ItemBanknote.tryNote builds a single note from that count.
 * The use callback then subtracts the same count from the notepaper and the item stack.
 */
package com.teltavel.rsmc.recipe.combine.scripts

import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.combine.CombinationRecipeScript
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import kotlin.math.min

class NotepaperCombination : CombinationRecipeScript {
    override fun getResult(active: ItemStack, passive: ItemStack, player: Player): RecipeResult? {
        // Only magic notepaper can be used to create banknotes
        if (!active.`is`(ItemLibrary.magicNotepaper.get())) return null

        // Items that stack beyond 64 can't be noted this way
        if (passive.maxStackSize > 64) return null

        // e.g. 10 sheets on a stack of 32 notes 10 items, leaving 22.
        val count = min(active.count, passive.count)
        val out = listOf(ItemBanknote.tryNote(passive, count))

        return RecipeResult(out, use = { _, _ ->
            active.count = active.count - count
            passive.count = passive.count - count
        })
    }
}
