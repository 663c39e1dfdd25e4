/*
 * Drives a mob's melee combat against one target. canUse depends on a weapon check made once at
 * construction and on the target lacking the melee_protect prayer. move steers the mob toward the
 * target, and attack swings when the target is in reach. delayCounter and targetPos are shared by
 * move, updatePath and updateTargetPosition, and they limit how often a new path is requested.
 */
package com.teltavel.rsmc.entity.ai.strategy

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.data.hasCooldown
import com.teltavel.rsmc.skill.combat.equipmentDetails
import com.teltavel.rsmc.skill.combat.meleeAttackTime
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.phys.Vec3

class MeleeStrategy(private val entity: Mob, private val speedTowardsTarget: Double) :
    CombatStrategy {
    private val canUseWeapon: Boolean
    private val attackTime: Int
    private var delayCounter = 0
    private var targetPos: Vec3? = null

    init {
        val weapon = entity.mainHandItem
        val equipmentDetails = weapon.equipmentDetails
        val equipRequirements = equipmentDetails?.getEquipRequirements(weapon)
        // Computed once here, so switching the held weapon later does not change canUse; a weapon
        // with no equipment details or requirements counts as usable.
        canUseWeapon = equipRequirements?.checkAndNotify(entity) ?: true
        attackTime = weapon.meleeAttackTime
    }

    override fun canUse(target: LivingEntity): Boolean {
        val rsmc = getRsmc(target)

        return canUseWeapon && !rsmc.prayer.hasPrayer("melee_protect")
    }

    override fun attack(target: LivingEntity): Boolean {
        val distToEnemySqr =
            entity.distanceToSqr(target.x, target.boundingBox.minY, target.z)
        val attackReachSqr = getAttackReachSqr(target)

        // Distance is measured to the target's feet against a fixed reach of 25, which is 5 blocks
        // squared; a target 6 blocks away gives 36 > 25, so there is no swing.
        if (distToEnemySqr > attackReachSqr) {
            return false
        }

        // While on cooldown the target is still reported as in reach, but this call does not
        // swing.
        if (hasCooldown(entity, "lastAttack", attackTime)) {
            return true
        }

        entity.swing(InteractionHand.MAIN_HAND)
        entity.doHurtTarget(target)

        return true
    }

    private fun getAttackReachSqr(target: LivingEntity): Double {
        return 25.0
    }

    override fun move(target: LivingEntity): Boolean {
        updatePath(target)
        entity.lookControl.setLookAt(target, 30f, 30f)

        val distSqr =
            entity.distanceToSqr(target.x, target.boundingBox.minY, target.z)
        // Within 4 blocks (16 squared), navigation stops and false is returned, so delayCounter is
        // not touched.
        if (distSqr < 16) {
            return resetPath()
        }

        delayCounter--

        if (updateTargetPosition(target)) {
            targetPos = target.position()
            // The repath delay is 4 to 10 calls, plus 5 beyond 16 blocks and 5 more beyond 32; for
            // example, distSqr 400 gives 9 to 15.
            delayCounter = 4 + entity.random.nextInt(7)
            if (distSqr > 256) {
                delayCounter += 5
            }
            if (distSqr > 1024) {
                delayCounter += 5
            }

            if (!entity.navigation.moveTo(target, speedTowardsTarget)) {
                delayCounter += 15
            }
        }

        return true
    }

    private fun updatePath(target: LivingEntity) {
        if (!entity.navigation.isDone) {
            return
        }

        delayCounter = 0
        val path = entity.navigation.createPath(target, 0)
        entity.navigation.moveTo(path, speedTowardsTarget)
    }

    private fun resetPath(): Boolean {
        entity.navigation.stop()
        return false
    }

    private fun updateTargetPosition(target: LivingEntity): Boolean {
        if (!entity.sensing.hasLineOfSight(target)) {
            return false
        }

        if (delayCounter > 0) {
            return false
        }

        targetPos ?: return true
        if (target.distanceToSqr(targetPos!!) >= 16) {
            return true
        }

        // 5% chance to still update
        return entity.random.nextFloat() < 0.05f
    }
}
