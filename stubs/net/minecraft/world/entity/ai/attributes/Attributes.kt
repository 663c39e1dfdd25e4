// Stand-in for Minecraft's entity attributes (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.world.entity.ai.attributes

import java.util.UUID

class Attribute(val name: String)

object Attributes {
    val f_22279_ = Attribute("generic.movement_speed")
}

class AttributeModifier(val id: UUID, val name: String, val amount: Double, val operation: Operation) {
    enum class Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}

class AttributeInstance(val attribute: Attribute, var baseValue: Double) {
    val modifiers = mutableMapOf<UUID, AttributeModifier>()

    fun getModifier(id: UUID) = modifiers[id]
    fun addPermanentModifier(modifier: AttributeModifier) { modifiers[modifier.id] = modifier }
    fun m_22120_(id: UUID) { modifiers.remove(id) }

    /**
     * This uses the same three steps as Minecraft but does not clamp to the attribute's range; for
     * example, base 0.1 with a 0.2 MULTIPLY_BASE modifier gives 0.12.
     */
    val value: Double
        get() {
            fun sum(op: AttributeModifier.Operation) = modifiers.values.filter { it.operation == op }.sumOf { it.amount }
            val added = baseValue + sum(AttributeModifier.Operation.ADDITION)
            val scaled = added + added * sum(AttributeModifier.Operation.MULTIPLY_BASE)
            return modifiers.values.filter { it.operation == AttributeModifier.Operation.MULTIPLY_TOTAL }
                .fold(scaled) { v, m -> v * (1 + m.amount) }
        }
}
