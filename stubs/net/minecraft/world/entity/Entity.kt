// Stand-in for Minecraft's entities (Minecraft is served by no registry here): plain replacement so the mod runs. Mobs path
// straight to their target and always see it; attacks and swings only count.
package net.minecraft.world.entity

import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.TextComponent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.attributes.Attribute
import net.minecraft.world.entity.ai.attributes.AttributeInstance
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.event.entity.living.LivingEvent
import net.minecraftforge.registries.ForgeRegistries
import java.util.Random
import java.util.UUID
import kotlin.math.cos
import kotlin.math.sin

open class Entity(val type: EntityType<*>, var level: Level) {
    var random = Random()
    val uuid: UUID = UUID.randomUUID()
    var x = 0.0
    var y = 0.0
    var z = 0.0
    var xRot = 0f
    var yRot = 0f
    var deltaMovement = Vec3.ZERO
    open val eyeHeight = 0.5
    open val name: Component get() = TextComponent(type.registryName?.path ?: "entity")

    fun position() = Vec3(x, y, z)
    fun setPos(x: Double, y: Double, z: Double) { this.x = x; this.y = y; this.z = z }
    fun teleportTo(x: Double, y: Double, z: Double) = setPos(x, y, z)
    fun blockPosition() = BlockPos(x, y, z)
    fun m_142538_() = blockPosition()
    val isInWater get() = level.getFluidState(blockPosition()).type === Fluids.WATER
    val boundingBox get() = AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3)
    val eyePosition get() = Vec3(x, y + eyeHeight, z)
    val lookAngle: Vec3
        get() {
            val pitch = Math.toRadians(xRot.toDouble())
            val yaw = Math.toRadians(-yRot.toDouble())
            return Vec3(sin(yaw) * cos(pitch), -sin(pitch), cos(yaw) * cos(pitch))
        }

    fun distanceToSqr(x: Double, y: Double, z: Double) = distanceToSqr(Vec3(x, y, z))
    fun distanceToSqr(pos: Vec3) = position().distanceToSqr(pos)
    fun discard() { level.entities.remove(this) }
    open fun sendMessage(message: Component, sender: UUID) {}

    open fun tick() {
        // Position just advances by deltaMovement each tick, with no gravity, drag or collision as
        // in Minecraft.
        setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z)
    }
}

open class LivingEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /**
     * Only movement speed exists here, at base 0.1, so getAttribute returns null for any other
     * attribute, whereas Minecraft gives each entity type a full attribute set.
     */
    private val attributes = mapOf(Attributes.f_22279_ to AttributeInstance(Attributes.f_22279_, 0.1))
    private val hands = mutableMapOf(InteractionHand.MAIN_HAND to ItemStack.EMPTY, InteractionHand.OFF_HAND to ItemStack.EMPTY)
    var health = 20f
    var swingCount = 0

    fun getAttribute(attribute: Attribute) = attributes[attribute]
    fun m_21051_(attribute: Attribute) = getAttribute(attribute)
    open fun getItemInHand(hand: InteractionHand) = hands.getValue(hand)
    open fun setItemInHand(hand: InteractionHand, stack: ItemStack) { hands[hand] = stack }
    val mainHandItem get() = getItemInHand(InteractionHand.MAIN_HAND)
    val offhandItem get() = getItemInHand(InteractionHand.OFF_HAND)
    fun swing(hand: InteractionHand) { swingCount++ }
    /**
     * Health just drops, with no armour, invulnerability time or death as in Minecraft, so it can
     * fall below zero.
     */
    fun hurt(amount: Float) { health -= amount }

    override fun tick() {
        super.tick()
        MinecraftForge.EVENT_BUS.post(LivingEvent.LivingUpdateEvent(this))
    }
}

open class Mob(type: EntityType<*>, level: Level) : LivingEntity(type, level) {
    val navigation = PathNavigation()
    val lookControl = LookControl()
    val sensing = Sensing()

    open fun doHurtTarget(target: Entity): Boolean {
        (target as? LivingEntity)?.hurt(1f)
        return true
    }
}

class Path(val target: BlockPos)

class PathNavigation {
    var path: Path? = null
    var speed = 0.0
    val isDone get() = path == null

    /**
     * This always returns a path to the entity's own current block and ignores accuracy; Minecraft
     * can return null when no path is found.
     */
    fun createPath(entity: Entity, accuracy: Int) = Path(entity.blockPosition())
    fun moveTo(path: Path?, speed: Double): Boolean {
        this.path = path
        this.speed = speed
        return path != null
    }
    fun moveTo(entity: Entity, speed: Double) = moveTo(createPath(entity, 0), speed)
    fun stop() { path = null }
}

class LookControl {
    var lookingAt: Entity? = null
    fun setLookAt(entity: Entity, yMax: Float, xMax: Float) { lookingAt = entity }
}

class Sensing {
    fun hasLineOfSight(entity: Entity) = true
}

class ItemEntity(level: Level, val item: ItemStack) : Entity(EntityType.ITEM, level)

class EntityType<T : Entity>(private val factory: (EntityType<T>, Level) -> T) {
    var registryName: ResourceLocation? = null

    fun create(level: Level) = factory(this, level)

    companion object {
        private fun <T : Entity> type(name: String, factory: (EntityType<T>, Level) -> T) =
            EntityType(factory).also { ForgeRegistries.ENTITIES.register(ResourceLocation("minecraft", name), it) }
        private fun mob(name: String) = type(name, ::Mob)

        val PLAYER = type<Entity>("player") { _, _ -> error("players join through the server") }
        val ITEM = type<ItemEntity>("item") { _, level -> ItemEntity(level, ItemStack.EMPTY) }
        val CREEPER = mob("creeper")
        val CAVE_SPIDER = mob("cave_spider")
        val PHANTOM = mob("phantom")
        val ZOMBIE = mob("zombie")
        val f_20526_ = mob("slime")
        val f_20479_ = mob("spider")
        val f_20499_ = mob("wolf")
    }
}
