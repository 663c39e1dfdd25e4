/*
 * Runs the mobile crafting screen through the stub client. It opens the inventory screen, clicks
 * its mobile crafting button to reach ScreenMobileCrafting, selects the arrow shaft recipe,
 * toggles crafting and advances game ticks. It then checks the menu state, the packets recorded on
 * the handler's channel, the inventory and the fletching experience. The game and its player are
 * shared, so openMobileCrafting clears the inventory before giving a knife and two oak logs.
 */
package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetMobileCraftingIndex
import com.teltavel.rsmc.skill.Skills
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MobileCraftingTest {
    private val game = TestGame.game
    private val player = game.player
    private val minecraft = Minecraft.getInstance()
    /**
     * A getter, so each read returns the channel's current list of sent packets.
     */
    private val sent get() = RSMCPacketHandler.channel.sent

    /** A frame drawn with the mouse at the point, then the click there. */
    private fun click(screen: Screen, x: Int, y: Int) {
        screen.m_6305_(PoseStack(), x, y, 0f)
        screen.m_6375_(x.toDouble(), y.toDouble(), 0)
    }

    private fun click(screen: Screen, widget: AbstractWidget) = click(screen, widget.f_93620_ + 1, widget.f_93621_ + 1)

    private fun openMobileCrafting(): ScreenMobileCrafting {
        // The player is shared with other tests, so leftover items are removed before the knife
        // and logs are added.
        player.inventory.items.replaceAll { ItemStack.EMPTY }
        player.inventory.add(ItemLibrary.knife.get().stack)
        player.inventory.add(ItemStack(Items.OAK_LOG, 2))
        minecraft.setScreen(InventoryScreen(player))
        val inventory = minecraft.screen!!
        // Finds the button by its translation key. Each renderable checked before it must carry a
        // TranslatableComponent message, or the cast throws.
        click(inventory, inventory.renderables.first { (it.message as TranslatableComponent).key == "gui.mobile.crafting" })
        return minecraft.screen as ScreenMobileCrafting
    }

    @Test
    fun `crafts from the inventory screen while logs remain`() {
        val screen = openMobileCrafting()
        val menu = screen.menu
        assertSame(menu, player.f_36096_)
        // At fletching level 1 only the common arrow shafts are allowed.
        assertEquals(listOf(4), menu.recipes.map { it.result.output.single().count })
        assertEquals(ItemLibrary.arrowShaft.get(), menu.recipes.single().result.output.single().item)

        // The start/stop toggle is the last renderable added to the screen.
        val toggle = screen.renderables.last()
        val sentBefore = sent.size
        click(screen, toggle)
        assertFalse(menu.crafting)
        // With no recipe selected, the toggle does not start crafting and sends no packet.
        assertEquals(sentBefore, sent.size)

        // A click inside the list area picks the only recipe and sends its index to the server.
        click(screen, screen.guiLeft + 10, screen.guiTop + 20)
        assertTrue(sent.last() is SetMobileCraftingIndex)
        assertSame(menu.recipes.single(), menu.currentResult)

        click(screen, toggle)
        assertTrue(menu.crafting)
        assertEquals("gui.mobile.crafting.stop", (toggle.message as TranslatableComponent).key)
        game.tick(5)
        // The arrow shaft takes 10 ticks, so after 5 ticks progress is 0.5.
        assertEquals(0.5, menu.progressPercentage)
        game.tick(5)
        val items = player.inventory.items
        assertEquals(4, items.filter { it.`is`(ItemLibrary.arrowShaft.get()) }.sumOf { it.count })
        // One craft used one of the two logs, kept the knife, gave 4 shafts and added 5.0
        // fletching experience. Crafting continues while a log remains.
        assertEquals(1, items.filter { it.`is`(Items.OAK_LOG) }.sumOf { it.count })
        assertTrue(items.any { it.`is`(ItemLibrary.knife.get()) })
        assertEquals(5.0, player.rsmc.skills[Skills.FLETCHING].experience)
        assertTrue(menu.crafting)

        game.tick(10)
        assertEquals(8, items.filter { it.`is`(ItemLibrary.arrowShaft.get()) }.sumOf { it.count })
        assertFalse(menu.crafting)
        // The second craft used the last log, so crafting stops, the selection clears and the
        // button shows the start label again.
        assertNull(menu.currentResult)
        assertEquals("gui.mobile.crafting.start", (toggle.message as TranslatableComponent).key)
    }

    @Test
    fun `stop halts crafting, as does losing the materials`() {
        val screen = openMobileCrafting()
        screen.selectIndex(0)
        val toggle = screen.renderables.last()
        click(screen, toggle)
        // The toggle is pressed a second time 3 ticks into the 10-tick craft. The 20 ticks after
        // that complete nothing, and both logs remain.
        game.tick(3)
        click(screen, toggle)
        game.tick(20)
        assertFalse(screen.menu.crafting)
        assertEquals(2, player.inventory.items.filter { it.`is`(Items.OAK_LOG) }.sumOf { it.count })

        val experience = player.rsmc.skills[Skills.FLETCHING].experience
        click(screen, toggle)
        game.tick(5)
        player.inventory.items.replaceAll { if (it.`is`(Items.OAK_LOG)) ItemStack.EMPTY else it }
        // Taking the logs away mid-craft stops crafting without making shafts or giving
        // experience.
        game.tick(5)
        assertFalse(screen.menu.crafting)
        assertFalse(player.inventory.items.any { it.`is`(ItemLibrary.arrowShaft.get()) })
        assertEquals(experience, player.rsmc.skills[Skills.FLETCHING].experience)
    }
}
