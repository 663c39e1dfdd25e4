/*
 * Holds a grid recipe as its skill requirements, type, optional guide category, a main script that
 * computes results and secondary scripts that gate access. Result lookups and item value mapping
 * pass straight to the main script. The guide is built once at construction and handed to addGuide
 * and removeGuide by the plugin lifecycle hooks. Def is the stored form, and process merges it
 * over an optional parent before registering the recipe in ClassicRecipes under its name.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.addGuide
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.removeGuide
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.recipe.grid.ClassicRecipes
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player

class ClassicRecipe(
    val requirements: SkillRequirements,
    val recipeType: RecipeType,
    val category: String?,
    val mainScript: RecipeScript,
    val scripts: List<SecondaryRecipeScript> = emptyList()
) : PluginObject {

    /**
     * Built only when a category is set; otherwise onAdded and onRemoved pass null.
     */
    private val guide: Guide? = category?.let { mainScript.getGuide(requirements, recipeType, it) }

    override fun onAdded() {
        addGuide(guide)
    }

    override fun onRemoved() {
        removeGuide(guide)
    }

    /**
     * With no secondary scripts, all on an empty list is true, so every player gets access.
     */
    fun canAccess(player: EntityWrapper): Boolean
            = scripts.all { it.canAccess(player) }

    fun getResult(player: Player, container: Container, type: RecipeType
    ): RecipeResult?
            = mainScript.getResult(player, container, type)

    fun getResult(player: EntityWrapper, items: List<ItemWrapper>, type: RecipeType
    ): RecipeResult?
            = mainScript.getResult(player, items, type)

    fun getResult(player: Player, inv: InventoryManager, type: RecipeType
    ): RecipeResult?
            = mainScript.getResult(player, inv, type)

    fun mapItemValues()
        = mainScript.mapItemValues()

    /**
     * An empty script list is written as null, so the field stays unset in the stored form.
     */
    override fun toDef() = Def(
        requirements.toMapSkillDef(), recipeType, category,
        mainScript.toDef(), if(scripts.isNotEmpty()) scripts.map { it.toDef() } else null,
    )

    class Def(
        val skills: Map<String, MapSkillDef>?,
        val type: RecipeType?,
        val category: String?,
        val mainScript: ScriptDef?,
        val scripts: List<ScriptDef>?,
    ) : PluginDef<ClassicRecipe> {

        // Each field takes the def's own value first, then the parent's, then a default.
        override fun process(name: String, parent: ClassicRecipe?, manager: PluginManager) {

            // With no main script from either the def or the parent, nothing is registered.
            val mainScript = mainScript?.let(manager::resolve) ?: parent?.mainScript ?: return

            val type = type ?: parent?.recipeType ?: RecipeType.ARTISAN
            // A type outside gridTypes ends processing without registering anything.
            if (type !in RecipeType.gridTypes) return

            val requirements = skills?.resolve() ?: parent?.requirements ?: SkillRequirements.empty

            val scripts = scripts?.let(manager::resolve) ?: parent?.scripts ?: emptyList()

            // Null when neither the def nor the parent sets one, so the recipe gets no guide.
            val category = category ?: parent?.category

            ClassicRecipes[name] = ClassicRecipe(requirements, type, category, mainScript, scripts)
        }
    }
}
