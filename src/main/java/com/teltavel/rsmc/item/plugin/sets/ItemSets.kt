/*
 * Keeps named item sets that come from plugin definitions. Each Def is processed under its name
 * into an ItemSet of stacks and stored in ItemSets. toDef turns a set back into a Def of stack
 * definitions.
 */
package com.teltavel.rsmc.item.plugin.sets

import com.teltavel.rsmc.item.toItemStackDef
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.world.item.ItemStack

/**
 * Item sets that assemble into one set item, loaded from the plugin file itemSets.json.
 */
object ItemSets : StringValueDataManager<ItemSet>("itemSets", ItemSet.Def::class) {
    /**
     * A fresh list of whatever the manager iterates, rebuilt on each read.
     */
    val allItems get() = toList()
}

class ItemSet(val name: String, val items: List<ItemStack>) : PluginObject {
    override fun toDef() = Def(items.map { it.toItemStackDef() })

    class Def(val items: List<ItemStackDef>) : PluginDef<ItemSet> {
        override fun process(name: String, parent: ItemSet?, manager: PluginManager) {
            // The set's name comes from the key the Def was processed under, not from the Def
            // itself.
            ItemSets[name] = ItemSet(name, items.map { it.itemStack })
        }
    }
}
