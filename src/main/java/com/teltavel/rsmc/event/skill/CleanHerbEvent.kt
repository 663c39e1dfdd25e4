/*
 * Event for an entity turning a grimy herb stack into a clean one; both stack references are
 * fixed, while amount and cooldown stay writable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

class CleanHerbEvent(
	entity: LivingEntity,
	val grimyHerb: ItemStack,
	val cleanHerb: ItemStack,
	var amount: Int,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so the event can be cancelled.
	 */
	override fun isCancelable() = true
}
