package com.teltavel.rsmc.magic.potion

/**
 * The effect a potion gives, by name, for a duration in ticks.
 */
class PotionEffectInstance(val effect: String, val duration: Int)
