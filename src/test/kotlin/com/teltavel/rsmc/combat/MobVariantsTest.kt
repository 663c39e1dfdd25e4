/*
 * Checks the builtin mob variant registry and that a spawned mob takes its levels, melee type and
 * drops from its variant. The slime variant is inspected field by field. This includes its
 * attribute map, whose entries hold typed script objects that have to be cast. A greater demon
 * created from the entity library then shows the variant applied to a live entity's rsmc data.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.mobvariant.MobVariants.Drop
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.Slime
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.Poisonous
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.SizeCheck
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MobVariantsTest {
    private val level = TestGame.game.level

    @Test
    fun `the builtin setups register a variant per mob, which its mobs use`() {
        // The expected list is in registry iteration order, so adding or reordering a builtin
        // variant changes it.
        assertEquals(listOf("greater_demon", "lesser_demon", "cave_spider", "creeper", "phantom", "slime", "spider", "wolf"),
            MobVariants.map { it.name })
        val slime = MobVariants["slime"]!!
        assertEquals(listOf(listOf(EntityType.f_20526_), MeleeType.STAB, 13), listOf(slime.types, slime.meleeType, slime.levels[Skills.ATTACK]))
        // The variant's drops are the slime's own list followed by three shared drops with their
        // chances.
        assertEquals(Slime.drops + listOf(Drop("mob.charm", 0.25), Drop("mob.talisman", 0.05), Drop("clue.medium", 0.0078125)), slime.drops)
        val sizes = slime.attributes["sizeCheck"] as SizeCheck
        // levelsBySize is keyed by size as a string, and size "1" has attack 9 against the
        // variant's 13.
        assertEquals(listOf(true, Poisonous(0.25, 30.0, 1.0, 200), 9), listOf(slime.attributes["immuneToPoison"], slime.attributes["poisonous"],
            sizes.levelsBySize.getValue("1")[Skills.ATTACK]))
        val caveSpider = MobVariants["cave_spider"]!!
        assertEquals(listOf(true, 5), listOf(caveSpider.hasAttribute("poisonous"), caveSpider.bonuses[EquipmentStats.magic.defence]))

        val demon = EntityLibrary.greaterDemon.entityType.get().create(level)
        assertEquals(listOf(87, 76, 78, 81, 1), listOf(Skills.CONSTITUTION, Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE, Skills.MAGIC)
            .map { demon.rsmc.skills[it].effectiveLevel })
        // The hard clue at 1/128 is the last drop of the demon's variant.
        assertEquals(listOf(MeleeType.SLASH, Drop("clue.hard", 1 / 128.0)), demon.rsmc.let { listOf(it.equipment.meleeType, it.variant!!.drops.last()) })
    }
}
