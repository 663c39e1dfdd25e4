package com.teltavel.rsmc.item

import com.teltavel.rsmc.magic.charm.Charm
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * Named stackOf on the JVM, since getStack() below would compile to the same getStack(Item).
 */
val Item.stack: ItemStack
    @JvmName("stackOf") get() = ItemStack(this)

fun Item.stack(count: Int) = ItemStack(this, count)

fun Item.getStack() = ItemStack(this)

/**
 * Renamed on the JVM so it does not clash with the top-level getStacks(Item, Int).
 */
@JvmName("stacksOf")
fun Item.getStacks(count: Int) = getStacks(this, count)

/**
 * With a maximum stack size of 64, a count of 70 gives stacks of 64 and 6.
 */
fun getStacks(item: Item, count: Int) = getStacks(ItemStack(item), count)

/**
 * [count] of the stack's item split into stacks of at most the maximum stack size; none for 0 or
 * less.
 */
fun getStacks(stack: ItemStack, count: Int): List<ItemStack> =
    (0 until count step stack.maxStackSize).map { start -> stack.copy().also { it.count = minOf(it.maxStackSize, count - start) } }

/**
 * Keeps the registry name and count; tags are dropped.
 */
fun ItemStack.toItemStackDef() = ItemStackDef(item.registryName.toString(), count)

/**
 * Replaces any charm the stack had.
 */
fun ItemStack.setCharm(charm: Charm) = getOrCreateTag().putString("charm", charm.name)

/**
 * How many resource items (e.g. ingots) the item is made of, by registry name.
 */
private val requiredResources = mapOf(
    "minecraft:iron_sword" to 2,
    "rsmc:iron_throwing_axe" to 1,
)

/**
 * Null for items not in the table.
 */
fun Item.getRequiredResources(): Int? = requiredResources[registryName.toString()]

/**
 * The undamaged share of the stack, from 1.0 (new or undamageable) to 0.0 (fully worn).
 */
fun ItemStack.getDamagePercent() = if (maxDamage > 0) 1.0 - damageValue.toDouble() / maxDamage else 1.0

val ItemStack.fail get() = InteractionResultHolder.fail(this)
val ItemStack.success get() = InteractionResultHolder.success(this)
val ItemStack.pass get() = InteractionResultHolder.pass(this)

/**
 * Tells the player the translated [key] (unless [world] is a client's) and fails the use of [stack].
 */
fun Player.sendFailureMessage(stack: ItemStack, key: String, world: Level? = null): InteractionResultHolder<ItemStack> {
    // A null world counts as the server side, so the message is sent; true shows it above the
    // hotbar.
    if (world?.isClientSide != true) displayClientMessage(TranslatableComponent(key), true)
    return stack.fail
}
