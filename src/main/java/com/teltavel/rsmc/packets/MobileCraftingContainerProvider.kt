/*
 * Supplies the mobile crafting menu: each call builds a new ContainerMobileCrafting from the
 * window id and inventory, with a title from the translation key gui.mobile.crafting.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerMobileCrafting
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu

internal object MobileCraftingContainerProvider : MenuProvider {
    /**
     * The player argument is not used; only the window id and inventory reach the container.
     */
    override fun m_7208_(windowId: Int, inventory: Inventory, player: Player): AbstractContainerMenu {
        return ContainerMobileCrafting(windowId, inventory)
    }

    override fun getDisplayName() = TranslatableComponent("gui.mobile.crafting")
}
