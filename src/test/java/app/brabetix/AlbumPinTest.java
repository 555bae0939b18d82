/*
 * Exercises the album PIN gate through the real UI in Robolectric, built on the AlbumSteps
 * helpers. Each test creates an album named "Trip", sets or reads its passcode through VaultBloc
 * or the VaultAlbum table, starts the vault unlocked, and then presses PasscodeView keys one at a
 * time. A short idle follows each press so it is handled before the next. Outcomes are read back
 * from the shown fragments and from SQL rows.
 */
package app.brabetix;

import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An album's PIN gate: a locked album asks its PIN; a wrong PIN leaves it closed, the right one opens it. A forgotten PIN
 *  is recovered by a code mailed to the recovery address (the program's server stand-in keeps the mail). */
@RunWith(RobolectricTestRunner.class)
public class AlbumPinTest extends AlbumSteps {
    @Test
    public void wrongPinKeepsItClosedRightPinOpensIt() {
        VaultAlbum trip = album("Trip", null);
        // Locks the album with PIN 2580 before the UI starts, so tapping it must bring up the PIN
        // dialog. The call runs inside background(...).
        background(() -> { VaultBloc.setAlbumPassword(trip, "2580"); return null; });
        MainActivity[] activity = new MainActivity[1];
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        AlbumPasswordDialog dialog = shown(activity[0], AlbumPasswordDialog.class);
        assertNotNull(describe(activity[0]), dialog);
        PasscodeView pad = dialog.getPasscodeView();
        // Waiting for a non-zero width ensures the pad has been laid out before any positions are
        // compared.
        waitFor(() -> pad.getButton1().getWidth() > 0);
        // the keys lay over each other and the title, dots 2-4 on one spot (the blocks' anchor names read as the kit's)
        assertTrue(describe(activity[0]), pad.getButton2().getLeft() >= pad.getButton1().getRight() && pad.getButton4().getTop() >= pad.getButton1().getBottom());
        // Indicators 2, 3 and 4 must sit side by side from left to right.
        assertTrue(pad.indicator3.getLeft() >= pad.indicator2.getRight() && pad.indicator4.getLeft() >= pad.indicator3.getRight());
        // The array holds button1 four times, so the entry is 1111, a wrong PIN.
        for (android.view.View key : new android.view.View[] {pad.getButton1(), pad.getButton1(), pad.getButton1(), pad.getButton1()}) { key.performClick(); idle(100); }
        // Gives the rejection 1.5 s to be handled before checking that no album opened and the
        // dialog is still shown.
        idle(1500);
        assertNull(fragment(activity[0], AlbumDetailFragment.class));
        assertNotNull(fragment(activity[0], AlbumPasswordDialog.class));

        // 2, 5, 8, 0 spells the PIN set above, so the dialog must give way to Trip's detail
        // screen.
        for (android.view.View key : new android.view.View[] {pad.getButton2(), pad.getButton5(), pad.getButton8(), pad.getButton0()}) { key.performClick(); idle(100); }
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        assertEquals("Trip", fragment(activity[0], AlbumDetailFragment.class).getCurrentAlbum().name);
    }

    /** Unpaid, the album passcode switch offers a video: the ad shows, closed with its reward the PIN setup asks twice. */
    @Test
    public void watchedVideoOpensThePinSetup() {
        VaultAlbum trip = album("Trip", null);
        prefs().edit().putString("email_address", "me@example.com").commit();
        testutil.SettingsSteps.online();
        MainActivity[] activity = new MainActivity[1];
        app.albumlist.AlbumListFragment list = startUnlocked(activity);
        // Scans only the cells currently attached to the list for the one titled "Trip", and
        // presses its menu button.
        for (int i = 0; i < list.getCollectionView2().getChildCount(); i++) {
            Object cell = list.getCollectionView2().getChildViewHolder(list.getCollectionView2().getChildAt(i));
            if (cell instanceof app.albumlist.AlbumViewHolder && "Trip".contentEquals(((app.albumlist.AlbumViewHolder) cell).titleLabel.getText())) ((app.albumlist.AlbumViewHolder) cell).getMenuButton().performClick();
        }
        app.album4.AlbumOptionsVc options = shown(activity[0], app.album4.AlbumOptionsVc.class);
        // Flipping the "Album Passcode" switch is what brings up the offer to watch a video.
        testutil.SettingsSteps.press(testutil.SettingsSteps.rowSwitch(activity[0], options.getCollectionView(), "Album Passcode"));
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Watch video") != null);
        tapText(activity[0], "Watch video");
        // Waits until RewardedInterstitialAdImpl.showing is set, that is, until the ad is on
        // screen.
        waitFor(() -> com.google.android.gms.internal.ads.RewardedInterstitialAdImpl.showing != null); // stayed on "Loading ..."
        // Closes the most recent dialog, the ad's; closing it with its reward is expected to open
        // the PIN setup.
        text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        PasscodeView pad = shown(activity[0], AlbumPasswordDialog.class).getPasscodeView();
        for (android.view.View key : new android.view.View[] {pad.getButton2(), pad.getButton5(), pad.getButton8(), pad.getButton0()}) { key.performClick(); idle(100); }
        // The first 2580 is the new PIN, and the subtitle then asks for it a second time.
        waitFor(() -> "Confirm Album Passcode".contentEquals(pad.getSubtitleLabel().getText()));
        for (android.view.View key : new android.view.View[] {pad.getButton2(), pad.getButton5(), pad.getButton8(), pad.getButton0()}) { key.performClick(); idle(100); }
        // The identical second entry confirms it. The test ends once Trip's albumPassword column
        // is no longer null.
        waitFor(() -> rows("SELECT albumPassword FROM VaultAlbum WHERE name='Trip'").get(0).get(0) != null);
    }

    @Test
    public void forgottenPinIsRecoveredByTheMailedCode() throws Exception {
        example.backend.PvBackendServer server = new example.backend.PvBackendServer();
        // Starts a local backend and gives its returned URL prefix to the app as
        // SERVER_ENDPOINT_PREFIX, so the forgot-PIN request reaches it.
        String prefix = server.startServer();
        try {
            VaultAlbum trip = album("Trip", null);
            background(() -> { VaultBloc.setAlbumPassword(trip, "2580"); return null; });
            prefs().edit().putString("SERVER_ENDPOINT_PREFIX", prefix).putString("email_address", "me@example.com").commit();
            MainActivity[] activity = new MainActivity[1];
            returningUser("1234", "Calculator");
            testutil.SettingsSteps.mirror();
            startUnlocked(activity);
            tapText(activity[0], "Trip");
            AlbumPasswordDialog dialog = shown(activity[0], AlbumPasswordDialog.class);
            PasscodeView pad = dialog.getPasscodeView();
            pad.getButtonForgetPassword().performClick();
            // Waits for the server to record a mail, then checks its address and template.
            // params[1] must be the album name, and params[0] the code, which must equal the
            // unlockCode column stored for Trip.
            waitFor(() -> !server.mails().isEmpty());
            org.json.JSONObject mail = server.mails().get(0);
            assertEquals("me@example.com", mail.getString("email"));
            assertEquals("albumpass", mail.getString("templateName"));
            assertEquals("Trip", mail.getJSONArray("params").getString(1));
            assertEquals(mail.getJSONArray("params").getString(0), rows("SELECT albumPassword, unlockCode FROM VaultAlbum WHERE name='Trip'").get(0).get(1));
            // Gives the dialog 1.5 s before the code is typed.
            idle(1500);
            for (char digit : mail.getJSONArray("params").getString(0).toCharArray()) {
                // Each character picks its key by digit value: for '7', '7' - '0' = 7 selects
                // getButtons().get(7). This relies on that list being ordered by digit.
                pad.getButtons().get(digit - '0').performClick();
                idle(100);
            }
            // The mailed code must show the unlocked message, then clear Trip's albumPassword and
            // close the dialog.
            assertEquals("This album has been unlocked", pad.getSubtitle());
            waitFor(() -> rows("SELECT albumPassword, unlockCode FROM VaultAlbum WHERE name='Trip'").get(0).get(0) == null);
            waitFor(() -> fragment(activity[0], AlbumPasswordDialog.class) == null);
            tapText(activity[0], "Trip");  // no longer locked: it opens at once
            waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
            // With no password left, tapping Trip opens its detail screen and no PIN dialog
            // appears.
            assertNull(fragment(activity[0], AlbumPasswordDialog.class));
            assertEquals("Trip", fragment(activity[0], AlbumDetailFragment.class).getCurrentAlbum().name);
        } finally {
            // Stops the server whether the test passes or throws.
            server.stop();
        }
    }
}
