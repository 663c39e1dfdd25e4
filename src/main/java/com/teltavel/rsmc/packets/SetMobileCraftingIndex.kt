/*
 * A message carrying one int index. On the server, the index goes to updateResult when the
 * player's f_36096_ is a ContainerMobileCrafting.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.container.ContainerMobileCrafting
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

class SetMobileCraftingIndex(
    private val index: Int
) {
    companion object : GenericPacketHandler<SetMobileCraftingIndex>() {
        override fun getMessageClass() = SetMobileCraftingIndex::class.java

        /**
         * Writes exactly one int, which decode reads back, so the two must stay in step.
         */
        override fun encode(packet: SetMobileCraftingIndex, buffer: FriendlyByteBuf) {
            buffer.writeInt(packet.index)
        }

        override fun decode(buffer: FriendlyByteBuf): SetMobileCraftingIndex {
            return SetMobileCraftingIndex(buffer.readInt())
        }

        /**
         * A null player or any other container type drops the message silently.
         */
        override fun handleServer(packet: SetMobileCraftingIndex, player: ServerPlayer?) {
            (player?.f_36096_ as? ContainerMobileCrafting)?.updateResult(packet.index)
        }
    }
}
