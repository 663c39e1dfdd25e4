package com.teltavel.rsmc.recipe.fishing

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.picker.DropListProvider
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.material.Fluid
import net.minecraft.world.level.material.Fluids

object FishingRecipes {
    /**
     * The catches of one fluid; a context gets only the fish its player has the fishing level for.
     */
    private class FishingTable(val fluid: Fluid, override val title: Component, val drops: List<WeightedObject<Drop>>) :
        DropListProvider {
        override val description: List<Component> = listOf()

        /**
         * A player below level 23 gets an empty list. From level 30 cod weighs 2.0 against
         * salmon's 1.0, a two in three chance.
         */
        override fun getDrops(context: DropTableContext) =
            drops.filter { it.value.requirements.canAccess(context.player) }
    }

    /**
     * A fish only needs a fishing level. It grants 0.0 experience, so catching it adds none.
     */
    private fun fish(item: Item, level: Int, weight: Double) =
        WeightedObject(weight, Drop(item, requirements = SkillRequirements().require(SkillData(Skills.FISHING, level, 0.0))))

    /**
     * Only water has a table, so other fluids get null from findMatchingTable.
     */
    private val tables = listOf(
        FishingTable(Fluids.WATER, TextComponent("Water"), listOf(fish(Items.COD, 23, 2.0), fish(Items.SALMON, 30, 1.0))),
    )

    /**
     * The table a fishing rod fishes from at pos, chosen by the fluid there; null for other items or no fluid.
     */
    fun findMatchingTable(level: Level, pos: BlockPos, stack: ItemStack): DropListProvider? {
        if (stack.item !is ItemFishingBase) return null
        val fluid = level.getFluidState(pos).type
        // Flowing water's fluid type is not Fluids.WATER, so fishing in a current finds no table.
        return tables.firstOrNull { it.fluid == fluid }
    }
}
