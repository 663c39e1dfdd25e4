/*
 * Client screen for mobile crafting that draws a fixed panel with a recipe list, a bottom-to-top
 * progress bar and a start/stop button over ContainerMobileCrafting. Each user action updates the
 * container locally first and then sends the same value to the server, for both the crafting flag
 * and the selected recipe index. Scrolls and clicks reach the recipe list before anything else,
 * and the button label is always rebuilt from the container's crafting flag.
 */
package com.teltavel.rsmc.screen

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.container.ContainerMobileCrafting
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetMobileCrafting
import com.teltavel.rsmc.packets.SetMobileCraftingIndex
import com.teltavel.rsmc.util.Align
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.Button
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.client.renderer.GameRenderer
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.player.Inventory

class ScreenMobileCrafting(
    private val craftingContainer: ContainerMobileCrafting,
    playerInventory: Inventory,
    name: Component
) : AbstractContainerScreen<ContainerMobileCrafting>(craftingContainer, playerInventory, name) {
    /**
     * The 176 and 247 set here are reused below: half of 176 centres the title, and 247 - 94 = 153
     * places the second label.
     */
    init {
        f_96547_ = Minecraft.m_91087_().f_91062_
        f_97726_ = 176
        f_97727_ = 247
    }

    /**
     * The list gets a lambda rather than a list, so it reads craftingContainer.recipes afresh each
     * time instead of holding a snapshot.
     */
    private val recipeList = ScreenMobileCraftingRecipeList(7, 16, this) {
        craftingContainer.recipes
    }
    private val toggleCrafting =
        Button(133, 143, 36, 20, startStopTitle) {
            // With no current result the click does nothing, whether crafting is running or not.
            if (craftingContainer.currentResult == null) {
                return@Button
            }
            // The flag is flipped locally before sending, so the packet carries the new state and
            // the label below reflects it.
            craftingContainer.crafting = !craftingContainer.crafting
            RSMCPacketHandler.sendToServer(
                SetMobileCrafting(craftingContainer.crafting)
            )
            it.m_93666_(startStopTitle)
        }

    /**
     * Because this is a getter, each read follows the container's current crafting flag.
     */
    private val startStopTitle get() = if(craftingContainer.crafting) stopTitle else startTitle

    private fun setLocationAndAdd(button: Button, newX: Int, newY: Int) {
        button.f_93620_ = newX
        button.f_93621_ = newY
        m_142416_(button)
    }

    /**
     * The label is reset only while crafting is off. While crafting runs, it keeps the label set
     * by the last click.
     */
    override fun m_181908_() {
        // Reset the label once crafting is no longer running
        if (!craftingContainer.crafting) {
            toggleCrafting.m_93666_(startStopTitle)
        }
    }

    /**
     * The container and the server must agree on the index, so both are given the same value.
     */
    fun selectIndex(index: Int) {
        craftingContainer.updateResult(index)
        RSMCPacketHandler.sendToServer(SetMobileCraftingIndex(index))
    }

    override fun m_7856_() {
        super.m_7856_()
        // The button was built at the bare offset (133, 143), and here it is moved relative to
        // guiLeft and guiTop, which are only read after super.m_7856_ has run.
        setLocationAndAdd(toggleCrafting, guiLeft + 133, guiTop + 143)
    }

    override fun m_6050_(mouseX: Double, mouseY: Double, delta: Double): Boolean {
        // Scrolling goes only to the recipe list, and its answer is returned with no fallback to
        // super.
        return recipeList.mouseScrolled(guiLeft, guiTop, mouseX, mouseY, delta)
    }

    override fun m_6375_(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // The recipe list gets the click first, and super sees it only if the list did not handle
        // it.
        if (recipeList.mouseClicked(button)) {
            return true
        }
        return super.m_6375_(mouseX, mouseY, button)
    }

    override fun m_7286_(poses: PoseStack, partialTicks: Float, mouseX: Int, mouseY: Int) {
        RenderSystem.m_157427_ { GameRenderer.m_172817_() }
        RenderSystem.m_157429_(1.0f, 1.0f, 1.0f, 1.0f)
        RenderSystem.m_157456_(0, GUI_TEXTURE)
        m_93228_(poses, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_)
        // The bar sits at offset (157, 16) from the panel, and its fill follows
        // craftingContainer.progressPercentage.
        ProgressBar.BOTTOM_TO_TOP.draw(
            poses,
            f_97735_ + 157,
            f_97736_ + 16,
            176,
            0,
            10,
            126,
            craftingContainer.progressPercentage,
            this
        )
    }

    override fun m_7027_(poses: PoseStack, mouseX: Int, mouseY: Int) {
        val title = f_96539_
        RenderUtils.drawText(
            poses,
            x = f_97726_ / 2,
            y = 4,
            content = title,
            color = Colors.gray.dark,
            align = Align.center
        )

        f_96547_.m_92889_(poses, f_169604_, 8.0f, (f_97727_ - 94).toFloat(), Colors.gray.dark)
    }

    override fun m_6305_(
        poses: PoseStack,
        mouseX: Int,
        mouseY: Int,
        partialTicks: Float
    ) {
        // Order matters: m_7333_ runs first, then super, then the recipe list, and m_7025_ runs
        // last, so its output sits above the list.
        m_7333_(poses)
        super.m_6305_(poses, mouseX, mouseY, partialTicks)

        recipeList.drawScreen(poses, f_97735_, f_97736_, mouseX, mouseY, f_96543_, f_96544_)

        m_7025_(poses, mouseX, mouseY)
    }

    companion object {
        private val GUI_TEXTURE = ResourceLocation("rsmc", "textures/gui/container/mobile_crafting.png")
        private val startTitle = TranslatableComponent("gui.mobile.crafting.start")
        private val stopTitle = TranslatableComponent("gui.mobile.crafting.stop")
    }
}
