package com.teltavel.rsmc.plugins.builtin.spells.standard.scripts

import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

object Teleport {
    /**
     * Moves the player to x, y, z in the level of the dimension ("namespace:path"), keeping its
     * facing where yaw or pitch is null; an unknown dimension leaves it where it is.
     */
    fun teleport(entity: ServerPlayer, dimension: String, x: Double, y: Double, z: Double, yaw: Float?, pitch: Float?) {
        // An unknown dimension returns early, leaving the player where it is.
        val level = entity.server.getLevel(ResourceKey(ResourceLocation(dimension))) ?: return
        // For example, a null yaw with pitch 0 keeps the heading but levels the view.
        entity.teleportTo(level, x, y, z, yaw ?: entity.yRot, pitch ?: entity.xRot)
    }
}
