package com.teltavel.rsmc.magic.charm

/**
 * A charm that jewelry can carry, known by its name.
 */
data class Charm(val name: String)
