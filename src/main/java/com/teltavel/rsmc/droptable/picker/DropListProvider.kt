package com.teltavel.rsmc.droptable.picker

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.network.chat.Component

/**
 * A drop table: the weighted drops available in a context, with a title and description for guides.
 */
interface DropListProvider {
    val title: Component
    val description: List<Component>

    /**
     * The drops may differ by context; each weight counts against the list's total.
     */
    fun getDrops(context: DropTableContext): List<WeightedObject<Drop>>
}
