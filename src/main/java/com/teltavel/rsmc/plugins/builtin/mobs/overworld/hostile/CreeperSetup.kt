/*
 * Sets up the vanilla creeper variant with levels, defence bonuses and stab melee like the cave
 * spider, but adds the talisman through a direct drop call instead of summoningAndTalisman.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType

object CreeperSetup : (MobVariants, Map<String, Any>) -> Unit {

	override fun invoke(variants: MobVariants, it: Map<String, Any>) {
		val entityType = EntityType.CREEPER
		variants[entityType.registryName!!.path] = MobVariants.Builder().apply {
			level(Skills.CONSTITUTION, 22)
			level(Skills.ATTACK, 22)
			level(Skills.STRENGTH, 18)
			level(Skills.DEFENCE, 18)
			
			bonus(EquipmentStats.stab.defence, 10)
			bonus(EquipmentStats.slash.defence, 10)
			bonus(EquipmentStats.crush.defence, 5)
			bonus(EquipmentStats.magic.defence, 5)
			bonus(EquipmentStats.ranged.defence, 10)
			setMeleeType(MeleeType.STAB)
			basicDrops(Creeper.drops)
			
			// Takes a third argument, 2, which the clue drop below omits.
			drop("mob.talisman", 0.05, 2)
			// 1 / 128.0 stays a Double, 0.0078125, rather than Int division to 0.
			drop("clue.easy", 1 / 128.0)
			
		}.getVariant(entityType.registryName!!.path, listOf(entityType))
	}
	
}
