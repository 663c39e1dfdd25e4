// Stand-in for Minecraft's items and item stacks (Minecraft is served by no registry here): plain replacement so the mod runs.
package net.minecraft.world.item

import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraftforge.registries.ForgeRegistries

open class Item(properties: Properties) {
    var registryName: ResourceLocation? = null
    val maxStackSize = properties.maxStackSize
    val maxDamage = properties.maxDamage

    fun canBeDepleted() = maxDamage > 0

    open fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> =
        InteractionResultHolder.pass(player.getItemInHand(hand))

    protected fun getPlayerPOVHitResult(level: Level, player: Player, fluid: ClipContext.Fluid): BlockHitResult {
        val from = player.eyePosition
        return level.clip(from, from.add(player.lookAngle.scale(5.0)), fluid)
    }

    override fun toString() = registryName?.path ?: "item"

    class Properties {
        var maxStackSize = 64
        var maxDamage = 0
        fun stacksTo(n: Int) = apply { maxStackSize = n }
        fun durability(n: Int) = apply { maxDamage = n; maxStackSize = 1 }
    }
}

class ItemStack(val item: Item, var count: Int = 1) {
    var tag: CompoundTag? = null
    var damageValue = 0

    val isEmpty get() = item === Items.AIR || count <= 0
    val maxStackSize get() = item.maxStackSize
    val maxDamage get() = item.maxDamage
    val isDamageableItem get() = item.canBeDepleted()
    val isDamaged get() = isDamageableItem && damageValue > 0
    val isEnchanted get() = tag?.getCompound("Enchantments")?.isEmpty == false

    fun `is`(other: Item) = item === other
    fun getOrCreateTag() = tag ?: CompoundTag().also { tag = it }
    fun copy() = ItemStack(item, count).also { it.tag = tag?.copy(); it.damageValue = damageValue }
    fun grow(n: Int) { count += n }
    fun shrink(n: Int) { count -= n }
    fun split(n: Int) = copy().also { it.count = minOf(n, count); shrink(it.count) }

    /** Adds damage; true when the stack breaks. */
    fun hurt(amount: Int): Boolean {
        // Unbreaking is never rolled here; with maxDamage 250, going from 249 to 250 returns true.
        if (!isDamageableItem) return false
        damageValue += amount
        return damageValue >= maxDamage
    }

    fun m_41613_() = count
    fun m_41720_() = item
    fun m_41721_(damage: Int) { damageValue = damage }
    fun m_41764_(n: Int) { count = n }
    fun m_41768_() = isDamaged
    fun m_41773_() = damageValue
    fun m_41776_() = maxDamage
    fun m_41777_() = copy()
    fun m_41783_() = tag
    fun m_41793_() = isEnchanted

    override fun toString() = "$count $item"

    companion object {
        /**
         * A fresh stack is returned on every read, where Minecraft keeps one shared instance, so
         * identity checks against EMPTY never match here.
         */
        val EMPTY get() = ItemStack(Items.AIR, 0)
        /**
         * A missing tag counts as equal to an empty tag here, so a stack with an empty tag matches
         * one with none; Minecraft tells these apart.
         */
        fun tagMatches(a: ItemStack, b: ItemStack) = (a.tag ?: CompoundTag()) == (b.tag ?: CompoundTag())
        fun m_41658_(a: ItemStack, b: ItemStack) = tagMatches(a, b)
        fun isSameItemSameTags(a: ItemStack, b: ItemStack) = a.item === b.item && tagMatches(a, b)
    }
}

/** The vanilla items the mod and its tests name; registered as minecraft:<name> when first used. */
object Items {
    private fun item(name: String, properties: Item.Properties = Item.Properties()) =
        Item(properties).also { ForgeRegistries.ITEMS.register(ResourceLocation("minecraft", name), it) }

    val AIR = item("air")
    val OAK_LOG = item("oak_log")
    val SPRUCE_LOG = item("spruce_log")
    val BIRCH_LOG = item("birch_log")
    val STICK = item("stick")
    val IRON_ORE = item("iron_ore")
    val IRON_INGOT = item("iron_ingot")
    val GOLD_ORE = item("gold_ore")
    val GOLD_INGOT = item("gold_ingot")
    val COD = item("cod")
    val SALMON = item("salmon")
    val IRON_SWORD = item("iron_sword", Item.Properties().durability(250))
}
