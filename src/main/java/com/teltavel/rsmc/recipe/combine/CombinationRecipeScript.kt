/*
 * Defines the script contract for combining an active item with a passive one, and an adapter that
 * forwards those calls to an external invocable script. Every member has a default that does
 * nothing or returns null, so an implementation overrides only the overloads it supports. Wrapped
 * answers only the wrapper-based getResult and mapItemValues, and getGuide keeps the null default.
 * A script result comes back as a string and is decoded with the plugin manager's Gson.
 */
package com.teltavel.rsmc.recipe.combine

import com.google.gson.JsonSyntaxException
import com.teltavel.rsmc.LOGGER
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.api.script.getPolyString
import com.teltavel.rsmc.plugins.api.script.invokeWithList
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Script powering [CombinationRecipe]s
 */
interface CombinationRecipeScript : BaseScript {
    /**
     * Get the result of crafting [active] and [passive] together.
     */
    fun getResult(active: ItemStack, passive: ItemStack, player: Player): RecipeResult? = null

    /**
     * Wrapped version of [getResult].
     */
    fun getResult(active: ItemWrapper, passive: ItemWrapper, player: EntityWrapper): RecipeResult? = null

    /**
     * Create data mapping for the items in this recipe
     */
    fun mapItemValues() {}

    /**
     * Get the guide display for this crafting recipe.
     */
    fun getGuide(requirements: SkillRequirements): Guide? = null

    /**
     * Wrapped version
     */
    class Wrapped(private val script: InvocableScript) : CombinationRecipeScript {
        /**
         * Returns null when the script output is not a string or is not valid JSON. Both cases are
         * logged, so a broken script fails this recipe without throwing into the crafting lookup.
         */
        override fun getResult(active: ItemWrapper, passive: ItemWrapper, player: EntityWrapper): RecipeResult? {
            // Arguments are passed by name, so the script must use the parameter names active,
            // passive and player.
            val value = script.invokeWithList("getResult") {
                listOf("active" to active, "passive" to passive, "player" to player)
            }
            // The script returns a stringified object which is parsed back into a result
            val stringified = value.getPolyString()
            if (stringified == null) {
                LOGGER.warn("Attempted to deserialize value from script; execution did not return a string")
                return null
            }
            // Only JsonSyntaxException is caught, so other exceptions thrown during
            // deserialization still reach the caller.
            val wrapped = try {
                RSMCPlugins.pluginManager.gson.fromJson(stringified, RecipeResult.Wrapped::class.java)
            } catch (e: JsonSyntaxException) {
                LOGGER.warn("Attempted to deserialize value from script; execution did not return a valid stringified object")
                LOGGER.warn(e.message)
                null
            }
            // A parsed object whose result is null also yields null, which callers read as "this
            // recipe does not apply".
            return wrapped?.result
        }

        /**
         * The script receives an empty argument map.
         */
        override fun mapItemValues() {
            script.invoke("mapItemValues", emptyMap<String, Any?>())
        }
    }
}
