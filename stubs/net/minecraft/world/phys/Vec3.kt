// Stand-in for Minecraft's vectors and hit results (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.world.phys

import net.minecraft.core.BlockPos
import kotlin.math.sqrt

data class Vec3(val x: Double, val y: Double, val z: Double) {
    fun add(o: Vec3) = Vec3(x + o.x, y + o.y, z + o.z)
    fun subtract(o: Vec3) = Vec3(x - o.x, y - o.y, z - o.z)
    fun scale(f: Double) = Vec3(x * f, y * f, z * f)
    fun length() = sqrt(x * x + y * y + z * z)
    fun normalize() = length().let { if (it < 1e-4) ZERO else scale(1 / it) }
    fun distanceToSqr(o: Vec3) = subtract(o).let { it.x * it.x + it.y * it.y + it.z * it.z }

    companion object {
        val ZERO = Vec3(0.0, 0.0, 0.0)
    }
}

/**
 * Only minY is kept; Minecraft's AABB exposes all six bounds.
 */
class AABB(minX: Double, val minY: Double, minZ: Double, maxX: Double, maxY: Double, maxZ: Double)

open class HitResult(val location: Vec3, val type: Type) {
    enum class Type { MISS, BLOCK, ENTITY }
}

class BlockHitResult(location: Vec3, val blockPos: BlockPos, type: Type) : HitResult(location, type)
