package com.teltavel.rsmc.plugins.api

import com.teltavel.rsmc.skill.guide.Guide

/**
 * Guides of the registered recipes, in the order they were added.
 */
val guides = mutableListOf<Guide>()

/**
 * A null guide is ignored here and in removeGuide.
 */
fun addGuide(guide: Guide?) {
    guide?.let(guides::add)
}

fun removeGuide(guide: Guide?) {
    guide?.let(guides::remove)
}
