/*
 * Event for an entity catching fish, with writable effectiveness, attempts and cooldown.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import net.minecraft.world.entity.LivingEntity

class CatchFishEvent(
	entity: LivingEntity,
	var effectiveness: Float,
	var attempts: Int,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so cancelling is allowed.
	 */
	override fun isCancelable() = true
}
