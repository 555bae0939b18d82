/*
 * Runs when a thumbnail fade ends, comparing the request id captured at its start with the
 * player's current one before touching the view.
 */
package animations

import app.cast.VideoPlayerFragment
import app.ui3.ViewExtensions

/**
 * The end of the video player's thumbnail fade (case 5): unless a newer thumbnail request has come
 * since (a null id always counts), the faded thumbnail is hidden and made opaque again for its next showing.
 */
class ThumbnailFadeAction(private val case: Int, private val requestId: Int?, private val player: VideoPlayerFragment) : Runnable {
    override fun run() {
        // Any case other than 5 does nothing.
        if (case != 5 || (requestId != null && requestId != player.thumbnailRequestId)) return
        ViewExtensions.setHidden(player.thumbnailView, true)
        // Alpha is restored while the view is hidden, so its next showing starts opaque.
        player.thumbnailView.alpha = 1f
    }
}
