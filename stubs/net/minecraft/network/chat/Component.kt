// Stand-in for Minecraft's chat components and language table (Minecraft is served by no registry here): plain replacement
// so the mod runs; a translatable text reads its key from the en_us.json files that the host loads.
package net.minecraft.network.chat

import com.google.gson.Gson

interface Component {
    val string: String
}

data class TextComponent(val text: String) : Component {
    override val string get() = text
}

class TranslatableComponent(val key: String, vararg val args: Any) : Component {
    override val string get() = Language.get(key).format(*args.map { if (it is Component) it.string else it }.toTypedArray())
    override fun equals(other: Any?) = other is TranslatableComponent && key == other.key && args.contentEquals(other.args)
    override fun hashCode() = key.hashCode()
    override fun toString() = string
}

object Language {
    private val table = mutableMapOf<String, String>()

    fun load(namespace: String) {
        val stream = Language::class.java.getResourceAsStream("/assets/$namespace/lang/en_us.json") ?: return
        @Suppress("UNCHECKED_CAST")
        table += Gson().fromJson(stream.reader(), Map::class.java) as Map<String, String>
    }

    fun get(key: String) = table[key] ?: key
}
