package com.teltavel.rsmc.droptable.guide

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.mobvariant.MobVariants
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

/**
 * Lists every mob variant's name with its drops (count, name, chance per kill), scrolled by the mouse wheel.
 */
class ScreenDropTableGuide(title: Component) : Screen(title) {
    var lines: List<Component> = listOf()
        private set
    private var scroll = 0

    override fun m_7856_() {
        // The lines are rebuilt and the scroll reset each time this runs.
        lines = MobVariants.flatMap { variant ->
            listOf(TextComponent(variant.name)) + variant.drops.map {
                // Chance 0.125 prints as 12.50%.
                TextComponent("  ${it.count} x ${it.name}: ${"%.2f".format(it.chance * 100)}%")
            }
        }
        scroll = 0
    }

    override fun m_6050_(mouseX: Double, mouseY: Double, delta: Double): Boolean {
        // A positive delta moves toward the first line; toInt drops fractions, so a delta of 0.5
        // moves nothing. The last line is the furthest scroll.
        scroll = (scroll - delta.toInt()).coerceIn(0, maxOf(lines.size - 1, 0))
        return true
    }

    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        m_7333_(poses)
        f_96547_.m_92889_(poses, f_96539_, 20f, 10f, 0xFFFFFF)
        // Lines start 30 pixels down, 10 apart, as many as fit above the bottom edge.
        lines.drop(scroll).take((f_96544_ - 30) / 10).forEachIndexed { i, line ->
            f_96547_.m_92889_(poses, line, 20f, 30f + i * 10, 0xFFFFFF)
        }
        super.m_6305_(poses, mouseX, mouseY, partialTicks)
    }
}
