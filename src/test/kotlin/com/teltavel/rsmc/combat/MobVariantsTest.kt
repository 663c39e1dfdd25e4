package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.mobvariant.MobVariants.Drop
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.GreaterDemon
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.Slime
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.Poisonous
import com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant.SizeCheck
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

class MobVariantsTest {
    private val level = TestGame.game.level

    @Test
    fun `the builtin setups register a variant per mob, which its mobs use`() {
        assertEquals(
            listOf("greater_demon", "lesser_demon", "cave_spider", "creeper", "phantom", "slime", "spider", "wolf"),
            MobVariants.map { it.name }.filter { !it.startsWith("mv_test") },
        )
        val slime = MobVariants["slime"]!!
        assertEquals(listOf(listOf(EntityType.f_20526_), MeleeType.STAB), listOf(slime.types, slime.meleeType))
        assertEquals(Slime.drops + listOf(Drop("mob.charm", 0.25), Drop("mob.talisman", 0.05), Drop("clue.medium", 0.0078125)), slime.drops)
        assertEquals(listOf(true, Poisonous(0.25, 30.0, 1.0, 200), 13), listOf("immuneToPoison", "poisonous", "sizeCheck").map {
            slime.attributes[it].let { v -> if (v is SizeCheck) v.levelsBySize.getValue("4")[Skills.ATTACK] else v }
        })
        val caveSpider = MobVariants["cave_spider"]!!
        assertEquals(Poisonous(0.25, 10.0, 1.0, 200), caveSpider.attributes["poisonous"])
        assertEquals(listOf(10, 5), listOf(EquipmentStats.ranged, EquipmentStats.magic).map { caveSpider.bonuses[it.defence] })
        assertEquals(listOf(null, false), MobVariants["phantom"]!!.let { listOf(it.meleeType, it.hasAttribute("poisonous")) })
        assertEquals(Drop("mob.talisman", 0.05, 2), MobVariants["creeper"]!!.drops[1])
        assertEquals(mapOf(EquipmentStat("attack") to -10), MobVariants["spider"]!!.bonuses.filterKeys { it.name == "attack" })

        val demon = EntityLibrary.greaterDemon.entityType.get().create(level)
        assertEquals(GreaterDemon.drops + Drop("clue.hard", 1 / 128.0), demon.rsmc.variant!!.drops)
        assertEquals(listOf(87, 76, 78, 81, 1), listOf(Skills.CONSTITUTION, Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE, Skills.MAGIC)
            .map { demon.rsmc.skills[it].effectiveLevel })
        assertEquals(MeleeType.SLASH, demon.rsmc.variant!!.meleeType)
    }

    @Test
    fun `plugin files define variants and equipment details over their parents`() {
        val folder = TestGame.game.gameDir.resolve("plugins/mv_test").createDirectories()
        folder.resolve("mobVariants.json").writeText("""{"mv_test": {"types": ["minecraft:zombie"], "levels": {"attack": 40},
            "bonuses": {"crushDefence": 7}, "meleeType": "CRUSH", "drops": [{"name": "bones", "chance": 1.0}]}}""")
        folder.resolve("equipmentDetails.json").writeText("""{"mv_test.sword": {"combatType": "melee",
            "weaponDetails": {"preferredHand": "MAIN_HAND", "meleeAttackTime": 30}, "bonuses": {"slashAttack": 12},
            "skills": {"attack": {"level": 20, "experience": 0}}}}""")
        RSMCPlugins.load()
        folder.resolve("mobVariants.json").writeText("""{"mv_test": {"levels": {"defence": 30}}}""")
        RSMCPlugins.load()

        val variant = MobVariants["mv_test"]!!
        assertEquals(listOf(listOf(EntityType.ZOMBIE), mapOf(Skills.DEFENCE to 30), 7, MeleeType.CRUSH, listOf(Drop("bones", 1.0))),
            listOf(variant.types, variant.levels, variant.bonuses[EquipmentStats.crush.defence], variant.meleeType, variant.drops))
        val sword = EquipmentDetails["mv_test.sword"]!!
        assertEquals(listOf(CombatTypes.melee, InteractionHand.MAIN_HAND, 30, 12, 20), listOf(sword.combatType,
            sword.weaponDetails!!.preferredHand, sword.weaponDetails!!.meleeAttackTime, sword.bonuses[EquipmentStats.slash.attack],
            sword.requirements.level))
    }
}
