package com.teltavel.rsmc.util

/**
 * [value] is picked with a chance proportional to [weight].
 */
data class WeightedObject<T>(val weight: Double, val value: T)
