// Stand-in for Minecraft's resource names (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.resources

data class ResourceLocation(val namespace: String, val path: String) {
    /**
     * No character checks here, unlike Minecraft.
     */
    constructor(id: String) : this(id.substringBefore(':', "minecraft"), id.substringAfter(':'))

    override fun toString() = "$namespace:$path"
}

data class ResourceKey<T>(private val location: ResourceLocation) {
    fun location() = location
    fun m_135782_() = location
}
