/*
 * Serves a fixed weighted drop list: getDrops ignores its context and returns the list given at
 * construction, with an empty title and no description lines.
 */
package com.teltavel.rsmc.droptable.picker

import com.teltavel.rsmc.droptable.Drop
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.util.WeightedObject
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent

class ListProvider(private val drops: List<WeightedObject<Drop>>) : DropListProvider {
    override val title: TextComponent = TextComponent("")
    override val description: List<Component> = listOf()

    override fun getDrops(context: DropTableContext): List<WeightedObject<Drop>> {
        return drops
    }
}
