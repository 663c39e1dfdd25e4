/*
 * A container screen that shows only the menu's title. The first override draws nothing, and the
 * second draws the f_96539_ component in dark gray, centred on half of f_97726_ and four pixels
 * down.
 */
package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.packets.OpenTitledMenuMessage
import com.teltavel.rsmc.util.Align
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

/**
 * The plain screen of a [OpenTitledMenuMessage.TitledMenu]: it shows only its title.
 */
class ScreenTitledMenu(menu: OpenTitledMenuMessage.TitledMenu, playerInventory: Inventory, name: Component) :
    AbstractContainerScreen<OpenTitledMenuMessage.TitledMenu>(menu, playerInventory, name) {
    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {}

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        RenderUtils.drawText(poses, x = f_97726_ / 2, y = 4, content = f_96539_, color = Colors.gray.dark, align = Align.center)
    }
}
