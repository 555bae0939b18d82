/*
 * Gives pan handling a cancel flag that is really the player's gesture switch.
 */
package app.cast

import android.view.GestureDetector

/**
 * The player's pan as the player's own code reads it: it sets isCancelled when a drag means
 * nothing to it, and the rest of that drag is ignored. The drags themselves reach the player
 * through VideoGestureListener (TouchHandler 7), whose gesturesDisabled this is.
 */
class PanGestureHandler(private val player: VideoPlayerFragment) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Holds no state of its own; reads and writes go straight to gesturesDisabled, so the two
     * always agree.
     */
    var isCancelled: Boolean
        get() = player.gestureListener.gesturesDisabled
        set(value) { player.gestureListener.gesturesDisabled = value }
}
