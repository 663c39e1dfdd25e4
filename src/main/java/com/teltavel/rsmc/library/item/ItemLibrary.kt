/*
 * Declares the mod's items through a deferred register. Most are plain Items made by item(); the
 * others use their own classes with a stack limit or durability. Wood groups the wood kits, and
 * seaweed exposes its seed item. The init block forces the nested objects to initialize along with
 * ItemLibrary, and it records equipment details for the throwing axe.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemBanknote
import com.teltavel.rsmc.item.ItemFishingBase
import com.teltavel.rsmc.item.ItemItemSet
import com.teltavel.rsmc.item.ItemStaff
import com.teltavel.rsmc.item.ItemThrown
import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.kit.WoodItemKit
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's items, registered as rsmc:<name> when [ITEMS] is registered on the mod bus.
 */
object ItemLibrary {
    val ITEMS: DeferredRegister<Item> = DeferredRegister.create(ForgeRegistries.ITEMS, "rsmc")

    /**
     * The default Properties argument is evaluated on each call, so every item gets its own
     * instance.
     */
    internal fun item(name: String, properties: Item.Properties = Item.Properties()): RegistryObject<Item> =
        ITEMS.register(name) { Item(properties) }

    val knife = item("knife", Item.Properties().stacksTo(1))
    /**
     * Vanilla items, listed here only; nothing is registered for them.
     */
    val commonLogs = listOf(Items.OAK_LOG, Items.SPRUCE_LOG, Items.BIRCH_LOG)
    val arrowShaft = item("arrow_shaft")
    val javelinShaft = item("javelin_shaft")
    val deadfallTrap = item("deadfall_trap")
    val birdSnare = item("bird_snare")
    val crossbowStock = item("crossbow_stock")
    val staff = ITEMS.register("staff") { ItemStaff(Item.Properties().stacksTo(1)) }
    val magicNotepaper = item("magic_notepaper")
    val banknote = ITEMS.register("banknote") { ItemBanknote(Item.Properties()) }
    val itemSet = ITEMS.register("item_set") { ItemItemSet(Item.Properties().stacksTo(1)) }
    val fishingRod = ITEMS.register("fishing_rod") { ItemFishingBase(Item.Properties().durability(64)) }
    val throwingAxe = ITEMS.register("iron_throwing_axe") {
        // The projectile type is passed as a lambda, so get() runs only when it is called, after
        // entity registration has filled it.
        ItemThrown(Item.Properties().durability(100), 0xA0A0A0, 12) { EntityLibrary.projectile.get() }
    }

    object Wood : Iterable<WoodItemKit> {
        val common = WoodItemKit("common", 1, 10.0, listOf(Items.OAK_LOG))
        val willow = WoodItemKit("willow", 20, 30.0)

        /**
         * Iteration order is common, then willow.
         */
        override fun iterator() = listOf(common, willow).iterator()
    }

    object seaweed {
        private val seedItem = item("seaweed_seed")
        /**
         * Resolves the registry object on every read, so it works only after registration.
         */
        val seed: Item get() = seedItem.get()
    }

    init {
        // Nested objects register their items now, before ITEMS goes to the mod bus.
        Wood
        seaweed
        // RegistryObject.id is known before registration, so this key, rsmc:iron_throwing_axe, can
        // be stored here, unlike the item itself.
        EquipmentDetails[throwingAxe.id.toString()] = EquipmentDetail(CombatTypes.ranged, WeaponDetails(InteractionHand.MAIN_HAND, 12))
    }
}
