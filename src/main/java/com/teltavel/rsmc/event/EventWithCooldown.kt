/*
 * Lets an event carry a cooldown that handlers can read or change.
 */
package com.teltavel.rsmc.event

interface EventWithCooldown {
    var cooldown: Int
}
