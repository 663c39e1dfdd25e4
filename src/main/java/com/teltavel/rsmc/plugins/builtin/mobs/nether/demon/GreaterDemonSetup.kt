/*
 * Builds the greater demon's variant: the builder collects skill levels, a slash melee style and
 * drops, and getVariant turns it into the entry keyed by the entity id path.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType

object GreaterDemonSetup : (MobVariants, Map<String, Any>) -> Unit {
	override fun invoke(builtin: MobVariants, it: Map<String, Any>) {
		val entityType = EntityLibrary.greaterDemon.entityType
		builtin[entityType.id.path] = MobVariants.Builder().apply {
			level(Skills.CONSTITUTION, 87)
			level(Skills.ATTACK, 76)
			level(Skills.STRENGTH, 78)
			level(Skills.DEFENCE, 81)
			setMeleeType(MeleeType.SLASH)
			
			basicDrops(GreaterDemon.drops)
			// The Double literal keeps this a fraction, 0.0078125; 1 / 128 in Int division would
			// give 0.
			drop("clue.hard", 1 / 128.0)
		}.getVariant(entityType.id.path, listOf(entityType.get()))
	}
	
}
