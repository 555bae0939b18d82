package app.album;

import android.view.ViewGroup;
import app.prefs.AppPrefs;
import app.settings.SettingsViewController;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings -> Albums Layout; a tap on a free layout stores it; a paid one asks for Pro (billing answers unpaid),
 *  and with Pro (the test's own purchase on the billing stand-in) it is stored and the album list takes it. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsLayoutTest extends AlbumSteps {
    @Test
    public void picksFreeLayoutPaidOneAsksForPro() {
        AlbumsLayoutFragment layouts = openLayouts();
        AlbumListSection large = cell(layouts, "Large");
        large.itemView.performClick();
        idle(600);
        waitFor(() -> text(activity.getWindow().getDecorView(), "Change Albums Layout") != null);
        assertEquals(-1, AppPrefs.prefs.getInt("SETTING_ALBUM_CELL_CONFIG", -1));
        tapText(activity, "Cancel");

        AlbumListSection standard = cell(layouts, "Standard");
        standard.itemView.performClick();
        idle(600);
        assertEquals(standard.selectedAlbum.albumConfig.kind, AppPrefs.prefs.getInt("SETTING_ALBUM_CELL_CONFIG", -1));
        assertTrue(standard.selectedAlbum.selected);
        assertTrue(!large.selectedAlbum.selected);
    }

    @Test
    public void withProPaidLayoutIsStoredAndTheListTakesIt() throws Exception {
        com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.singletonList(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"com.camerasideas.evnemex.membership.permanent\",\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
        // the purchase is checked with the program's server and the store's API (their stand-ins) at the start
        example.backend.PvBackendServer backend = new example.backend.PvBackendServer();
        example.drives.DriveServer drives = new example.drives.DriveServer();
        servers = new fi.iki.elonen.NanoHTTPD[] {backend, drives};
        String base = backend.startServer();
        testutil.CloudSteps.config("SERVER_ENDPOINT_PREFIX", base);
        testutil.CloudSteps.config("VERIFY_AUTH_URL", base + "verifyAuth/");
        testutil.CloudSteps.config("LAST_SERVER_ENDPOINT_PREFIX_TIME_INTERVAL", System.currentTimeMillis() / 1000f);
        testutil.CloudSteps.config("CLOUD_DRIVE_SERVER", drives.startServer());
        testutil.CloudSteps.online();
        album("Trip", null);
        AlbumsLayoutFragment layouts = openLayouts();
        waitFor(app.photo.util.AppFlags::isPremiumUnlocked);
        AlbumListSection large = cell(layouts, "Large");
        large.itemView.performClick();
        idle(600);
        assertEquals(null, text(activity.getWindow().getDecorView(), "Change Albums Layout"));
        assertEquals(large.selectedAlbum.albumConfig.kind, AppPrefs.prefs.getInt("SETTING_ALBUM_CELL_CONFIG", -1));
        assertTrue(large.selectedAlbum.selected);
        assertTrue(!cell(layouts, "Standard").selectedAlbum.selected);
        activity.onBackPressed();
        idle(600);
        activity.onBackPressed();
        app.albumlist.AlbumListFragment list = shown(activity, app.albumlist.AlbumListFragment.class);
        waitFor(() -> albumTitles(list).contains("Trip"));
        for (int i = 0; i < list.getCollectionView2().getChildCount(); i++) {
            Object holder = list.getCollectionView2().getChildViewHolder(list.getCollectionView2().getChildAt(i));
            if (holder instanceof app.albumlist.AlbumViewHolder) assertEquals(large.selectedAlbum.albumConfig, ((app.albumlist.AlbumViewHolder) holder).albumConfig);
        }
    }

    static fi.iki.elonen.NanoHTTPD[] servers = {};

    @org.junit.After
    public void noPurchase() {
        for (fi.iki.elonen.NanoHTTPD server : servers) server.stop();
        testutil.CloudSteps.config("com.camerasideas.evnemex.membership.permanent", null);
        com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.emptyList());
        app.billing.MembershipInfo.INSTANCE.isPermanentMember = false;
    }

    static MainActivity activity;

    /** Settings -> "Albums Layout". */
    static AlbumsLayoutFragment openLayouts() {
        MainActivity[] out = new MainActivity[1];
        startUnlocked(out);
        activity = out[0];
        SettingsViewController settings = SettingsSteps.openSettings(activity);
        SettingsSteps.tapRow(activity, settings.getCollectionView(), "Albums Layout");
        return shown(activity, AlbumsLayoutFragment.class);
    }

    /** The first layout cell with this label. */
    static AlbumListSection cell(AlbumsLayoutFragment layouts, String label) {
        ViewGroup cv = layouts.getCollectionView();
        for (int i = 0; i < cv.getChildCount(); i++) {
            Object holder = layouts.getCollectionView().getChildViewHolder(cv.getChildAt(i));
            if (holder instanceof AlbumListSection && label.contentEquals(((AlbumListSection) holder).titleLabel.getText())) return (AlbumListSection) holder;
        }
        throw new AssertionError("no " + label + " cell\n" + describe(activity));
    }
}
