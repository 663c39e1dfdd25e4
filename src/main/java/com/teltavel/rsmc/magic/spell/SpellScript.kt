package com.teltavel.rsmc.magic.spell

/**
 * What a spell does when cast, given its caster's context.
 */
interface SpellScript {
    /**
     * Casts the spell; false when it fails.
     */
    fun onSpellCast(context: SpellContext): Boolean
}
