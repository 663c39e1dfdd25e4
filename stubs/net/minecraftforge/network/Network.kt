// Stand-in for Forge's networking (Forge is served by no registry here): the client and the server share this process, so
// a message sent to the server is encoded, decoded and handed to its handler with the connected server player.
package net.minecraftforge.network

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.core.BlockPos
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.MenuProvider
import net.minecraftforge.network.simple.SimpleChannel

object NetworkHooks {
    private var windowId = 0

    /** Opens the provider's menu for [player] and shows the screen registered for its menu type, which it must have. */
    fun openGui(player: ServerPlayer, provider: MenuProvider, pos: BlockPos) {
        val menu = provider.m_7208_(++windowId, player.inventory, player) ?: return
        checkNotNull(menu.type) { "A menu without a type can't be opened on the client" }
        player.f_36096_ = menu
        Minecraft.getInstance().setScreen(MenuScreens.create(menu, player.inventory, provider.getDisplayName()))
    }
}

object NetworkRegistry {
    fun newSimpleChannel(name: ResourceLocation, version: () -> String, clientAccepts: (String) -> Boolean, serverAccepts: (String) -> Boolean) =
        SimpleChannel(name)
}

class NetworkEvent {
    class Context(val sender: ServerPlayer?) {
        /**
         * Runs the work at once on the calling thread; Forge queues it for the main thread.
         */
        fun enqueueWork(work: Runnable) = work.run()
        var packetHandled = false
    }
}
