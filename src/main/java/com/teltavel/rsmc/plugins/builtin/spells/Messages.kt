package com.teltavel.rsmc.plugins.builtin.spells

import java.util.UUID
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player

/**
 * Sends the message to this player's chat, from no sender.
 */
fun Player.sendRemoteMessage(message: Component) = sendMessage(message, UUID(0, 0))
