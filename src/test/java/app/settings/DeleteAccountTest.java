/*
 * Runs account deletion against a local PvBackendServer, so the app's requests reach a real HTTP
 * endpoint whose state the test can query. Before each test the server starts and the app's
 * endpoint prefs are pointed at its base URL; after each test it stops. loggedIn registers through
 * the email row using the code the server records, and deletePage opens the deletion alert from
 * the account row. Each test then ticks, taps or cancels in that alert, and ask posts the saved
 * jwt straight to the server to see whether the account still exists.
 */
package app.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.ui.EmailSettingFragment;
import app.ui.MainActivity;
import cn.evnemex.pv.R;
import example.backend.PvBackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Delete the account at the program's server, from the settings' account row. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends SettingsSteps {
    private PvBackendServer server;

    @Before
    public void server() throws Exception {
        server = new PvBackendServer();
        String base = server.startServer();
        // Both prefs must name this server before the app sends anything. commit writes them
        // synchronously, so the next step already sees them.
        testutil.AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", base).putString("VERIFY_AUTH_URL", base + "verifyAuth/").commit();
        mirror();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in from the settings' Register/Login row with the code the server mails; back on the settings. */
    private SettingsViewController loggedIn(MainActivity activity) {
        // Called before any request leaves the app, so Submit and the code check meet a network.
        online();
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Register/Login");
        waitFor(() -> fragment(activity, EmailSettingFragment.class) != null);
        idle(600);
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText("me@mail.example");
        tapText(activity, "Submit");
        // The server keeps the last code it issued for each address. Waiting for it proves the
        // email request arrived before the code field is filled.
        waitFor(() -> server.lastCode("me@mail.example") != null);
        waitFor(() -> activity.findViewById(R.id.verification_code_view).isShown());
        ((EditText) activity.findViewById(R.id.verification_code_view)).setText(server.lastCode("me@mail.example"));
        waitFor(() -> prefs().getString("CLOUD_USER_INFO", null) != null);
        waitFor(() -> fragment(activity, EmailSettingFragment.class) == null);
        idle(600);
        return settings;
    }

    private DeleteAccountFragment deletePage(MainActivity activity) {
        SettingsViewController settings = loggedIn(activity);
        // Once logged in, the account row shows the address in place of Register/Login, so the row
        // is found by the address.
        tapRow(activity, settings.getCollectionView(), "me@mail.example");
        waitFor(() -> fragment(activity, DeleteAccountFragment.class) != null);
        idle(600);
        DeleteAccountFragment page = fragment(activity, DeleteAccountFragment.class);
        // After this click the alert with the acknowledgement box is expected, which the wait and
        // asserts below confirm.
        page.titleBar().performClick();
        waitText(activity, "I have read this notice and understand the risk");
        // the warning stays, the sentence stands beside the acknowledgement box
        assertNotNull(text(activity.getWindow().getDecorView(), "Delete Account will also delete all files stored in cloud. This behavior cannot be undone."));
        assertTrue(fragment(activity, alert2.AlertViewController.class).checkBox.isShown());
        return page;
    }

    @Test
    public void deletedAtTheServer() {
        MainActivity activity = unlocked("PV");
        String jwt;
        deletePage(activity);
        // The jwt is read before deletion so the server can be asked about it after the app has
        // cleared its own copy.
        jwt = prefs().getString("jwt_token", null);
        assertNotNull(jwt);
        // the greyed Delete takes no tap before the box is ticked: the account stays
        tapInAlert(activity, "Delete Account");
        // The server still returns this user for the jwt, so tapping the greyed button deleted
        // nothing.
        assertEquals("me@mail.example", ask("getUserInfov2/", jwt).optJSONObject("user").optString("email"));
        View box = text(activity.getWindow().getDecorView(), "I have read this notice and understand the risk");
        ViewGroup row = (ViewGroup) box.getParent();
        // Every child of the text's row that has a click listener is clicked, which ticks the box
        // next to the sentence.
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i).hasOnClickListeners()) row.getChildAt(i).performClick(); // the box beside it
        waitFor(() -> deleteButton(activity).isEnabled()); // ticking it enables Delete
        // and it no longer looks greyed: it takes the Delete buttons' colour
        assertEquals(alert2.ButtonStyle.Delete.getBackground(), ((app.ui3.StrokedGradientDrawable) deleteButton(activity).getBackground()).getFillColor().resolve());
        tapInAlert(activity, "Delete Account");
        waitText(activity, "Done");
        // The server now rejects the old jwt, so the account is gone at the server.
        assertEquals("Invalid token", ask("getUserInfov2/", jwt).optString("errorMessage"));
        // the session here is gone too: the page closes, the account row offers the log-in again
        assertNull(prefs().getString("jwt_token", null));
        assertNull(prefs().getString("CLOUD_USER_INFO", null));
        waitFor(() -> fragment(activity, DeleteAccountFragment.class) == null);
        SettingsViewController settings = fragment(activity, SettingsViewController.class);
        // The row is found by its Register/Login title again, which the logged-in list had
        // replaced with the address.
        tapRow(activity, settings.getCollectionView(), "Register/Login");
    }

    @Test
    public void unreachableServerKeepsTheAccount() {
        MainActivity activity = unlocked("PV");
        deletePage(activity);
        String jwt = prefs().getString("jwt_token", null);
        // Stopping the server only after the page is open means the login worked and only the
        // delete request fails.
        server.stop();
        View box = text(activity.getWindow().getDecorView(), "I have read this notice and understand the risk");
        ViewGroup row = (ViewGroup) box.getParent();
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i).hasOnClickListeners()) row.getChildAt(i).performClick();
        // Gives the tick time to enable Delete before it is tapped.
        idle(300);
        tapInAlert(activity, "Delete Account");
        waitText(activity, "Failed");
        // On failure the app keeps both the jwt and the user info, so the session survives.
        assertEquals(jwt, prefs().getString("jwt_token", null));
        assertNotNull(prefs().getString("CLOUD_USER_INFO", null));
    }

    @Test
    public void cancelDeletesNothing() {
        MainActivity activity = unlocked("PV");
        deletePage(activity);
        tapText(activity, "Cancel");
        waitFor(() -> fragment(activity, alert2.AlertViewController.class) == null);
        // Cancel closes only the alert: the server still answers with the account, and the
        // deletion page stays open.
        assertEquals("me@mail.example", ask("getUserInfov2/", prefs().getString("jwt_token", null)).optJSONObject("user").optString("email"));
        assertNotNull(fragment(activity, DeleteAccountFragment.class));
    }

    /** Taps the alert's button with this title (the page behind has its own Delete Account button). */
    private static void tapInAlert(MainActivity activity, String title) {
        // The search is limited to the alert's view so the page's own Delete Account button is
        // never hit. The found text view is walked up to its first clickable ancestor, the button
        // itself.
        View view = text(fragment(activity, alert2.AlertViewController.class).requireView(), title);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        idle(600);
    }

    private static View deleteButton(MainActivity activity) {
        // Uses the same lookup as tapInAlert but returns the button, so its enabled state and
        // background can be checked.
        View view = text(fragment(activity, alert2.AlertViewController.class).requireView(), "Delete Account");
        while (!view.isClickable()) view = (View) view.getParent();
        return view;
    }

    /** What the server answers for this jwt now. */
    private org.json.JSONObject ask(String route, String jwt) {
        try {
            // Builds a JSON POST carrying the jwt to the given route under the server's base URL.
            okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + route)
                    .post(okhttp3.RequestBody.create("{\"jwt\":\"" + jwt + "\"}", okhttp3.MediaType.get("application/json"))).build();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                // try-with-resources closes the response after its whole body has been parsed into
                // a JSONObject.
                return new org.json.JSONObject(response.body().string());
            }
        } catch (Exception e) {
            // Any I/O or JSON failure becomes an AssertionError, so the calling test fails on it.
            throw new AssertionError(e);
        }
    }
}
