package com.teltavel.rsmc.entity.projectile

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.level.Level

/**
 * A fired weapon or ammunition; color tints it and critical marks a full-power shot.
 */
class EntityProjectile(type: EntityType<EntityProjectile>, level: Level) : Projectile(type, level) {
    /**
     * 0 and false until a weapon sets them.
     */
    var color = 0
    var critical = false
}
