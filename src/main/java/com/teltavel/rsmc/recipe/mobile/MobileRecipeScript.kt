/*
 * Declares optional hooks that a mobile recipe script may implement, and every default does
 * nothing or returns null. Wrapped forwards only mapItemValues to an InvocableScript, by name with
 * an empty argument map, so a wrapped script always gives no guide and no result.
 */
package com.teltavel.rsmc.recipe.mobile

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player

interface MobileRecipeScript : BaseScript {
    fun mapItemValues() {}

    fun getGuide(requirements: SkillRequirements): Guide? {
        return null
    }

    fun getResult(player: Player, inv: InventoryManager): RecipeResult? {
        return null
    }

    class Wrapped(private val script: InvocableScript) : MobileRecipeScript {
        override fun mapItemValues() {
            script.invoke("mapItemValues", mapOf<String, String>())
        }
    }
}
