// Stand-in for Minecraft's containers, hands and interaction results (Minecraft is served by no registry here): plain
// replacement so the mod runs.
package net.minecraft.world

import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack

interface Container {
    val containerSize: Int
    fun getItem(slot: Int): ItemStack
    fun setItem(slot: Int, stack: ItemStack)
    fun isEmpty() = (0 until containerSize).all { getItem(it).isEmpty }
    fun setChanged() {}
}

open class SimpleContainer(size: Int) : Container {
    val items = MutableList(size) { ItemStack.EMPTY }
    override val containerSize get() = items.size
    override fun getItem(slot: Int) = items[slot]
    /**
     * This stores the stack as given; Minecraft's version also caps its count at the container's
     * stack limit and calls setChanged.
     */
    override fun setItem(slot: Int, stack: ItemStack) { items[slot] = stack }
}

enum class InteractionHand { MAIN_HAND, OFF_HAND }

enum class InteractionResult { SUCCESS, CONSUME, PASS, FAIL }

class InteractionResultHolder<T>(val result: InteractionResult, private val obj: T) {
    fun getObject() = obj

    companion object {
        fun <T> success(obj: T) = InteractionResultHolder(InteractionResult.SUCCESS, obj)
        fun <T> consume(obj: T) = InteractionResultHolder(InteractionResult.CONSUME, obj)
        fun <T> pass(obj: T) = InteractionResultHolder(InteractionResult.PASS, obj)
        fun <T> fail(obj: T) = InteractionResultHolder(InteractionResult.FAIL, obj)
    }
}

interface MenuProvider {
    fun m_7208_(windowId: Int, inventory: Inventory, player: Player): AbstractContainerMenu?
    fun getDisplayName(): Component
}
