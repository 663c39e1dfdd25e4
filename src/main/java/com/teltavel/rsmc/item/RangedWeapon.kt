/*
 * RangedWeaponHelper.useAttack checks canUseWeapon, spaces shots by getAttackTime ticks, creates
 * the projectile and launches it at velocity.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.entity.projectile.EntityProjectile
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * An item that attacks by firing projectiles.
 */
interface RangedWeapon {
    fun getAttackTime(stack: ItemStack): Int

    val velocity: Float

    fun canUseWeapon(stack: ItemStack, world: Level, entity: LivingEntity): Boolean

    /**
     * Null makes useAttack report failure.
     */
    fun createProjectile(world: Level, entity: LivingEntity): EntityProjectile?
}
