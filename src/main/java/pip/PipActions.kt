/*
 * Thin factories for picture-in-picture setup: a fresh parameters builder per call, and an action
 * button that fires the given PendingIntent.
 */
package pip

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.drawable.Icon

/** The picture-in-picture window's parameters and its buttons, each sending its broadcast. */
object PipActions {
    @JvmStatic
    fun newBuilder(): PictureInPictureParams.Builder = PictureInPictureParams.Builder()

    @JvmStatic
    fun action(icon: Icon, intent: PendingIntent): RemoteAction = RemoteAction(icon, "", "", intent)
}
