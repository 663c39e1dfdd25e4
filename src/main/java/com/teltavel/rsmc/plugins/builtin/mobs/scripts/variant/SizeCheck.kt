package com.teltavel.rsmc.plugins.builtin.mobs.scripts.variant

import com.teltavel.rsmc.skill.SkillBase

/**
 * A variant attribute: the combat levels by the mob's size.
 */
data class SizeCheck(val levelsBySize: Map<String, Map<SkillBase, Int>>)
