/*
 * Message carrying one MeleeType that, when handled on the server, stores it as the sender's melee
 * type in its rsmc equipment data; the companion object is the handler that writes and reads that
 * field.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer

class SetMeleeType(
    private val meleeType: MeleeType
) {
    companion object : GenericPacketHandler<SetMeleeType>() {
        override fun getMessageClass() = SetMeleeType::class.java

        override fun encode(packet: SetMeleeType, buffer: FriendlyByteBuf) {
            buffer.m_130068_(packet.meleeType)
        }

        override fun decode(buffer: FriendlyByteBuf): SetMeleeType {
            // Must read the same enum class that encode wrote, or the value will not match.
            return SetMeleeType(buffer.m_130066_(MeleeType::class.java))
        }

        override fun handleServer(packet: SetMeleeType, player: ServerPlayer?) {
            // If the player, its rsmc data or its equipment is null, nothing is changed.
            player?.getRsmc()?.equipment?.let { it.meleeType = packet.meleeType }
        }
    }
}
