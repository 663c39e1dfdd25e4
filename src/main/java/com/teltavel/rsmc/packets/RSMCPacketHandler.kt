/*
 * Creates the mod's network channel, registers each message handler on it and sends messages to
 * the server.
 */
package com.teltavel.rsmc.packets

import com.teltavel.rsmc.packets.prayer.OpenPrayerBookMessage
import com.teltavel.rsmc.packets.spells.OpenSpellBookMessage
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.network.NetworkRegistry

object RSMCPacketHandler {
    private const val VERSION = "1"
    /**
     * Both checks compare the other side's version to VERSION by equality, so both sides must
     * report "1".
     */
    internal val channel = NetworkRegistry.newSimpleChannel(ResourceLocation("rsmc", "main"), { VERSION }, VERSION::equals, VERSION::equals)

    /**
     * The index of each message is its place in this list, so both sides must list them in the same order.
     */
    private val handlers = listOf(
        OpenMobileCraftingMessage, SetMobileCrafting, SetMobileCraftingIndex, SetMeleeType,
        OpenEquipmentMessage, OpenSpellBookMessage, OpenPrayerBookMessage,
    )

    fun register() = handlers.forEachIndexed { index, handler ->
        @Suppress("UNCHECKED_CAST")
        handler as GenericPacketHandler<Any>
        // The handler is cast to Any so its typed encode, decode and handleServer fit one
        // registration call.
        channel.registerMessage(index, handler.getMessageClass(), handler::encode, handler::decode) { packet, context ->
            context().apply {
                // enqueueWork defers handleServer to the game's main thread, and the sender passed
                // to it may be null.
                enqueueWork { handler.handleServer(packet, sender) }
                packetHandled = true
            }
        }
    }

    /**
     * The packet's class must match a registered handler's message class.
     */
    fun sendToServer(packet: Any) = channel.sendToServer(packet)
}
