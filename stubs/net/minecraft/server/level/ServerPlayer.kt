// Stand-in for Minecraft's server level and player (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.server.level

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class ServerLevel(server: MinecraftServer, dimension: ResourceKey<Level>) : Level(false, dimension) {
    init {
        this.server = server
    }
}

class ServerPlayer(val server: MinecraftServer, level: ServerLevel, name: String) : Player(level, name) {
    private var respawnPosition: BlockPos? = null
    private var respawnDimension = Level.OVERWORLD

    fun m_8961_() = respawnPosition
    fun m_8963_() = respawnDimension
    fun setRespawnPosition(dimension: ResourceKey<Level>, pos: BlockPos?) {
        respawnDimension = dimension
        respawnPosition = pos
    }

    /**
     * This only moves the player between the levels' entity lists; Minecraft's version also sends
     * the dimension change to the client.
     */
    fun teleportTo(target: ServerLevel, x: Double, y: Double, z: Double, yRot: Float, xRot: Float) {
        level.entities.remove(this)
        level = target
        target.addFreshEntity(this)
        setPos(x, y, z)
        this.yRot = yRot
        this.xRot = xRot
    }
}
