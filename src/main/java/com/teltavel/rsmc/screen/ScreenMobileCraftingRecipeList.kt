/*
 * Lists recipe outputs for the mobile crafting screen, seven rows at a time and 18 pixels apart.
 * The list is read again from the supplier on every call, so the scroll limit and hover index
 * follow its current size. drawScreen records the absolute index under the mouse, and mouseClicked
 * hands that index to the screen, so a click selects what the last draw saw.
 */
package com.teltavel.rsmc.screen

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.recipe.CraftingResult
import com.teltavel.rsmc.util.RenderUtils
import net.minecraft.network.chat.TextComponent

/**
 * A scrolling list of recipe rows at [x], [y] inside the screen; a click selects the row under the mouse.
 */
class ScreenMobileCraftingRecipeList(
    private val x: Int,
    private val y: Int,
    private val screen: ScreenMobileCrafting,
    private val recipes: () -> List<CraftingResult>
) {
    private var scroll = 0
    private var hovered: Int? = null

    private fun isOver(left: Int, top: Int, mouseX: Double, mouseY: Double) =
        mouseX >= left + x && mouseX < left + x + WIDTH && mouseY >= top + y && mouseY < top + y + ROWS * ROW_HEIGHT

    fun mouseScrolled(left: Int, top: Int, mouseX: Double, mouseY: Double, delta: Double): Boolean {
        if (!isOver(left, top, mouseX, mouseY)) return false
        // A positive delta moves towards the top. With 10 recipes the offset runs from 0 to 3, and
        // with fewer than seven it stays at 0.
        scroll = (scroll - delta.toInt()).coerceIn(0, maxOf(recipes().size - ROWS, 0))
        return true
    }

    fun drawScreen(poses: PoseStack, left: Int, top: Int, mouseX: Int, mouseY: Int, width: Int, height: Int) {
        val over = isOver(left, top, mouseX.toDouble(), mouseY.toDouble())
        val row = (mouseY - top - y) / ROW_HEIGHT
        val visible = recipes().drop(scroll).take(ROWS)
        hovered = if (over && row < visible.size) scroll + row else null

        visible.forEachIndexed { i, recipe ->
            val output = recipe.result.output.first()
            RenderUtils.drawText(poses, left + x + 2, top + y + i * ROW_HEIGHT + 5, TextComponent("${output.count} ${output.item}"), Colors.gray.dark)
        }
    }

    fun mouseClicked(button: Int): Boolean {
        val index = hovered ?: return false
        screen.selectIndex(index)
        return true
    }

    private companion object {
        const val WIDTH = 146
        const val ROWS = 7
        const val ROW_HEIGHT = 18
    }
}
