// Stand-in for Minecraft's player and inventory (Minecraft is served by no registry here): plain replacement so the mod
// runs; the messages a player is sent are kept in `chat`.
package net.minecraft.world.entity.player

import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.Container
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ItemEntity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.InventoryMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import java.util.UUID

open class Player(level: Level, private val playerName: String) : LivingEntity(EntityType.PLAYER, level) {
    val inventory = Inventory(this)
    val inventoryMenu = InventoryMenu()
    var f_36096_: AbstractContainerMenu = inventoryMenu
    val chat = mutableListOf<Component>()
    override val eyeHeight = 1.62
    override val name: Component get() = TextComponent(playerName)

    fun m_150109_() = inventory
    override fun sendMessage(message: Component, sender: UUID) { chat += message }
    /**
     * actionBar is ignored, so action-bar text also ends up in chat.
     */
    fun displayClientMessage(message: Component, actionBar: Boolean) { chat += message }

    override fun getItemInHand(hand: InteractionHand) =
        if (hand == InteractionHand.MAIN_HAND) inventory.getSelected() else inventory.offhand[0]

    override fun setItemInHand(hand: InteractionHand, stack: ItemStack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items[inventory.selected] = stack else inventory.offhand[0] = stack
    }

    /**
     * The item lands at the player's feet with no throw motion or pickup delay, unlike Minecraft.
     */
    fun drop(stack: ItemStack, traceItem: Boolean) =
        ItemEntity(level, stack).also { it.setPos(x, y, z); level.addFreshEntity(it) }
}

class Inventory(val player: Player) : Container {
    val items = MutableList(36) { ItemStack.EMPTY }
    val offhand = MutableList(1) { ItemStack.EMPTY }
    var selected = 0
    val displayName = TranslatableComponent("container.inventory")

    fun getSelected() = items[selected]
    override val containerSize get() = items.size
    override fun getItem(slot: Int) = items[slot]
    override fun setItem(slot: Int, stack: ItemStack) { items[slot] = stack }

    /** Merges into matching stacks, then fills empty slots; false when some is left over (kept in [stack]). */
    fun add(stack: ItemStack): Boolean {
        items.filter { !it.isEmpty && ItemStack.isSameItemSameTags(it, stack) }.forEach { slot ->
            minOf(stack.count, slot.maxStackSize - slot.count).let { slot.grow(it); stack.shrink(it) }
        }
        for (i in items.indices) if (items[i].isEmpty && !stack.isEmpty) items[i] = stack.split(stack.maxStackSize)
        return stack.isEmpty
    }
}
