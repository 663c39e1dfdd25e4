/*
 * Drives one mobile crafting session end to end: the mod is loaded into StandInGame, the player
 * gets a knife and three oak logs, and the inventory screen is opened and its first widget
 * clicked, which must leave a ScreenMobileCrafting open. A recipe row is then selected, the
 * screen's last widget toggles crafting, and the game ticks until the menu stops crafting. The
 * inventory and fletching skill are printed at the end. Every click goes through a drawn frame
 * first, so hover state matches the click point.
 */
package com.teltavel.rsmc.example

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.RSMC
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.screen.ScreenMobileCrafting
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.fml.StandInGame

/**
 * One mobile crafting session, played as the host would: the game starts, the mod loads, and the player crafts from the
 * inventory screen.
 */
fun main() {
    val game = StandInGame()
    game.load(RSMC::class.java)
    val player = game.player
    val minecraft = Minecraft.getInstance()
    player.inventory.add(ItemLibrary.knife.get().stack)
    player.inventory.add(ItemStack(Items.OAK_LOG, 3))
    printInventory(game)

    minecraft.setScreen(InventoryScreen(player))
    // The double-bang throws if no screen is open at this point.
    println("Inventory screen buttons: ${minecraft.screen!!.renderables.joinToString { it.message.string }}")
    click(minecraft.screen!!, minecraft.screen!!.renderables.first())

    // Throws ClassCastException if clicking the first inventory widget opened any other screen.
    val screen = minecraft.screen as ScreenMobileCrafting
    println("Opened: ${screen.title.string}")
    screen.menu.recipes.forEach { println("  can make ${it.result.output.first()} (fletching level ${it.requirements.level})") }

    click(screen, screen.guiLeft + 10, screen.guiTop + 20)
    println("Selected: ${screen.menu.currentResult?.result?.output?.first()}")

    val toggle = screen.renderables.last()
    click(screen, toggle)
    println("Button now reads: ${toggle.message.string}")
    // Ends when the menu turns crafting off, which it does once the selected recipe is no longer
    // in its rebuilt list.
    while (screen.menu.crafting) {
        game.tick(5)
        println("  progress ${(screen.menu.progressPercentage * 100).toInt()}%")
    }
    game.tick()
    println("Crafting stopped; button reads: ${toggle.message.string}")
    printInventory(game)
    val fletching = player.rsmc.skills[Skills.FLETCHING]
    println("Fletching: level ${fletching.currentLevel}, ${fletching.experience} experience")
}

private fun click(screen: Screen, widget: AbstractWidget) {
    println("Click: ${widget.message.string}")
    click(screen, widget.f_93620_ + 1, widget.f_93621_ + 1)
}

/** A frame drawn with the mouse at the point (the recipe list remembers the row under it), then the click there. */
private fun click(screen: Screen, x: Int, y: Int) {
    screen.m_6305_(PoseStack(), x, y, 0f)
    screen.m_6375_(x.toDouble(), y.toDouble(), 0)
}

private fun printInventory(game: StandInGame) {
    // Empty slots are dropped, so only held stacks print.
    println("Inventory: ${game.player.inventory.items.filterNot { it.isEmpty }.joinToString()}")
}
