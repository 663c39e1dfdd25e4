/*
 * Checks the fletching recipes in MobileRecipes for each wood kit. For each recipe it checks the
 * level and experience requirement, and the item, count and duration of the result for a player
 * holding a knife and the kit's last log-like item. It then checks that a spruce log counts as
 * common wood for arrow shafts, and that the willow log works only for the willow recipe.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.recipe.mobile.MobileRecipes
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FletchingRecipesTest {
    @Test
    fun `the mod registers ten fletching recipes per wood kit, common ones taking any common log`() {
        // Evaluated only for its setup side effect, before the player and the recipe lookups.
        TestGame.game
        val player = TestGame.newPlayer()
        val inv = PlayerInventoryManager(player)
        fun holding(log: Item) {
            player.inventory.items[0] = ItemStack(ItemLibrary.knife.get())
            player.inventory.items[1] = ItemStack(log)
        }
        // The loop covers exactly these two kits, in this order.
        assertEquals(listOf("common", "willow"), ItemLibrary.Wood.map { it.materialName })

        for (kit in ItemLibrary.Wood) {
            val name = kit.materialName
            // Integer division: a kit at level 20 gives 20 / 15 + 1 = 2, which doubles the shaft
            // and trap counts.
            val d = kit.level / 15 + 1
            // recipe name, output item, count, level step, duration
            val expected = listOf(
                listOf("arrowShaft_$name", ItemLibrary.arrowShaft.get(), 4 * d, 0, 10),
                listOf("javelinShaft_$name", ItemLibrary.javelinShaft.get(), 4 * d, 1, 10),
                listOf("deadfall_$name", ItemLibrary.deadfallTrap.get(), d, 2, 40),
                listOf("birdTrap_$name", ItemLibrary.birdSnare.get(), d, 2, 40),
                listOf("crossbowStock_$name", ItemLibrary.crossbowStock.get(), d, 3, 40),
                listOf("rsmc:${name}_shortbow_unstrung", kit.shortbow.unstrung, 1, 5, 40),
                listOf("rsmc:${name}_altar", kit.altar, 1, 7, 40),
                listOf("rsmc:${name}_longbow_unstrung", kit.longbow.unstrung, 1, 10, 40),
                listOf("rsmc:${name}_bin", kit.bin, 1, 13, 40),
                listOf("staff_$name", ItemLibrary.staff.get(), 1, 15, 40),
            )
            holding(kit.logLike.last())
            for ((id, item, count, step, ticks) in expected) {
                val recipe = MobileRecipes[id as String]!!
                // Half the kit's experience, scaled by 1 + step / 5. The longbow at step 10 gets
                // 1.5 times the kit experience, and the staff at step 15 gets twice it.
                val experience = kit.experience / 2 * (1 + step as Int / 5.0)
                assertEquals(SkillData(Skills.FLETCHING, kit.level + step, experience), recipe.requirements.single())
                val result = recipe.getResult(player, inv)!!
                val out = result.output.single()
                // The recipe id is the assertion message, so a failure names the recipe.
                assertEquals(listOf(item, count, ticks), listOf(out.item, out.count, result.progressRequired), id)
            }
            // The staff result is tagged with its wood's name.
            assertEquals(name, MobileRecipes["staff_$name"]!!.getResult(player, inv)!!.output[0].tag!!.getString("wood"))
        }

        fun fletches(kit: String) = MobileRecipes["arrowShaft_$kit"]!!.getResult(player, inv) != null
        holding(Items.SPRUCE_LOG)
        // Spruce counts as a common log but not as willow.
        assertEquals(listOf(true, false), listOf(fletches("common"), fletches("willow")))
        holding(ItemLibrary.Wood.willow.logLike.single())
        assertEquals(listOf(false, true), listOf(fletches("common"), fletches("willow")))
    }
}
