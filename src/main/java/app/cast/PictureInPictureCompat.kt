/*
 * Wraps the activity's picture-in-picture entry so Java code can call it as one static method.
 */
package app.cast

import android.app.Activity
import android.app.PictureInPictureParams

/** Enters picture-in-picture with the player's parameters (API 26 on). */
object PictureInPictureCompat {
    @JvmStatic
    fun enter(activity: Activity, params: PictureInPictureParams): Boolean = activity.enterPictureInPictureMode(params)
}
