/*
 * Holds mob variants filled from plugin files through MobVariant.Def and from code through
 * Builder. A setup calls `type { ... }` on an entity type. The block configures a fresh Builder,
 * and getVariant copies its collections, so later builder calls do not change the stored variant.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.entity.EntityType

/**
 * Mob variants by the registry path of their entity type.
 */
object MobVariants : StringValueDataManager<MobVariant>("mobVariants", MobVariant.Def::class) {
    // All defaulted, so plugin files read through the no-argument constructor and may leave out the count.
    data class Drop(val name: String = "", val chance: Double = 0.0, val count: Int = 1)

    /**
     * Repeated level, bonus or setTo calls for the same key keep the last value, while each drop
     * call adds another entry.
     */
    class Builder {
        private val levels = mutableMapOf<SkillBase, Int>()
        private val bonuses = mutableMapOf<EquipmentStat, Int>()
        private val drops = mutableListOf<Drop>()
        private val attributes = mutableMapOf<String, Any>()

        /**
         * The JvmName keeps this property's generated setter from clashing with setMeleeType
         * below, since both would share one JVM signature.
         */
        @set:JvmName("putMeleeType")
        var meleeType: MeleeType? = null

        fun level(skill: SkillBase, level: Int) {
            levels[skill] = level
        }

        fun bonus(stat: EquipmentStat, amount: Int) {
            bonuses[stat] = amount
        }

        /**
         * Keys the bonus by a stat built from the skill's name.
         */
        fun bonus(skill: SkillBase, amount: Int) = bonus(EquipmentStat(skill.name), amount)

        fun setMeleeType(type: MeleeType) {
            meleeType = type
        }

        fun drop(name: String, chance: Double, count: Int = 1) {
            drops += Drop(name, chance, count)
        }

        fun setTo(name: String, value: Any) {
            attributes[name] = value
        }

        /**
         * Lets a setup write "poisonous" += value to set an attribute.
         */
        operator fun String.plusAssign(value: Any) = setTo(this, value)

        fun getVariant(name: String, types: List<EntityType<*>>) =
            MobVariant(name, types, levels.toMap(), bonuses.toMap(), meleeType, drops.toList(), attributes.toMap())
    }

    /**
     * Inside a setup, `type { ... }` registers the built variant under the type's registry path.
     */
    operator fun EntityType<*>.invoke(block: Builder.() -> Unit) {
        // Throws when the type has no registry name.
        val name = registryName!!.path
        // `this@MobVariants` is needed because `this` here is the entity type. Setting the name
        // replaces any variant already under it and calls onRemoved on the old one.
        this@MobVariants[name] = Builder().apply(block).getVariant(name, listOf(this))
    }
}
