/*
 * Each hit stat yields an attack stat and a defence stat, such as stabAttack and stabDefence; the
 * three power stats stand alone.
 */
package com.teltavel.rsmc.skill.combat.equipment.bonus

object EquipmentStats {
    val stab = HitStat("stab")
    val slash = HitStat("slash")
    val crush = HitStat("crush")
    val magic = HitStat("magic")
    val ranged = HitStat("ranged")

    val powerMelee = EquipmentStat("powerMelee")
    val powerRanged = EquipmentStat("powerRanged")
    val powerMagic = EquipmentStat("powerMagic")
}
