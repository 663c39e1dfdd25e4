/*
 * Covers the superheat and teleport spells, the bind status effect and the cancelable skill
 * events. Each spell is run straight through onSpellCast with a SpellContext for the caster. It is
 * judged by its boolean result, the chat and the inventory or position. Event listeners act only
 * on the test's own player and are unregistered before the test ends, so other tests are not
 * cancelled.
 */
package com.teltavel.rsmc.magic

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.event.*
import com.teltavel.rsmc.event.skill.*
import com.teltavel.rsmc.library.kit.RuneItemKit
import com.teltavel.rsmc.magic.potion.PotionEffectInstance
import com.teltavel.rsmc.magic.spell.SpellContext
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.builtin.spells.standard.scripts.*
import com.teltavel.rsmc.plugins.builtin.statuseffects.scripts.BindEffect
import com.teltavel.rsmc.recipe.*
import com.teltavel.rsmc.recipe.grid.ClassicRecipes
import com.teltavel.rsmc.recipe.grid.scripts.Shapeless
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.skill.*
import com.teltavel.rsmc.statuseffects.*
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.*
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.*
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.addListener
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class SpellsAndEffectsTest {
    private val game = TestGame.game

    /**
     * Builds a shapeless smelter recipe that turns one ore into one bar under the given
     * requirements.
     */
    private fun smelting(ore: Item, bar: Item, requirements: SkillRequirements) = ClassicRecipe(
        requirements, RecipeType.SMELTER, null,
        Shapeless(listOf(Ingredient.items(listOf(ore))), RecipeResult(listOf(ItemStack(bar))), false),
    )

    @Test
    fun `superheat smelts the ore of the highest-level recipe the player can make`() {
        ClassicRecipes["test_superheat_iron"] = smelting(Items.IRON_ORE, Items.IRON_INGOT, SkillRequirements())
        // Gold needs magic 1 while iron needs nothing, so gold is the highest-level recipe a new
        // player can make.
        ClassicRecipes["test_superheat_gold"] =
            smelting(Items.GOLD_ORE, Items.GOLD_INGOT, SkillRequirements().require(SkillData(Skills.MAGIC, 1, 0.0)))
        val player = TestGame.newPlayer()
        val cast = { SuperheatItem().onSpellCast(SpellContext(player)) }
        val count = { item: Item -> player.inventory.items.filter { it.`is`(item) }.sumOf { it.count } }

        // With no smeltable ore carried, the cast fails and explains why in chat.
        assertFalse(cast())
        assertEquals("You aren't carrying anything that can be smelted!", player.chat.last().string)
        player.inventory.add(ItemStack(Items.IRON_ORE))
        player.inventory.add(ItemStack(Items.GOLD_ORE))
        // Cancelling the CraftItemEvent makes the cast fail with a different message and leaves
        // the gold ore in place.
        val cancel = { event: CraftItemEvent -> if (event.entity === player) event.isCanceled = true }
        MinecraftForge.EVENT_BUS.addListener(cancel)
        assertFalse(cast())
        MinecraftForge.EVENT_BUS.unregister(cancel)
        assertEquals("Something prevents you from doing that...", player.chat.last().string)
        assertEquals(1, count(Items.GOLD_ORE))

        assertTrue(cast())
        // Only the gold ore is smelted, and the iron ore stays unsmelted.
        assertEquals(listOf(0, 1, 1, 0), listOf(Items.GOLD_ORE, Items.GOLD_INGOT, Items.IRON_ORE, Items.IRON_INGOT).map(count))
    }

    @Test
    fun `teleport to spawn moves a server player to its respawn point in its dimension`() {
        val player = TestGame.newPlayer()
        val cast = { caster: LivingEntity -> TeleportSpawn().onSpellCast(SpellContext(caster)) }
        // Without a respawn point the player's cast fails and the player stays at the origin. A
        // zombie caster also fails.
        assertFalse(cast(player))
        assertFalse(cast(EntityType.ZOMBIE.create(game.level)))
        assertEquals(Vec3.ZERO, player.position())

        player.setRespawnPosition(Level.NETHER, BlockPos(5, 70, -3))
        assertTrue(cast(player))
        // The player is moved into the server's nether level, not just to the coordinates.
        assertSame(game.server.getLevel(Level.NETHER), player.level)
        assertEquals(Vec3(5.0, 70.0, -3.0), player.position())
    }

    @Test
    fun `bind stops a target that is not immune until it expires`() {
        val target = EntityType.ZOMBIE.create(game.level)
        val speed = target.getAttribute(Attributes.f_22279_)!!
        // The effect instance lasts 40 ticks.
        val context = StatusEffectContext(target, StatusEffectInstance(40))
        val bind = BindEffect()
        assertTrue(bind.shouldEffectBeApplied(target, game.level))
        bind.onEffectApplied(context)
        // Applying bind drops the speed attribute's current value to 0.
        assertEquals(0.0, speed.value)
        context.instance.currentAge = 39
        bind.tick(context)
        assertTrue(context.instance.active)
        // At age 39 the effect is still active, and at age 40, equal to its duration, it ends.
        context.instance.currentAge = 40
        bind.tick(context)
        assertFalse(context.instance.active)
        bind.onEffectExpired(context)
        // Expiry restores speed to its base value.
        assertEquals(speed.baseValue, speed.value)

        // A bare mob type whose variant sets immuneToBind is refused the effect.
        val immune = EntityType(::Mob).apply { registryName = ResourceLocation("rsmc", "test_bind_immune") }
        MobVariants["test_bind_immune"] = MobVariants.Builder().apply { setTo("immuneToBind", true) }
            .getVariant("test_bind_immune", listOf(immune))
        assertFalse(bind.shouldEffectBeApplied(immune.create(game.level), game.level))
    }

    @Test
    fun `skill events are cancelable with cooldowns listeners can change`() {
        val player = TestGame.newPlayer()
        val stack = ItemStack(Items.STICK)
        // Handles every RSMCEntityEvent for this player: it sets the cooldown to 5 where the event
        // has one, and it cancels the event.
        val listener = { event: RSMCEntityEvent ->
            if (event.entity === player) {
                (event as? EventWithCooldown)?.cooldown = 5
                event.isCanceled = true
            }
        }
        MinecraftForge.EVENT_BUS.addListener(listener)
        listOf(
            CatchFishEvent(player, 1f, 1, 10), BindEssenceEvent(player, RuneItemKit("air"), 1, 1.0, 10),
            CleanHerbEvent(player, stack, stack, 1, 10), CookItemEvent(player, 1, 1, 10),
            JuiceFruitEvent(player, stack, stack, stack, 1, 10), MakeFireEvent(player, game.level, BlockPos(0, 0, 0), 10),
            UsePotionEvent(player, stack, PotionEffectInstance("antipoison", 100), 10), PickpocketEvent(player, player, 10),
            CraftItemEvent(player, RecipeType.SMELTER, arrayOf(stack), 1.0),
        ).forEach {
            // post returns true for each cancelled event, and the class name labels any failure.
            assertTrue(it.post(), it.javaClass.simpleName)
            // Events without a cooldown fall back to 5, so the check passes for them.
            assertEquals(5, (it as? EventWithCooldown)?.cooldown ?: 5)
        }
        MinecraftForge.EVENT_BUS.unregister(listener)
    }
}
