package app.analytics

import app.ui3.logAnalyticsEvent

/** Sends a named analytics event with its parameters (logAnalyticsEvent). */
class EventTracker {
    fun logEvent(name: String, params: Map<String, Any>?) = logAnalyticsEvent(name, params)

    companion object {
        @JvmField val instance = EventTracker()
    }
}
