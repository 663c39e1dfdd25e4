/*
 * Loads plugin data into the listed data managers. load visits the managers in dependency order
 * and reads each one's `<name>.json` from every plugin subfolder in name order, so later folders
 * can build on what earlier ones loaded. When every manager has loaded, each manager's afterLoad
 * steps run with the root plugin manager.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.JsonParser
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.plugin.sets.ItemSets
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.item.plugin.variant.ItemVariants
import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.data.DataManager
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.grid.ClassicRecipes
import com.teltavel.rsmc.recipe.mobile.MobileRecipes
import com.teltavel.rsmc.skill.action.SkillActions
import net.minecraftforge.fml.loading.FMLPaths
import java.io.File

object RSMCPlugins {
    /** Reads the plugins folder of the game directory; builtin content resolves against it too. */
    val pluginManager by lazy { PluginManager(FMLPaths.GAMEDIR.get().resolve("plugins")) }

    val managers: List<DataManager<*>> = listOf(
        ItemVariants, ItemValues, ClassicRecipes, CombinationRecipes, MobileRecipes,
        MobVariants, EquipmentDetails, ItemSets, SkillActions,
    )

    /**
     * Loads each plugin folder (in name order) into the managers, dependencies first, then runs the
     * steps waiting for all data.
     */
    fun load() {
        // listFiles gives null for a missing or unreadable folder, which orEmpty turns into no
        // plugins. sorted orders the folders by path.
        val plugins = pluginManager.folder.toFile().listFiles(File::isDirectory).orEmpty().sorted()
            .map { PluginManager(it.toPath()) }
        ordered().forEach { data ->
            plugins.forEach { plugin ->
                val file = plugin.folder.resolve("${data.name}.json").toFile()
                // A plugin without this file is skipped, and a file whose top level is not a JSON
                // object throws.
                if (file.exists()) data.load(JsonParser.parseString(file.readText()).asJsonObject, plugin)
            }
        }
        // These steps run in list order, not dependency order.
        managers.forEach { data -> data.afterLoad.forEach { it(pluginManager) } }
    }

    /**
     * Depth-first visit that adds each manager only after its dependencies, with the membership
     * check preventing a manager from being added twice. For example, if ItemValues depended on
     * ClassicRecipes, ClassicRecipes would come first even though it is listed later.
     */
    private fun ordered() = LinkedHashSet<DataManager<*>>().apply {
        fun visit(data: DataManager<*>) {
            if (data in this) return
            data.getDependencies(managers).forEach(::visit)
            add(data)
        }
        managers.forEach(::visit)
    }
}
