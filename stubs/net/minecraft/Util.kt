// Stand-in for Minecraft's platform helper (Minecraft is served by no registry here): it stands for the system browser,
// recording and printing each URL it is asked to open; it makes no connection.
package net.minecraft

import java.net.URL

object Util {
    private val platform = OS()

    fun getPlatform() = platform

    class OS {
        val opened = mutableListOf<URL>()

        fun openUrl(url: URL) {
            opened += url
            println("[browser] $url")
        }
    }
}
