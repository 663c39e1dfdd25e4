/*
 * Stops a living target by adding a fixed-UUID modifier to its f_22279_ attribute when the effect
 * is applied, and handing the same UUID to m_22120_ when it expires. Targets whose variant has
 * immuneToBind are skipped, and tick turns the instance off once its age reaches its spacing.
 */
package com.teltavel.rsmc.plugins.builtin.statuseffects.scripts

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.scripting.applyAttributeModifier
import com.teltavel.rsmc.statuseffects.StatusEffectContext
import com.teltavel.rsmc.statuseffects.StatusEffectScript
import java.util.UUID
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level

class BindEffect : StatusEffectScript {
    /**
     * Only a variant that has immuneToBind blocks the effect; a target with no variant is still
     * bound.
     */
    override fun shouldEffectBeApplied(target: LivingEntity, world: Level): Boolean
        = !(target.getRsmc().variant?.hasAttribute("immuneToBind") ?: false)

    override fun onEffectApplied(context: StatusEffectContext) {
        // MULTIPLY_TOTAL scales by 1 + amount, so -1.0 gives a factor of 0, e.g. 0.1 × (1 − 1.0) =
        // 0.
        context.target.applyAttributeModifier(
            Attributes.f_22279_, bindModifier,
            "bind", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL)
    }

    override fun onEffectExpired(context: StatusEffectContext) {
        val speed = context.target.m_21051_(Attributes.f_22279_) ?: return
        speed.m_22120_(bindModifier)
    }

    override fun tick(context: StatusEffectContext) {
        val instance = context.instance
        // Age 20 with spacing 20 already deactivates.
        if(instance.currentAge >= instance.spacing ) {
            instance.active = false
            return
        }
    }

    private val bindModifier: UUID = UUID.fromString("460b0e1b-d5aa-4580-820b-6fb4a23f15e2")

}
