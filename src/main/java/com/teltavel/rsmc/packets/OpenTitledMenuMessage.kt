package com.teltavel.rsmc.packets

import com.teltavel.rsmc.RSMC
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraftforge.network.NetworkHooks

/**
 * A fieldless message whose screen the mod does not hold yet: the server opens a plain menu, shown in a screen titled with [key].
 */
abstract class OpenTitledMenuMessage<T : Any>(private val key: String) : GenericPacketHandler<T>(), MenuProvider {
    /**
     * Every titled message uses this same menu type, and only the title tells them apart.
     */
    class TitledMenu(windowId: Int) : AbstractContainerMenu(RSMC.TITLED_MENU.get(), windowId)

    /**
     * Nothing is written, because the message has no fields.
     */
    override fun encode(packet: T, buffer: FriendlyByteBuf) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun decode(buffer: FriendlyByteBuf) = this as T

    override fun handleServer(packet: T, player: ServerPlayer?) {
        // Without a sender nothing opens. This object serves as the MenuProvider.
        player?.let { NetworkHooks.openGui(it, this, it.m_142538_()) }
    }

    override fun m_7208_(windowId: Int, inventory: Inventory, player: Player) = TitledMenu(windowId)

    override fun getDisplayName() = TranslatableComponent(key)
}
