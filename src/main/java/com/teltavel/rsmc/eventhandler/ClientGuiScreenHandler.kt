/*
 * Adds extra buttons to vanilla screens after Forge finishes setting them up. initGui picks a
 * layout by screen type: the pause screen gets a plugin-downloads link and a drop-table guide
 * button, and inventory-style screens get a column of four buttons beside the container. Each
 * inventory button only sends its fixed message object to the server when clicked. All buttons are
 * registered through event.addListener so that the screen owns and draws them.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.droptable.guide.ScreenDropTableGuide
import com.teltavel.rsmc.packets.OpenEquipmentMessage
import com.teltavel.rsmc.packets.OpenMobileCraftingMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.prayer.OpenPrayerBookMessage
import com.teltavel.rsmc.packets.spells.OpenSpellBookMessage
import java.net.URL
import net.minecraft.Util
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.PauseScreen
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen
import net.minecraft.network.chat.TranslatableComponent
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

object ClientGuiScreenHandler {
    @SubscribeEvent
    fun initGui(event: ScreenEvent.InitScreenEvent.Post) {
        // Screens of any other type fall through the when and are left unchanged.
        when (val screen = event.screen) {
            is PauseScreen -> {
                pauseScreenButtons(screen, event)
            }
            is EffectRenderingInventoryScreen<*> -> {
                inventoryScreenButtons(screen, event)
            }
        }
    }

    /**
     * The offsets step by 22, so each 20-pixel-high button leaves a 2-pixel gap above the next.
     */
    private fun inventoryScreenButtons(
        screen: AbstractContainerScreen<*>,
        event: ScreenEvent.InitScreenEvent.Post
    ) {
        inventoryButton(screen, event, 0, "gui.mobile.crafting", OpenMobileCraftingMessage)
        inventoryButton(screen, event, 22, "gui.equipment", OpenEquipmentMessage)
        inventoryButton(screen, event, 44, "gui.spell_book", OpenSpellBookMessage)
        inventoryButton(screen, event, 66, "gui.prayer_book", OpenPrayerBookMessage)
    }

    private fun inventoryButton(
        screen: AbstractContainerScreen<*>,
        event: ScreenEvent.InitScreenEvent.Post,
        yOffset: Int,
        key: String,
        packet: Any
    ) {
        // For a horizontally centred container, width minus guiLeft is its right edge; for
        // example, width 400 and guiLeft 112 give 288, so the button starts at x 293.
        val guiRight = screen.width - screen.guiLeft
        // The click lambda captures this call's packet, so each button sends only its own message.
        val button = Button(guiRight + 5, screen.guiTop + yOffset, 102, 20, TranslatableComponent(key)) {
            RSMCPacketHandler.sendToServer(packet)
        }
        event.addListener(button)
    }

    private fun pauseScreenButtons(screen: Screen, event: ScreenEvent.InitScreenEvent.Post) {
        // Both pause buttons share x width/2 + 106, and the drop-tables button sits 24 pixels
        // above this one.
        val pluginDownloads = Button(
            screen.width / 2 + 106,
            screen.height / 4 + 80,
            102,
            20,
            TranslatableComponent("gui.button.plugins.downloads")
        ) {
            // The platform helper opens the URL with the operating system's handler, outside the
            // game.
            val os = Util.getPlatform()
            os.openUrl(URL(DROPBOX_PATH))
        }

        val openTables = Button(
            screen.width / 2 + 106,
            screen.height / 4 + 56,
            102,
            20,
            TranslatableComponent("gui.drop_tables")
        ) {
            // Replaces the pause screen with the guide, which is titled with the same key as the
            // button.
            Minecraft.getInstance().setScreen(ScreenDropTableGuide(TranslatableComponent("gui.drop_tables")))
        }
        event.addListener(pluginDownloads)
        event.addListener(openTables)
    }

    private val DROPBOX_PATH =
        "https://files.example/plugins"
}
