package com.teltavel.rsmc.plugins.api

/**
 * Content held by a data manager; [toDef] gives the definition it could be read back from.
 */
interface PluginObject {
    /**
     * Called when a data manager stores this object or replaces it.
     */
    fun onAdded() {}
    fun onRemoved() {}
    fun toDef(): Any
}

/**
 * A plugin written in code; the start runs each one's [setup] before the plugin folders load.
 */
interface BuiltinPlugin {
    fun setup()
}
