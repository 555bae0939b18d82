/*
 * Keeps the API-level checks for the player's picture-in-picture broadcasts in one place.
 */
package app.cast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

/** The player's picture-in-picture broadcasts: its receiver, and the API level its buttons need. */
object ReceiverCompat {
    /** Registers a receiver of the app's own broadcasts (not exported from API 33 on). */
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        // API 33 and later need the exported flag for receivers registered at runtime. Earlier
        // levels lack that overload, so they take the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(receiver, filter)
    }

    /** Picture-in-picture buttons (RemoteAction) exist from API 26 on. */
    @JvmStatic
    fun checkPipSupport() = check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "picture-in-picture actions need API 26" }
}
