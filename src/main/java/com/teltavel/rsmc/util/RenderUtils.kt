package com.teltavel.rsmc.util

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component

enum class Align { left, center, right }

object RenderUtils {
    /**
     * Draws [content] with [x] as its left edge, centre or right edge, per [align].
     */
    fun drawText(poses: PoseStack, x: Int, y: Int, content: Component, color: Int, align: Align = Align.left) {
        val font = Minecraft.m_91087_().f_91062_
        // The width is in pixels of the component's plain string.
        val width = font.width(content.string)
        val left = when (align) {
            Align.left -> x
            // E.g. width 41 at x 80 starts at 60. Halving rounds down.
            Align.center -> x - width / 2
            Align.right -> x - width
        }
        font.m_92889_(poses, content, left.toFloat(), y.toFloat(), color)
    }
}
