// Stand-in for Minecraft's packet buffer (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.network

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

class FriendlyByteBuf {
    private val bytes = ByteArrayOutputStream()
    private val out = DataOutputStream(bytes)
    /**
     * Writes made after the first read are never read.
     */
    private val input by lazy { DataInputStream(ByteArrayInputStream(bytes.toByteArray())) }

    fun writeBoolean(v: Boolean) = apply { out.writeBoolean(v) }
    fun readBoolean() = input.readBoolean()
    fun writeInt(v: Int) = apply { out.writeInt(v) }
    fun readInt() = input.readInt()
    fun m_130068_(v: Enum<*>) = writeInt(v.ordinal)
    fun <T : Enum<T>> m_130066_(type: Class<T>): T = type.enumConstants[readInt()]
}
