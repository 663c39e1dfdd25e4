package com.teltavel.rsmc.plugins.api.json

import com.teltavel.rsmc.plugins.api.PluginManager

/**
 * A plugin file entry; [process] registers what it defines, falling back to [parent], the entry
 * already under [name].
 */
interface PluginDef<T> {
    /**
     * Does nothing by default, so such an entry registers nothing.
     */
    fun process(name: String, parent: T?, manager: PluginManager) {}
}
