package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.GuiComponent

enum class ProgressBar {
    BOTTOM_TO_TOP;

    /**
     * Draws the filled part of the bar from the texture at [u], [v], growing upwards with [percentage].
     */
    fun draw(poses: PoseStack, x: Int, y: Int, u: Int, v: Int, width: Int, height: Int, percentage: Double, screen: GuiComponent) {
        // The clamp keeps percentages outside 0..1 in range. E.g. height 16 at 0.25 fills 4
        // pixels.
        val filled = (height * percentage).toInt().coerceIn(0, height)
        // Both the screen y and the texture v start 12 rows down, so the bottom edge stays fixed.
        screen.m_93228_(poses, x, y + height - filled, u, v + height - filled, width, filled)
    }
}
