// Stand-in for Minecraft's blocks (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.world.level.block

import net.minecraft.world.level.material.FluidState
import net.minecraft.world.level.material.Fluids

class BlockState(val name: String, val isSolid: Boolean, val fluidState: FluidState = FluidState(Fluids.EMPTY, false))

object Blocks {
    val AIR = BlockState("air", false)
    val STONE = BlockState("stone", true)
    val WATER = BlockState("water", false, FluidState(Fluids.WATER, true))
}
