/*
 * Event for an entity juicing fruit with water into a result stack; the three stack references are
 * fixed, while amount and cooldown stay writable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class JuiceFruitEvent(
	entity: LivingEntity,
	val fruit: ItemStack,
	val water: ItemStack,
	val result: ItemStack,
	var amount: Int,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so the event can be cancelled.
	 */
	override fun isCancelable() = true
}
