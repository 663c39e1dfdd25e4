/*
 * Event for an entity binding essence with a rune; the rune is fixed, while essenceUsed,
 * multiplier and cooldown stay writable.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.library.kit.RuneItemKit
import net.minecraft.world.entity.LivingEntity

class BindEssenceEvent(
	entity: LivingEntity,
	val rune: RuneItemKit,
	var essenceUsed: Int,
	var multiplier: Double,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so the event can be cancelled.
	 */
	override fun isCancelable() = true
}
