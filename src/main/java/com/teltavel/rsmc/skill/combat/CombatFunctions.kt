/*
 * Extension properties that look up combat data for items and stacks in the EquipmentDetails
 * registry, keyed by strings. A stack first tries the string stored under equipmentKey in its tag,
 * then a per-stack provider, then its item's own entry. Every other stack property builds on that
 * result.
 */
package com.teltavel.rsmc.skill.combat

import com.teltavel.rsmc.item.plugin.stats.EquipmentDetails
import com.teltavel.rsmc.skill.combat.combattype.CombatType
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetailProvider
import com.teltavel.rsmc.skill.combat.equipment.passive.PassiveEffect
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import com.teltavel.rsmc.skill.combat.weapondetail.WeaponDetails
import com.teltavel.rsmc.util.getStringOrNull
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 * This throws if the item has no registry name, because of the non-null assertion.
 */
val Item.equipmentDetails: EquipmentDetail?
    get() = EquipmentDetails[registryName!!.toString()]

val Item.combatType: CombatType?
    get() = this.equipmentDetails?.combatType

val Item.weaponDetails: WeaponDetails?
    get() = this.equipmentDetails?.weaponDetails

val ItemStack.equipmentDetails: EquipmentDetail?
    get() {
        this.tag?.getStringOrNull("equipmentKey")?.let {
            // If the tag names a key that has no registered entry, return@let drops the tag and
            // falls through to the provider lookup.
            return EquipmentDetails[it] ?: return@let
        }

        val details = (item as? EquipmentDetailProvider)?.getEquipmentDetails(this)
        return details ?: item.equipmentDetails
    }

val ItemStack.combatType: CombatType?
    get() = this.equipmentDetails?.combatType

val ItemStack.passiveEffect: PassiveEffect?
    get() = this.equipmentDetails?.passiveEffect

val ItemStack.weaponDetails: WeaponDetails?
    get() = this.equipmentDetails?.weaponDetails

val ItemStack.specialAttack: SpecialAttack?
    get() = this.weaponDetails?.specialAttack

/**
 * A stack without weapon details uses the unarmed attack time.
 */
val ItemStack.meleeAttackTime: Int
    get() = weaponDetails?.meleeAttackTime ?: AttackTimes.UNARMED
