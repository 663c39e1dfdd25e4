/*
 * A Forge bus event carrying the details of one attack.
 */
package com.teltavel.rsmc.event.combat

import net.minecraftforge.eventbus.api.Event

open class CombatEvent(val details: CombatEventDetails) : Event()
