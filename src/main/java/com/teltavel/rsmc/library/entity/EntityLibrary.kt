/*
 * Declares entity types through a deferred register: two mob types built on the plain Mob
 * constructor, plus one projectile type. Each RegistryObject resolves only after the register has
 * run.
 */
package com.teltavel.rsmc.library.entity

import com.teltavel.rsmc.entity.projectile.EntityProjectile
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries

/**
 * The mod's entity types, registered as rsmc:<name> when [ENTITIES] is registered on the mod bus.
 */
object EntityLibrary {
    val ENTITIES: DeferredRegister<EntityType<*>> = DeferredRegister.create(ForgeRegistries.ENTITIES, "rsmc")

    /**
     * Each instance registers one entity type, under its name, when constructed.
     */
    class MobEntry(name: String) {
        val entityType = ENTITIES.register(name) { EntityType<Mob>(::Mob) }
    }

    val greaterDemon = MobEntry("greater_demon")
    val lesserDemon = MobEntry("lesser_demon")
    val projectile = ENTITIES.register("projectile") { EntityType<EntityProjectile>(::EntityProjectile) }
}
