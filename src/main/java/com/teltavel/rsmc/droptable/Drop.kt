package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * Gives count of the item; a drop table only offers it to players meeting its requirements.
 */
class Drop(val item: Item, val count: Int = 1, val requirements: SkillRequirements = SkillRequirements.empty) {
    /**
     * A new stack on each read, so changing one never changes the drop.
     */
    val stack: ItemStack
        get() = ItemStack(item, count)
}
