/*
 * A cancelable entity event that pairs the acting entity with a target and a changeable cooldown.
 */
package com.teltavel.rsmc.event

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

class PickpocketEvent(
    entity: LivingEntity,
    val target: Entity,
    override var cooldown: Int
) : RSMCEntityEvent(entity), EventWithCooldown {
    override fun isCancelable() = true
}
