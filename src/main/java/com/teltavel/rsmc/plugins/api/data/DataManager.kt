package com.teltavel.rsmc.plugins.api.data

import com.google.gson.JsonObject
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import kotlin.reflect.KClass

/**
 * Plugin data read from the file `<name>.json` of each plugin folder.
 */
abstract class DataManager<T : PluginObject>(val name: String) : Iterable<T> {
    /** Steps that run once every manager has loaded. */
    internal val afterLoad = mutableListOf<(PluginManager) -> Unit>()

    /** Managers that must load before this one. */
    open fun getDependencies(list: List<DataManager<*>>): List<DataManager<*>> = emptyList()

    /**
     * Reads one plugin's file, and is called once for each plugin that has one.
     */
    abstract fun load(json: JsonObject, manager: PluginManager)
}

/**
 * Entries by name, in the order first added; entries are read as [defType].
 */
open class StringValueDataManager<T : PluginObject>(
    name: String,
    private val defType: KClass<out PluginDef<T>>
) : DataManager<T>(name) {
    /**
     * Keeps insertion order. Replacing a key keeps that key's first position.
     */
    internal val values = linkedMapOf<String, T>()

    operator fun get(name: String) = values[name]

    operator fun set(name: String, value: T) {
        // The replaced entry is notified first, then the new one. For example, storing "x" twice
        // calls onRemoved on the first "x".
        values.put(name, value)?.onRemoved()
        value.onAdded()
    }

    override fun iterator() = values.values.iterator()

    /**
     * Each entry's parent is whatever already sits under its name, whether from builtins or
     * earlier plugin folders.
     */
    override fun load(json: JsonObject, manager: PluginManager) = json.entrySet().forEach { (name, entry) ->
        manager.gson.fromJson(entry, defType.java).process(name, values[name], manager)
    }
}

/**
 * Registers code-defined content now; [block] also receives the entries already held.
 */
fun <T : StringValueDataManager<*>> T.builtin(block: T.(Map<String, Any>) -> Unit) = block(values)

/**
 * Runs [block] once all plugin data is loaded, e.g. mapping item values after the recipes loaded.
 */
@JvmName("builtinAfterLoad")
fun <T : DataManager<*>> T.builtin(block: (T, PluginManager) -> Unit) {
    // This only queues the step. RSMCPlugins.load runs it after all files are read.
    afterLoad += { block(this, it) }
}

@JvmName("builtinAfterLoadOf")
fun <T : DataManager<*>> builtin(manager: T, block: (T, PluginManager) -> Unit) = manager.builtin(block)
