/*
 * Acts as a one-argument Kotlin function attached to an alert's buttons, where the kind chooses
 * what pressing the button does.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.album3.AlbumLauncher

/**
 * The buttons of the import's "No permissions" alert (CallbackDispatcher 27): 0 the close button
 * (nothing more), 1 "Grant permission": the system's app-details screen opens and the launcher
 * notes that it sent the user out of the app ([AlbumLauncher.isReturning]).
 */
class AlbumPermissionAction(@JvmField val launcher: AlbumLauncher, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Every kind except 1 returns with no effect, and the passed value is never read.
        if (kind != 1) return
        // The flag is set before the activity starts, so it is already true when the user comes
        // back.
        launcher.setReturning(true)
        val host = launcher.host
        // The package: URI names this app, so the details screen opens on this app's own entry.
        host.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + host.requireContext().packageName)))
    }
}
