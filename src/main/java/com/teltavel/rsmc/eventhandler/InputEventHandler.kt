package com.teltavel.rsmc.eventhandler

import net.minecraft.client.KeyMapping
import net.minecraft.client.Minecraft
import net.minecraftforge.client.event.InputEvent
import net.minecraftforge.eventbus.api.SubscribeEvent

/**
 * Client key handling: the equipment key opens the equipment screen, or with Ctrl cycles the melee type.
 */
object InputEventHandler {
    val equipmentKey = KeyMapping("key.rsmc.equipment", 75, "key.categories.rsmc")

    /**
     * Null while no world is loaded.
     */
    val player get() = Minecraft.getInstance().player

    @SubscribeEvent
    fun onKeyInput(event: InputEvent.KeyInputEvent) {
        // Forge posts the press, each repeat and the release; only the press (GLFW action 1) counts.
        if (event.action == 1 && equipmentKey.matches(event.key, event.scanCode)) {
            MeleeTypeKeyHandler(event)
        }
    }
}
