package com.teltavel.rsmc.packets.prayer

import com.teltavel.rsmc.packets.OpenTitledMenuMessage

/**
 * This single object is both the message and its handler. It opens the prayer book screen.
 */
object OpenPrayerBookMessage : OpenTitledMenuMessage<OpenPrayerBookMessage>("gui.prayer_book") {
    override fun getMessageClass() = OpenPrayerBookMessage::class.java
}
