// Stand-in for Minecraft's renderer (Minecraft is served by no registry here): a no-op renderer.
package net.minecraft.client.renderer

class ShaderInstance

object GameRenderer {
    fun m_172817_(): ShaderInstance? = null
}
