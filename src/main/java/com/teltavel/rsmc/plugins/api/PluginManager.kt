package com.teltavel.rsmc.plugins.api

import com.google.gson.Gson
import java.nio.file.Path

/**
 * One plugin being read: its [folder] holds the data files and the scripts they name.
 */
class PluginManager(val folder: Path) {
    /**
     * One Gson per plugin, used both for its files and for script properties.
     */
    val gson = Gson()
}
