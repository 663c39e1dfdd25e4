package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.api.PluginManager

interface BaseScript {
    /** What the script's provider reads back to build the same script. */
    fun getProperties(): Map<String, Any?> = emptyMap()
}

/**
 * A builtin script's definition, filled from the script properties of a plugin file.
 */
interface BuiltinProvider<T : BaseScript> {
    /**
     * Null when no script can be built. resolve then gives null as well.
     */
    fun getScript(manager: PluginManager): T?
}
