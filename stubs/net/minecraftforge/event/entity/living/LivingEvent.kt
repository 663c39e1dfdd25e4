// Stand-in for Forge's living entity events (Forge is served by no registry here): plain replacement so the mod runs.
package net.minecraftforge.event.entity.living

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

open class LivingEvent(val entityLiving: LivingEntity) : Event() {
    class LivingUpdateEvent(entity: LivingEntity) : LivingEvent(entity)
}
