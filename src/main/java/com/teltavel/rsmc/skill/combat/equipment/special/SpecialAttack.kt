package com.teltavel.rsmc.skill.combat.equipment.special

/**
 * A weapon's special attack.
 */
interface SpecialAttack
