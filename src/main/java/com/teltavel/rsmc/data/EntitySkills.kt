package com.teltavel.rsmc.data

import com.teltavel.rsmc.skill.SkillBase
import com.teltavel.rsmc.skill.Skills
import kotlin.math.floor
import kotlin.math.pow
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * The experience each level from 1 to 120 needs: level L needs floor(sum over l < L of
 * floor(l + 300 * 2^(l / 7)) / 4), so level 2 needs 83 and level 99 needs 13,034,431.
 */
internal val experienceTable = (1 until 120)
    .runningFold(0.0) { points, l -> points + floor(l + 300 * 2.0.pow(l / 7.0)) }
    .map { floor(it / 4) }

/**
 * Every skill in Skills.all gets an entry up front, so get never fails for those.
 */
class EntitySkills(private val data: RSMCData) : Iterable<EntitySkill> {
    private val skills = Skills.all.associateWith { EntitySkill(it, data) }

    /**
     * getValue throws for a skill not in Skills.all.
     */
    operator fun get(skill: SkillBase) = skills.getValue(skill)

    fun getSkill(skill: SkillBase) = get(skill)

    override fun iterator() = skills.values.iterator()
}

class EntitySkill(val skill: SkillBase, private val data: RSMCData) {
    /**
     * Starts at 0, which is level 1; the table's 120 entries cap the level at 120, and 83
     * experience gives level 2.
     */
    var experience = 0.0
        private set

    /**
     * A mob's level comes from its variant; otherwise from the experience table.
     */
    val currentLevel: Int
        get() = data.variant?.levels?.get(skill) ?: experienceTable.indexOfLast { it <= experience } + 1

    /**
     * The level actions use; no boosts or drains exist, so it is the current level.
     */
    val effectiveLevel get() = currentLevel

    /**
     * Adds experience and tells a player who gains a level.
     */
    fun addXP(amount: Double, entity: LivingEntity) {
        // The level is read before the gain, so only crossing a level sends the message; a jump of
        // several levels sends one, with the new level.
        val before = currentLevel
        experience += amount
        if (entity is Player && currentLevel > before) {
            // false puts the message in chat rather than above the hotbar.
            entity.displayClientMessage(TranslatableComponent("info.skill.level_up", skill.name, currentLevel), false)
        }
    }

    /**
     * [baseTicks] shortened by the level: level 100 halves it.
     */
    fun getCooldown(baseTicks: Int) = baseTicks * 100 / (100 + effectiveLevel)
}
