/*
 * Drop tables for the greater and lesser demons, each giving a name, chance and count.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.mobvariant.MobVariants.Drop

object GreaterDemon {
    /**
     * Chance 1.0 always drops ashes, and a count left out defaults to 1.
     */
    val drops = listOf(Drop("ashes", 1.0), Drop("coins", 0.25, 132), Drop("rune.fire", 0.1, 37))
}

object LesserDemon {
    val drops = listOf(Drop("ashes", 1.0), Drop("coins", 0.25, 44), Drop("rune.fire", 0.1, 15))
}
