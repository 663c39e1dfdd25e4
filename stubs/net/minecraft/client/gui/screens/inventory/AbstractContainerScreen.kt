// Stand-in for Minecraft's container screens (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.client.gui.screens.inventory

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.gui.screens.Screen
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.InventoryMenu

abstract class AbstractContainerScreen<T : AbstractContainerMenu>(val menu: T, inventory: Inventory, title: Component) : Screen(title) {
    var f_97726_ = 176
    var f_97727_ = 166
    var f_97735_ = 0
    var f_97736_ = 0
    val f_169604_: Component = inventory.displayName
    val guiLeft get() = f_97735_
    val guiTop get() = f_97736_

    override fun m_7856_() {
        f_97735_ = (width - f_97726_) / 2
        f_97736_ = (height - f_97727_) / 2
    }

    protected abstract fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int)
    protected open fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {}
    open fun m_181908_() {}
    fun m_7025_(poses: PoseStack, mouseX: Int, mouseY: Int) {}

    /**
     * Only the background and label hooks run here; Minecraft's version also renders the widgets,
     * slots, hover highlight and carried item.
     */
    override fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {
        m_7286_(poses, partialTicks, mouseX, mouseY)
        m_7027_(poses, mouseX, mouseY)
    }
}

abstract class EffectRenderingInventoryScreen<T : AbstractContainerMenu>(menu: T, inventory: Inventory, title: Component) :
    AbstractContainerScreen<T>(menu, inventory, title)

class InventoryScreen(player: Player) :
    EffectRenderingInventoryScreen<InventoryMenu>(player.inventoryMenu, player.inventory, TranslatableComponent("container.crafting")) {
    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {}
}
