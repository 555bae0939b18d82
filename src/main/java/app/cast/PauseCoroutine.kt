/*
 * Plays or pauses the cast session for the video player fragment. Both calls return without effect
 * when the fragment has no playback URL or no cast controller. Pause suspends until PauseAction
 * resumes the continuation.
 */
package app.cast

import app.upnp.av.PauseAction
import logging.Logger2
import kotlin.coroutines.suspendCoroutine

class PauseCoroutine(private val fragment: VideoPlayerFragment) {
  suspend fun resumePlayingCoroutine() {
    val url = fragment.playbackUrlSource ?: return
    val controller = fragment.castController ?: return
    controller.play(url)
  }

  suspend fun pauseCoroutine() {
    val url = fragment.playbackUrlSource ?: return
    val controller = fragment.castController ?: return
    val player = controller.apiProxyPlayer
    suspendCoroutine<Boolean> { continuation ->
      Logger2.tag("AV").writer().log(3, "Pause called")
      val action = PauseAction(url, continuation)
      player.controlPoint.execute(action)
    }
  }
}
