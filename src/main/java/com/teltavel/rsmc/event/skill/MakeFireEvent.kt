/*
 * Event for an entity making fire at a block position in a given level, carrying a writable
 * cooldown.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.EventWithCooldown
import com.teltavel.rsmc.event.RSMCEntityEvent
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

class MakeFireEvent(
	entity: LivingEntity,
	val world: Level,
	val pos: BlockPos,
	override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
	/**
	 * Always true, so cancelling is allowed.
	 */
	override fun isCancelable() = true
}
