package com.teltavel.rsmc.event

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

/**
 * An event about one of the mod's actions by an entity; subclasses override isCancelable.
 */
abstract class RSMCEntityEvent(val entity: LivingEntity) : Event()
