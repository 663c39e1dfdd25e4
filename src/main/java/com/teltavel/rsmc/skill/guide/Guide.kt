package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import org.jline.terminal.Size

/**
 * An entry of the recipe guides.
 */
interface Guide

/**
 * The title is optional and defaults to null.
 */
class TitledIcon(val stack: ItemStack, val title: Component? = null)

/**
 * A recipe shown as its [inputs] (the choices for each slot) laid out in [size], under [category].
 */
class RecipeGuide(
    val inputs: List<List<ItemStack>>,
    val size: Size,
    val description: List<Component>,
    val icon: TitledIcon,
    val requirements: SkillRequirements,
    val category: String,
    val notification: Component? = null
) : Guide
