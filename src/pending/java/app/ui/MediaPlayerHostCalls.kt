package app.ui

import app.media2.MediaPlayerHost
import app.media3.MediaSourceHandler
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.fourthline.cling.model.meta.Service

/**
 * MediaPlayerHost's renderer actions (Java) take the caller's continuation as their last argument
 * and return COROUTINE_SUSPENDED until the action answers; these are the same calls as suspend
 * functions, the form the cast start (LoadImageCoroutine) calls them in.
 */
suspend fun MediaPlayerHost.setUri(service: Service, uri: String, handler: MediaSourceHandler) {
    suspendCoroutineUninterceptedOrReturn<Any?> { setUri(service, uri, handler, it) }
}

suspend fun MediaPlayerHost.play(service: Service) {
    suspendCoroutineUninterceptedOrReturn<Any?> { play(service, it) }
}
