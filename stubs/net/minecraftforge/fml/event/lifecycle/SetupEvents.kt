// Stand-in for Forge's setup events (Forge is served by no registry here).
package net.minecraftforge.fml.event.lifecycle

import net.minecraftforge.eventbus.api.Event

class FMLCommonSetupEvent : Event()

class FMLClientSetupEvent : Event()
