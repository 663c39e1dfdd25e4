/*
 * Adapts a plugin script to a recipe access check: canAccess calls the script's canAccess function
 * with the player under the argument name "player" and reads the answer as a boolean.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.getArgs

/**
 * An extra access check on a recipe.
 */
interface SecondaryRecipeScript : BaseScript {
    fun canAccess(player: EntityWrapper): Boolean

    class Wrapped(private val script: InvocableScript) : SecondaryRecipeScript {
        override fun canAccess(player: EntityWrapper): Boolean =
            script.invoke("canAccess", getArgs(listOf("player" to player))).asBoolean()
    }
}
