package com.teltavel.rsmc.skill.farming.conditions.environment

import net.minecraft.core.BlockPos
import net.minecraft.world.level.Level
import net.minecraft.world.level.material.Fluids

object UnderwaterEnvironment {
    /**
     * Underwater means water both at pos and in the block above it.
     */
    fun check(level: Level, pos: BlockPos): Boolean =
        level.getFluidState(pos).type == Fluids.WATER && level.getFluidState(pos.above()).type == Fluids.WATER
}
