/*
 * Event for an entity crafting under a recipe type, with a fixed output array and a writable
 * success value.
 */
package com.teltavel.rsmc.event.skill

import com.teltavel.rsmc.event.RSMCEntityEvent
import com.teltavel.rsmc.recipe.RecipeType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * Unlike the other events in this package, it does not implement EventWithCooldown, so it has no
 * cooldown.
 */
class CraftItemEvent(
	rsmcPlayer: LivingEntity,
	val recipeType: RecipeType,
	val output: Array<ItemStack>,
	var success: Double
) : RSMCEntityEvent(rsmcPlayer) {
	override fun isCancelable() = true
}
