package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.item.toItemStackDef
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.scripts.builtinScripts
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraftforge.registries.ForgeRegistries
import kotlin.reflect.KProperty0

/**
 * The script [def] names, as [T]: a builtin through its provider, or a `.js` file of the plugin
 * wrapped in [T]'s nested `Wrapped` class. Null for an unknown name or a script of another kind.
 */
inline fun <reified T : Any> PluginManager.resolve(def: ScriptDef): T? = resolveScript(def, T::class.java)

/**
 * Definitions that do not resolve are dropped, so the result can be shorter than defs.
 */
inline fun <reified T : Any> PluginManager.resolve(defs: List<ScriptDef>): List<T> = defs.mapNotNull { resolve<T>(it) }

@PublishedApi
internal fun <T : Any> PluginManager.resolveScript(def: ScriptDef, type: Class<T>): T? {
    // A .js name loads T's nested Wrapped class by reflection. That class needs a constructor
    // taking an InvocableScript. The file path is resolved against this plugin's folder.
    val script = if (def.name.endsWith(".js")) {
        Class.forName("${type.name}\$Wrapped").getConstructor(InvocableScript::class.java)
            .newInstance(InvocableScript(folder.resolve(def.name).toFile()))
    } else {
        // Properties pass through a JSON tree so gson can fill the provider class. Missing
        // properties become an empty object.
        val provider = builtinScripts[def.name] ?: return null
        gson.fromJson(gson.toJsonTree(def.properties.orEmpty()), provider.java).getScript(this)
    }
    // A script of another type gives null instead of a cast error, as does a null from getScript.
    return if (type.isInstance(script)) type.cast(script) else null
}

/**
 * Unknown skill names are left out; a missing level counts as 1.
 */
fun Map<String, MapSkillDef>.resolve() = entries.fold(SkillRequirements()) { requirements, (name, def) ->
    val skill = Skills[name] ?: return@fold requirements
    // Missing experience counts as 0. For example, {"level": 5} requires level 5 and grants no
    // experience.
    requirements.require(SkillData(skill, def.level ?: 1, def.experience ?: 0.0))
}

/** The registered item named `namespace:path`. */
fun String.getItem(): Item? = ForgeRegistries.ITEMS.getValue(ResourceLocation(this))

/**
 * Property name to value, in the form a provider reads back; null values are left out.
 */
fun propMap(vararg properties: KProperty0<*>): Map<String, Any> =
    properties.mapNotNull { property -> property.get()?.let { property.name to toDefValue(it) } }.toMap()

/**
 * Turns values into the plain form gson writes: plugin objects as their definitions, items as
 * registry names, and lists element by element with nulls kept.
 */
private fun toDefValue(value: Any): Any = when (value) {
    is PluginObject -> value.toDef()
    is Item -> value.registryName.toString()
    is ItemStack -> value.toItemStackDef()
    is List<*> -> value.map { it?.let(::toDefValue) }
    else -> value
}
