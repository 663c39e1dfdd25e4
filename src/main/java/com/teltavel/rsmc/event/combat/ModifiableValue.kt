/*
 * A double built up by add and scale; call order changes the result.
 */
package com.teltavel.rsmc.event.combat

class ModifiableValue(amount: Number) {
    var result = amount.toDouble()
        private set

    fun add(amount: Double) {
        result += amount
    }

    fun scale(factor: Double) {
        result *= factor
    }
}
