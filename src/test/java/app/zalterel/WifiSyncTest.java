/*
 * Starts the app's Wi-Fi web server and talks to it over HTTP on the local port, as a browser on
 * the network would. start() calls ZalteRelFragment.startWifiServer, whose callback appends
 * address, port and error to started, and returns the port. The tests post JSON to the routes,
 * upload multipart data and fetch files, then check both the replies and the vault's contents
 * through VaultBloc. ZalteRelServer.instance is one shared object, so @After clears its serving
 * flag, stops its server and empties the routing handlers so that nothing carries into the next
 * test. Tests are skipped, not failed, when the host has no local network address.
 */
package app.zalterel;

import app.server.RoutingServer;
import app.ui.StorageDirs;
import app.ui3.CommonUtilKt;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.SettingsSteps;
import testutil.MediaSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Wi-Fi Sync: a browser on the same network lists, uploads and downloads through the program's web server. */
@RunWith(RobolectricTestRunner.class)
public class WifiSyncTest extends SettingsSteps {
    /**
     * One entry per callback call; each array holds address, port and error in that order, and
     * start() reads them by index.
     */
    private final List<Object[]> started = new ArrayList<>();

    @Before
    public void network() {
        // Routes Robolectric's log output to standard out so the server's logging shows in the
        // test run.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MediaSteps.emptyVault();
        // assumeTrue marks the test as skipped when there is no network address for the server to
        // report.
        Assume.assumeTrue("no local network address", CommonUtilKt.getLocalNetworkAddress(RuntimeEnvironment.getApplication()) != null);
    }

    @After
    public void stop() {
        ZalteRelServer server = ZalteRelServer.instance;
        server.serving = false;
        server.server.stopServer();
        // The handlers sit on the routing server object itself, so they are cleared to let the
        // next test start with no routes left from this one.
        if (server.server.routingServer != null) ((RoutingServer) server.server.routingServer).handlers.clear();
    }

    private int start() {
        // The callback is a Kotlin function type called from Java, so it has to return
        // kotlin.Unit.INSTANCE.
        ZalteRelFragment.startWifiServer((address, port, error) -> { started.add(new Object[]{address, port, error}); return kotlin.Unit.INSTANCE; });
        // The result is read right after the call returns, so the callback must have run exactly
        // once by then; a null error slot means the server started, and the port arrives boxed as
        // an Integer.
        assertEquals(1, started.size());
        assertNull(started.get(0)[2]);
        return (Integer) started.get(0)[1];
    }

    @Test
    public void browserListsUploadsAndDownloads() throws Exception {
        VaultAlbum trip = MediaSteps.album("Trip");
        byte[] red = MediaSteps.jpeg(8, 8, 0xff0000);
        MediaSteps.asset(trip, "red.jpg", red);
        int port = start();
        // 8080 is expected while it is free; portInUseFallsBackAndStopCloses covers the fallback
        // to 4040.
        assertEquals(8080, port);

        // An empty parent asks for the root albums, and fake false selects the real vault;
        // fakeVaultRootAlbumsAreListed tests the other value.
        MediaSteps.Reply albums = MediaSteps.post(port, "/listAlbum", "{\"parent\":[],\"fake\":false}");
        assertEquals(albums.text(), 200, albums.code);
        assertTrue(albums.text(), albums.text().contains("\"Trip\""));

        byte[] blue = MediaSteps.jpeg(8, 8, 0x0000ff);
        // The albumNames form field holds a JSON array of target albums; the reply's data array
        // returns the stored file name, which is later used both to find the file on disk and to
        // download it.
        MediaSteps.Reply up = MediaSteps.upload(port, "/upload", new String[][]{{"albumNames", "[\"Trip\"]"}}, "b.jpg", blue);
        assertEquals(up.text(), 200, up.code);
        String name = new JSONObject(up.text()).getJSONArray("data").getString(0);
        // Two assets in Trip means the upload was added next to red.jpg instead of replacing it.
        List<VaultAsset> assets = MediaSteps.off(() -> VaultBloc.getAssetsOfAlbum(trip.albumId));
        assertEquals(2, assets.size());
        // The returned name is relative to the vault root, and the stored file must give back the
        // uploaded bytes through MediaSteps.plain.
        assertArrayEquals(blue, MediaSteps.plain(new File(StorageDirs.vaultRoot, name)));

        MediaSteps.Reply list = MediaSteps.post(port, "/listAssets", "{\"albumNames\":[\"Trip\"]}");
        JSONArray listed = new JSONObject(list.text()).getJSONArray("assets");
        assertEquals(list.text(), 2, listed.length());

        // A download by the stored name must return the original JPEG bytes, not the file as it is
        // kept on disk.
        MediaSteps.Reply file = MediaSteps.get(port, "/file/" + name);
        assertEquals(200, file.code);
        assertArrayEquals(blue, file.body);
    }

