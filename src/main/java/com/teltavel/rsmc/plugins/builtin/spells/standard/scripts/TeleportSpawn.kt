/*
 * Teleports a ServerPlayer caster to the position from m_8961_() in the level named by m_8963_(),
 * passing that level's m_135782_() string to Teleport.teleport. A caster that is not a
 * ServerPlayer, or a null level or position, ends the cast with false before any teleport.
 */
package com.teltavel.rsmc.plugins.builtin.spells.standard.scripts

import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.world.component1
import com.teltavel.rsmc.world.component2
import com.teltavel.rsmc.world.component3
import com.teltavel.rsmc.world.getDouble

import net.minecraft.server.level.ServerPlayer

class TeleportSpawn : SpellScript {

    override fun onSpellCast(context: SpellContext): Boolean {
        val player = context.caster as? ServerPlayer ?: return false
        val level = player.m_8963_() ?: return false
        val location = player.m_8961_() ?: return false
        // The x, y, z destructuring relies on the imported component1 to component3 extensions
        // applied to the getDouble result.
        val (x, y, z) = location.getDouble()

        Teleport.teleport(player, level.m_135782_().toString(), x, y, z, null, null)
        return true
    }

}
