// Stand-in for Minecraft's menus (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.world.inventory

import net.minecraft.world.entity.player.Inventory

abstract class AbstractContainerMenu(val type: MenuType<*>?, containerId: Int) {
    /**
     * No-op here, unlike Minecraft's slot sync.
     */
    open fun broadcastChanges() {}
}

class InventoryMenu : AbstractContainerMenu(null, 0)

fun interface MenuType<T : AbstractContainerMenu> {
    fun create(windowId: Int, inventory: Inventory): T
}
