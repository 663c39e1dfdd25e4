/*
 * Message carrying one boolean that, when handled on the server, sets the crafting flag on the
 * sender's open ContainerMobileCrafting; the companion object is the handler that writes and reads
 * the flag.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerMobileCrafting
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

class SetMobileCrafting(
    private val crafting: Boolean
) {
    companion object : GenericPacketHandler<SetMobileCrafting>() {
        override fun getMessageClass() = SetMobileCrafting::class.java

        override fun encode(packet: SetMobileCrafting, buffer: FriendlyByteBuf) {
            buffer.writeBoolean(packet.crafting)
        }

        override fun decode(buffer: FriendlyByteBuf): SetMobileCrafting {
            return SetMobileCrafting(buffer.readBoolean())
        }

        /**
         * The as? cast changes nothing when the player is null or its f_36096_ is not a
         * ContainerMobileCrafting.
         */
        override fun handleServer(packet: SetMobileCrafting, player: ServerPlayer?) {
            (player?.f_36096_ as? ContainerMobileCrafting)?.crafting = packet.crafting
        }
    }
}
