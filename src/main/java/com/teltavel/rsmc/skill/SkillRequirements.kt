/*
 * Collects the skill levels an entity must have, checks them against its current levels and pays
 * out the listed experience. require appends and returns the same instance for chaining. Adding to
 * the shared empty instance would therefore change every holder of it.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.data.rsmc
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

class SkillRequirements : Iterable<SkillData> {
    private val skills = mutableListOf<SkillData>()

    /**
     * The highest required level, 0 when nothing is required.
     */
    val level get() = skills.maxOfOrNull { it.level } ?: 0

    fun require(data: SkillData) = apply { skills += data }

    /**
     * Checks in insertion order and stops at the first skill below its level; a level equal to the
     * requirement passes.
     */
    private fun missing(entity: LivingEntity) = skills.firstOrNull { entity.rsmc.skills[it.skill].currentLevel < it.level }

    fun canAccess(entity: LivingEntity) = missing(entity) == null

    /**
     * Like [canAccess], and tells a player the first level they lack.
     */
    fun checkAndNotify(entity: LivingEntity): Boolean {
        val missing = missing(entity) ?: return true
        (entity as? Player)?.displayClientMessage(
            TranslatableComponent("info.skill.level_required", missing.level, missing.skill.name), false
        )
        return false
    }

    /**
     * Gives [entity] each requirement's experience times [amount].
     */
    fun grantExperience(entity: LivingEntity, amount: Double) {
        // Experience is paid per requirement: 10.0 experience with amount 1.5 gives that skill
        // 15.0.
        skills.forEach { entity.rsmc.skills[it.skill].addXP(it.experience * amount, entity) }
    }

    override fun iterator() = skills.iterator()

    companion object {
        val empty = SkillRequirements()
    }
}
