package com.teltavel.rsmc.statuseffects

import net.minecraft.world.entity.LivingEntity

/**
 * Every script step gets the target together with its running instance.
 */
class StatusEffectContext(val target: LivingEntity, val instance: StatusEffectInstance)

/**
 * A running effect: its age in ticks, the spacing the script reads, and whether it still runs.
 */
class StatusEffectInstance(val spacing: Int) {
    /**
     * Every instance starts at age 0 and active.
     */
    var currentAge = 0
    var active = true
}
