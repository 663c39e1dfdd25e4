// Stand-in for the game's render system (Minecraft is served by no registry here): a no-op renderer.
package com.mojang.blaze3d.systems

import net.minecraft.client.renderer.ShaderInstance
import net.minecraft.resources.ResourceLocation

object RenderSystem {
    fun m_157427_(shader: () -> ShaderInstance?) {}
    fun m_157429_(r: Float, g: Float, b: Float, a: Float) {}
    fun m_157456_(unit: Int, texture: ResourceLocation) {}
}
