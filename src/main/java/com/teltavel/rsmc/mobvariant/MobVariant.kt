/*
 * Holds one mob variant's combat data and converts it to and from plugin definitions. toDef writes
 * entity types as registry names and writes skill and stat keys by their names, leaving attributes
 * out. Def.process reads those names back into a new variant and stores it in MobVariants under
 * the entry's name.
 */
package com.teltavel.rsmc.mobvariant

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import net.minecraftforge.registries.ForgeRegistries

/**
 * A mob's combat levels, bonuses, melee type, drops and named attributes (e.g. "poisonous").
 */
class MobVariant(
    val name: String,
    val types: List<EntityType<*>>,
    val levels: Map<SkillBase, Int>,
    val bonuses: Map<EquipmentStat, Int>,
    val meleeType: MeleeType?,
    val drops: List<MobVariants.Drop>,
    val attributes: Map<String, Any>,
) : PluginObject {
    /**
     * Checks only the key, not the value stored under it.
     */
    fun hasAttribute(name: String) = name in attributes

    override fun toDef() = Def(
        types.map { it.registryName.toString() }, levels.mapKeys { it.key.name }, bonuses.mapKeys { it.key.name },
        meleeType, drops,
    )

    /**
     * Attributes are code values, so a definition keeps its parent's.
     */
    class Def(
        val types: List<String>?,
        val levels: Map<String, Int>?,
        val bonuses: Map<String, Int>?,
        val meleeType: MeleeType?,
        val drops: List<MobVariants.Drop>?,
    ) : PluginDef<MobVariant> {
        override fun process(name: String, parent: MobVariant?, manager: PluginManager) {
            // Each field a def leaves null is taken whole from the parent, so a def giving only
            // levels keeps the parent's types, bonuses, melee type and drops, and its levels
            // replace the parent's map rather than merging into it. Without a parent, the missing
            // fields become empty lists or maps and no melee type. Names for which the registry
            // gives no type are skipped by mapNotNull, while a skill name Skills does not know
            // throws at the !!.
            MobVariants[name] = MobVariant(
                name,
                types?.mapNotNull { ForgeRegistries.ENTITIES.getValue(ResourceLocation(it)) } ?: parent?.types ?: emptyList(),
                levels?.mapKeys { Skills[it.key]!! } ?: parent?.levels ?: emptyMap(),
                bonuses?.mapKeys { EquipmentStat(it.key) } ?: parent?.bonuses ?: emptyMap(),
                meleeType ?: parent?.meleeType,
                drops ?: parent?.drops ?: emptyList(),
                parent?.attributes ?: emptyMap(),
            )
        }
    }
}
