/*
 * Reads a renderer's playback position through Cling. positionInfo suspends until the
 * GetPositionInfoAction, which is given the continuation, resumes it with the result.
 */
package upnp

import app.upnp.av.GetPositionInfoAction
import org.fourthline.cling.UpnpService
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.model.PositionInfo
import kotlin.coroutines.suspendCoroutine

/**
 * The cast poll's view of the UPnP side (CoroutineTask 17): the service whose control point
 * carries the actions, and the playing position of the renderer's AVTransport service.
 */
class UpnpController(val service: UpnpService) {
    suspend fun positionInfo(renderer: Service): PositionInfo =
        suspendCoroutine { service.controlPoint.execute(GetPositionInfoAction(renderer, it)) }
}
