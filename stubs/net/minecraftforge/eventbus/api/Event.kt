// Stand-in for Forge's event bus (Forge is served by no registry here): plain replacement so the mod runs.
package net.minecraftforge.eventbus.api

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Cancelable

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SubscribeEvent

open class Event {
    /** True for a class marked [Cancelable], also through a superclass. */
    open fun isCancelable() =
        generateSequence<Class<*>>(javaClass) { it.superclass }.any { it.isAnnotationPresent(Cancelable::class.java) }

    var isCanceled = false
        set(value) {
            if (!isCancelable()) throw UnsupportedOperationException("${javaClass.simpleName} is not cancelable")
            field = value
        }
}

interface IEventBus {
    /** Subscribes the [SubscribeEvent] methods of [target]. */
    fun register(target: Any)
    fun <T : Event> addListener(type: Class<T>, listener: (T) -> Unit)
    fun unregister(target: Any)

    /** Hands [event] to each listener of its type until one cancels it; true when cancelled. */
    fun post(event: Event): Boolean
}

inline fun <reified T : Event> IEventBus.addListener(noinline listener: (T) -> Unit) = addListener(T::class.java, listener)

class EventBus : IEventBus {
    private class Listener(val owner: Any, val type: Class<*>, val call: (Event) -> Unit)

    private val listeners = mutableListOf<Listener>()

    override fun register(target: Any) {
        /**
         * Methods without exactly one parameter are skipped here; Forge throws for them.
         */
        target.javaClass.methods.filter { it.isAnnotationPresent(SubscribeEvent::class.java) && it.parameterCount == 1 }
            .forEach { m -> listeners += Listener(target, m.parameterTypes[0]) { m.invoke(target, it) } }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Event> addListener(type: Class<T>, listener: (T) -> Unit) {
        listeners += Listener(listener, type) { listener(it as T) }
    }

    override fun unregister(target: Any) { listeners.removeIf { it.owner === target } }

    override fun post(event: Event): Boolean {
        // Listeners run in registration order here, without Forge's priorities.
        listeners.toList().filter { it.type.isInstance(event) }.forEach { if (!event.isCanceled) it.call(event) }
        return event.isCanceled
    }
}
