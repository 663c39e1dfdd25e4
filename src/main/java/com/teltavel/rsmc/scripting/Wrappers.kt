package com.teltavel.rsmc.scripting

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.item.ItemStack
import java.util.UUID

/**
 * What scripts see of an entity: its name and its current level by skill name.
 */
class EntityWrapper(@JvmField val name: String, @JvmField val skills: Map<String, Int>)

/**
 * What scripts see of an item stack: the item's registry name and the count.
 */
class ItemWrapper(stack: ItemStack) {
    @JvmField val name = stack.item.registryName.toString()
    @JvmField val count = stack.count
}

/**
 * Every skill in Skills.all is keyed by its name, e.g. "fishing" to the current level. The entity
 * name is the component's plain string.
 */
fun LivingEntity.getWrapped() = EntityWrapper(name.string, Skills.all.associate { it.name to rsmc.skills[it].currentLevel })

/**
 * Adds the modifier unless the attribute already has one with [uuid].
 */
fun LivingEntity.applyAttributeModifier(
    attribute: Attribute, uuid: UUID, name: String, amount: Double, operation: AttributeModifier.Operation
) {
    // An entity without this attribute gets nothing.
    val instance = m_21051_(attribute) ?: return
    // Repeat calls add nothing. A different amount under the same uuid leaves the old modifier in
    // place.
    if (instance.getModifier(uuid) == null) instance.addPermanentModifier(AttributeModifier(uuid, name, amount, operation))
}
