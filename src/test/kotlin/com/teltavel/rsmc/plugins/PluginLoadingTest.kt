/*
 * Writes plugin folders of JSON and JavaScript files under the test game directory and reloads
 * plugins after each write. It then checks what the recipe, item value and guide registries hold.
 * Folders stay on disk, so each later load also sees the folders written earlier, and entries
 * under the same recipe key are combined. Scripts are checked through the recipe interfaces and by
 * reflecting into the wrapper to call a count function that the JS defines.
 */
package com.teltavel.rsmc.plugins

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.plugins.api.guides
import com.teltavel.rsmc.plugins.api.script.InvocableScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.grid.ClassicRecipes
import com.teltavel.rsmc.recipe.grid.scripts.Shaped
import com.teltavel.rsmc.recipe.mobile.BasicMobile
import com.teltavel.rsmc.recipe.mobile.MobileRecipes
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.world.SimpleContainer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText

class PluginLoadingTest {
    // Out of reach of other tests' players.
    private val locked = """"skills": {"fletching": {"level": 99, "experience": 5}}"""

    /**
     * Builds a shaped mainScript object from raw rows, item-key and output fragments, which the
     * caller quotes itself.
     */
    private fun shaped(rows: String, items: String, output: String) =
        """{"name": "shaped", "properties": {"rows": [$rows], "items": {$items}, "output": [$output]}}"""

    /**
     * Creates plugins/<plugin> if needed, overwrites the named files and reloads every plugin
     * folder.
     */
    private fun load(plugin: String, vararg files: Pair<String, String>) {
        val folder = TestGame.game.gameDir.resolve("plugins/$plugin").createDirectories()
        files.forEach { (name, text) -> folder.resolve(name).writeText(text) }
        RSMCPlugins.load()
    }

    /** Calls made to a JS script's counter, through the Wrapped's script. */
    private fun jsCalls(wrapped: Any) = (wrapped.javaClass.getDeclaredField("script").apply { isAccessible = true }
        .get(wrapped) as InvocableScript).invoke("count", emptyMap()).asInt()

    @Test
    fun `recipes load from a plugin folder through their builtin providers`() {
        // Two rows of one L each: an oak log above an oak log gives four sticks.
        val logs = shaped(""""L", "L"""", """"L": {"items": ["minecraft:oak_log"]}""", """{"item": "minecraft:stick", "count": 4}""")
        load("pt-a",
            "classicRecipes.json" to """{
                "pt.shaped": {$locked, "category": "pt.cat", "mainScript": $logs},
                "pt.crucible": {"type": "CRUCIBLE", "mainScript": $logs},
                "pt.noScript": {"category": "pt.cat"}
            }""",
            "mobileRecipes.json" to """{"pt.mobile": {$locked, "mainScript": {"name": "basicMobile", "properties": {
                "input": [{"items": ["minecraft:iron_ingot"], "count": 2}], "output": [{"item": "minecraft:gold_ingot"}]}}}}""",
            "combinationRecipes.json" to """{"pt.combine": {$locked, "mainScript": {"name": "basicCombination", "properties": {
                "ingredients": {"active": {"items": ["minecraft:stick"]}, "passive": {"items": ["minecraft:iron_ore"]}},
                "outputs": [{"item": "minecraft:iron_ingot"}]}}}}""")
        // This second plugin repeats pt.shaped with only a type. The loaded recipe keeps the first
        // plugin's script, category and requirements but takes ANVIL.
        load("pt-b", "classicRecipes.json" to """{"pt.shaped": {"type": "ANVIL"}}""")

        val recipe = ClassicRecipes["pt.shaped"]!!
        assertTrue(recipe.mainScript is Shaped)
        assertEquals(RecipeType.ANVIL, recipe.recipeType)
        assertEquals("pt.cat", recipe.category)
        assertEquals(99, recipe.requirements.level)
        // Slots 1 and 4 are stacked in one column of the 3x3 grid, matching the two-row pattern.
        val grid = SimpleContainer(9).apply { setItem(1, ItemStack(Items.OAK_LOG)); setItem(4, ItemStack(Items.OAK_LOG)) }
        val player = TestGame.newPlayer()
        assertEquals(4, recipe.getResult(player, grid, RecipeType.ANVIL)!!.output.single().count)
        // Neither the CRUCIBLE entry nor the entry without a mainScript is registered.
        assertNull(ClassicRecipes["pt.crucible"])
        assertNull(ClassicRecipes["pt.noScript"])

        val mobile = MobileRecipes["pt.mobile"]!!
        assertTrue(mobile.mainScript is BasicMobile)
        val inventory = PlayerInventoryManager(player)
        // With zero or one iron ingot there is no result, and the second ingot completes the input
        // of two.
        repeat(2) {
            assertNull(mobile.getResult(player, inventory))
            player.inventory.add(ItemStack(Items.IRON_INGOT))
        }
        assertEquals(Items.GOLD_INGOT, mobile.getResult(player, inventory)!!.output.single().item)

        // The stick is passed as the active ingredient and the iron ore as the passive one.
        val combined = CombinationRecipes["pt.combine"]!!.getResult(ItemStack(Items.STICK), ItemStack(Items.IRON_ORE), player)
        assertEquals(Items.IRON_INGOT, combined!!.output.single().item)
    }

