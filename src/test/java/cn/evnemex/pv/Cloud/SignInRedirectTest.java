/*
 * Opens the cloud accounts screen as a permanent member, taps a drive to start sign-in and checks
 * the authorize URL in the started browser intent. The browser's return is simulated by creating
 * Cloud3rdSchemeActivity with a VIEW intent on the redirect URI. The saved accounts are then read
 * through cloudAccounts(), whose rows hold the type at index 0, the user at 2 and the token JSON
 * at 3. The Baidu test takes its redirect scheme from the authorize URL's redirect_uri and its
 * state from a second sign-in, then checks a forged state, the right one and a replay.
 */
package cn.evnemex.pv.Cloud;

import android.content.Intent;
import android.net.Uri;
import app.cloud.drive.GoogleAuthService;
import app.cloud.ui.CloudAccountsFragment;
import app.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.CloudSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A drive's sign-in comes back through the redirect the manifest registers; the account is kept. */
@RunWith(RobolectricTestRunner.class)
public class SignInRedirectTest extends CloudSteps {
    @Test
    public void googleRedirectSavesTheAccount() throws Exception {
        startDrives();
        online();
        MainActivity activity = openAccounts();
        tapText(activity, "GoogleDrive");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri authorize = browser.getData();
        assertEquals("accounts.google.com", authorize.getHost());
        // A code_challenge longer than 20 characters shows the authorize request carries a
        // generated challenge.
        assertTrue(authorize.getQueryParameter("code_challenge").length() > 20);

        redirect(GoogleAuthService.redirectUri + "?code=c1");
        // The account is saved asynchronously after the redirect, so the test waits until the list
        // is no longer empty.
        waitFor(() -> !cloudAccounts().isEmpty());
        List<String> account = cloudAccounts().get(0);
        assertEquals("2", account.get(0));
        assertEquals("user@drive.example", account.get(2));
        assertTrue(account.get(3), account.get(3).contains("accessToken") && account.get(3).contains("refreshToken"));
        // signed in, the upload goes on: the album picker
        waitFor(() -> fragment(activity, renralix.AlbumRenraLixController.class) != null);
    }

    /** Baidu's redirect must bring back the state its sign-in sent: a forged one is refused, the right one is let in once. */
    @Test
    public void baiduRedirectChecksItsState() throws Exception {
        startDrives();
        online();
        MainActivity activity = openAccounts();
        tapText(activity, "Baidu");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Uri authorize = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("openapi.baidu.com", authorize.getHost());
        String scheme = Uri.parse(authorize.getQueryParameter("redirect_uri")).getScheme();

        redirect(scheme + "://oauth?code=c1&state=forged");
        CloudAccountsFragment accounts = fragment(activity, CloudAccountsFragment.class);
        // loggingIn drops once the forged redirect has been handled, so the empty-list check below
        // cannot pass merely because handling had not finished.
        waitFor(() -> !accounts.loggingIn);
        assertTrue(cloudAccounts().isEmpty());

        tapText(activity, "Baidu");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The second tap issues a state of its own, and only that value is sent back.
        String state = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getQueryParameter("state");
        redirect(scheme + "://oauth?code=c1&state=" + state);
        waitFor(() -> !cloudAccounts().isEmpty());
        assertEquals("4", cloudAccounts().get(0).get(0));
        // Replaying the same redirect must not add a second account; idle(1000) gives it time to
        // act before the count.
        redirect(scheme + "://oauth?code=c1&state=" + state);
        idle(1000);
        assertEquals(1, cloudAccounts().size());
    }

    private static void redirect(String uri) {
        // create() alone runs the activity's onCreate with the redirect intent; the idle that
        // follows lets the work it posts run.
        Robolectric.buildActivity(Cloud3rdSchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).create();
        idle(300);
    }

    /** A member opens settings' third-party cloud Upload: the account screen. */
    private MainActivity openAccounts() throws Exception {
        startBackend();
        ownPermanentMembership();
        MainActivity activity = settingsRow("Upload");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Baidu") != null);
        return activity;
    }
}
