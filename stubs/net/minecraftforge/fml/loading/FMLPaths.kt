// Stand-in for Forge's game paths (Forge is served by no registry here): the host sets the game directory.
package net.minecraftforge.fml.loading

import java.nio.file.Path
import java.nio.file.Paths

enum class FMLPaths {
    GAMEDIR;

    fun get(): Path = gameDir

    companion object {
        var gameDir: Path = Paths.get(".")
    }
}
