/*
 * Tests casting a vault video to a renderer in Robolectric. Before each test a RendererServer
 * named "Living room TV" starts, and its address goes into the ControlPointImpl.RENDERERS_PROPERTY
 * system property so that discovery finds it. After each test, the player's local server and UPnP
 * service, the renderer and the property are all cleaned up. The tests are skipped on machines
 * with no local network address.
 */
package app.cast;

import app.ui3.CommonUtilKt;
import app.vault2.VaultAsset;
import example.renderer.RendererServer;
import java.util.Arrays;
import java.util.List;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AppStart;
import testutil.MediaSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cast a video, from the start (the album tapped, the video, its play button): the player's cast button finds the TV, and the TV plays the video that the program's media server decrypts for it. */
@RunWith(RobolectricTestRunner.class)
public class CastVideoTest extends AppStart {
    /**
     * The renderer that is cast to. It counts the bytes it fetches and reports its transport state
     * and current URI.
     */
    final RendererServer tv = new RendererServer("Living room TV");
    /**
     * A 4096-byte mp4. The success test needs the TV to fetch exactly this many bytes.
     */
    byte[] mp4 = MediaSteps.fakeMp4(4096);
    List<VaultAsset> items;
    VideoPlayerFragment player;

    @Before
    public void vault() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Assume skips the tests, rather than failing them, when no local network address is
        // found.
        Assume.assumeTrue(CommonUtilKt.getLocalNetworkAddress(RuntimeEnvironment.getApplication()) != null);
        MediaSteps.emptyVault();
        items = Arrays.asList(MediaSteps.asset(MediaSteps.album("Trip"), "clip.mp4", mp4));
        System.setProperty(ControlPointImpl.RENDERERS_PROPERTY, tv.startServer());
    }

    @After
    public void stop() {
        // Checked for null because a test may fail before the player or its servers exist.
        if (player != null && player.localServer != null) player.localServer.stop();
        if (player != null && player.upnpService != null) player.upnpService.shutdown();
        tv.stop();
        System.clearProperty(ControlPointImpl.RENDERERS_PROPERTY);
    }

    /**
     * Depth-first search of the view tree for the first RoutePickerView. Returns null if there is
     * none.
     */
    static RoutePickerView picker(android.view.View root) {
        if (root instanceof RoutePickerView) return (RoutePickerView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                RoutePickerView found = picker(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theTvPlaysTheVideo() {
        player = MediaSteps.playFromAlbum("Trip", items.get(0));
        player.getAirPlayButton().performClick();
        idle(300);
        RoutePickerView routes = picker(player.requireActivity().getWindow().getDecorView());
        assertTrue(describe(player.requireActivity()), routes != null);
        // Waits until discovery has listed exactly the one renderer.
        waitFor(() -> routes.deviceList.size() == 1);
        idle(300);
        // The long message records sizes and layout state in case the route table does not show
        // exactly one row.
        assertTrue(routes.tableView.getAdapter().getItemCount() + " rows, table " + routes.tableView.getWidth() + "x" + routes.tableView.getHeight() + ", card " + routes.cardView.getWidth() + "x" + routes.cardView.getHeight() + ", back " + routes.backView.getWidth() + "x" + routes.backView.getHeight() + " picker " + routes.getWidth() + " in " + routes.getParent() + " " + ((android.view.View) routes.getParent()).getWidth() + " lp " + routes.getLayoutParams().width + "," + routes.getLayoutParams().height + " " + routes.isLayoutRequested(), routes.tableView.getChildCount() == 1);
        routes.tableView.getChildAt(0).performClick();
        try {
            // Success means the TV is PLAYING and has fetched the whole mp4. On timeout, the catch
            // adds the state, URI, fetch status and byte count to the error.
            waitFor(() -> "PLAYING".equals(tv.getTransportState()) && tv.bytesFetched.get() == mp4.length);
        } catch (AssertionError e) {
            throw new AssertionError(tv.getTransportState() + " " + tv.getCurrentUri() + " fetch " + tv.fetchStatus + " " + tv.bytesFetched.get(), e);
        }
        // The TV must be playing a URI that ends with the asset's identifier plus .mp4.
        assertTrue(tv.getCurrentUri(), tv.getCurrentUri().endsWith("/" + items.get(0).getIdentifier() + ".mp4"));
        waitFor(() -> String.valueOf(player.airPlayLabel.getText()).contains("Living room TV"));
    }

    /**
     * The TV is gone when it is picked: the cast fails. The program shows no error (the cast step's callback only logs):
     * the player still says the video plays on the TV, nothing plays there, the local video stays hidden. The way back is
     * the cast button: while casting it leaves the cast, and the player plays the video itself again.
     */
    @Test
    public void aFailedCastGoesBackByTheCastButton() {
        player = MediaSteps.playFromAlbum("Trip", items.get(0));
        player.getAirPlayButton().performClick();
        idle(300);
        RoutePickerView routes = picker(player.requireActivity().getWindow().getDecorView());
        waitFor(() -> routes.deviceList.size() == 1);
        idle(300);
        // Stopping the TV after discovery but before it is picked is what makes the cast fail.
        tv.stop();
        routes.tableView.getChildAt(0).performClick();
        waitFor(() -> String.valueOf(player.airPlayLabel.getText()).contains("Living room TV"));
        // Three seconds with no bytes fetched is taken to mean nothing plays on the TV.
        idle(3000);
        assertEquals(0, tv.bytesFetched.get());
        assertTrue(player.isCasting() && player.airPlayLabel.isShown() && !player.getVideoView().isShown());
        // Pressing the cast button while casting ends the cast.
        player.getAirPlayButton().performClick();
        waitFor(() -> !player.isCasting() && !player.airPlayLabel.isShown() && player.getVideoView().isShown());
        // The local player must be back on the asset's own file.
        assertTrue(player.player().getCurrentMediaItem().localConfiguration.uri.getPath().endsWith(items.get(0).fileName));
        // The route picker must not reopen when the cast is left.
        assertTrue(describe(player.requireActivity()), picker(player.requireActivity().getWindow().getDecorView()) == null);
    }
}
