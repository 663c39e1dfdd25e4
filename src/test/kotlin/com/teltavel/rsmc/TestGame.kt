package com.teltavel.rsmc

import net.minecraftforge.fml.StandInGame

/**
 * One started game per test JVM: the mod's registries and managers are global.
 */
object TestGame {
    val game by lazy { StandInGame().also { it.load(RSMC::class.java) } }

    private var joined = 0

    /**
     * Numbered names keep every joined player distinct across test classes.
     */
    fun newPlayer() = game.join("Player${++joined}")
}
