// Stand-in for Forge's mod annotation (Forge is served by no registry here).
package net.minecraftforge.fml.common

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mod(val value: String)
