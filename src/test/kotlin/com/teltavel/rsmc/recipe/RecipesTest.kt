/*
 * Tests the recipe registries against a test player: ClassicRecipes for grid and anvil crafting,
 * CombinationRecipes for using one item on another, a CharmRecipe called directly, and the event,
 * callback and reward steps of CraftingResult.use. Each test registers its recipes under "t."
 * names only for the length of a block through the during helper, so the entries are removed even
 * when an assertion fails. Small helpers build ingredients, patterns and containers. They also
 * turn results into joined stack strings such as "2 salmon", so the expected values stay short.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.TestGame
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.event.skill.CraftItemEvent
import com.teltavel.rsmc.item.ItemJewelry
import com.teltavel.rsmc.item.plugin.sets.*
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.kit.*
import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.recipe.charming.CharmRecipe
import com.teltavel.rsmc.recipe.combine.*
import com.teltavel.rsmc.recipe.combine.scripts.*
import com.teltavel.rsmc.recipe.grid.ClassicRecipes
import com.teltavel.rsmc.recipe.grid.scripts.*
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.scripting.*
import com.teltavel.rsmc.skill.*
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.SimpleContainer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.*
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.eventbus.api.addListener
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RecipesTest {
    /**
     * JUnit 5 makes a new test instance for each test method by default, so each test starts with
     * its own player, with its own inventory and skill experience.
     */
    private val player = TestGame.newPlayer()
    private val log = items(Items.OAK_LOG)
    private val stick = items(Items.STICK)

    private fun items(vararg items: Item) = Ingredient.items(items.toList())

    /**
     * Registers the entries, runs the block, and then deletes each name in a finally block, so a
     * failing assertion still removes it. Deleting the name does not restore any earlier value
     * stored under it.
     */
    private fun <T : PluginObject> StringValueDataManager<T>.during(vararg entries: Pair<String, T>, block: () -> Unit) {
        entries.forEach { (name, value) -> this[name] = value }
        try { block() } finally { entries.forEach { values.remove(it.first) } }
    }

    /**
     * Wraps a script with defaults of the artisan type, no skill requirements and no secondary
     * scripts. The null is passed through to ClassicRecipe as it stands.
     */
    private fun classic(script: RecipeScript, type: RecipeType = RecipeType.ARTISAN, req: SkillRequirements = SkillRequirements.empty,
                        scripts: List<SecondaryRecipeScript> = emptyList()) = ClassicRecipe(req, type, null, script, scripts)

    /**
     * mapInputs reads the rows with L as a log and S as a stick. It returns the inputs and the
     * pattern size, and the remaining Shaped arguments are fixed for every test.
     */
    private fun shaped(rows: Array<String>, result: RecipeResult) =
        mapInputs(mapOf('L' to log, 'S' to stick), rows).let { (input, size) -> Shaped(input, size, result, mapOf(), rows, false) }

    /**
     * A single row of two sticks, used so that several recipes compete for the same grid in the
     * precedence test.
     */
    private fun sticks(result: RecipeResult) = shaped(arrayOf("SS"), result)

    private fun stack(item: Item, count: Int = 1) = ItemStack(item, count)

    private fun out(item: Item, count: Int = 1) = RecipeResult(listOf(stack(item, count)))

    /** L oak log, S stick, C cod, anything else empty. */
    private fun layout(slots: String) = SimpleContainer(slots.length).apply {
        // The container is as long as the string, so a twelve-character layout makes twelve slots
        // rather than a 3x3 grid. Characters outside the map leave their slot empty.
        slots.forEachIndexed { i, c -> mapOf('L' to Items.OAK_LOG, 'S' to Items.STICK, 'C' to Items.COD)[c]?.let { setItem(i, stack(it)) } }
    }

    /**
     * Nine slots filled from slot 0 in argument order; the rest stay empty.
     */
    private fun grid(vararg stacks: ItemStack) = SimpleContainer(9).apply { stacks.forEachIndexed(::setItem) }

    /**
     * Keeps only the RecipeResult of the matching CraftingResult, or null when nothing matches.
     */
    private fun craft(grid: SimpleContainer, type: RecipeType = RecipeType.ARTISAN) = ClassicRecipes.getCraftingResult(player, grid, type)?.result

    /**
     * Joins the output stacks' toString forms, which the assertions show as "count item". Returns
     * null for a missing result, so a failed match compares equal to null.
     */
    private fun RecipeResult?.made() = this?.output?.joinToString()

    /**
     * Sums the given item across every stack in the main inventory, since one item can be split
     * over several slots.
     */
    private fun count(item: Item) = player.inventory.items.filter { it.`is`(item) }.sumOf { it.count }

    private fun sword(damage: Int) = stack(Items.IRON_SWORD).apply { damageValue = damage }

    @Test
    fun `shaped patterns match anywhere, shapeless from grid or inventory`() {
        ClassicRecipes.during(
            "t.shaped" to classic(shaped(arrayOf("L", "S"), out(Items.COD))),
            "t.shapeless" to classic(Shapeless(listOf(log, log, stick), out(Items.SALMON, 2), false)),
        ) {
            // On a 3x3 reading, "L..S....." puts the stick directly below the log, and so does
            // ".....L..S" in the right column, so the shaped recipe matches in any column. A
            // diagonal pair, an extra stick or a flipped order matches nothing. Two logs and a
            // stick anywhere in the grid give the shapeless salmon, while a single log gives
            // nothing.
            assertEquals(listOf("1 cod", "1 cod", null, null, null, "2 salmon", null),
                listOf("L..S.....", ".....L..S", ".....L.S.", "L..S....S", "S..L.....", "S...L...L", "S...L....").map { craft(layout(it)).made() })

            // A lambda, so each call queries the player's current inventory again.
            val results = { ClassicRecipes.getCraftingResults(player, PlayerInventoryManager(player), RecipeType.ARTISAN) }
            player.inventory.add(stack(Items.OAK_LOG))
            player.inventory.add(stack(Items.STICK))
            // A log and a stick, which form the shaped recipe on the grid, give an empty list
            // here, so shaped patterns are not matched from the inventory, and the shapeless
            // recipe still lacks its second log.
            assertEquals(emptyList<CraftingResult>(), results())
            player.inventory.add(stack(Items.OAK_LOG))
            val result = results().single()
            // Listing the results consumed nothing; both logs are still held.
            assertEquals(2, count(Items.OAK_LOG))
            assertTrue(result.use(player, player.inventory))
            // use took both logs and the stick and added two salmon to the inventory.
            assertEquals(listOf(0, 0, 2), listOf(Items.OAK_LOG, Items.STICK, Items.SALMON).map(::count))
        }
    }

    @Test
    fun `grid crafting skips other types and refusals, first match wins`() {
        var seen = 0
        // Records how many item wrappers it was given and always refuses, so it shows whether the
        // scan reached it.
        val wrapped = object : RecipeScript {
            override fun getResult(player: EntityWrapper, items: List<ItemWrapper>, type: RecipeType): RecipeResult? {
                seen = items.size
                return null
            }
        }
        // Every recipe except the last matches the same "SS" grid. Each one tests a single reason
        // to be skipped: the wrong type, an unmet fletching 99 requirement, or a secondary script
        // that denies access.
        ClassicRecipes.during(
            "t.anvil" to classic(sticks(out(Items.COD, 1)), RecipeType.ANVIL),
            "t.locked" to classic(sticks(out(Items.COD, 2)), req = SkillRequirements().require(SkillData(Skills.FLETCHING, 99, 0.0))),
            "t.refused" to classic(sticks(out(Items.COD, 3)), scripts = listOf(object : SecondaryRecipeScript { override fun canAccess(player: EntityWrapper) = false })),
            "t.first" to classic(sticks(out(Items.COD, 4))),
            "t.second" to classic(sticks(out(Items.COD, 5))),
            "t.wrapped" to classic(wrapped),
        ) {
            // "4 cod" comes from t.first. The three recipes before it are skipped, and t.second
            // also matches but loses to the recipe registered earlier.
            assertEquals("4 cod", craft(layout("...SS....")).made())
            assertNull(craft(layout("CCCCCCCCCCCC")))
            // The twelve-slot container matched nothing, yet the script was consulted and handed
            // nine items, not twelve.
            assertEquals(9, seen)
        }
    }

    @Test
    fun `anvil repair and scrap processing`() {
        val ore = items(Items.IRON_ORE)
        ClassicRecipes.during(
            "t.repair" to classic(Repair(items(Items.IRON_SWORD), items(Items.IRON_INGOT), ore, null, null), RecipeType.ANVIL),
            "t.scrap" to classic(ScrapProcessing(ore, Items.IRON_INGOT, 20), RecipeType.ANVIL),
        ) {
            // Shows each output as "stack/damage", then appends progressRequired and amount, so
            // one list holds the whole result.
            fun anvil(vararg stacks: ItemStack) = craft(grid(*stacks), RecipeType.ANVIL)?.run { output.map { "$it/${it.damageValue}" } + progressRequired + amount }
            val ingot = { stack(Items.IRON_INGOT) }
            // A sword at 125 damage with one ingot and 30 ore is fully repaired, and 29 ore comes
            // back.
            assertEquals(listOf("1 iron_sword/0", "29 iron_ore/0", 40, 1.01), anvil(sword(125), ingot(), stack(Items.IRON_ORE, 30)))
            assertEquals(listOf("1 iron_sword/0", "1 iron_ingot/0", 40, 0.21), anvil(sword(25), ingot(), ingot()))
            // With 150 ore, 49 ore and one ingot come back. The scrap case below turns 250 ore
            // into 2 ingots and 50 ore, which is the same rate of 100 ore for each ingot.
            assertEquals(listOf("1 iron_sword/0", "49 iron_ore/0", "1 iron_ingot/0", 0, 1.01), anvil(sword(125), ingot(), stack(Items.IRON_ORE, 150)))
            // With no ingot, 50 ore only partly repairs a sword at 250 damage, leaving 189.
            assertEquals(listOf("1 iron_sword/189", 0, 0.5), anvil(sword(250), stack(Items.IRON_ORE, 50)))
            val enchanted = sword(125).apply { getOrCreateTag().put("Enchantments", CompoundTag().apply { putInt("sharpness", 1) }) }
            // An enchanted sword, a second sword, or a stray cod each makes the repair refuse the
            // grid.
            assertNull(anvil(enchanted, ingot()))
            assertNull(anvil(sword(125), sword(10), ingot()))
            assertNull(anvil(sword(125), ingot(), stack(Items.COD)))

            val scrap = listOf(64, 64, 64, 58).map { stack(Items.IRON_ORE, it) }
            assertEquals(listOf("2 iron_ingot/0", "50 iron_ore/0", 40, 2), anvil(*scrap.toTypedArray()))
            val mixed = grid(stack(Items.IRON_ORE, 100), stack(Items.COD))
            // The scrap recipe still matches beside an unrelated cod. use takes all 100 ore and
            // leaves the cod in its slot.
            ClassicRecipes.getCraftingResult(player, mixed, RecipeType.ANVIL)!!.apply { assertEquals("1 iron_ingot", result.made()) }.use(player, mixed)
            assertEquals(listOf(0, 1), (0..1).map { mixed.getItem(it).count })
        }
    }

    @Test
    fun `item sets assemble from exactly their items and dismantle`() {
        // A set made of one cod and two salmon.
        val set = ItemSet("t.set", listOf(stack(Items.COD), stack(Items.SALMON, 2)))
        ItemSets.during("t.set" to set) {
            ClassicRecipes.during("t.assemble" to classic(ItemSetAssemble(80)), "t.dismantle" to classic(ItemSetDismantle(80))) {
                // The pieces match in any order. The assembled item is a single stack tagged with
                // the set's name.
                val assembled = craft(grid(stack(Items.SALMON, 2), stack(Items.COD)))!!.output.single()
                assertEquals("t.set", assembled.tag!!.getString("setName"))
                // Dismantling gives back exactly the set's item stacks.
                assertEquals(set.items, craft(grid(assembled))!!.output)
                // A missing piece, an extra item on either side, or an assembled set with anything
                // else in the grid all give no result.
                assertNull(craft(grid(stack(Items.COD))))
                assertNull(craft(grid(stack(Items.COD), stack(Items.SALMON, 2), stack(Items.STICK))))
                assertNull(craft(grid(assembled, stack(Items.STICK))))
            }
        }
    }

    @Test
    fun `cape trim needs two skills at 100 and one untrimmed cape`() {
        // The gold ingot stands as the cape and the gold ore as the trimmed result.
        ClassicRecipes.during("t.cape" to classic(SkillCapeTrim(items(Items.GOLD_INGOT), stack(Items.GOLD_ORE), null))) {
            val cape = { stack(Items.GOLD_INGOT) }
            player.rsmc.skills[Skills.ATTACK].addXP(14_391_160.0, player)
            // One skill raised by this much experience is not enough, and the second raise of the
            // same size makes the trim craftable.
            assertNull(craft(grid(cape())))
            player.rsmc.skills[Skills.MAGIC].addXP(14_391_160.0, player)
            assertEquals("1 gold_ore", craft(grid(cape())).made())
            // Two capes at once, or a non-cape item, give no result.
            assertNull(craft(grid(cape(), cape())))
            assertNull(craft(grid(stack(Items.COD))))
        }
    }

    @Test
    fun `combinations, scrapping, notepaper, raw forms first`() {
        fun recipe(script: CombinationRecipeScript) = CombinationRecipe(SkillRequirements.empty, script)
        val combine = { active: ItemStack, passive: ItemStack -> CombinationRecipes.getCraftingResult(active, passive, player) }
        CombinationRecipes.during(
            "t.basic" to recipe(BasicCombination(CombinationIngredients(Ingredient.tool(Items.IRON_SWORD), Ingredient(listOf(Items.OAK_LOG), 2)),
                listOf(stack(Items.STICK, 2)), 3, null, null, null)),
            "t.scrapping" to recipe(ItemScrapping(CombinationIngredients(Ingredient.tool(Items.STICK), items(Items.IRON_SWORD)), Items.IRON_ORE, 7, 0.5, null)),
        ) {
            val (tool, logs) = stack(Items.IRON_SWORD) to stack(Items.OAK_LOG, 8)
            // Five logs make two batches, so 4 sticks, and the fifth log is left over.
            assertEquals("4 stick", combine(tool, stack(Items.OAK_LOG, 5))?.result.made())
            assertNull(combine(tool, stack(Items.OAK_LOG)))
            val basic = combine(tool, logs)!!
            // Eight logs would make four batches, but the result stops at three: 6 sticks with
            // amount 3.
            assertEquals("6 stick" to 3, basic.result.made() to basic.result.amount)
            assertTrue(basic.use(player, player.inventory))
            // The tool is not consumed. Six logs are taken, leaving 2, and the 6 sticks go to the
            // inventory.
            assertEquals(listOf(1, 2, 6), listOf(tool.count, logs.count, count(Items.STICK)))

            assertEquals(listOf("10 iron_ore", 7, 0.5), combine(stack(Items.STICK), sword(125))!!.result.run { listOf(made(), progressRequired, successRate) })
            // A sword at 250 damage cannot be scrapped, while one at 125 gives 10 ore.
            assertNull(combine(stack(Items.STICK), sword(250)))
        }

        // No test recipes are registered here, so the mod's own notepaper combination handles
        // these stacks.
        val (paper, cod) = stack(ItemLibrary.magicNotepaper.get(), 10) to stack(Items.COD, 4)
        val noted = combine(paper, cod)!!
        // Four cod become a single banknote stack of 4, tagged with the cod's item id.
        assertEquals("4 banknote minecraft:cod", noted.result.output.single().let { "$it ${it.tag!!.getString("item")}" })
        noted.use(player, player.inventory)
        // use took one notepaper for each cod (10 to 6) and all four cod.
        assertEquals(listOf(6, 0), listOf(paper.count, cod.count))
        // An item that stacks to 100 is refused for notes.
        assertNull(combine(paper, stack(Item(Item.Properties().stacksTo(100)), 4)))

        val wrappedOnly = object : CombinationRecipeScript {
            override fun getResult(active: ItemWrapper, passive: ItemWrapper, player: EntityWrapper) = out(Items.SALMON)
        }
        val raw = object : CombinationRecipeScript {
            override fun getResult(active: ItemStack, passive: ItemStack, player: Player) = out(Items.COD)
        }
        CombinationRecipes.during("t.wrapped" to recipe(wrappedOnly), "t.raw" to recipe(raw)) {
            // The ItemWrapper recipe is registered first, yet the cod from the ItemStack and
            // Player overload wins, so that overload is consulted before the wrapper form.
            assertEquals("1 cod", combine(stack(Items.COD), stack(Items.COD))?.result.made())
        }
    }

    @Test
    fun `charms take runes and jewelry of the kits`() {
        val (gold, sapphire, charm) = Triple(CraftingItemKit("gold"), GemItemKit("sapphire"), Charm("t.luck"))
        val ring = ItemJewelry(Item.Properties(), gold, sapphire)
        // The sapphire gem and gold kits, one iron ore as the primary rune and two gold ore as the
        // secondary rune.
        val recipe = CharmRecipe(sapphire, gold, stack(Items.IRON_ORE), stack(Items.GOLD_ORE, 2))
        val slots = SimpleContainer(3).apply { listOf(stack(ring, 2), stack(Items.IRON_ORE, 3), stack(Items.GOLD_ORE, 2)).forEachIndexed(::setItem) }
        // The argument order is primary rune from slot 1, secondary rune from slot 2, then jewelry
        // from slot 0.
        val result = recipe.getResult(slots.getItem(1), slots.getItem(2), slots.getItem(0), charm)!!
        assertEquals("1 item t.luck", result.output.single().let { "$it ${it.tag!!.getString("charm")}" })
        assertTrue(CraftingResult(recipe.getRequirements(), RecipeType.CHARM, result).use(player, slots))
        // use takes one ring (2 to 1), one iron ore (3 to 2) and both gold ore (2 to 0).
        assertEquals(listOf(1, 2, 0), (0..2).map { slots.getItem(it).count })

        val runes = { primary: Item, secondary: Int, jewelry: Item -> recipe.getResult(stack(primary), stack(Items.GOLD_ORE, secondary), stack(jewelry), charm) }
        // A wrong primary rune, too few secondary runes (1 of 2), or jewelry with another gem each
        // give null.
        assertNull(runes(Items.COD, 2, ring))
        assertNull(runes(Items.IRON_ORE, 1, ring))
        assertNull(runes(Items.IRON_ORE, 2, ItemJewelry(Item.Properties(), gold, GemItemKit("ruby"))))
    }

    @Test
    fun `use posts the event, runs callbacks, gives outputs and experience`() {
        val calls = mutableListOf<String>()
        // Three sticks at amount 2. Each lambda records its name, so the order and presence of the
        // consume, use and finish callbacks can be checked.
        val result = RecipeResult(listOf(stack(Items.STICK, 3)), amount = 2, consume = { _, _ -> calls += "consume" },
            use = { _, _ -> calls += "use" }) { _, _ -> calls += "finish" }
        val crafting = CraftingResult(SkillRequirements().require(SkillData(Skills.FLETCHING, 1, 10.0)), RecipeType.ARTISAN, result)
        // The listener only acts on events for this player, and it is unregistered after each use
        // so later calls don't run it again.
        val use = { listener: (CraftItemEvent) -> Unit ->
            val mine = { event: CraftItemEvent -> if (event.entity === player) listener(event) }
            MinecraftForge.EVENT_BUS.addListener(mine)
            crafting.use(player, player.inventory).also { MinecraftForge.EVENT_BUS.unregister(mine) }
        }
        // Takes a snapshot of the callbacks run, the sticks held and the fletching experience.
        val state = { listOf(calls.toList(), count(Items.STICK), player.rsmc.skills[Skills.FLETCHING].experience) }

        assertFalse(use { it.isCanceled = true })
        // A cancelled event ends use before any callback runs, and nothing is given.
        assertEquals(listOf(emptyList<String>(), 0, 0.0), state())
        assertFalse(use { it.success = 0.0 })
        // A success of 0 still runs all three callbacks in order, but gives no sticks or
        // experience and returns false.
        assertEquals(listOf(listOf("consume", "use", "finish"), 0, 0.0), state())
        calls.clear()
        assertTrue(use { })
        // A normal use gives the 3 output sticks and 20.0 experience, which is the requirement's
        // 10.0 at amount 2.
        assertEquals(listOf(listOf("consume", "use", "finish"), 3, 20.0), state())
    }
}
