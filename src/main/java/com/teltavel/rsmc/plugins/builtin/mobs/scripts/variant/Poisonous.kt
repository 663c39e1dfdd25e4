package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

/**
 * A variant attribute: each hit poisons with [chance], starting at [damage] per poison hit, which
 * drops by [decrease] every [ticks] ticks.
 */
data class Poisonous(val chance: Double, val damage: Double, val decrease: Double, val ticks: Int)
