/*
 * Starts a local renderer server, discovers it through the control point's registry, and drives
 * its AV transport service with the set-URI, play, get-info and stop actions. Each action reports
 * its outcome through a Kotlin Continuation; Result turns that callback into a blocking await for
 * the test thread. avTransport must run first in every test: it starts the server, points the
 * control point at it through a system property, and returns the found device's AVTransport
 * service. The @After method stops the server and clears the property, so no test sees another
 * test's renderer.
 */
package app.upnp.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import example.renderer.RendererServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.registry.RegistryImpl;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Casting: the AV transport actions drive a renderer found by the control point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AvTransportActionsTest {
    private RendererServer tv;
    private ControlPointImpl controlPoint;

    /** A continuation that hands its one result to the test thread. */
    static final class Result implements Continuation<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        Object value;

        @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        /**
         * countDown happens-before the return from await, so the test thread sees value without
         * further locking.
         */
        @Override public void resumeWith(Object result) { value = result; done.countDown(); }

        Object await() throws InterruptedException {
            // Ten seconds without a resume fails the test instead of hanging it.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return value;
        }
    }

    private Service avTransport() throws Exception {
        tv = new RendererServer("Living room TV");
        // The system property carries the address returned by startServer, and it is set before
        // the control point is built and searches.
        System.setProperty(ControlPointImpl.RENDERERS_PROPERTY, tv.startServer());
        RegistryImpl registry = new RegistryImpl(null);
        controlPoint = new ControlPointImpl();
        controlPoint.registry = registry;
        CountDownLatch found = new CountDownLatch(1);
        RemoteDevice[] device = new RemoteDevice[1];
        // The listener keeps the device that was added and releases the wait; only the first
        // addition releases the latch.
        registry.addListener(d -> { device[0] = d; found.countDown(); });
        controlPoint.search();
        assertTrue("renderer not found", found.await(10, TimeUnit.SECONDS));
        assertEquals("Living room TV", device[0].details.friendlyName);
        // The first AVTransport:1 service on the found device; iterator().next() throws if the
        // device has none.
        return Device.findServices(new UDAServiceType("AVTransport", 1), device[0]).iterator().next();
    }

    @After
    public void stop() {
        // tv stays null when a test fails before avTransport has run.
        if (tv != null) tv.stop();
        System.clearProperty(ControlPointImpl.RENDERERS_PROPERTY);
    }

    @Test
    public void castSetsTheUriAndPlaysIt() throws Exception {
        Service service = avTransport();
        String media = tv.descriptionUrl();
        Result set = new Result();
        controlPoint.execute(new SetAVTransportUriAction(service, media, set));
        // true means the renderer accepted the URI; the media is the renderer's own description
        // URL, which it can fetch from itself.
        assertEquals(true, set.await());
        Result play = new Result();
        controlPoint.execute(new PlayAction(service, play));
        assertEquals(true, play.await());
        assertEquals(media, tv.getCurrentUri());
        Result info = new Result();
        controlPoint.execute(new GetTransportInfoAction(service, info));
        assertEquals(TransportState.PLAYING, ((TransportInfo) info.await()).getCurrentTransportState());
        // Polls up to 100 × 50 ms, five seconds, for the renderer to begin fetching the media it
        // was told to play.
        for (int i = 0; i < 100 && tv.bytesFetched.get() == 0; i++) Thread.sleep(50);
        assertEquals(200, tv.fetchStatus);
        assertTrue(tv.bytesFetched.get() > 0);
        Result stop = new Result();
        controlPoint.execute(new StopAction(service, stop));
        assertEquals(true, stop.await());
        assertEquals("STOPPED", tv.getTransportState());
    }

    @Test
    public void playWithoutUriFails() throws Exception {
        Service service = avTransport();
        Result play = new Result();
        controlPoint.execute(new PlayAction(service, play));
        // Play with no URI set resumes with false, and the renderer stays in NO_MEDIA_PRESENT.
        assertEquals(false, play.await());
        assertEquals("NO_MEDIA_PRESENT", tv.getTransportState());
    }

    @Test
    public void failedTransportQueryResumesWithFailure() throws Exception {
        Service service = avTransport();
        // The service was found while the server ran; stopping it now makes the query fail at
        // transport level.
        tv.stop();
        Result info = new Result();
        controlPoint.execute(new GetTransportInfoAction(service, info));
        Object value = info.await();
        assertNotNull(value);
        // A failure reaches the continuation wrapped as kotlin.Result.Failure, not as false.
        assertTrue(value instanceof kotlin.Result.Failure);
    }
}
