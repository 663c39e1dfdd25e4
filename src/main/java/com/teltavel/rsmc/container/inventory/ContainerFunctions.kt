/*
 * Shrinks the stack in a slot, then marks the container changed.
 */
package com.teltavel.rsmc.container.inventory

import net.minecraft.world.Container

fun Container.decrCount(slot: Int, count: Int) {
    getItem(slot).shrink(count)
    setChanged()
}
