package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.ingredient.Ingredient
import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size
import kotlin.math.sqrt

/**
 * The non-empty stacks among the first [size] slots, as held by the container.
 */
fun Container.getItems(size: Int = containerSize): List<ItemStack> =
    (0 until minOf(size, containerSize)).map(::getItem).filterNot { it.isEmpty }

fun List<ItemStackDef>.getStacks(): List<ItemStack> = map { it.itemStack }

/**
 * The square grid matches when the pattern sits at some position with every slot outside it empty.
 */
fun matchesShaped(input: List<Ingredient>, container: Container, columns: Int, rows: Int): Boolean {
    // Treats the container as a square grid. For example, 9 slots give a width of 3.
    val width = sqrt(container.containerSize.toDouble()).toInt()
    // Tries every position where the pattern fits. A 2x2 pattern in a 3x3 grid has 4 positions.
    return (0..width - rows).any { top ->
        (0..width - columns).any { left ->
            (0 until width * width).all { slot ->
                val x = slot % width - left
                val y = slot / width - top
                val stack = container.getItem(slot)
                // The pattern is stored row by row, so cell (x, y) sits at y * columns + x.
                if (x in 0 until columns && y in 0 until rows) input[y * columns + x].matches(stack) else stack.isEmpty
            }
        }
    }
}

/**
 * Each ingredient takes a distinct stack, and no stack is left over.
 */
fun matchesShapeless(input: List<Ingredient>, container: Container): Boolean {
    // Order is ignored, and only non-empty stacks are compared.
    val items = container.getItems()
    if (items.size != input.size) return false
    val left = input.toMutableList()
    // Each stack takes the first unused ingredient it matches.
    return items.all { stack -> left.firstOrNull { it.matches(stack) }?.let(left::remove) ?: false }
}

/**
 * Characters without an ingredient, such as spaces, and short rows become empty slots.
 */
fun mapInputs(items: Map<Char, Ingredient>, rows: Array<String>): Pair<List<Ingredient>, Size> {
    val columns = rows.maxOf { it.length }
    // For example, rows "AB" and "C" give A, B, C and EMPTY, with a size of 2 by 2.
    val input = rows.flatMap { row -> (0 until columns).map { items[row.getOrElse(it) { ' ' }] ?: Ingredient.EMPTY } }
    return input to Size(columns, rows.size)
}
