// Stand-in for Forge's message channel (Forge is served by no registry here): see NetworkHooks; it keeps what it carried in `sent`.
package net.minecraftforge.network.simple

import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.network.NetworkEvent

class SimpleChannel(val name: ResourceLocation) {
    private class Message<M>(val encoder: (M, FriendlyByteBuf) -> Unit, val decoder: (FriendlyByteBuf) -> M, val handler: (M, () -> NetworkEvent.Context) -> Unit)

    private val messages = mutableMapOf<Class<*>, Message<*>>()
    val sent = mutableListOf<Any>()

    fun <M : Any> registerMessage(
        index: Int, type: Class<M>, encoder: (M, FriendlyByteBuf) -> Unit, decoder: (FriendlyByteBuf) -> M,
        handler: (M, () -> NetworkEvent.Context) -> Unit,
    ) {
        /**
         * The index is ignored in this stub and messages are told apart by class only, unlike
         * Forge, which uses the index as the discriminator written with each message.
         */
        messages[type] = Message(encoder, decoder, handler)
    }

    @Suppress("UNCHECKED_CAST")
    fun sendToServer(message: Any) {
        val registered = messages[message.javaClass] as Message<Any>? ?: error("unregistered message ${message.javaClass}")
        val buffer = FriendlyByteBuf().also { registered.encoder(message, it) }
        val context = NetworkEvent.Context(Minecraft.getInstance().player as? ServerPlayer)
        sent += message
        registered.handler(registered.decoder(buffer)) { context }
    }
}
