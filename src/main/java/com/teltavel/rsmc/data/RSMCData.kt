package com.teltavel.rsmc.data

import com.teltavel.rsmc.mobvariant.MobVariants
import java.util.WeakHashMap
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player

/**
 * The mod's data for one entity, created on first use and kept while the entity lives.
 */
class RSMCData(private val entity: LivingEntity) {
    /**
     * Every skill's entry is made with the data, not on first use.
     */
    val skills = EntitySkills(this)
    /**
     * The variant's melee type is copied once, at creation.
     */
    val equipment = EntityEquipment().apply { variant?.meleeType?.let { meleeType = it } }
    val prayer = EntityPrayer()
    /**
     * Each key maps to the game tick of its last allowed use.
     */
    internal val cooldowns = mutableMapOf<String, Long>()

    /**
     * The mob variant registered under the entity type's registry path; players have none.
     */
    val variant get() = if (entity is Player) null else entity.type.registryName?.let { MobVariants[it.path] }
}

/**
 * Weak keys let an entity's data go once nothing else refers to the entity.
 */
private val entityData = WeakHashMap<LivingEntity, RSMCData>()

/**
 * Without this name the function and the extension below would both compile to
 * getRsmc(LivingEntity) on the JVM.
 */
@JvmName("getRsmcOf")
fun getRsmc(entity: LivingEntity): RSMCData = entityData.getOrPut(entity) { RSMCData(entity) }

fun LivingEntity.getRsmc() = getRsmc(this)

val LivingEntity.rsmc: RSMCData
    /**
     * The getter would also compile to getRsmc(LivingEntity), hence its own JVM name.
     */
    @JvmName("rsmcOf") get() = getRsmc(this)

/**
 * The game tick stored under [key], 0 when unset.
 */
fun LivingEntity.getCooldown(key: String) = rsmc.cooldowns[key] ?: 0L

fun LivingEntity.setCooldown(key: String, tick: Long) {
    rsmc.cooldowns[key] = tick
}

/**
 * True while the last use under [key] is fewer than [ticks] ago; otherwise records now as the last
 * use and gives false.
 */
fun hasCooldown(entity: LivingEntity, key: String, ticks: Int): Boolean {
    val now = entity.level.gameTime
    val last = entity.rsmc.cooldowns[key]
    // A key never used, or ticks of 0 or less, is never on cooldown.
    if (last != null && now - last < ticks) return true
    // Only an allowed use is recorded, so the wait counts from the last use that went through.
    entity.setCooldown(key, now)
    return false
}
