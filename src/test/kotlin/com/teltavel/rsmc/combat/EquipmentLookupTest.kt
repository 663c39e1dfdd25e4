/*
 * Checks the order in which a stack's equipment details are resolved and how combat stat bonuses
 * are added up. Three details are registered: one under a tag key, one returned by the test item's
 * own provider, and one under the item's registry name. The first test builds stacks that match
 * each rule in turn. The second holds the keyed stack in every hand and asks a mob for its bonus
 * with and without its variant.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.AttackTimes
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetailProvider
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.combat.meleeAttackTime
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class EquipmentLookupTest {
    private val keyed = EquipmentDetail(null, bonuses = mapOf(EquipmentStat("fishing") to 10))
    private val provided = EquipmentDetail(null)
    private val named = EquipmentDetail(null, WeaponDetails(InteractionHand.MAIN_HAND, 20))

    // Provides details for stacks of more than one.
    private val item = object : Item(Properties()), EquipmentDetailProvider {
        // Gives null for a count of one, so single stacks fall through to the registry-name
        // lookup.
        override fun getEquipmentDetails(stack: ItemStack) = provided.takeIf { stack.count > 1 }
    }.apply { registryName = ResourceLocation("rsmc", "lookup_test") }

    private fun stack(count: Int, key: String?) =
        ItemStack(item, count).apply { key?.let { getOrCreateTag().putString("equipmentKey", it) } }

    init {
        TestGame.game
        EquipmentDetails["lookup_test.keyed"] = keyed
        EquipmentDetails["rsmc:lookup_test"] = named
    }

    @Test
    fun `a stack's details come from its key, then its provider, then its item's name`() {
        // A count of 2 with a registered key gives keyed. A count of 2 with an unknown key falls
        // to the provider. A count of 1 with an unknown key falls past the provider to the item
        // name.
        val found = listOf(stack(2, "lookup_test.keyed"), stack(2, "lookup_test.unknown"), stack(1, "lookup_test.unknown")).map { it.equipmentDetails }
        assertEquals(listOf(keyed, provided, named), found)
        // Only the named detail has a weapon, with time 20. The keyed detail has no weapon and the
        // empty stack has no details, so both give the unarmed time.
        assertEquals(listOf(20, AttackTimes.UNARMED, AttackTimes.UNARMED),
            listOf(stack(1, null), stack(1, "lookup_test.keyed"), ItemStack.EMPTY).map { it.meleeAttackTime })
    }

    @Test
    fun `stat bonuses add up the held items and, when asked, the mob's variant`() {
        val player = TestGame.newPlayer()
        InteractionHand.values().forEach { player.setItemInHand(it, stack(1, "lookup_test.keyed")) }
        // Each hand holds a stack worth 10 fishing, so two hands give 20.
        assertEquals(20, CombatCalculator.getStatBonus(player, Skills.FISHING, false))
        val spider = EntityType.f_20479_.create(TestGame.game.level)
        // The last argument adds the mob's variant: with it the attack bonus is -10, without it 0.
        assertEquals(listOf(-10, 0), listOf(true, false).map { CombatCalculator.getStatBonus(spider, Skills.ATTACK, it) })
    }
}