    @Test
    fun `javascript scripts become the wrapped interfaces`() {
        // Each script with a count function adds one to calls whenever its value-mapping hook runs
        // during loading.
        load("pt-js",
            "grid.js" to """let calls = 0; const count = () => calls
                function mapValues() { calls++ }
                function getResult({player, items, type}) {
                    if (items.length != 1 || items[0].name != "minecraft:stick") return null
                    return JSON.stringify({output: [{item: "minecraft:iron_ingot", count: items[0].count}], progressRequired: player.skills.get("attack")})
                }""",
            "empty.js" to "function mapValues() {}",
            "access.js" to """function canAccess({player}) { return player.skills.get("attack") >= 50 }""",
            "combine.js" to """let calls = 0; const count = () => calls
                function mapItemValues() { calls++ }
                function getResult({active, passive, player}) {
                    return active.name == "minecraft:stick" ? JSON.stringify({output: [{item: passive.name, count: 2}]}) : "{not json"
                }""",
            "mobile.js" to "let calls = 0; const count = () => calls\nfunction mapItemValues() { calls++ }",
            "classicRecipes.json" to """{
                "pt.js": {"mainScript": {"name": "grid.js"}, "scripts": [{"name": "access.js"}]},
                "pt.jsEmpty": {"mainScript": {"name": "empty.js"}}
            }""",
            "combinationRecipes.json" to """{"pt.jsCombine": {$locked, "mainScript": {"name": "combine.js"}}}""",
            "mobileRecipes.json" to """{"pt.jsMobile": {"mainScript": {"name": "mobile.js"}}}""")

        val grid = ClassicRecipes["pt.js"]!!
        val player = TestGame.newPlayer().getWrapped()
        // Three sticks give three iron ingots, because the script copies the input count.
        val result = grid.getResult(player, listOf(ItemWrapper(ItemStack(Items.STICK, 3))), RecipeType.ARTISAN)!!
        assertEquals(3, result.output.single().count)
        // The script takes progressRequired from the player's attack level, which is 1 for a new
        // player.
        assertEquals(1, result.progressRequired)
        assertNull(grid.getResult(player, listOf(ItemWrapper(ItemStack(Items.COD))), RecipeType.ARTISAN))
        // empty.js has no getResult, and the recipe returns null.
        assertNull(ClassicRecipes["pt.jsEmpty"]!!.getResult(player, listOf(ItemWrapper(ItemStack(Items.STICK))), RecipeType.ARTISAN))
        // mapValues ran once while the plugins loaded.
        assertEquals(1, jsCalls(grid.mainScript))
        // canAccess goes through access.js from the recipe's scripts list, with the threshold at
        // attack 50.
        assertTrue(grid.canAccess(EntityWrapper("a", mapOf("attack" to 50))))
        assertFalse(grid.canAccess(EntityWrapper("b", mapOf("attack" to 49))))

        val combine = CombinationRecipes["pt.jsCombine"]!!
        val ores = combine.getResult(ItemWrapper(ItemStack(Items.STICK)), ItemWrapper(ItemStack(Items.IRON_ORE)), player)!!
        // The output copies the passive item with a count of 2.
        assertEquals(Items.IRON_ORE to 2, ores.output.single().let { it.item to it.count })
        // For a non-stick the script returns text that is not JSON, and the result is null.
        assertNull(combine.getResult(ItemWrapper(ItemStack(Items.COD)), ItemWrapper(ItemStack(Items.IRON_ORE)), player))
        assertEquals(1, jsCalls(combine.mainScript))

        // mobile.js has only mapItemValues, and loading still calls it once.
        assertEquals(1, jsCalls(MobileRecipes["pt.jsMobile"]!!.mainScript))
    }

