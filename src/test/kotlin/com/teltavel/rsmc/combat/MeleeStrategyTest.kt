/*
 * Drives a MeleeStrategy for a spider mob against a fresh player, checking reach, attack rhythm,
 * refusals and pathing. The strategy keeps state between calls, such as when it last swung and
 * when it last repathed. The sequences below rely on that state, and game ticks advance time
 * between them.
 */
package com.teltavel.rsmc.combat

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.entity.ai.strategy.MeleeStrategy
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.AttackTimes
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MeleeStrategyTest {
    private val target = TestGame.newPlayer()
    private val spider = EntityType.f_20479_.create(TestGame.game.level) as Mob
    private val strategy = MeleeStrategy(spider, 1.2)

    @Test
    fun `a mob in reach hits once per attack time, unless the target prays or the weapon is beyond it`() {
        target.setPos(6.0, 0.0, 0.0)
        // At 6 blocks the target is accepted but the attack is refused and no swing happens.
        assertEquals(listOf(true, false, 0), listOf(strategy.canUse(target), strategy.attack(target), spider.swingCount))

        target.setPos(4.0, 0.0, 0.0)
        // Both attacks in the same tick return true, but only the first swings. After UNARMED - 1
        // ticks the swing count is still 1, and one more tick lets the next attack swing.
        val attacks = listOf(strategy.attack(target), strategy.attack(target), spider.swingCount).also { TestGame.game.tick(AttackTimes.UNARMED - 1) } +
            listOf(strategy.attack(target), spider.swingCount).also { TestGame.game.tick() } + listOf(strategy.attack(target), spider.swingCount)
        assertEquals(listOf(true, true, 1, true, 1, true, 2), attacks)
        // Two swings leave the target at 18 health.
        assertEquals(18f, target.health)

        // An active melee protection prayer on the target makes canUse false.
        target.rsmc.prayer.active += "melee_protect"
        assertEquals(false, strategy.canUse(target))
        target.rsmc.prayer.active.clear()
        // A detail that needs attack 50, keyed onto the held stick, is enough to make a fresh
        // strategy refuse the target.
        EquipmentDetails["melee_test.heavy"] = EquipmentDetail(null, requirements = SkillRequirements().require(SkillData(Skills.ATTACK, 50, 0.0)))
        spider.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.STICK).apply { getOrCreateTag().putString("equipmentKey", "melee_test.heavy") })
        assertEquals(false, MeleeStrategy(spider, 1.2).canUse(target))
    }

    @Test
    fun `moving repaths after the delay to a target that moved, and stops within four blocks`() {
        // Yields the end of the current navigation path, or null when there is none.
        val path = { spider.navigation.path?.target }
        target.setPos(10.0, 0.0, 0.0)
        // move returns true while it paths, and it turns the mob to look at the target.
        assertEquals(listOf(true, BlockPos(10, 0, 0), target), listOf(strategy.move(target), path(), spider.lookControl.lookingAt))

        target.setPos(10.0, 0.0, 6.0)
        // The move right after the target shifts keeps the old path, because the repath delay has
        // not passed.
        strategy.move(target)
        assertEquals(BlockPos(10, 0, 0), path())
        // The repath delay is at most 10 moves.
        repeat(10) { strategy.move(target) }
        assertEquals(BlockPos(10, 0, 6), path())

        target.setPos(3.0, 0.0, 0.0)
        // Within four blocks move returns false and navigation is finished.
        assertEquals(listOf(false, true), listOf(strategy.move(target), spider.navigation.isDone))
    }
}
