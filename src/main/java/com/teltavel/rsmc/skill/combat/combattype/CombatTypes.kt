/*
 * Defines the three combat types with their skills, hit stats and power stat, and links each to
 * the other two through lambdas. The lambdas let a type refer to types declared after it. Melee
 * picks its hit stat from the entity's chosen melee type, while ranged and magic always use their
 * own.
 */
package com.teltavel.rsmc.skill.combat.combattype

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.combat.equipment.bonus.EquipmentStats
import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType

/**
 * The combat triangle: melee beats ranged, ranged beats magic, magic beats melee.
 */
object CombatTypes {
    /**
     * The two lambdas read ranged and magic only when called, because those properties are still
     * unset while melee is being built.
     */
    val melee: CombatType = CombatType(
        "melee", 4.0, Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE,
        listOf(EquipmentStats.stab, EquipmentStats.slash, EquipmentStats.crush), EquipmentStats.powerMelee,
        { ranged }, { magic },
    ) {
        when (it.rsmc.equipment.meleeType) {
            MeleeType.STAB -> EquipmentStats.stab
            MeleeType.SLASH -> EquipmentStats.slash
            MeleeType.CRUSH -> EquipmentStats.crush
        }
    }

    val ranged: CombatType = CombatType(
        "ranged", 4.0, Skills.RANGED, Skills.RANGED, Skills.DEFENCE,
        listOf(EquipmentStats.ranged), EquipmentStats.powerRanged, { magic }, { melee },
    ) { EquipmentStats.ranged }

    val magic: CombatType = CombatTypeMagic(
        "magic", 2.0, Skills.MAGIC, Skills.MAGIC, Skills.DEFENCE,
        listOf(EquipmentStats.magic), EquipmentStats.powerMagic, { melee }, { ranged },
    ) { EquipmentStats.magic }

    val all = listOf(melee, ranged, magic)
}
