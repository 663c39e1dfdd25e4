/*
 * Fishing item. On use, it traces a ray to a fluid source block, finds the fishing table that
 * matches that spot and the held stack, and makes sure the player can catch something and has a
 * free slot. Effectiveness is built from the fishing level and stat bonus, then posted in a
 * CatchFishEvent that listeners may cancel or change. A per-player "lastFishCatch" cooldown gates
 * repeat catches. Catches are rolled only on the server.
 */
package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.getCooldown
import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.setCooldown
import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.droptable.DropTableContext
import com.teltavel.rsmc.droptable.picker.ListProvider
import com.teltavel.rsmc.event.skill.CatchFishEvent
import com.teltavel.rsmc.recipe.fishing.FishingRecipes
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.CombatCalculator
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import kotlin.math.max
import kotlin.math.pow
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import net.minecraftforge.common.MinecraftForge

class ItemFishingBase(properties: Properties) : Item(properties) {
    override fun use(world: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // SOURCE_ONLY makes the ray stop at fluid source blocks, which gives the block the table
        // lookup needs.
        val hitResult = getPlayerPOVHitResult(world, player, ClipContext.Fluid.SOURCE_ONLY)

        // A miss or an entity hit fails without any messages.
        if (hitResult.type != HitResult.Type.BLOCK) return stack.fail

        val pos = hitResult.blockPos

        // find fishing table
        val table = FishingRecipes.findMatchingTable(world, pos, stack)
            ?: return player.sendFailureMessage(stack, "info.fishing.cant_use_here", world)


        // check contents of table
        val random = player.random
        // Effectiveness 0 is used here only to list the catchable items; the real roll below uses
        // the event's value.
        val itemsPlayerCanCatch = table.getDrops(DropTableContext.create(player, player, random, 0f))
        if (itemsPlayerCanCatch.isEmpty()) {
            return player.sendFailureMessage(stack, "info.fishing.cant_catch_here", world)
        }

        // check inventory space
        val inv = PlayerInventoryManager(player)
        // Only one empty slot is required, whatever the number of attempts.
        if (!inv.hasEmptySlots) {
            return player.sendFailureMessage(stack, "info.inventory.full", world)
        }

        // Multiplying by 1f forces float division; effective level 99 gives 0.495.
        val skillE = 1f * player.getRsmc().skills[Skills.FISHING].effectiveLevel / 200
        // The bonus compounds 1% per point; a bonus of 10 gives about 1.105, and a negative bonus
        // gives a factor below 1.
        val bonusE = 1.01.pow(CombatCalculator.getStatBonus(player, Skills.FISHING, false)).toFloat()

        val effectiveness = skillE * bonusE


        val gameTime = player.level.gameTime
        val event: CatchFishEvent? =
            when {
                // While the stored cooldown is still ahead of the game time, the event is null and
                // the use fails.
                player.getCooldown("lastFishCatch") > gameTime -> null
                else -> {
                    val event =
                        CatchFishEvent(
                            player,
                            effectiveness,
                            (player.getRsmc().skills[Skills.FISHING].effectiveLevel / 50) + 1,
                            player.getRsmc().skills.getSkill(Skills.FISHING).getCooldown(80)
                        )
                    when {
                        // post returns true when a listener cancels, so a cancelled catch sets no
                        // cooldown.
                        MinecraftForge.EVENT_BUS.post(event) -> null
                        else -> {
                            // The cooldown comes from the event, so listener changes apply, and it
                            // is set on both sides.
                            player.setCooldown("lastFishCatch", gameTime + event.cooldown)
                            event
                        }
                    }
                }
            }

        return when {
            event == null -> stack.fail
            // The client reports success without rolling drops.
            world.isClientSide -> stack.success
            else -> {
                // Negative effectiveness from listeners is clamped to 0 before the roll.
                val context = DropTableContext.create(player, player, random, max(event.effectiveness, .0f))
                val results = DropPicker(ListProvider(itemsPlayerCanCatch), amount = event.attempts).getResult(context)
                if (results.items.isEmpty()) {
                    // This return leaves use entirely; the cooldown already set stays in place.
                    return player.sendFailureMessage(stack, "info.fishing.failure")
                }
                results.items.forEach { inv.addItem(it) }
                stack.success
            }
        }
    }
}
