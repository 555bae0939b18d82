package app.cast

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * A one-finger drag on the video, passed to the player's pan handler (state 0 when it begins, 2
 * while it moves). The player sets isCancelled when the drag means nothing to it; the rest of
 * that drag is then ignored.
 */
class PanGestureHandler(private val player: VideoPlayerFragment) : GestureDetector.SimpleOnGestureListener() {
    var isCancelled = false
    private var panning = false

    override fun onDown(e: MotionEvent): Boolean {
        isCancelled = false
        panning = false
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val start = e1 ?: return false
        if (isCancelled) return false
        player.onPan(start, e2, if (panning) 2 else 0)
        panning = true
        return true
    }
}
