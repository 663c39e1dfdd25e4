/*
 * Event for an entity using a potion stack with its effect instance; only the cooldown is
 * writable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class UsePotionEvent(
	entity: LivingEntity,
	val potion: ItemStack,
	val instance: PotionEffectInstance,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so the event can be cancelled.
	 */
	override fun isCancelable() = true
}
