// Stand-in for Forge's main event bus holder (Forge is served by no registry here): plain replacement so the mod runs.
package net.minecraftforge.common

import net.minecraftforge.eventbus.api.EventBus
import net.minecraftforge.eventbus.api.IEventBus

object MinecraftForge {
    val EVENT_BUS: IEventBus = EventBus()
}
