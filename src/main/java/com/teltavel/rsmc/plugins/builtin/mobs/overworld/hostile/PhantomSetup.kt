/*
 * Configures the vanilla phantom variant: skill levels, a flat 5 defence bonus against stab,
 * slash, crush and ranged, shared drops, summoningAndTalisman and an easy clue drop, stored under
 * the entity registry path.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.summoningAndTalisman
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import net.minecraft.world.entity.EntityType

object PhantomSetup : (MobVariants, Map<String, Any>) -> Unit {
	override fun invoke(builtin: MobVariants, it: Map<String, Any>) {
		val entityType = EntityType.PHANTOM
		builtin[entityType.registryName!!.path] = MobVariants.Builder().apply {
			level(Skills.CONSTITUTION, 22)
			level(Skills.ATTACK, 22)
			level(Skills.STRENGTH, 15)
			level(Skills.DEFENCE, 22)
			
			// No magic defence bonus and no setMeleeType call here, unlike the cave spider and
			// creeper setups.
			bonus(EquipmentStats.stab.defence, 5)
			bonus(EquipmentStats.slash.defence, 5)
			bonus(EquipmentStats.crush.defence, 5)
			bonus(EquipmentStats.ranged.defence, 5)
			basicDrops(Phantom.drops)
			
			summoningAndTalisman()
			drop("clue.easy", 1 / 128.0)
		}.getVariant(entityType.registryName!!.path, listOf(entityType))
	}
	
}
