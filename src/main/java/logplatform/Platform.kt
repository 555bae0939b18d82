/*
 * A single shared instance, exposed to Java as a static field, writes one warning under the X-LOG
 * tag.
 */
package logplatform

import android.util.Log

/** Where the logger reports on itself: Android's log. */
class Platform {
    fun warnAlreadyInitialized() {
        Log.w("X-LOG", "the logger is already initialized, the new configuration replaces the old one")
    }

    companion object {
        @JvmField
        val instance = Platform()
    }
}
