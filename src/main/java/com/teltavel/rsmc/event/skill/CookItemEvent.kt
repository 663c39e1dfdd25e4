/*
 * Event for an entity cooking, holding writable noBurn, attempts and cooldown values.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import net.minecraft.world.entity.LivingEntity

class CookItemEvent(
	entity: LivingEntity,
	var noBurn: Int,
	var attempts: Int,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so cancelling is allowed.
	 */
	override fun isCancelable() = true
}
