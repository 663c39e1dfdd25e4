package com.teltavel.rsmc.skill.combat.equipment.passive

/**
 * An effect that equipment has while worn.
 */
interface PassiveEffect
