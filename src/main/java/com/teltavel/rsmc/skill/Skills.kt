/*
 * A fixed set of skills. The name lookup and the levels shown to scripts read only the all list,
 * so a skill missing from it can't be found by name.
 */
package com.teltavel.rsmc.skill

object Skills {
    val ATTACK = SkillBase("attack")
    val STRENGTH = SkillBase("strength")
    val DEFENCE = SkillBase("defence")
    val CONSTITUTION = SkillBase("constitution")
    val RANGED = SkillBase("ranged")
    val MAGIC = SkillBase("magic")
    val FISHING = SkillBase("fishing")
    val FLETCHING = SkillBase("fletching")

    val all = listOf(ATTACK, STRENGTH, DEFENCE, CONSTITUTION, RANGED, MAGIC, FISHING, FLETCHING)

    /**
     * The skill named [name] (as in plugin files), or null.
     */
    operator fun get(name: String) = all.find { it.name == name }
}
