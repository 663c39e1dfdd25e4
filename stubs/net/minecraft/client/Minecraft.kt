// Stand-in for Minecraft's client (Minecraft is served by no registry here): it holds the player, the open screen and the
// keyboard state, and ticks the screen; nothing is drawn.
package net.minecraft.client

import net.minecraft.client.gui.Font
import net.minecraft.client.gui.screens.Screen
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.world.entity.player.Player
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.common.MinecraftForge

class Minecraft private constructor() {
    var player: Player? = null
    var screen: Screen? = null
        private set
    var modifiers = 0
    val f_91062_ = Font()
    val font get() = f_91062_

    fun setScreen(screen: Screen?) {
        this.screen = screen
        // The size is fixed at 427x240, and unlike in the game, the old screen's removed() is
        // never called.
        screen?.init(427, 240)
    }

    fun tick() {
        (screen as? AbstractContainerScreen<*>)?.m_181908_()
    }

    /** A keystroke as the keyboard reports it: the held modifiers, then the press (action 1) and the release (0). */
    fun pressKey(key: Int, modifiers: Int) {
        this.modifiers = modifiers
        listOf(1, 0).forEach { MinecraftForge.EVENT_BUS.post(InputEvent.KeyInputEvent(key, 0, it, modifiers)) }
    }

    companion object {
        private val instance = Minecraft()
        fun getInstance() = instance
        fun m_91087_() = instance
    }
}

class KeyMapping(val name: String, val key: Int, val category: String) {
    fun matches(keyCode: Int, scanCode: Int) = keyCode == key
}
