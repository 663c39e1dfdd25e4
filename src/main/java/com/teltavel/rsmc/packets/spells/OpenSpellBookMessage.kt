package com.teltavel.rsmc.packets.spells

import com.teltavel.rsmc.packets.OpenTitledMenuMessage

/**
 * This single object is both the message and its handler. It opens the spell book screen.
 */
object OpenSpellBookMessage : OpenTitledMenuMessage<OpenSpellBookMessage>("gui.spell_book") {
    override fun getMessageClass() = OpenSpellBookMessage::class.java
}
