// Stand-in for Forge's mod loading context (Forge is served by no registry here): it holds the mod bus.
package net.minecraftforge.fml.javafmlmod

import net.minecraftforge.eventbus.api.EventBus

object FMLJavaModLoadingContext {
    val modEventBus = EventBus()

    fun get() = this
}
