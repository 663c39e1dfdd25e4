/*
 * Describes one charming recipe for a specific metal-and-gem jewelry pair and two rune stacks.
 * getResult checks the runes and the jewelry's kits, then yields a single charmed copy of the
 * jewelry, with a consume step that takes from container slots 0, 1 and 2. Requirements are looked
 * up on each call from skill actions keyed by both material names, and fall back to empty.
 */
package com.teltavel.rsmc.recipe.charming

import com.teltavel.rsmc.container.inventory.decrCount
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.setCharm
import com.teltavel.rsmc.library.kit.CraftingItemKit
import com.teltavel.rsmc.library.kit.GemItemKit
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.action.SkillActions
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class CharmRecipe(private val gemKit: GemItemKit, private val craftingKit: CraftingItemKit, private val primaryRune: ItemStack, private val secondaryRune: ItemStack) {
    /**
     * Get the required skills and their levels to craft this recipe.
     */
    fun getRequirements(): SkillRequirements = SkillActions["charm.${craftingKit.materialName}.${gemKit.materialName}"]?.requirements ?: SkillRequirements.empty

    /**
     * Can the recipe be accessed by the player?
     */
    fun canAccess(player: Player) : Boolean {
        return this.getRequirements().canAccess(player)
    }

    /**
     * Acquire a recipe result from the recipe if it is valid, null otherwise.
     */
    fun getResult(rune1: ItemStack, rune2: ItemStack, jewelry: ItemStack, charm: Charm): RecipeResult? {
        // A rune matches only if it is the same item in at least the required count, so 3 runes
        // pass a need of 2.
        if (!rune1.matches(primaryRune)) return null
        if (!rune2.matches(secondaryRune)) return null
        val (metal, gem) = ItemJewelry.getKits(jewelry) ?: return null
        if (metal != craftingKit || gem != gemKit) return null

        // Consume takes one jewelry from slot 0 and the recipe's own rune counts from slots 1 and
        // 2, not the offered counts.
        return RecipeResult(listOf(jewelry.copy().apply { this.count = 1; this.setCharm(charm) }), 200, consume = { _, container ->
            container.decrCount(0, 1)
            container.decrCount(1, primaryRune.count)
            container.decrCount(2, secondaryRune.count)
        })
    }

    private fun ItemStack.matches(other: ItemStack): Boolean {
        return this.item == other.item && this.count >= other.count
    }
}
