/*
 * Runs a local renderer server and discovers it through a cling ControlPointImpl whose
 * RENDERERS_PROPERTY system property points at that server, then drives CastController against the
 * renderer's AVTransport service. renderer() waits up to ten seconds for the registry listener to
 * report a device and returns the control point together with the device's first AVTransport:1
 * service. Each command is confirmed by reading the renderer's current URI, transport state or
 * position. stop() shuts the server down and clears the property, so the next test's discovery
 * starts from nothing.
 */
package cast

import app.upnp.av.ControlPointHolder
import castcallbacks.CastCallback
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Casting through the player's cast controller: the TV on this machine gets, plays, seeks and stops the video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CastControllerTest {
    private val tv = RendererServer("Living room TV")

    @After
    fun stop() {
        tv.stop()
        System.clearProperty(ControlPointImpl.RENDERERS_PROPERTY)
    }

    private fun renderer(): Pair<ControlPointImpl, org.fourthline.cling.model.meta.Service> {
        System.setProperty(ControlPointImpl.RENDERERS_PROPERTY, tv.startServer())
        val registry = RegistryImpl(null)
        val controlPoint = ControlPointImpl().also { it.registry = registry }
        val found = CountDownLatch(1)
        var device: RemoteDevice? = null
        // device is set before the latch counts down, so it is non-null once await returns true.
        registry.addListener { d -> device = d; found.countDown() }
        controlPoint.search()
        assertTrue("renderer not found", found.await(10, TimeUnit.SECONDS))
        return controlPoint to Device.findServices(UDAServiceType("AVTransport", 1), device!!).iterator().next()
    }

    @Test
    fun castsPlaysSeeksAndDisconnects() = runBlocking {
        val (controlPoint, service) = renderer()
        val cast = CastController(ControlPointHolder(controlPoint, 0))

        val media = tv.descriptionUrl()
        assertTrue(cast.setTransportUrl(service, media, CastCallback(4)))
        assertEquals(media, tv.currentUri)
        assertEquals("PLAYING", tv.transportState)
        // Seeking to 3725 seconds must put the renderer at 3,725,000 ms or later.
        cast.seek(3725.0)
        assertTrue(tv.positionMs >= 3_725_000)
        assertTrue(cast.pause())
        assertEquals("PAUSED_PLAYBACK", tv.transportState)

        cast.release()
        // Once released, play must return false without reaching the renderer, yet disconnect
        // still leaves the renderer STOPPED.
        assertFalse("a released controller sends nothing", cast.play())
        cast.disconnect()
        assertEquals("STOPPED", tv.transportState)
    }

    @Test
    fun aRendererThatIsGoneFailsTheCast() = runBlocking {
        val (controlPoint, service) = renderer()
        // The server stops after discovery, so the service is still known but cannot be reached;
        // heard stays null unless the callback runs, so false shows it was told of the failure.
        tv.stop()
        var heard: Boolean? = null
        assertFalse(CastController(ControlPointHolder(controlPoint, 0)).setTransportUrl(service, "http://127.0.0.1:1/v.mp4") { heard = it })
        assertEquals(false, heard)
    }
}
