package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.droptable.picker.DropListProvider
import net.minecraft.world.item.ItemStack

/**
 * Makes amount attempts, each giving at most one drop picked by weight.
 */
class DropPicker(private val provider: DropListProvider, private val amount: Int = 1) {
    class Result(val items: List<ItemStack>)

    fun getResult(context: DropTableContext): Result {
        val drops = provider.getDrops(context)
        /**
         * With no drops, or all weights zero, every attempt gives nothing.
         */
        val total = drops.sumOf { it.weight }
        /**
         * An amount of 0 or less makes no attempts.
         */
        val items = (1..amount).mapNotNull {
            // An attempt succeeds with chance (0.5 + effectiveness) / 2: a quarter at 0, half at 0.5.
            if (context.random.nextFloat() * 2 >= context.effectiveness + 0.5f) return@mapNotNull null
            var roll = context.random.nextDouble() * total
            // Weights are subtracted in order until the roll drops below zero: weights 1 and 3
            // with a roll of 2.5 give the second.
            drops.firstOrNull { roll -= it.weight; roll < 0 }?.value?.stack
        }
        return Result(items)
    }
}
