package com.teltavel.rsmc.skill.combat

/**
 * Times here are game ticks, 20 per second.
 */
object AttackTimes {
    // Ticks between attacks: 2.4 seconds
    const val UNARMED = 48
}
