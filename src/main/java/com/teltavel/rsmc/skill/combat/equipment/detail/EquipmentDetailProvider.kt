package com.teltavel.rsmc.skill.combat.equipment.detail

import net.minecraft.world.item.ItemStack

/**
 * An item whose stacks carry their own equipment details; null falls back to the item's.
 */
interface EquipmentDetailProvider {
    /**
     * This is called per stack, so stacks of one item may differ.
     */
    fun getEquipmentDetails(stack: ItemStack): EquipmentDetail?
}
