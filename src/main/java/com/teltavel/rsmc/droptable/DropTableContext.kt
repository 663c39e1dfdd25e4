package com.teltavel.rsmc.droptable

import java.util.Random
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * Who drops (entity) for whom (player); effectiveness raises the chance that an attempt gives a drop.
 */
class DropTableContext private constructor(
    val entity: LivingEntity,
    val player: Player,
    val random: Random,
    val effectiveness: Float,
) {
    companion object {
        /**
         * The only way to build one. An effectiveness of 1.5 or more makes every drop attempt
         * succeed.
         */
        fun create(entity: LivingEntity, player: Player, random: Random, effectiveness: Float) =
            DropTableContext(entity, player, random, effectiveness)
    }
}
