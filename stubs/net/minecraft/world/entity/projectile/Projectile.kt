// Stand-in for Minecraft's projectile (Minecraft is served by no registry here): plain replacement so the mod runs; it
// flies in a straight line.
package net.minecraft.world.entity.projectile

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

open class Projectile(type: EntityType<*>, level: Level) : Entity(type, level) {
    var owner: Entity? = null

    fun shoot(x: Double, y: Double, z: Double, velocity: Float, inaccuracy: Float) {
        // Inaccuracy is ignored here; Minecraft adds random spread.
        deltaMovement = Vec3(x, y, z).normalize().scale(velocity.toDouble())
    }
}
