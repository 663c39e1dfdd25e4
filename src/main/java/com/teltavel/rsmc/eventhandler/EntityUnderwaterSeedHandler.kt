/*
 * Sometimes gives a player a seaweed seed while they are in water at a spot that passes the
 * underwater farming environment check. Each invocation has a 5% chance to add one seed through
 * the inventory manager.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.skill.farming.conditions.environment.UnderwaterEnvironment
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

internal object EntityUnderwaterSeedHandler: (LivingEntity) -> Unit {
    override fun invoke(it: LivingEntity) {
        // Runs on the server only, so the item is granted once.
        if (it.level.isClientSide) return
        if (!it.isInWater) return
        if (!UnderwaterEnvironment.check(it.level, it.blockPosition())) return
        if (it !is Player) return

        // nextDouble is in [0, 1), so only 5% of invocations get past this line.
        if (it.random.nextDouble() >= 0.05) return

        PlayerInventoryManager(it).addItem(ItemLibrary.seaweed.seed.getStack())
    }
}
