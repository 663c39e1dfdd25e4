/*
 * Message asking the server to open the menu titled "gui.equipment".
 */
package com.teltavel.rsmc.packets

object OpenEquipmentMessage : OpenTitledMenuMessage<OpenEquipmentMessage>("gui.equipment") {
    override fun getMessageClass() = OpenEquipmentMessage::class.java
}
