package com.teltavel.rsmc.packets

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

/**
 * One message type: how it is written to and read from the buffer, and what the server does with it.
 */
abstract class GenericPacketHandler<T : Any> {
    /**
     * Registered by its position in RSMCPacketHandler's list.
     */
    abstract fun getMessageClass(): Class<T>
    abstract fun encode(packet: T, buffer: FriendlyByteBuf)
    abstract fun decode(buffer: FriendlyByteBuf): T
    /**
     * Runs on the server's main thread. player is the sender, and null when there is none.
     */
    abstract fun handleServer(packet: T, player: ServerPlayer?)
}
