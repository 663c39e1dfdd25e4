// Stand-in for Minecraft's screens (Minecraft is served by no registry here): plain replacement so the mod runs; nothing
// is drawn, clicks reach the widgets.
package net.minecraft.client.gui.screens

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiComponent
import net.minecraft.client.gui.components.AbstractWidget
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.client.event.ScreenEvent
import net.minecraftforge.common.MinecraftForge

open class Screen(val f_96539_: Component) : GuiComponent() {
    var f_96543_ = 0
    var f_96544_ = 0
    var f_96547_ = Minecraft.getInstance().font
    val renderables = mutableListOf<AbstractWidget>()
    val width get() = f_96543_
    val height get() = f_96544_
    val title get() = f_96539_

    /** Sizes the screen, builds its widgets and lets Forge listeners add theirs. */
    fun init(width: Int, height: Int) {
        f_96543_ = width
        f_96544_ = height
        renderables.clear()
        m_7856_()
        // Only the Post event is posted here; Forge also posts a Pre event before m_7856_, and a
        // listener can cancel that Pre event.
        MinecraftForge.EVENT_BUS.post(ScreenEvent.InitScreenEvent.Post(this) { m_142416_(it) })
    }

    protected open fun m_7856_() {}
    fun <T : AbstractWidget> m_142416_(widget: T) = widget.also { renderables += it }
    open fun m_6305_(poses: PoseStack, mouseX: Int, mouseY: Int, partialTicks: Float) {}
    fun m_7333_(poses: PoseStack) {}
    open fun m_6050_(mouseX: Double, mouseY: Double, delta: Double) = false
    /**
     * Any mouse button counts here, and only the last widget under the pointer is clicked; in
     * Minecraft, widgets respond only to a valid (left) button.
     */
    open fun m_6375_(mouseX: Double, mouseY: Double, button: Int) =
        renderables.lastOrNull { it.isMouseOver(mouseX, mouseY) }?.onClick() != null

    companion object {
        fun hasControlDown() = Minecraft.getInstance().modifiers and 2 != 0
    }
}

class PauseScreen(showPauseMenu: Boolean) : Screen(TranslatableComponent("menu.game"))

object MenuScreens {
    private val factories = mutableMapOf<MenuType<*>, ScreenConstructor<*>>()

    fun <M : AbstractContainerMenu> register(type: MenuType<M>, factory: ScreenConstructor<M>) { factories[type] = factory }

    @Suppress("UNCHECKED_CAST")
    fun <M : AbstractContainerMenu> create(menu: M, inventory: Inventory, title: Component) =
        (factories[menu.type] as ScreenConstructor<M>?)?.create(menu, inventory, title)

    fun interface ScreenConstructor<M : AbstractContainerMenu> {
        fun create(menu: M, inventory: Inventory, title: Component): Screen
    }
}
