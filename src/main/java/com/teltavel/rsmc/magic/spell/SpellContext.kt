/*
 * Holds the entity casting a spell.
 */
package com.teltavel.rsmc.magic.spell

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

class SpellContext(val caster: LivingEntity) {
    /**
     * Null when the caster is not a player.
     */
    val player: Player?
        get() = caster as? Player
}
