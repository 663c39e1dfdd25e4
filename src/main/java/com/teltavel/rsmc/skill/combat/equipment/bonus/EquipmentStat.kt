package com.teltavel.rsmc.skill.combat.equipment.bonus

/**
 * A bonus that equipment or a mob variant gives; a skill's bonus is the stat named like the skill.
 */
data class EquipmentStat(val name: String)
