/*
 * Posts a block to the main looper after a delay, using a new Handler for each call.
 */
package timing

import android.os.Handler
import android.os.Looper

/** Runs block on the main thread after delayMillis. */
fun runAfterDelay(delayMillis: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMillis)
}
