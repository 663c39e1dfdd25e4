package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.library.item.ItemLibrary
import net.minecraft.world.item.Item

/**
 * The items made from one kind of wood. A kit given [logs] uses those; otherwise it registers its own
 * log. Fletching it needs [level] and grants [experience].
 */
class WoodItemKit(val materialName: String, val level: Int, val experience: Double, private val logs: List<Item>? = null) {
    /**
     * Wraps the item "<name>_unstrung", e.g. "oak_shortbow_unstrung" for the oak shortbow.
     */
    class Bow(name: String) {
        private val item = ItemLibrary.item("${name}_unstrung")
        val unstrung: Item get() = item.get()
    }

    /**
     * Only created when no logs are given, so logLike never reads a null log.
     */
    private val log = if (logs == null) ItemLibrary.item("${materialName}_log") else null
    private val altarItem = ItemLibrary.item("${materialName}_altar")
    private val binItem = ItemLibrary.item("${materialName}_bin")

    /**
     * The given logs, or else a one-item list of this kit's own log.
     */
    val logLike: List<Item> get() = logs ?: listOf(log!!.get())
    val shortbow = Bow("${materialName}_shortbow")
    val longbow = Bow("${materialName}_longbow")
    val altar: Item get() = altarItem.get()
    val bin: Item get() = binItem.get()
}
