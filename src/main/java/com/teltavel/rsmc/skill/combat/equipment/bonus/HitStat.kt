/*
 * Derives paired stats by suffix: crush gives crushAttack and crushDefence.
 */
package com.teltavel.rsmc.skill.combat.equipment.bonus

class HitStat(name: String) {
    val attack = EquipmentStat("${name}Attack")
    val defence = EquipmentStat("${name}Defence")
}
