/*
 * Configures the vanilla cave spider's variant: low skill levels, per-style defence bonuses, stab
 * melee, shared drop helpers and a clue drop, plus a Poisonous script stored in the builder under
 * the key "poisonous"; getVariant then produces the entry.
 */
package com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.mobs.basicDrops
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.Poisonous
import com.teltavel.rsmc.plugins.builtin.mobs.summoningAndTalisman
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType

object CaveSpiderSetup : (MobVariants, Map<String, Any>) -> Unit {
	override fun invoke(builtin: MobVariants, it: Map<String, Any>) {
		val entityType = EntityType.CAVE_SPIDER
		// registryName!! throws NullPointerException if the type has no registry name; the same
		// path also names the variant in getVariant below.
		builtin[entityType.registryName!!.path] = MobVariants.Builder().apply {
			level(Skills.CONSTITUTION, 5)
			level(Skills.ATTACK, 6)
			level(Skills.STRENGTH, 5)
			level(Skills.DEFENCE, 6)
			
			bonus(EquipmentStats.stab.defence, 10)
			bonus(EquipmentStats.slash.defence, 10)
			bonus(EquipmentStats.crush.defence, 5)
			bonus(EquipmentStats.magic.defence, 5)
			bonus(EquipmentStats.ranged.defence, 10)
			setMeleeType(MeleeType.STAB)
			basicDrops(CaveSpider.drops)
			
			summoningAndTalisman()
			drop("clue.easy", 1 / 128.0)
			
			"poisonous" += Poisonous(0.25, 10.0, 1.0, 20 * 10)
		}.getVariant(entityType.registryName!!.path, listOf(entityType))
	}
}
