/*
 * Maps builtin script names to their provider classes and back, and turns scripts and skill
 * requirements into plugin definitions. builtinNames inverts builtinScripts by the class that
 * encloses each provider. toDef therefore writes a script whose class encloses a listed provider
 * under its short name, and any other script under its full JVM class name.
 */
package com.teltavel.rsmc.scripts

import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.api.script.BaseScript
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.recipe.combine.scripts.BasicCombination
import com.teltavel.rsmc.recipe.combine.scripts.ItemScrapping
import com.teltavel.rsmc.recipe.grid.scripts.ItemSetAssemble
import com.teltavel.rsmc.recipe.grid.scripts.ItemSetDismantle
import com.teltavel.rsmc.recipe.grid.scripts.Repair
import com.teltavel.rsmc.recipe.grid.scripts.ScrapProcessing
import com.teltavel.rsmc.recipe.grid.scripts.Shaped
import com.teltavel.rsmc.recipe.grid.scripts.Shapeless
import com.teltavel.rsmc.recipe.grid.scripts.SkillCapeTrim
import com.teltavel.rsmc.recipe.mobile.BasicMobile
import com.teltavel.rsmc.skill.SkillRequirements

/**
 * The providers of the builtin scripts by the name plugin files give them.
 */
val builtinScripts = mapOf(
    "shaped" to Shaped.Provider::class,
    "shapeless" to Shapeless.Provider::class,
    "repair" to Repair.Provider::class,
    "scrapProcessing" to ScrapProcessing.Provider::class,
    "itemSetAssemble" to ItemSetAssemble.Provider::class,
    "itemSetDismantle" to ItemSetDismantle.Provider::class,
    "skillCapeTrim" to SkillCapeTrim.Provider::class,
    "basicCombination" to BasicCombination.Provider::class,
    "itemScrapping" to ItemScrapping.Provider::class,
    "basicMobile" to BasicMobile.Provider::class,
)

/**
 * Keyed by the class enclosing each provider, so Shaped.Provider gives Shaped. If two providers
 * shared an enclosing class, the last name would win.
 */
private val builtinNames = builtinScripts.entries.associate { it.value.java.enclosingClass to it.key }

/**
 * Both overloads copy the arguments into a new map; when the list repeats a key, the last pair
 * wins.
 */
fun getArgs(args: List<Pair<String, Any?>>): Map<String, Any?> = args.toMap()

fun getArgs(args: Map<String, Any?>): Map<String, Any?> = args.toMap()

/**
 * The builtin name of this script's class (the class name for others) with its properties.
 */
fun BaseScript.toDef() = ScriptDef(builtinNames[javaClass] ?: javaClass.name, getProperties())

/**
 * Keyed by skill name, so two requirements on the same skill keep only the last one.
 */
fun SkillRequirements.toMapSkillDef() = associate { it.skill.name to MapSkillDef(it.level, it.experience) }
