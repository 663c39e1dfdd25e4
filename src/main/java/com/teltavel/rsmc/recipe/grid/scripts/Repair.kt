/*
 * Repairs one qualifying item in a crafting container by spending whole resource items, each worth
 * UNITS_PER_RESOURCE repair units, and optional scrap items worth one unit each. getResult first
 * checks that the container holds only the item, resources and scrap. It then works out how many
 * units the item's m_41773_ value calls for, spends resources first and lets scrap cover the rest.
 * It returns the repaired copy plus any unspent resources and scrap. The Provider builds an
 * instance from ingredient definitions, and getGuide describes the recipe for display.
 */
package com.teltavel.rsmc.recipe.grid.scripts

import com.teltavel.rsmc.item.getRequiredResources
import com.teltavel.rsmc.item.getStacks
import com.teltavel.rsmc.plugins.propMap
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.recipe.RecipeResult
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.getItems
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import com.teltavel.rsmc.scripting.EntityWrapper
import com.teltavel.rsmc.scripting.ItemWrapper
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.guide.Guide
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import com.teltavel.rsmc.util.inventory.InventoryManager

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

import org.jline.terminal.Size

/**
 * scrap and successRate are optional; with no scrap ingredient only resources can repair, and a
 * missing successRate becomes 1.0 in the result.
 */
class Repair(
    val toRepair: Ingredient,
    val resource: Ingredient,
    val scrap: Ingredient?,
    val successRate: Double?,
    private val category: String?,
) : RecipeScript {

    companion object {
        const val UNITS_PER_RESOURCE = 100
    }

    override fun getResult(player: Player, container: Container, type: RecipeType): RecipeResult? {
        val items = container.getItems()

        val list = items.filter { toRepair.matches(it) && it.m_41768_() }

        // Exactly one stack must match toRepair with m_41768_ true; zero or several such stacks
        // give no result.
        if (list.size != 1)
            return null

        val toRepairStack = list.first()
        if (toRepairStack.m_41793_())
            return null

        val requiredResources = toRepairStack.m_41720_().getRequiredResources() ?: return null
        val resources = items.filter { resource.matches(it) }
        val scrap = scrap?.let { s -> items.filter { s.matches(it) } } ?: listOf()

        if (resources.isEmpty() && scrap.isEmpty())
            return null

        // Every stack must be the item, a resource or scrap, and the 1 counts the item being
        // repaired, so any unrelated stack rejects the recipe.
        if ((resources.size + scrap.size + 1) != items.size)
            return null

        // Each scrap item counts as one unit, each resource item as UNITS_PER_RESOURCE units
        val requiredAmount =
            ((toRepairStack.m_41773_() * UNITS_PER_RESOURCE * requiredResources) / toRepairStack.m_41776_()) + 1

        // Example for the lines below: m_41773_ 50, m_41776_ 200 and requiredResources 4 give
        // requiredAmount 50*100*4/200 + 1 = 101.
        val given = scrap.sumOf { it.m_41613_() }

        // This is the ceiling of (requiredAmount - given) / UNITS_PER_RESOURCE, clamped at 0, and
        // floorDiv keeps it right when scrap alone covers the need; with given 30, 70 floorDiv 100
        // is 0, plus 1 gives one resource, while with given 150, -50 floorDiv 100 is -1, plus 1
        // gives zero.
        val resourcesRequired = maxOf((requiredAmount - given - 1).floorDiv(UNITS_PER_RESOURCE) + 1, 0)
        // Only the resources required are spent. Scrap covers what they leave uncovered.
        var unitsRemaining = maxOf(requiredAmount - UNITS_PER_RESOURCE * minOf(resources.size, resourcesRequired), 0)
        val scrapAmount = minOf(unitsRemaining, given)
        unitsRemaining -= scrapAmount

        // Unpaid units convert back into damage, rounded up: 0 units give (-1/400 + 1).toInt() =
        // 0, and 1 unit with m_41776_ 200 and requiredResources 4 gives (199/400 + 1).toInt() = 1.
        val newDamage =
            (((unitsRemaining * toRepairStack.m_41776_()) - 1).toDouble() / requiredResources / UNITS_PER_RESOURCE + 1).toInt()

        val out = mutableListOf<ItemStack>()
        val stack = toRepairStack.m_41777_()
        stack.m_41721_(newDamage)

        out.add(stack)

        // this.scrap is the Ingredient, since the local scrap list shadows it; unspent scrap comes
        // back as that ingredient's first item.
        this.scrap?.items?.first()?.let {
            getStacks(it, given - scrapAmount)?.let { s ->
                out.addAll(s)
            }
        }

        out.addAll(getStacks(resource.items.first(), resources.size - resourcesRequired))

        // Only the resource stacks actually spent feed the progress calculation.
        val progress = type.calculateItemStackProgress(resources.take(resourcesRequired))

        // The last argument is units spent over UNITS_PER_RESOURCE, so 101 units give 1.01; the
        // callback empties every scrap stack, which is why leftover scrap was added to out.
        return RecipeResult(
            out,
            progress,
            successRate ?: 1.0,
            ((requiredAmount - unitsRemaining) / UNITS_PER_RESOURCE.toDouble())
        ) { _, _ -> scrap.forEach { it.m_41764_(0) } }
    }

    /**
     * listOfNotNull drops the scrap group when there is no scrap ingredient, so the guide shows
     * two or three input groups.
     */
    private val inputs = listOfNotNull(toRepair.items, resource.items, scrap?.items)

    override fun getGuide(requirements: SkillRequirements, type: RecipeType, category: String): Guide = RecipeGuide(
        inputs,
        Size(3,1),
        listOf(TranslatableComponent("guide.recipe.anvil.repair")),
        TitledIcon(resource.items.first(), TranslatableComponent("guide.recipe.repair.title")),
        requirements,
        category,
        TranslatableComponent("guide.recipe.repair.notification")
    )

    class Provider(
        val toRepair: Ingredient.Def?,
        val resource: Ingredient.Def?,
        val scrap: Ingredient.Def?,
        val successRate: Double?,
        val category: String?
        ) : BuiltinProvider<Repair> {
        // Returns null when toRepair or resource is absent or does not resolve, while scrap stays
        // optional.
        override fun getScript(manager: PluginManager): Repair? {
            val toRepair = toRepair?.getIngredient(manager) ?: return null
            val resource = resource?.getIngredient(manager) ?: return null
            val scrap = scrap?.getIngredient(manager)
            return Repair(toRepair, resource, scrap, successRate, category)
        }
    }

    override fun getProperties(): Map<String, Any> = propMap(
        ::toRepair,
        ::resource,
        ::scrap,
        ::successRate
    )

    /**
     * These overrides forward to RecipeScript's default bodies.
     */
    override fun getResult(player: Player, inv: InventoryManager, type: RecipeType) = super<RecipeScript>.getResult(player, inv, type)

    override fun getResult(player: EntityWrapper, items: List<ItemWrapper>, type: RecipeType) = super<RecipeScript>.getResult(player, items, type)
    override fun mapItemValues() = super<RecipeScript>.mapItemValues()
}
