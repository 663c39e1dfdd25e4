// Stand-in for Minecraft's block position (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.core

import kotlin.math.floor

data class BlockPos(val x: Int, val y: Int, val z: Int) {
    constructor(x: Double, y: Double, z: Double) : this(floor(x).toInt(), floor(y).toInt(), floor(z).toInt())

    fun above() = BlockPos(x, y + 1, z)
    fun below() = BlockPos(x, y - 1, z)
}
