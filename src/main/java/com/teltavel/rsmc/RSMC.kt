/*
 * Forge entry point for the mod. Its constructor attaches the item, entity and menu deferred
 * registers to the mod event bus, registers packets, and subscribes game-bus handlers. Common
 * setup then runs the built-in recipe and mob plugins before loading external plugins, and client
 * setup binds each menu type to its screen. The registers are attached during construction, while
 * RegistryObject.get() is only called inside the setup listeners, after registration has filled
 * them.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.container.ContainerMobileCrafting
import com.teltavel.rsmc.eventhandler.ClientGuiScreenHandler
import com.teltavel.rsmc.eventhandler.EntityUnderwaterSeedHandler
import com.teltavel.rsmc.eventhandler.InputEventHandler
import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.packets.OpenTitledMenuMessage
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.builtin.mobs.BuiltinMobVariants
import com.teltavel.rsmc.plugins.builtin.recipes.BuiltinCombinationRecipes
import com.teltavel.rsmc.plugins.builtin.recipes.BuiltinMobileRecipes
import com.teltavel.rsmc.screen.ScreenMobileCrafting
import com.teltavel.rsmc.screen.ScreenTitledMenu
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.eventbus.api.addListener
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/**
 * Shared logger named by the mod id.
 */
val LOGGER: Logger = LogManager.getLogger(RSMC.MOD_ID)

object Colors {
    val gray = Shades(dark = 0x404040)

    class Shades(val dark: Int)
}

@Mod(RSMC.MOD_ID)
class RSMC {
    init {
        val modBus = FMLJavaModLoadingContext.get().modEventBus
        ItemLibrary.ITEMS.register(modBus)
        EntityLibrary.ENTITIES.register(modBus)
        MENUS.register(modBus)
        RSMCPacketHandler.register()

        MinecraftForge.EVENT_BUS.register(ClientGuiScreenHandler)
        MinecraftForge.EVENT_BUS.register(InputEventHandler)
        // A new EntityUnderwaterSeedHandler is created for every living entity on every update
        // event.
        MinecraftForge.EVENT_BUS.addListener<LivingEvent.LivingUpdateEvent> { EntityUnderwaterSeedHandler(it.entityLiving) }

        modBus.addListener<FMLCommonSetupEvent> {
            // The built-in plugins run in this order, and all of them finish before
            // RSMCPlugins.load.
            listOf(BuiltinMobileRecipes(), BuiltinCombinationRecipes(), BuiltinMobVariants()).forEach { it.setup() }
            RSMCPlugins.load()
        }
        modBus.addListener<FMLClientSetupEvent> {
            MenuScreens.register(MOBILE_CRAFTING.get(), ::ScreenMobileCrafting)
            MenuScreens.register(TITLED_MENU.get(), ::ScreenTitledMenu)
        }
    }

    companion object {
        const val MOD_ID = "rsmc"

        private val MENUS = DeferredRegister.create(ForgeRegistries.CONTAINERS, MOD_ID)
        /**
         * MenuType calls the ContainerMobileCrafting constructor with the window id and the
         * player's inventory.
         */
        val MOBILE_CRAFTING = MENUS.register("mobile_crafting") { MenuType(::ContainerMobileCrafting) }
        /**
         * The inventory argument is ignored; TitledMenu gets only the window id.
         */
        val TITLED_MENU = MENUS.register("titled_menu") { MenuType { windowId, _ -> OpenTitledMenuMessage.TitledMenu(windowId) } }
    }
}
