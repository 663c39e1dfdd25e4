package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.mobvariant.MobVariants

fun MobVariants.Builder.basicDrops(drops: List<MobVariants.Drop>) = drops.forEach { drop(it.name, it.chance, it.count) }

/**
 * The summoning charm and talisman drops most mobs share.
 */
fun MobVariants.Builder.summoningAndTalisman() {
    // The charm drops at a chance of 0.25, and the talisman at 0.05, which is one in twenty.
    drop("mob.charm", 0.25)
    drop("mob.talisman", 0.05)
}
