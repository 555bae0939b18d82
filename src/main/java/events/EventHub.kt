/*
 * Keeps a handler list per event number behind one lock.
 */
package events

/**
 * The PV Cloud sync's event handlers, by event number. A handler registered again (an equal one,
 * as each sign-in or refresh registers it anew) is kept once; post runs the event's handlers.
 */
class EventHub {
    private val handlers = HashMap<Int, MutableList<Runnable>>()

    fun register(event: Int, handler: Runnable) = synchronized(handlers) {
        val list = handlers.getOrPut(event) { ArrayList() }
        if (handler !in list) list.add(handler)
    }

    fun post(event: Int) {
        // Copied under the lock and run outside it, so a running handler may register more without
        // deadlock or concurrent modification.
        synchronized(handlers) { handlers[event]?.toList() }?.forEach { it.run() }
    }
}
