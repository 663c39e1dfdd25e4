/*
 * Combines skill requirements with a main mobile recipe script and optional secondary scripts.
 * Result lookup and item-value mapping are passed straight to the main script, and access is
 * allowed only if every secondary script allows it. The guide is computed once and is added or
 * removed as the object enters or leaves the plugin system. Def goes both ways: toDef serializes
 * the recipe, and process resolves a definition into MobileRecipes, taking each missing field from
 * the parent.
 */
package com.teltavel.rsmc.recipe.mobile

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.addGuide
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.removeGuide
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.SecondaryRecipeScript
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.entity.player.Player

class MobileRecipe(
    val requirements: SkillRequirements,
    val mainScript: MobileRecipeScript,
    val scripts: List<SecondaryRecipeScript> = emptyList()
) : PluginObject {

    /**
     * Computed once at construction, so onAdded and onRemoved work on the same instance, which may
     * be null.
     */
    private val guide: Guide? = mainScript.getGuide(requirements)
    override fun onAdded() {
        addGuide(guide)
    }

    override fun onRemoved() {
        removeGuide(guide)
    }

    fun canAccess(player: EntityWrapper): Boolean {
        // With no secondary scripts, all returns true and access is granted.
        return scripts.all { it.canAccess(player) }
    }

    fun getResult(player: Player, inv: InventoryManager): RecipeResult? {
        return mainScript.getResult(player, inv)
    }

    fun mapItemValues() {
        mainScript.mapItemValues()
    }

    override fun toDef(): Def {
        return Def(
            requirements.toMapSkillDef(),
            mainScript.toDef(),
            scripts.takeIf(List<*>::isNotEmpty)?.map(SecondaryRecipeScript::toDef)
        )
    }

    class Def(
        val skills: Map<String, MapSkillDef>?,
        val mainScript: ScriptDef?,
        val scripts: List<ScriptDef>?
    ) : PluginDef<MobileRecipe> {
        override fun process(name: String, parent: MobileRecipe?, manager: PluginManager) {
            // If the main script does not resolve and there is no parent, the method returns
            // without registering anything.
            val script = mainScript?.let { manager.resolve<MobileRecipeScript>(it) } ?: parent?.mainScript ?: return
            // Each field is resolved in order: its own definition, then the parent's value, then a
            // default.
            MobileRecipes[name] = MobileRecipe(
                skills?.resolve() ?: parent?.requirements ?: SkillRequirements(),
                script,
                scripts?.let { manager.resolve<SecondaryRecipeScript>(it) } ?: parent?.scripts ?: emptyList()
            )
        }
    }

}
