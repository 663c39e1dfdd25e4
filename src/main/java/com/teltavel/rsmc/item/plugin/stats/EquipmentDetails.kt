package com.teltavel.rsmc.item.plugin.stats

import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.skill.combat.equipment.detail.EquipmentDetail

/**
 * Equipment details by item registry name, or by the name a stack's "equipmentKey" tag gives.
 */
object EquipmentDetails : StringValueDataManager<EquipmentDetail>("equipmentDetails", EquipmentDetail.Def::class)
