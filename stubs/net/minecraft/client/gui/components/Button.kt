// Stand-in for Minecraft's widgets (Minecraft is served by no registry here): plain replacement so the mod runs; a click
// inside a button runs its press action.
package net.minecraft.client.gui.components

import net.minecraft.network.chat.Component

open class AbstractWidget(var f_93620_: Int, var f_93621_: Int, val width: Int, val height: Int, var message: Component) {
    fun m_93666_(message: Component) { this.message = message }
    /**
     * This skips the active and visible checks that Minecraft's widgets make.
     */
    fun isMouseOver(x: Double, y: Double) = x >= f_93620_ && y >= f_93621_ && x < f_93620_ + width && y < f_93621_ + height
    open fun onClick() {}
}

class Button(x: Int, y: Int, width: Int, height: Int, message: Component, private val onPress: OnPress) :
    AbstractWidget(x, y, width, height, message) {
    override fun onClick() = onPress.onPress(this)

    fun interface OnPress {
        fun onPress(button: Button)
    }
}
