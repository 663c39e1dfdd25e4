// Stand-in for Minecraft's GUI drawing (Minecraft is served by no registry here): a no-op renderer.
package net.minecraft.client.gui

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.network.chat.Component

/**
 * Width is six per character here; Minecraft measures each glyph.
 */
class Font {
    fun m_92889_(poses: PoseStack, text: Component, x: Float, y: Float, color: Int) = 0
    fun draw(poses: PoseStack, text: String, x: Float, y: Float, color: Int) = 0
    fun width(text: String) = text.length * 6
}

open class GuiComponent {
    fun m_93228_(poses: PoseStack, x: Int, y: Int, u: Int, v: Int, width: Int, height: Int) {}
}
