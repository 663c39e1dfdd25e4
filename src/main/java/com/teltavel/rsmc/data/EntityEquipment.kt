package com.teltavel.rsmc.data

import com.teltavel.rsmc.skill.combat.equipment.bonus.MeleeType
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity

class EntityEquipment {
    /**
     * Crush until a variant or the player's key sets another type.
     */
    var meleeType = MeleeType.CRUSH

    /**
     * Damages the stack held in [hand]; at its maximum damage one item of it breaks.
     */
    fun damageHeldItems(amount: Int, entity: LivingEntity, hand: InteractionHand) {
        val stack = entity.getItemInHand(hand)
        if (stack.hurt(amount)) {
            stack.shrink(1)
            // Damage is reset so the items left in the stack start unworn.
            stack.damageValue = 0
        }
    }
}

class EntityPrayer {
    /**
     * Names of the prayers now on.
     */
    val active = mutableSetOf<String>()

    fun hasPrayer(name: String) = name in active
}
