/*
 * Which melee hit stat an entity uses; CombatTypes maps each one.
 */
package com.teltavel.rsmc.skill.combat.equipment.bonus

enum class MeleeType {
    STAB,
    SLASH,
    CRUSH,
}
