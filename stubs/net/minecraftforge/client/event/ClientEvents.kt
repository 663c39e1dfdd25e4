// Stand-in for Forge's client events (Forge is served by no registry here): plain replacement so the mod runs.
package net.minecraftforge.client.event

import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.client.gui.screens.Screen
import net.minecraftforge.eventbus.api.Event

open class ScreenEvent(val screen: Screen) : Event() {
    open class InitScreenEvent(screen: Screen, private val add: (AbstractWidget) -> Unit) : ScreenEvent(screen) {
        fun addListener(widget: AbstractWidget) = add(widget)

        class Post(screen: Screen, add: (AbstractWidget) -> Unit) : InitScreenEvent(screen, add)
    }
}

open class InputEvent : Event() {
    class KeyInputEvent(val key: Int, val scanCode: Int, val action: Int, val modifiers: Int) : InputEvent()
}
