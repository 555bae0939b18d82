/*
 * Drives a membership purchase with the pv.store system property set to "AliWei". It logs in by
 * email through the settings, opens RestorePurchasesFragment from the Collections tab's Pro
 * button, checks two layout rules, picks the yearly plan and taps Buy. The class hooks set the
 * property before any test and clear it after all of them, so every test here runs as that store.
 * Each test starts its own PvBackendServer and points the app's endpoint preferences at it. At the
 * end the test reads the server's receipts and orders and checks that neither premium flag was
 * set.
 */
package app.jobs;

import android.view.View;
import android.widget.EditText;
import app.albumlist.AlbumListFragment;
import app.photo.util.AppFlags;
import app.settings.SettingsViewController;
import app.ui.EmailSettingFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.R;
import example.backend.PvBackendServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Membership in the "AliWei" build (the store picked as a build picks it: the property pv.store). There the Pro button opens the
 * screen that sells: the store's products as plans; a purchase checks the account at the program's server, then asks the
 * store, whose stand-in answers unpaid: no membership. (PurchaseTask's Alipay order is made only off "AliWei", where no
 * screen sells: AliPayPurchaseHandler; not reached by taps.)
 */
@RunWith(RobolectricTestRunner.class)
public class AliWeiMembershipTest extends SettingsSteps {
    private PvBackendServer server;

    /**
     * Runs once before any test in the class, so every test here sees the AliWei store.
     */
    @BeforeClass
    public static void alipayBuild() {
        System.setProperty("pv.store", "AliWei");
    }

    @AfterClass
    public static void googleBuild() {
        // Cleared after the class so later test classes in the same JVM do not inherit the AliWei
        // store.
        System.clearProperty("pv.store");
    }

    @Before
    public void server() throws Exception {
        // The shared INSTANCE is reset so the final isPermanentMember assertion reflects only this
        // test's purchase.
        app.billing.MembershipInfo.INSTANCE.isPermanentMember = false;
        server = new PvBackendServer();
        String base = server.startServer();
        // Both endpoints point at this server, with VERIFY_AUTH_URL being the base followed by
        // verifyAuth/. commit() writes synchronously, unlike apply(), so the values are stored
        // before the activity is started.
        testutil.AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", base).putString("VERIFY_AUTH_URL", base + "verifyAuth/").commit();
        mirror();
        online();
    }

    @After
    public void stop() {
        // Stops the server this test started, so the next @Before can start a fresh one.
        server.stop();
    }

    @Test
    public void purchaseLeftUnpaidGivesNoMembership() {
        MainActivity activity = unlocked("PV");
        // logged in from the settings (an Alipay purchase is bound to the account)
        SettingsViewController settings = openSettings(activity);
        // The log-in runs first because the purchase path checks the account at the server before
        // it asks the store.
        tapRow(activity, settings.getCollectionView(), "Register/Login");
        waitFor(() -> fragment(activity, EmailSettingFragment.class) != null);
        idle(600);
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText("me@mail.example");
        tapText(activity, "Submit");
        // Submit makes the server record a code for the address. The test waits for that code and
        // for its input field, then types the code the server recorded.
        waitFor(() -> server.lastCode("me@mail.example") != null);
        waitFor(() -> activity.findViewById(R.id.verification_code_view).isShown());
        ((EditText) activity.findViewById(R.id.verification_code_view)).setText(server.lastCode("me@mail.example"));
        // The email fragment leaving marks the log-in as finished.
        waitFor(() -> fragment(activity, EmailSettingFragment.class) == null);
        idle(600);
        // Back leaves the settings so the album list's tab bar can be reached again.
        activity.onBackPressed();
        idle(600);
        // the Pro button (Collections tab's bar): the Alipay build's membership screen
        ((View) fragment(activity, AlbumListFragment.class).getAlbumTabs().buttons.get(1)).performClick();
        idle(600);
        pressItem(activity, fragment(activity, AlbumListFragment.class).proBarButtonItem);
        waitFor(() -> fragment(activity, RestorePurchasesFragment.class) != null);
        RestorePurchasesFragment screen = fragment(activity, RestorePurchasesFragment.class);
        // Uses the parent of the Unsubscribe text, so the bound is the container that holds the
        // label.
        View unsubscribe = (View) text(screen.getView(), "Unsubscribe").getParent();
        assertTrue(describe(activity), screen.restoreLink.getTop() >= unsubscribe.getBottom()); // the restore link below the subclass's button
        View close = null;
        // The last ImageButton among contentView2's direct children is taken as the close button.
        // If there is none, close stays null and the next line throws.
        for (int i = 0; i < screen.getContentView2().getChildCount(); i++) if (screen.getContentView2().getChildAt(i) instanceof android.widget.ImageButton) close = screen.getContentView2().getChildAt(i);
        // A left edge past half the width puts the button in the right half. For example, a width
        // of 1080 needs a left edge above 540.
        assertTrue(describe(activity), close.getLeft() > screen.getContentView2().getWidth() / 2); // the close button placed (top right)
        String yearly = app.billing.MembershipProduct.yearlyProduct.rawValue;
        // String.valueOf turns a missing map entry into "null", so the wait keeps polling instead
        // of throwing until the price text holds BUY NOW.
        waitFor(() -> String.valueOf(screen.productPrices.get(yearly)).contains("BUY NOW")); // the store's product list
        // Selects the plan by product id before Buy, so the purchase is made for the yearly
        // product.
        for (ProductPlanView plan : screen.planViews) if (plan.getProductId().equals(yearly)) plan.performClick();
        idle(300);
        screen.getBuyButton().performClick();
        // pendingProduct returns to null whichever way the purchase ended.
        waitFor(() -> screen.pendingProduct == null); // the purchase ended
        waitText(activity, "OK"); // the purchase's alert: failed
        // the account was checked at the program's server before the store was asked
        assertEquals("tryToRestore", server.receipts().get(0).optString("action"));
        assertEquals(0, server.orders().size());
        // The pause lets any late result arrive before both membership flags are checked.
        idle(600);
        assertFalse(AppFlags.isPremiumUnlocked());
        assertFalse(app.billing.MembershipInfo.INSTANCE.isPermanentMember);
    }
}
