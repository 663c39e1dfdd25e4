// Stand-in for Forge's registries (Forge is served by no registry here): plain replacement so the mod runs; a deferred
// register fills its registry when it is registered on the mod bus.
package net.minecraftforge.registries

import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.Item
import net.minecraftforge.eventbus.api.IEventBus

class ForgeRegistry<T : Any>(private val name: (T, ResourceLocation) -> Unit = { _, _ -> }) {
    private val entries = linkedMapOf<ResourceLocation, T>()

    val values: Collection<T> get() = entries.values

    fun register(id: ResourceLocation, value: T) {
        entries[id] = value
        name(value, id)
    }

    fun getValue(id: ResourceLocation) = entries[id]
}

object ForgeRegistries {
    val ITEMS = ForgeRegistry<Item> { item, id -> item.registryName = id }
    val ENTITIES = ForgeRegistry<EntityType<*>> { type, id -> type.registryName = id }
    val CONTAINERS = ForgeRegistry<MenuType<*>>()
}

class RegistryObject<T : Any>(val id: ResourceLocation) {
    internal var value: T? = null

    fun get() = value ?: error("$id is not registered yet")
}

class DeferredRegister<T : Any> private constructor(private val registry: ForgeRegistry<T>, private val modId: String) {
    private val entries = mutableListOf<Pair<RegistryObject<T>, () -> T>>()

    fun <I : T> register(name: String, supplier: () -> I): RegistryObject<I> {
        val entry = RegistryObject<T>(ResourceLocation(modId, name))
        entries += entry to supplier
        @Suppress("UNCHECKED_CAST")
        return entry as RegistryObject<I>
    }

    /**
     * The bus is ignored here, and each supplier runs at once in the order it was added, unlike
     * Forge, which adds a listener to the bus and fills the registry only when its registry event
     * fires.
     */
    fun register(bus: IEventBus) = entries.forEach { (entry, supplier) ->
        entry.value = supplier().also { registry.register(entry.id, it) }
    }

    companion object {
        fun <T : Any> create(registry: ForgeRegistry<T>, modId: String) = DeferredRegister(registry, modId)
    }
}
