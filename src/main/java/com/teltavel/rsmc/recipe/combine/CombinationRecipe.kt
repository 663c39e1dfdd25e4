/*
 * Wraps a combination recipe made of skill requirements, a main script that produces results, and
 * secondary scripts that gate access. The guide built from the main script is registered when the
 * plugin object is added and dropped when it is removed. Def rebuilds a recipe from its serialized
 * form, takes any missing piece from a parent recipe, and stores the result in CombinationRecipes
 * under its name.
 */
package com.teltavel.rsmc.recipe.combine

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
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

class CombinationRecipe(
    val requirements: SkillRequirements,
    val mainScript: CombinationRecipeScript,
    val scripts: List<SecondaryRecipeScript> = emptyList(),
) : PluginObject {
    /**
     * Built once at construction, so the same instance goes to both addGuide and removeGuide.
     */
    private val guide: Guide? = mainScript.getGuide(requirements)

    override fun onAdded() {
        addGuide(guide)
    }

    override fun onRemoved() {
        removeGuide(guide)
    }

    /**
     * Every secondary script must grant access; with no scripts, access is always granted.
     */
    fun canAccess(player: EntityWrapper): Boolean {
        for (script in scripts) {
            if (!script.canAccess(player)) {
                return false
            }
        }
        return true
    }

    fun getResult(active: ItemStack, passive: ItemStack, player: Player): RecipeResult? {
        return mainScript.getResult(active, passive, player)
    }

    fun getResult(active: ItemWrapper, passive: ItemWrapper, player: EntityWrapper): RecipeResult? {
        return mainScript.getResult(active, passive, player)
    }

    fun mapItemValues() {
        mainScript.mapItemValues()
    }

    /**
     * An empty script list is written as null rather than as an empty list.
     */
    override fun toDef(): Def {
        return Def(
            requirements.toMapSkillDef(),
            mainScript.toDef(),
            scripts.takeIf { it.isNotEmpty() }?.map { it.toDef() },
        )
    }

    class Def(
        val skills: Map<String, MapSkillDef>?,
        val mainScript: ScriptDef?,
        val scripts: List<ScriptDef>?,
    ) : PluginDef<CombinationRecipe> {
        override fun process(name: String, parent: CombinationRecipe?, manager: PluginManager) {
            // With no main script of its own or from the parent, processing stops and nothing is
            // registered.
            val mainScript = mainScript?.let { manager.resolve<CombinationRecipeScript>(it) } ?: parent?.mainScript ?: return
            // Each field resolves in order: own definition, then parent, then a default.
            val requirements = skills?.resolve() ?: parent?.requirements ?: SkillRequirements()
            val scripts = scripts?.let { manager.resolve<SecondaryRecipeScript>(it) } ?: parent?.scripts ?: emptyList()

            CombinationRecipes[name] = CombinationRecipe(requirements, mainScript, scripts)
        }
    }
}
