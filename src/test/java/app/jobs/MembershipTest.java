/*
 * Exercises the Android membership screen, reached from the Collections tab's Pro button, which
 * restores an earlier purchase instead of selling one. Each test starts a PvBackendServer and a
 * DriveServer and writes their addresses into the preferences the app reads. Teardown empties
 * BillingClient's test purchases so one test's purchase cannot carry into the next. One test has
 * no purchase and expects the restore to report nothing bought. The other sets a purchase and a
 * stored cloud plan, waits for premium to unlock at start-up, checks the plan card's layout, and
 * expects the restore to succeed after an email log-in.
 */
package app.jobs;

import app.albumlist.AlbumListFragment;
import app.photo.util.AppFlags;
import app.ui.MainActivity;
import com.android.billingclient.api.BillingClient;
import example.backend.PvBackendServer;
import example.drives.DriveServer;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Membership. This build sells none on Android ("no longer supports membership purchases"); its screen restores
 * one bought before. Billing (its stand-in) answers unpaid unless the test sets a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends SettingsSteps {
    private PvBackendServer backend;
    private DriveServer drives;

    @Before
    public void servers() throws Exception {
        app.billing.MembershipInfo.INSTANCE.isPermanentMember = false; // a fresh process has checked no purchase yet
        backend = new PvBackendServer();
        String base = backend.startServer();
        drives = new DriveServer();
        // CLOUD_DRIVE_SERVER gets the drive server's base alongside the backend endpoints.
        // commit() writes synchronously, so the app sees all three values when it launches.
        testutil.AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", base).putString("VERIFY_AUTH_URL", base + "verifyAuth/")
                .putString("CLOUD_DRIVE_SERVER", drives.startServer()).commit();
        mirror();
    }

    @After
    public void stop() {
        // Purchases are set through a static BillingClient call, so they are cleared here before
        // the servers stop, or they would reach the next test.
        BillingClient.setTestPurchases(Collections.emptyList());
        backend.stop();
        drives.stop();
    }

    /** The Pro button, in the bar of the album list's Collections tab. */
    private static AndroidMembershipFragment proScreen(MainActivity activity) {
        ((android.view.View) fragment(activity, AlbumListFragment.class).getAlbumTabs().buttons.get(1)).performClick();
        idle(600);
        pressItem(activity, fragment(activity, AlbumListFragment.class).proBarButtonItem);
        // Waits for AndroidMembershipFragment to attach, then idles once more so its views are
        // laid out before callers measure them.
        waitFor(() -> fragment(activity, AndroidMembershipFragment.class) != null);
        idle(600);
        return fragment(activity, AndroidMembershipFragment.class);
    }

    @Test
    public void nothingBoughtNothingRestored() {
        MainActivity activity = unlocked("PV");
        AndroidMembershipFragment screen = proScreen(activity);
        waitText(activity, "Android no longer supports membership purchases"); // shown to a non-member
        // Widths above zero show that the plan view and the Buy button were actually measured.
        assertTrue(describe(activity), screen.planViews.get(0).getWidth() > 0 && screen.getBuyButton().getWidth() > 0); // the base places its views
        assertTrue(describe(activity), screen.getPrivilegeSection().getRight() <= screen.getRootView().getWidth()); // within the page
        assertEquals("Restore", screen.getPriceLabel().getText().toString()); // en.json's text for the short key (it showed raw)
        screen.getBuyButton().performClick(); // "Restore Purchase Short"
        emailLogIn(activity, backend, "me@mail.example"); // a restore is tied to an account: log in first
        // The restore runs only after the log-in, and with no test purchase set it reports that
        // nothing was bought. Both premium flags then stay false.
        waitText(activity, "No product has been purchased");
        assertFalse(AppFlags.isPremiumUnlocked());
        assertFalse(app.billing.MembershipInfo.INSTANCE.isPermanentMember);
    }

    @Test
    public void boughtBeforeIsRestored() throws Exception {
        online();
        // One test purchase is built from a JSON body and an empty signature, for both the
        // start-up check and the restore to find.
        BillingClient.setTestPurchases(Collections.singletonList(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"com.camerasideas.evnemex.membership.permanent\",\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
        // expires is in seconds, from now plus 30 × 86400 = 2,592,000 s. update_time is 40 days
        // before that, which is 10 days ago.
        long expires = System.currentTimeMillis() / 1000 + 30 * 86400; // and a private cloud plan, stored at an earlier PV Cloud log-in
        // total_size 107374182400 is 100 × 1024³ bytes, which matches "100G".
        testutil.AppStart.prefs().edit().putString("CLOUD_USER_INFO", new org.json.JSONObject().put("id", 1).put("email", "me@mail.example").put("current_size", 123456789L)
                .put("total_size", 107374182400L).put("total_size_string", "100G").put("expire_time", expires).put("update_time", expires - 40 * 86400)
                .put("product_id", app.billing.MembershipProduct.privateCloudVipProduct.rawValue).put("total_files", 7).toString()).commit();
        MainActivity activity = unlocked("PV");
        // the start checks the store's purchases with the program's server and Google Play's purchase API (their stand-ins)
        waitFor(AppFlags::isPremiumUnlocked);
        // A count above zero shows the backend was asked about the purchase token during start-up.
        assertTrue(backend.tokenRequests() > 0);
        AndroidMembershipFragment screen = proScreen(activity);
        // the cloud plan's card: its usage and file count side by side above its bar (the usage label sat before the card, the count 0 wide)
        cn.evnemex.pv.vip.VipCard card = screen.getVipScroll().getCardView();
        // labelUse must start inside the card and end at or before labelFileSynced's left edge,
        // allowing one pixel of slack, and the file count must have a width.
        assertTrue(describe(activity), card.labelUse.getLeft() > 0 && card.labelUse.getRight() <= card.labelFileSynced.getLeft() + 1 && card.labelFileSynced.getWidth() > 0);
        screen.getBuyButton().performClick();
        emailLogIn(activity, backend, "me@mail.example");
        // With the purchase set, the restore after log-in reports success instead of "No product
        // has been purchased".
        waitText(activity, "Membership Restored");
        assertNotNull(screen);
    }
}
