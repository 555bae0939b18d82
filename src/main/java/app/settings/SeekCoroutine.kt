package app.settings

import alert2.AlertViewController
import logging.AppLogger
import app.cast.VideoPlayerFragment
import app.upnp.av.SeekAction
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

class SeekCoroutine(val seconds: Double, val value: Int) : suspend (CoroutineScope) -> Unit {
    private var alert: AlertViewController? = null

    /**
     * As the test-photo seeding's progress callback launches it (kinds 0 and 1, one per seeding
     * variant): shows the progress and the count on that alert.
     */
    constructor(alert: AlertViewController, seconds: Double, value: Int, completion: Continuation<*>?, kind: Int) : this(seconds, value) {
        this.alert = alert
    }

    override suspend fun invoke(scope: CoroutineScope) {
        alert?.let { updateAlert(it) }
    }

    // Shows the progress value and the number as subtitle
    fun updateAlert(alert: AlertViewController) {
        // The seconds are shown as the progress value, and the integer value is shown as the
        // subtitle.
        alert.progressValue = seconds.toFloat()
        alert.subtitle = value.toString()
    }

    // Seeks the remote playback to the given time, sent as hh:mm:ss
    suspend fun seek(gameViewController: VideoPlayerFragment) {
        // Nothing is sent and the call returns at once if there is no playback URL or cast
        // controller.
        gameViewController.playbackUrlSource?.let {url ->
            gameViewController.castController?.let {csProtocolCoordinator ->
                val totalSeconds = seconds.toInt()
                val hours = totalSeconds / 3600
                val remainder = totalSeconds - hours * 3600
                val minutes = remainder / 60
                val formattedTimeValue = String.format("%02d:%02d:%02d", hours, minutes, remainder - minutes * 60)

                // The cast controller's control point sends the action to the renderer.
                val controller = csProtocolCoordinator.apiProxyPlayer

                // The coroutine suspends until the SeekAction resumes the continuation it was
                // given.
                suspendCoroutine<Unit> {continuation ->
                    AppLogger.forTag("AV").get().log(3, "Seek to $formattedTimeValue")
                    controller.controlPoint.execute(SeekAction(url, formattedTimeValue, continuation))
                }
            }
        }
    }
}
