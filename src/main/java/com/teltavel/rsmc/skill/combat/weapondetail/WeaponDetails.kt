/*
 * A weapon's preferred hand, melee attack time (AttackTimes counts ticks) and optional special
 * attack.
 */
package com.teltavel.rsmc.skill.combat.weapondetail

import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import net.minecraft.world.InteractionHand

class WeaponDetails(
    val preferredHand: InteractionHand,
    val meleeAttackTime: Int,
    val specialAttack: SpecialAttack? = null,
)
