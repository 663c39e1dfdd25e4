// Stand-in for Minecraft's level (Minecraft is served by no registry here): a plain map of block states by position, its
// entities and game time, with the look ray cast; enough for the mod's code to run.
package net.minecraft.world.level

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.world.entity.Entity
import net.minecraft.world.level.block.BlockState
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.material.FluidState
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import java.util.Random

open class Level(val isClientSide: Boolean, private val dimension: ResourceKey<Level> = OVERWORLD) {
    var gameTime = 0L
    val random = Random()
    var server: MinecraftServer? = null
    val entities = mutableListOf<Entity>()
    private val blocks = mutableMapOf<BlockPos, BlockState>()

    fun dimension() = dimension
    fun getBlockState(pos: BlockPos) = blocks[pos] ?: Blocks.AIR
    fun setBlock(pos: BlockPos, state: BlockState) { blocks[pos] = state }
    fun getFluidState(pos: BlockPos): FluidState = getBlockState(pos).fluidState
    fun addFreshEntity(entity: Entity) = entities.add(entity)

    /** Steps along the ray and stops on the first solid block, or on a water source when fluids count. */
    fun clip(from: Vec3, to: Vec3, fluid: ClipContext.Fluid): BlockHitResult {
        // This samples every 0.1 blocks, so a clipped corner can be missed; Minecraft walks each
        // block crossed.
        val step = to.subtract(from).normalize().scale(0.1)
        var at = from
        repeat((to.subtract(from).length() / 0.1).toInt()) {
            val pos = BlockPos(at.x, at.y, at.z)
            val state = getBlockState(pos)
            val fluidHit = fluid != ClipContext.Fluid.NONE && !state.fluidState.isEmpty &&
                (fluid == ClipContext.Fluid.ANY || state.fluidState.isSource)
            if (state.isSolid || fluidHit) return BlockHitResult(at, pos, HitResult.Type.BLOCK)
            at = at.add(step)
        }
        return BlockHitResult(to, BlockPos(to.x, to.y, to.z), HitResult.Type.MISS)
    }

    companion object {
        val OVERWORLD = ResourceKey<Level>(ResourceLocation("minecraft", "overworld"))
        val NETHER = ResourceKey<Level>(ResourceLocation("minecraft", "the_nether"))
    }
}

class ClipContext {
    enum class Fluid { NONE, SOURCE_ONLY, ANY }
}
