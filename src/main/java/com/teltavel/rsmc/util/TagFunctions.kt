/*
 * Reads a string tag only when the key is present, else null.
 */
package com.teltavel.rsmc.util

import net.minecraft.nbt.CompoundTag

fun CompoundTag.getStringOrNull(key: String): String? = if (contains(key)) m_128461_(key) else null
