/*
 * Runs refreshUserInfo on a new thread for each call and posts the outcome to the main looper;
 * shared is the object itself.
 */
package sync

import android.os.Handler
import android.os.Looper
import app.cloud2.CloudStatusUtility

/** Fetches the PV Cloud account status: the user info is refreshed from the server off the main thread. */
object SyncManager {
    @JvmField val shared = SyncManager

    /** completion(true/false refreshed, null) or (null, error), on the main thread. */
    fun fetchStatus(completion: (Any?, Any?) -> Unit) {
        Thread {
            // A caught Exception becomes the pair (null, e) instead of escaping the thread, so
            // completion still runs.
            val result = try { Pair(CloudStatusUtility.instance.refreshUserInfo(), null) } catch (e: Exception) { Pair(null, e) }
            Handler(Looper.getMainLooper()).post { completion(result.first, result.second) }
        }.start()
    }
}
