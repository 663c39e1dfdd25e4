/*
 * Registers the code-defined mob variants by running each setup against MobVariants.
 */
package com.teltavel.rsmc.plugins.builtin.mobs

import com.teltavel.rsmc.mobvariant.MobVariants
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.GreaterDemonSetup
import com.teltavel.rsmc.plugins.builtin.mobs.nether.demon.LesserDemonSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.CaveSpiderSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.CreeperSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.PhantomSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.SlimeVariantSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.SpiderVariantSetup
import com.teltavel.rsmc.plugins.builtin.mobs.overworld.hostile.WolfVariantSetup

class BuiltinMobVariants : BuiltinPlugin {
    override fun setup() {
        // builtin runs the block at once, so each setup gets MobVariants as receiver together with
        // the entries already held. The setups run in the listed order, and a later one that
        // registers under the same name replaces the earlier variant.
        MobVariants.builtin { entries ->
            listOf(
                GreaterDemonSetup, LesserDemonSetup, CaveSpiderSetup, CreeperSetup, PhantomSetup,
                SlimeVariantSetup.setup, SpiderVariantSetup.setup, WolfVariantSetup.setup,
            ).forEach { it(this, entries) }
        }
    }
}
