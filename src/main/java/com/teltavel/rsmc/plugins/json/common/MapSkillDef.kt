package com.teltavel.rsmc.plugins.json.common

/**
 * A skill requirement in plugin files, keyed by skill name: the [level] needed and the
 * [experience] granted.
 */
class MapSkillDef(val level: Int?, val experience: Double?)
