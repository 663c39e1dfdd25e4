// Stand-in for the game's render matrix stack (Minecraft is served by no registry here): a no-op renderer.
package com.mojang.blaze3d.vertex

class PoseStack
