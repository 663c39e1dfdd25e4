package com.teltavel.rsmc.skill

/**
 * A required [level] of [skill], and the [experience] granted per craft.
 */
data class SkillData(val skill: SkillBase, val level: Int, val experience: Double)
