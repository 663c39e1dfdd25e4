/*
 * Holds an item's combat data and reads it from plugin definitions, where each field falls back to
 * a parent definition. Definitions name the combat type and bonus stats by string. Processing
 * turns those into CombatType and EquipmentStat objects and stores the result under the
 * definition's name, and toDef turns them back into strings.
 */
package com.teltavel.rsmc.skill.combat.equipment.detail

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.json.common.MapSkillDef
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.scripts.toMapSkillDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.combattype.CombatTypes
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStat
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import net.minecraft.world.item.ItemStack

class EquipmentDetail(
    val combatType: CombatType?,
    val weaponDetails: WeaponDetails? = null,
    val passiveEffect: PassiveEffect? = null,
    val bonuses: Map<EquipmentStat, Int> = emptyMap(),
    val requirements: SkillRequirements = SkillRequirements.empty,
) : PluginObject {
    /**
     * The skills needed to equip the stack; the same for every stack of the item.
     */
    fun getEquipRequirements(stack: ItemStack) = requirements

    /**
     * The definition has no field for the passive effect, so the effect is not written out.
     */
    override fun toDef() = Def(
        combatType?.name, weaponDetails, bonuses.mapKeys { it.key.name }, requirements.toMapSkillDef()
    )

    class Def(
        val combatType: String?,
        val weaponDetails: WeaponDetails?,
        val bonuses: Map<String, Int>?,
        val skills: Map<String, MapSkillDef>?,
    ) : PluginDef<EquipmentDetail> {
        // An unknown combat type name makes first throw NoSuchElementException. The passive effect
        // only ever comes from the parent, and without a parent, missing bonuses and skills become
        // empty.
        override fun process(name: String, parent: EquipmentDetail?, manager: PluginManager) {
            // Each field falls back to the parent's value.
            EquipmentDetails[name] = EquipmentDetail(
                combatType?.let { type -> CombatTypes.all.first { it.name == type } } ?: parent?.combatType,
                weaponDetails ?: parent?.weaponDetails,
                parent?.passiveEffect,
                bonuses?.mapKeys { EquipmentStat(it.key) } ?: parent?.bonuses ?: emptyMap(),
                skills?.resolve() ?: parent?.requirements ?: SkillRequirements.empty,
            )
        }
    }
}