    /** The root listing follows the request's vault: fake true lists the fake vault's albums. */
    @Test
    public void fakeVaultRootAlbumsAreListed() {
        MediaSteps.album("Trip");
        // The true argument puts Decoy in the fake vault, while Trip stays in the real one, so a
        // listing with fake true must contain Decoy and not Trip.
        MediaSteps.off(() -> VaultBloc.createAlbum(app.vault.VaultRepository.INSTANCE, "Decoy", true, null));
        int port = start();
        MediaSteps.Reply albums = MediaSteps.post(port, "/listAlbum", "{\"parent\":[],\"fake\":true}");
        assertEquals(albums.text(), 200, albums.code);
        assertTrue(albums.text(), albums.text().contains("\"Decoy\"") && !albums.text().contains("\"Trip\""));
    }

    /** From the start: settings, "Transfer with PC", the switch; not a member, so a rewarded ad first. */
    @Test
    public void switchedOnFromTheSettingsAfterAnAd() throws Exception {
        MediaSteps.asset(MediaSteps.album("Trip"), "red.jpg", MediaSteps.jpeg(8, 8, 0xff0000));
        online();
        app.ui.MainActivity activity = MediaSteps.unlocked();
        app.settings.SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Transfer with PC");
        // Waits until the fragment is resumed, not merely attached, so that its views exist before
        // they are read.
        waitFor(() -> fragment(activity, ZalteRelFragment.class) != null && fragment(activity, ZalteRelFragment.class).isResumed());
        ZalteRelFragment sync = fragment(activity, ZalteRelFragment.class);
        // The guide under the switch is text, not its key.
        assertTrue(sync.getGuideLabel().getText().toString(), sync.getGuideLabel().getText().toString().contains("web browser"));
        press(sync.getSyncSwitch());
        waitFor(() -> fragment(activity, app.ads.RewardAdAlert.class) != null);
        // Without membership, pressing the switch first opens the reward ad alert; the server
        // reports its address only after the reward is earned and the alert's last button is
        // pressed.
        tapText(activity, "Watch ad");
        waitFor(() -> com.google.android.gms.internal.ads.RewardedInterstitialAdImpl.showing != null);
        text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        waitText(activity, "Reward is earned");
        lastButton(fragment(activity, app.ads.RewardAdAlert.class).requireView()).performClick();
        // statusText stays null until the server reports its address, which ends with the port.
        waitFor(() -> sync.statusText != null);
        assertTrue(sync.statusText, sync.statusText.endsWith(":8080"));
        // The address shows beside the switch (centred on it), not up under the title bar.
        android.widget.TextView status = (android.widget.TextView) sync.statusLabel.getValue();
        assertTrue(String.valueOf(status.getText()), status.getText().toString().contains(sync.statusText));
        // The vertical centres are compared with a tolerance of 1, since halving odd heights in
        // integers can differ by one pixel.
        assertEquals(sync.getSyncSwitch().getTop() + sync.getSyncSwitch().getHeight() / 2, status.getTop() + status.getHeight() / 2, 1);
        assertTrue(sync.getGuideLabel().getText().toString(), sync.getGuideLabel().getText().toString().contains("web browser"));
        MediaSteps.Reply albums = MediaSteps.post(8080, "/listAlbum", "{\"parent\":[],\"fake\":false}");
        assertTrue(albums.text(), albums.text().contains("\"Trip\""));
        // Off: the browser can no longer connect.
        press(sync.getSyncSwitch());
        // Switching off must close port 8080, not only update the label.
        assertTrue(MediaSteps.closed(8080));
    }

