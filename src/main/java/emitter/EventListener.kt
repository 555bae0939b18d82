/*
 * Routes both Logger2 methods to onEvent and onValue by default, so implementers write only those
 * two.
 */
package emitter

import logging.Logger2

/**
 * A logger that takes its calls as events (ObjectHolder 11, the fallback a DelegatingLogger hands
 * out before its delegate is set): log() arrives as [onEvent], logEvent() as [onValue].
 */
interface EventListener : Logger2 {
    fun onEvent(vararg args: Any?)
    fun onValue(value: Long?)
    /**
     * The spread passes the arguments one by one instead of as a single array.
     */
    override fun log(vararg args: Any?) = onEvent(*args)
    override fun logEvent(value: Long?) = onValue(value)
}
