/*
 * Wraps each UPnP AVTransport action in a coroutine suspension, so callers can write cast steps
 * one after another while the control point calls back on its own threads. service holds the
 * renderer service that setTransportUrl sets and that play, pause and seek use. released blocks
 * those calls from sending anything, but stop and disconnect ignore it.
 */
package cast

import app.upnp.av.ControlPointHolder
import app.upnp.av.PauseAction
import app.upnp.av.PlayAction
import app.upnp.av.SeekAction
import app.upnp.av.SetAVTransportUriAction
import app.upnp.av.StopAction
import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.model.meta.Service
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Drives the renderer a video is cast to, through its AVTransport service: each call sends one
 * action through the UPnP control point and suspends until the renderer answers (true on success).
 */
class CastController(val apiProxyPlayer: ControlPointHolder) {
    /** The control point's holder, as the cast seek (SeekCoroutine) reads it. */
    val client: ControlPointHolder get() = apiProxyPlayer
    /** The AVTransport service the current video was sent to. */
    var service: Service? = null
    /** Set when the player goes away: after that only [disconnect] still reaches the renderer. */
    var released = false

    /**
     * The action is built around the continuation. Its callback has to resume it exactly once, or
     * the caller stays suspended.
     */
    private suspend fun send(action: (Continuation<Boolean>) -> ActionCallback): Boolean =
        suspendCoroutine { apiProxyPlayer.controlPoint.execute(action(it)) }

    /** Sends the video's URL to the renderer and starts it playing; the callback hears whether it plays. */
    suspend fun setTransportUrl(service: Service, url: String, callback: (Boolean) -> Unit): Boolean {
        this.service = service
        // The && chain stops early: once released, nothing is sent. Play is sent only if the
        // renderer accepted the URI, so a rejected URI gives false with no Play action.
        val playing = !released && send { SetAVTransportUriAction(service, url, it) } && play(service)
        // The callback gets the same value that is returned.
        callback(playing)
        return playing
    }

    suspend fun play(service: Service? = this.service): Boolean =
        service != null && !released && send { PlayAction(service, it) }

    suspend fun pause(): Boolean {
        // Copied to a local because service is a mutable property and cannot be smart-cast inside
        // the lambda.
        val current = service ?: return false
        return !released && send { PauseAction(current, it) }
    }

    /** Seeks the renderer to a time in seconds, sent as hh:mm:ss (REL_TIME); the action only logs the answer. */
    suspend fun seek(seconds: Double) {
        val current = service ?: return
        if (released) return
        // toInt drops the fraction: 3725.9 seconds becomes 3725, which is sent as 01:02:05.
        val total = seconds.toInt()
        val target = String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, total % 60)
        // Suspends until SeekAction resumes the Unit continuation; there is no result to return.
        suspendCoroutine<Unit> { apiProxyPlayer.controlPoint.execute(SeekAction(current, target, it)) }
    }

    /**
     * Ignores released, so a released controller can still stop a renderer.
     */
    suspend fun stop(service: Service): Boolean = send { StopAction(service, it) }

    fun release() {
        released = true
    }

    /** Stops the renderer and forgets it. */
    suspend fun disconnect() {
        val current = service ?: return
        // service is cleared before the stop is sent, so play, pause and seek return early from
        // here on, even if the stop fails.
        service = null
        stop(current)
    }
}
