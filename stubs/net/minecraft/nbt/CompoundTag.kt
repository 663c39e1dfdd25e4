// Stand-in for Minecraft's NBT compound (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.nbt

data class CompoundTag(private val values: MutableMap<String, Any> = mutableMapOf()) {
    fun contains(key: String) = key in values
    fun remove(key: String) { values.remove(key) }
    fun putString(key: String, v: String) { values[key] = v }
    fun getString(key: String) = values[key] as? String ?: ""
    fun m_128461_(key: String) = getString(key)
    fun putInt(key: String, v: Int) { values[key] = v }
    fun put(key: String, v: CompoundTag) { values[key] = v }
    fun getCompound(key: String) = values[key] as? CompoundTag ?: CompoundTag()
    fun copy(): CompoundTag = CompoundTag(values.mapValuesTo(mutableMapOf()) { (_, v) -> if (v is CompoundTag) v.copy() else v })
    val isEmpty get() = values.isEmpty()
}
