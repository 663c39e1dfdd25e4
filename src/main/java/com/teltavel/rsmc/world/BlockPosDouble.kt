/*
 * Converts a block position to a vector and lets vectors destructure into x, y and z.
 */
package com.teltavel.rsmc.world

import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3

fun BlockPos.getDouble() = Vec3(x.toDouble(), y.toDouble(), z.toDouble())

operator fun Vec3.component1() = x
operator fun Vec3.component2() = y
operator fun Vec3.component3() = z