    @Test
    fun `recipe outputs take values from their inputs once loading is done`() {
        // Marks the stick key as a tool.
        val stickTool = """"T": {"items": ["minecraft:stick"], "tool": true}"""
        load("pt-values",
            "itemValues.json" to """{"minecraft:birch_log": {"value": 6}, "minecraft:stick": {"value": 100}, "minecraft:salmon": {"value": 50}}""",
            "classicRecipes.json" to """{
                "pt.cod": {"mainScript": ${shaped(""""BT", "B """", """"B": {"items": ["minecraft:birch_log"]}, $stickTool""", """{"item": "minecraft:cod", "count": 3}""")}},
                "pt.salmon": {"mainScript": ${shaped(""""B"""", """"B": {"items": ["minecraft:birch_log"]}""", """{"item": "minecraft:salmon"}""")}}
            }""")

        assertEquals(6.0, ItemValues["minecraft:birch_log"]!!.value)
        // Two birch logs at 6 make 12, the tool stick adds nothing, and 12 spread over 3 cod is 4
        // each.
        assertEquals(4.0, ItemValues["minecraft:cod"]!!.value)
        // Salmon keeps its listed 50 rather than the 6 from its one log.
        assertEquals(50.0, ItemValues["minecraft:salmon"]!!.value)
        // The builtin arrow shafts: 4 from one common log.
        assertEquals(1.5, ItemValues["rsmc:arrow_shaft"]!!.value)
    }

    @Test
    fun `recipe guides follow the recipes`() {
        // The category fragment carries its own trailing comma, or is empty to leave the category
        // out.
        fun recipe(category: String) = """{"pt.guided": {$category"mainScript": ${shaped(""""G"""", """"G": {"items": ["minecraft:gold_ore"]}""", """{"item": "minecraft:gold_ingot"}""")}}}"""
        // Only the guide categories that this test created are kept.
        fun categories() = guides.filterIsInstance<RecipeGuide>().map { it.category }.filter { it.startsWith("pt.guide") }

        load("pt-guides", "classicRecipes.json" to recipe(""""category": "pt.guide1", """))
        assertEquals(listOf("pt.guide1"), categories())
        // Reloading the same folder with a new category replaces the old guide instead of adding a
        // second one.
        load("pt-guides", "classicRecipes.json" to recipe(""""category": "pt.guide2", """))
        assertEquals(listOf("pt.guide2"), categories())

        val count = guides.size
        // A recipe without a category is loaded but adds no guide.
        load("pt-guides2", "classicRecipes.json" to recipe("").replace("pt.guided", "pt.unguided"))
        assertEquals(count, guides.size)
        assertTrue(ClassicRecipes["pt.unguided"] != null)
    }
}
