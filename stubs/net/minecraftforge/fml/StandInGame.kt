// Stand-in for the game host and Forge's mod loader (neither is served by any registry here): it stands up a server with
// its levels and one connected player, who is also the client's player, loads a mod as Forge would (constructs its @Mod
// class, then posts the common and client setup events on the mod bus) and ticks server and client together.
package net.minecraftforge.fml

import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Language
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Items
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import net.minecraftforge.fml.loading.FMLPaths
import java.nio.file.Files
import java.nio.file.Path

class StandInGame(val gameDir: Path = Files.createTempDirectory("game")) {
    val server = MinecraftServer()
    val level = server.overworld()
    val player = join("Player")

    init {
        FMLPaths.gameDir = gameDir
        Minecraft.getInstance().player = player
    }

    fun join(name: String) = ServerPlayer(server, level, name).also {
        server.players += it
        level.addFreshEntity(it)
    }

    fun load(modClass: Class<*>): Any {
        Items.AIR
        EntityType.PLAYER
        Language.load(modClass.getAnnotation(Mod::class.java).value)
        val mod = modClass.getDeclaredConstructor().newInstance()
        // Client setup always follows here; Forge fires it only on a physical client.
        FMLJavaModLoadingContext.get().modEventBus.post(FMLCommonSetupEvent())
        FMLJavaModLoadingContext.get().modEventBus.post(FMLClientSetupEvent())
        return mod
    }

    fun tick(times: Int = 1) = repeat(times) {
        server.tick()
        Minecraft.getInstance().tick()
    }
}
