/*
 * Listens to a player for kind 1 only, passing readiness and the frame size to the frame generator
 * held as target.
 */
package ui

import android.util.Size
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import pinch.ThumbImageGenerator

/**
 * A player's listener by kind. 1: the frame generator's player; once it is ready the generator
 * counts as prepared (its waiting frame requests go on) and it keeps the video's size.
 */
class PlayerListener(private val kind: Int, private val target: Any) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (kind == 1 && playbackState == Player.STATE_READY) {
            val generator = target as ThumbImageGenerator
            // prepared is set and waiters are woken under the generator's own lock, so a thread
            // waiting on prepareLock sees the flag when it wakes; notifyAll needs that monitor
            // held.
            synchronized(generator.prepareLock) {
                generator.prepared = true
                (generator.prepareLock as Object).notifyAll()
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        if (kind == 1 && videoSize.width > 0 && videoSize.height > 0) {
            (target as ThumbImageGenerator).videoSize = Size(videoSize.width, videoSize.height)
        }
    }
}