    @Test
    public void lockedAlbumOpensOnlyWithItsPassword() throws Exception {
        VaultAlbum secret = MediaSteps.album("Secret");
        MediaSteps.asset(secret, "s.jpg", MediaSteps.jpeg(4, 4, 0x00ff00));
        MediaSteps.off(() -> { VaultBloc.setAlbumPassword(secret, "1234"); return null; });
        int port = start();
        // The JSON is left unclosed so the same prefix can be closed as it is or extended with a
        // password field.
        String album = "{\"albumNames\":[\"Secret\"]";
        MediaSteps.Reply locked = MediaSteps.post(port, "/listAssets", album + "}");
        assertEquals(400, locked.code);
        assertEquals("Album is locked", locked.text());
        assertEquals("wrong password", new JSONObject(MediaSteps.post(port, "/unlockAlbum", album + ",\"password\":\"0000\"}").text()).getString("result"));
        // A wrong password leaves the album locked, so listing still gets 400.
        assertEquals(400, MediaSteps.post(port, "/listAssets", album + "}").code);
        assertEquals("ok", new JSONObject(MediaSteps.post(port, "/unlockAlbum", album + ",\"password\":\"1234\"}").text()).getString("result"));
        // The password is not sent again here, so the unlock must be kept by the server across
        // requests.
        MediaSteps.Reply open = MediaSteps.post(port, "/listAssets", album + "}");
        assertEquals(open.text(), 200, open.code);
        assertEquals(1, new JSONObject(open.text()).getJSONArray("assets").length());
    }

    @Test
    public void badRequestsAreRefused() {
        int port = start();
        // The encoded path traversal must get the same 404 as a name that does not exist.
        assertEquals(404, MediaSteps.get(port, "/file/..%2F..%2Fshared_prefs%2Fconfig.xml").code);
        assertEquals(404, MediaSteps.get(port, "/file/IMG_none.jpg").code);
        assertEquals(404, MediaSteps.get(port, "/no/such/page.html").code);
        // An unknown POST route gives 405 while an unknown GET path gives 404; malformed JSON
        // gives 400, and an unknown album gives 404 for both listing and upload.
        assertEquals(405, MediaSteps.post(port, "/noSuchRoute", "{}").code);
        assertEquals(400, MediaSteps.post(port, "/listAlbum", "not json").code);
        assertEquals(404, MediaSteps.post(port, "/listAssets", "{\"albumNames\":[\"Nowhere\"]}").code);
        assertEquals(404, MediaSteps.upload(port, "/upload", new String[][]{{"albumNames", "[\"Nowhere\"]"}}, "x.jpg", MediaSteps.jpeg(2, 2, 0)).code);
    }

    @Test
    public void portInUseFallsBackAndStopCloses() throws Exception {
        // The held socket binds 8080 with address reuse, so start() finds it taken and must fall
        // back to 4040; the server is queried while the socket is still held.
        try (java.net.ServerSocket taken = new java.net.ServerSocket()) {
            taken.setReuseAddress(true);
            taken.bind(new java.net.InetSocketAddress(8080));
            int port = start();
            assertEquals(4040, port);
            assertEquals(200, MediaSteps.post(port, "/listAlbum", "{\"parent\":[],\"fake\":false}").code);
        }
        // stop() is called directly here and runs again in @After; closed(4040) confirms that the
        // fallback port is released.
        stop();
        assertTrue(MediaSteps.closed(4040));
    }
}
