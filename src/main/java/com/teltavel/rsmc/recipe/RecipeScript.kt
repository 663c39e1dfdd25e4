/*
 * Declares the hooks a recipe script can answer: three forms of getResult, an item-value mapping
 * step and a guide lookup. Each defaults to null or does nothing, so an implementer overrides only
 * what it needs. Wrapped adapts an InvocableScript and forwards only the wrapped-entity getResult
 * and the mapping step to script functions.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.polyDeserialize
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.getArgs
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

interface RecipeScript : BaseScript {
    fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? = null
    fun getResult(player: EntityWrapper, items: List<ItemWrapper>, type: RecipeType): RecipeResult? = null
    fun getResult(player: Player, inv: InventoryManager, type: RecipeType): RecipeResult? = null
    fun mapItemValues() {}
    fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide? = null

    class Wrapped(private val script: InvocableScript) :  RecipeScript {
        override fun getResult(player: EntityWrapper, items: List<ItemWrapper>, type: RecipeType): RecipeResult? {
            // The type is passed as its name string. The returned value is deserialized as
            // RecipeResult.Wrapped and its inner result is returned, or null when deserialization
            // gives nothing.
            val value = script.invokeIfPresent("getResult") {
                getArgs(listOf("player" to player, "items" to items, "type" to type.name))
            }
            return value.polyDeserialize<RecipeResult.Wrapped>()?.result
        }

        override fun mapItemValues() {
            // Uses invoke rather than invokeIfPresent and passes an empty argument map.
            script.invoke("mapValues", getArgs(mapOf()))
        }
    }
}
