/*
 * Throwable ranged weapon item with a fixed attack time, velocity 2, and no use restrictions.
 * Projectiles are built by RangedWeaponHelper from the supplied entity type and the item's color.
 * use checks the preferred hand, hands the attack to the helper, wears down held items on the
 * server and swings the arm.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.entity.aiming.AimedProjectileHeading
import com.teltavel.rsmc.entity.projectile.EntityProjectile
import com.teltavel.rsmc.skill.combat.weaponDetails
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

class ItemThrown(
    properties: Properties,
    private val color: Int,
    private val attackTime: Int,
    private val entityType: () -> EntityType<EntityProjectile>,
) :
    Item(properties), RangedWeapon {
    override fun getAttackTime(stack: ItemStack): Int = attackTime

    override val velocity: Float = 2f

    override fun canUseWeapon(stack: ItemStack, world: Level, entity: LivingEntity) = true

    override fun createProjectile(world: Level, entity: LivingEntity): EntityProjectile? {
        return RangedWeaponHelper.createProjectileEntity(entityType(), world, entity, color, false)
    }

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        val weaponDetails = stack.weaponDetails

        // When weaponDetails is null the comparison is null != hand, which is true, so such stacks
        // always pass.
        if (weaponDetails?.preferredHand != hand) return stack.pass

        // A failed attack returns before any durability is taken.
        if (!RangedWeaponHelper.useAttack(stack, player, level, AimedProjectileHeading)) {
            return stack.fail
        }

        if (!level.isClientSide) {
            // One point of damage is applied to held items on the server only.
            player.getRsmc().equipment.damageHeldItems(1, player, hand)
        }

        // The helper is given the arm swing for the hand that was used.
        RangedWeaponHelper.onPlayerUse(this, player) { it.swing(hand) }
        return stack.success
    }
}
