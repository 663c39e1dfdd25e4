package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.hasCooldown
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

object RangedWeaponHelper {
    /**
     * A projectile of the type, owned by the entity and starting at its eyes.
     */
    fun createProjectileEntity(
        type: EntityType<EntityProjectile>,
        world: Level,
        entity: LivingEntity,
        color: Int,
        critical: Boolean,
    ): EntityProjectile = type.create(world).apply {
        owner = entity
        val eyes = entity.eyePosition
        setPos(eyes.x, eyes.y - 0.1, eyes.z)
        this.color = color
        this.critical = critical
    }

    /**
     * Fires the stack's weapon along the heading; false when the weapon cannot be used now or its
     * attack time has not passed since the last shot. Only the server spawns the projectile.
     */
    fun useAttack(
        stack: ItemStack,
        entity: LivingEntity,
        level: Level,
        heading: (Projectile, LivingEntity, Float) -> Unit,
    ): Boolean {
        val weapon = stack.item as? RangedWeapon ?: return false
        if (!weapon.canUseWeapon(stack, level, entity)) return false
        // The client reports success without the cooldown check, which only the server records.
        if (level.isClientSide) return true
        // One key for all ranged weapons, so switching weapons does not restart the wait.
        if (hasCooldown(entity, "lastRangedAttack", weapon.getAttackTime(stack))) return false
        val projectile = weapon.createProjectile(level, entity) ?: return false
        // The heading sets direction and speed before the projectile enters the level.
        heading(projectile, entity, weapon.velocity)
        level.addFreshEntity(projectile)
        return true
    }

    /**
     * Runs the player's part of a successful use of the item.
     */
    fun onPlayerUse(item: Item, player: Player, action: (Player) -> Unit) = action(player)
}
