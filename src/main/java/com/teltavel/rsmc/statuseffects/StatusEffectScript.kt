package com.teltavel.rsmc.statuseffects

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level

/**
 * What a status effect does to its target; every step does nothing unless overridden.
 */
interface StatusEffectScript {
    /**
     * Defaults to true, so an effect applies unless the script refuses it.
     */
    fun shouldEffectBeApplied(target: LivingEntity, world: Level): Boolean = true

    fun onEffectApplied(context: StatusEffectContext) {}

    fun onEffectExpired(context: StatusEffectContext) {}

    fun tick(context: StatusEffectContext) {}
}
