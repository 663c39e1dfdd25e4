package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

/**
 * A variant attribute: a hit poisons with [chance] for [damage], lessened by [decrease] every [ticks] ticks.
 */
data class Poisonous(val chance: Double, val damage: Double, val decrease: Double, val ticks: Int)
