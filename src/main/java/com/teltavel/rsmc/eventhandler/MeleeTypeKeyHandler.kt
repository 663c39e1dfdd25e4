/*
 * Handles the melee key on the client. A plain press asks the server to open the equipment screen.
 * A Ctrl press moves the local player's melee type to the next enum value and sends that choice to
 * the server.
 */
package com.teltavel.rsmc.eventhandler

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.OpenEquipmentMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetMeleeType
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.client.gui.screens.Screen
import net.minecraftforge.client.event.InputEvent

internal object MeleeTypeKeyHandler: (InputEvent.KeyInputEvent) -> Unit {
    override fun invoke(it: InputEvent.KeyInputEvent) {
        // Without Ctrl the key opens the equipment screen; with Ctrl it cycles the melee type
        if (!Screen.hasControlDown()) {
            RSMCPacketHandler.sendToServer(OpenEquipmentMessage)
            return
        }

        // With no current player, nothing is changed or sent.
        InputEventHandler.player?.apply {
            val current = getRsmc().equipment.meleeType
            val types = MeleeType.values()
            // The modulo wraps around; with three types, ordinal 2 gives (2 + 1) % 3 = 0, the
            // first type.
            val new = types[(current.ordinal + 1) % types.size]
            // The local copy is set before sending, so a second press made before any reply
            // carries on from the new value.
            getRsmc().equipment.meleeType = new

            RSMCPacketHandler.sendToServer(SetMeleeType(new))
        } ?: return
    }
}
