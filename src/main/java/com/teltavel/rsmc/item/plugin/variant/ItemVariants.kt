/*
 * Keeps named variant groups from plugin definitions. Each Def's registry names are resolved to
 * items and stored in ItemVariants under the Def's name. toDef writes the items back as
 * registry-name strings.
 */
package com.teltavel.rsmc.item.plugin.variant

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.getItem
import net.minecraft.world.item.Item

/**
 * Named groups of items that vary one another, from the plugin file itemVariants.json.
 */
object ItemVariants : StringValueDataManager<ItemVariants.ItemVariant>("itemVariants", ItemVariant.Def::class) {
    class ItemVariant(val items: List<Item>) : PluginObject {
        override fun toDef() = Def(items.map { it.registryName.toString() })

        class Def(val items: List<String>) : PluginDef<ItemVariant> {
            override fun process(name: String, parent: ItemVariant?, manager: PluginManager) {
                // Names that getItem cannot resolve are dropped, so a variant can hold fewer items
                // than its Def lists.
                ItemVariants[name] = ItemVariant(items.mapNotNull { it.getItem() })
            }
        }
    }
}
