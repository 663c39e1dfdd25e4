package com.teltavel.rsmc.plugins.api.script

import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.scripts.getArgs
import org.graalvm.polyglot.Context
import org.graalvm.polyglot.Engine
import org.graalvm.polyglot.HostAccess
import org.graalvm.polyglot.Source
import org.graalvm.polyglot.Value
import org.graalvm.polyglot.proxy.ProxyObject
import java.io.File

/**
 * A JavaScript file of a plugin, evaluated once in its own context. Each function is called with
 * one object whose members are the arguments by name.
 */
class InvocableScript(file: File) {
    /**
     * All scripts share one engine but each gets its own context, so their globals are kept apart.
     * Host access is fully open to scripts.
     */
    private val bindings = Context.newBuilder("js").engine(engine).allowHostAccess(HostAccess.ALL).build().run {
        // The whole file runs once here during construction, including its top-level code.
        eval(Source.newBuilder("js", file).build())
        getBindings("js")
    }

    /**
     * The function must exist. Use invokeIfPresent when it may be absent.
     */
    fun invoke(name: String, args: Map<String, Any?>): Value =
        bindings.getMember(name).execute(ProxyObject.fromMap(args))

    /**
     * Null when the script has no function [name]; [args] are only built when it has one.
     */
    fun invokeIfPresent(name: String, args: () -> Map<String, Any?>): Value? =
        bindings.getMember(name)?.takeIf { it.canExecute() }?.execute(ProxyObject.fromMap(args()))

    private companion object {
        // Built lazily once and shared. The option turns off the interpreter-only warning.
        val engine: Engine by lazy { Engine.newBuilder("js").option("engine.WarnInterpreterOnly", "false").build() }
    }
}

/**
 * The pairs become the named-argument map through getArgs, and are built only when the function
 * exists.
 */
fun InvocableScript.invokeWithList(name: String, args: () -> List<Pair<String, Any?>>) =
    invokeIfPresent(name) { getArgs(args()) }

/** The returned value when it is a string. */
fun Value?.getPolyString(): String? = this?.takeIf { it.isString }?.asString()

/** The returned string parsed as JSON. */
inline fun <reified T> Value?.polyDeserialize(): T? =
    getPolyString()?.let { RSMCPlugins.pluginManager.gson.fromJson(it, T::class.java) }
