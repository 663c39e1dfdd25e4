/*
 * Casts a superheat spell on a player caster. It collects the SMELTER crafting results available
 * from the player's inventory and keeps only the one with the highest required level. It then
 * applies that result once through use on the inventory from m_150109_(). A missing player,
 * nothing smeltable or a failed use each ends the cast with false, and the latter two also send
 * the player a message.
 */
package com.teltavel.rsmc.plugins.builtin.spells.standard.scripts

import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.builtin.spells.sendRemoteMessage
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.grid.ClassicRecipes
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager

import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.player.Player

class SuperheatItem : SpellScript {

    override fun onSpellCast(context: SpellContext): Boolean {
        val player = context.player ?: return false
        val inv = PlayerInventoryManager(player)

        // maxByOrNull gives null for an empty result list, which sends the cast to fail; on equal
        // levels the first result found is kept.
        val maxSingle = ClassicRecipes.getCraftingResults(player, inv, RecipeType.SMELTER)
            .maxByOrNull { it.requirements.level }
            ?: return fail(player)

        if(!maxSingle.use(player, player.m_150109_())) {
            player.sendRemoteMessage(TextComponent("Something prevents you from doing that..."))
            return false
        }

        return true
    }

    private fun fail(caster: Player): Boolean {
        caster.sendRemoteMessage(TextComponent("You aren't carrying anything that can be smelted!"))
        return false
    }

}
