/*
 * Process-wide slot for the activity tracker.
 */
package holder

import com.google.android.gms.internal.ads.ActivityTracker

/** Holds the application's activity lifecycle callbacks, made once per process. */
object ServiceHolder {
    @JvmField
    var callbacks: ActivityTracker? = null
}
