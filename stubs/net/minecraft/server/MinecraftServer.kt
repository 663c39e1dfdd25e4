// Stand-in for Minecraft's server (Minecraft is served by no registry here): it holds the levels and players and ticks them.
package net.minecraft.server

import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.Level

class MinecraftServer {
    /**
     * No End level here, unlike Minecraft.
     */
    private val levels = listOf(Level.OVERWORLD, Level.NETHER).associateWith { ServerLevel(this, it) }
    val players = mutableListOf<ServerPlayer>()

    fun getLevel(key: ResourceKey<Level>) = levels[key]
    fun overworld() = levels.getValue(Level.OVERWORLD)

    /** One server tick: game time moves on, entities tick and each player's open menu broadcasts its changes. */
    fun tick() {
        levels.values.forEach { level ->
            level.gameTime++
            level.entities.toList().forEach { it.tick() }
        }
        players.forEach { it.f_36096_.broadcastChanges() }
    }
}
