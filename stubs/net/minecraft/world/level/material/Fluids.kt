// Stand-in for Minecraft's fluids (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.world.level.material

class Fluid(val name: String)

class FluidState(val type: Fluid, val isSource: Boolean) {
    val isEmpty get() = type === Fluids.EMPTY
}

object Fluids {
    val EMPTY = Fluid("empty")
    val WATER = Fluid("water")
}
