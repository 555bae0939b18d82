/*
 * Routes confirmed single taps to the player.
 */
package app.cast

import android.view.GestureDetector
import android.view.MotionEvent

/** A single tap on the video shows or hides the player's controls. */
class TapGestureHandler(private val player: VideoPlayerFragment) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Fires only once a double tap is ruled out; returning true marks the tap consumed.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        player.onTap()
        return true
    }
}
