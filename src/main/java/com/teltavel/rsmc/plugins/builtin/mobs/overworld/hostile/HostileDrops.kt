/*
 * Drop tables for overworld hostile mobs. Each Drop gives an item name, a chance and a count,
 * which defaults to 1 when left out.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants.Drop

object CaveSpider {
    val drops = listOf(Drop("minecraft:string", 0.5), Drop("minecraft:spider_eye", 0.25))
}

object Creeper {
    val drops = listOf(Drop("minecraft:gunpowder", 1.0, 2))
}

object Phantom {
    val drops = listOf(Drop("minecraft:phantom_membrane", 0.5))
}

object Slime {
    val drops = listOf(Drop("minecraft:slime_ball", 1.0, 2))
}

object Spider {
    val drops = listOf(Drop("minecraft:string", 1.0), Drop("minecraft:spider_eye", 0.33))
}

object Wolf {
    val drops = listOf(Drop("bones", 1.0))
}
