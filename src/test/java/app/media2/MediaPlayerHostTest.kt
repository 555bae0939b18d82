/*
 * Checks MediaPlayerHost's AV transport calls against a local RendererServer. The renderer's
 * address reaches Cling's ControlPointImpl through a system property, a search finds the device,
 * and its AVTransport:1 service is passed to setUri, play and stop. All four holders are set on
 * the same control point before any call. After each call the test reads the renderer's recorded
 * URI or transport state. Teardown stops the server and clears the property.
 */
package app.media2

import app.media3.MediaSourceHandler
import app.upnp.av.ControlPointHolder
import app.upnp.av.ControlPointHolderAlt
import example.renderer.RendererServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.fourthline.cling.controlpoint.ControlPointImpl
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.RegistryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The cast start's AV transport (LoadImageCoroutine's setUri/play as suspend calls): the TV on this machine gets the video, plays it and stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaPlayerHostTest {
    private val tv = RendererServer("Living room TV")

    @After
    fun stop() {
        tv.stop()
        System.clearProperty(ControlPointImpl.RENDERERS_PROPERTY)
    }

    @Test
    fun setsTheUriPlaysAndStopsOnTheTv() = runBlocking {
        // The property is set before the control point is created and searched, so its search can
        // see this renderer.
        System.setProperty(ControlPointImpl.RENDERERS_PROPERTY, tv.startServer())
        val registry = RegistryImpl(null)
        val controlPoint = ControlPointImpl().also { it.registry = registry }
        val found = CountDownLatch(1)
        var device: RemoteDevice? = null
        // The listener stores the found device and releases the latch.
        registry.addListener { d -> device = d; found.countDown() }
        controlPoint.search()
        // Waiting at most 10 seconds turns a missed discovery into a clear failure instead of a
        // null device below.
        assertTrue("renderer not found", found.await(10, TimeUnit.SECONDS))
        // Takes the first AVTransport:1 service, and next() throws if the device offers none.
        val service = Device.findServices(UDAServiceType("AVTransport", 1), device!!).iterator().next()
        // As UpnpStartCoroutine fills it: one holder per action, all on the hub's control point.
        val host = MediaPlayerHost()
        host.primaryHolder = ControlPointHolder(controlPoint, 2)
        host.secondaryHolder = ControlPointHolder(controlPoint, 1)
        host.tertiaryHolder = ControlPointHolder(controlPoint, 0)
        host.filteredAltHolder = ControlPointHolderAlt(controlPoint)

        // The renderer's own description URL serves as the media URI. The test checks only that it
        // arrives unchanged as currentUri.
        val media = tv.descriptionUrl()
        host.setUri(service, media, MediaSourceHandler(11))
        assertEquals(media, tv.currentUri)
        host.play(service)
        assertEquals("PLAYING", tv.transportState)
        host.stop(service)
        assertEquals("STOPPED", tv.transportState)
    }
}
