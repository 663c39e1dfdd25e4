/*
 * Registers the lesser demon the same way as the greater demon, with levels a few points lower
 * (Constitution 79 against 87), slash melee and its own drop table.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.nether.demon

import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType

object LesserDemonSetup : (MobVariants, Map<String, Any>) -> Unit {
	override fun invoke(builtin: MobVariants, it: Map<String, Any>) {
		val entityType = EntityLibrary.lesserDemon.entityType
		// The map key and the name passed to getVariant are the same id path.
		builtin[entityType.id.path] = MobVariants.Builder().apply {
			level(Skills.CONSTITUTION, 79)
			level(Skills.ATTACK, 68)
			level(Skills.STRENGTH, 70)
			level(Skills.DEFENCE, 71)
			setMeleeType(MeleeType.SLASH)
			
			basicDrops(LesserDemon.drops)
			drop("clue.hard", 1 / 128.0)
		}.getVariant(entityType.id.path, listOf(entityType.get()))
	}
	
}
