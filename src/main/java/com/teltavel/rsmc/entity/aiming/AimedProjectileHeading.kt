package com.teltavel.rsmc.entity.aiming

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.projectile.Projectile

/**
 * Sends a projectile straight along where its thrower looks, at the given velocity.
 */
object AimedProjectileHeading : (Projectile, LivingEntity, Float) -> Unit {
    override fun invoke(projectile: Projectile, thrower: LivingEntity, velocity: Float) {
        val look = thrower.lookAngle
        // An inaccuracy of 0 gives no random spread.
        projectile.shoot(look.x, look.y, look.z, velocity, 0f)
    }
}
