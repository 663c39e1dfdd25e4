/*
 * Clicks client screen buttons and presses the equipment key, checking what each one opens.
 * Buttons are found among a screen's renderables by translation key, and menu titles are read from
 * the open ScreenTitledMenu. The last test adds the ctrl modifier, which cycles the player's melee
 * type and sends a SetMeleeType packet.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.droptable.guide.ScreenDropTableGuide
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetMeleeType
import com.teltavel.rsmc.screen.ScreenTitledMenu
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.PauseScreen
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.InventoryScreen
import net.minecraft.network.chat.TranslatableComponent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.URL

class ClientButtonsTest {
    private val player = TestGame.game.player
    private val minecraft = Minecraft.getInstance()

    /**
     * Clicks the first renderable whose message key matches, one unit past its two position
     * fields, with 0 as the last argument. first throws when nothing matches, and the cast throws
     * if a message is not translatable.
     */
    private fun Screen.click(key: String) = renderables.first { (it.message as TranslatableComponent).key == key }
        .let { m_6375_(it.f_93620_ + 1.0, it.f_93621_ + 1.0, 0) }

    /**
     * Throws ClassCastException when the open screen is not a ScreenTitledMenu.
     */
    private val openMenuTitle get() = ((minecraft.screen as ScreenTitledMenu).title as TranslatableComponent).key

    @Test
    fun `pause menu opens the plugin downloads and the drop table guide`() {
        minecraft.setScreen(PauseScreen(true))
        minecraft.screen!!.click("gui.button.plugins.downloads")
        // The downloads button hands its URL to the platform, which records it in opened.
        assertEquals(URL("https://files.example/plugins"), Util.getPlatform().opened.last())

        minecraft.screen!!.click("gui.drop_tables")
        val guide = minecraft.screen as ScreenDropTableGuide
        // The guide lists the spider mob and at least one line naming the beginner clue.
        assertTrue(guide.lines.any { it.string == "spider" })
        assertTrue(guide.lines.any { "clue.beginner" in it.string })
    }

    @Test
    fun `inventory side buttons open their menus on the server`() {
        for (key in listOf("gui.equipment", "gui.spell_book", "gui.prayer_book")) {
            // The inventory screen is opened again on each pass because the click replaced it with
            // the menu.
            minecraft.setScreen(InventoryScreen(player))
            minecraft.screen!!.click(key)
            assertEquals(key, openMenuTitle)
        }
    }

    @Test
    fun `equipment key opens the equipment menu, with ctrl it cycles the melee type`() {
        val key = InputEventHandler.equipmentKey.key
        // With no modifier the key opens the equipment menu.
        minecraft.pressKey(key, 0)
        assertEquals("gui.equipment", openMenuTitle)

        val equipment = player.rsmc.equipment
        // Starting at the last type shows that the cycle wraps round to the first.
        equipment.meleeType = MeleeType.values().last()
        // Modifier 2 is the ctrl bit, which cycles the type instead of opening the menu.
        minecraft.pressKey(key, 2)
        assertEquals(MeleeType.values().first(), equipment.meleeType)
        assertTrue(RSMCPacketHandler.channel.sent.last() is SetMeleeType)
        minecraft.pressKey(key, 2)
        assertEquals(MeleeType.values()[1], equipment.meleeType)
    }
}
