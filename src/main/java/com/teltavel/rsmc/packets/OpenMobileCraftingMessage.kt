/*
 * Message with no payload that, when handled on the server, opens the mobile crafting menu for the
 * sending player through NetworkHooks.openGui and MobileCraftingContainerProvider.
 */
package com.teltavel.rsmc.packets

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkHooks

object OpenMobileCraftingMessage : GenericPacketHandler<OpenMobileCraftingMessage>() {
    override fun getMessageClass() = OpenMobileCraftingMessage::class.java

    override fun encode(packet: OpenMobileCraftingMessage, buffer: FriendlyByteBuf) {
    }

    /**
     * The singleton is its own message, so decoding reads nothing and returns it.
     */
    override fun decode(buffer: FriendlyByteBuf): OpenMobileCraftingMessage {
        return this
    }

    override fun handleServer(packet: OpenMobileCraftingMessage, player: ServerPlayer?) {
        // A null player means no menu is opened.
        player?.let { NetworkHooks.openGui(it, MobileCraftingContainerProvider, it.m_142538_()) }
    }
}
