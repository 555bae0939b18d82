/*
 * A singleton that forwards the name and optional parameters unchanged; instance gives Java
 * callers the object.
 */
package app.analytics

import app.ui3.logAnalyticsEvent

/** Sends named analytics events with their parameters (the analytics stand-in receives them). */
object EventTracker {
    @JvmField
    val instance = this

    fun logEvent(name: String, params: Map<String, Any>?) = logAnalyticsEvent(name, params)
}
