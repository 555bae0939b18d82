/*
 * Tests passcode recovery by e-mail against a local PvBackendServer. Before each test the server
 * is started and the prefix it returns is stored under SERVER_ENDPOINT_PREFIX, then mirror() runs;
 * this all happens before launch, so the app's requests reach it. lock() sets up a returning user
 * with code 1234 and, if given, a recovery address. Each test taps a forget action and inspects
 * server.mails(), the mails the server recorded. After each test the server is stopped.
 */
package app.passcode;

import android.view.View;
import app.ui.MainActivity;
import cn.evnemex.pv.R;
import example.backend.PvBackendServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A forgotten passcode is mailed to the recovery address by the program's server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class PasscodeRecoveryTest extends SettingsSteps {
    private PvBackendServer server;

    @Before
    public void server() throws Exception {
        server = new PvBackendServer();
        useServer(server.startServer());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void useServer(String prefix) {
        testutil.AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", prefix).commit();
        mirror();
    }

    private static MainActivity lock(String theme, String email) {
        returningUser("1234", theme);
        // A null address leaves no recovery address stored.
        if (email != null) prefs().edit().putString("email_address", email).commit();
        return launch();
    }

    @Test
    public void forgetPasscodeOnTheKeypadMailsIt() throws Exception {
        MainActivity activity = lock("PV", "me@example.com");
        tapText(activity, "Forget Passcode?");
        waitText(activity, "Passcode has been sent to Recovery Email");
        assertEquals(1, server.mails().size());
        JSONObject mail = server.mails().get(0);
        assertEquals("me@example.com", mail.getString("email"));
        // The mail carries the recovery address and the stored real code.
        assertEquals("1234", mail.getString("passcode"));
    }

    @Test
    public void forgetPasscodeOnTheCalculatorAfterTwoWrongCodes() throws Exception {
        MainActivity activity = lock("Calculator", "me@example.com");
        // Two wrong submissions: 77 followed by %, then % alone; after them the calculator's
        // forget button must be visible.
        typeCalculator(activity, "77%");
        typeCalculator(activity, "%");
        View forget = activity.findViewById(R.id.button_forget_password);
        assertEquals(View.VISIBLE, forget.getVisibility());
        forget.performClick();
        waitText(activity, "Passcode has been sent to Recovery Email");
        assertEquals("1234", server.mails().get(0).getString("passcode"));
    }

    @Test
    public void noRecoveryAddressSendsNothing() {
        MainActivity activity = lock("PV", null);
        tapText(activity, "Forget Passcode?");
        waitText(activity, "Recovery Email is not set");
        // Gives any request time to arrive before asserting that none did.
        idle(1000);
        assertTrue(server.mails().isEmpty());
    }

    @Test
    public void anUnreachableServerSaysSoAndSendsNothing() {
        MainActivity activity = lock("PV", "me@example.com");
        // The server is stopped before the tap, so the send fails.
        server.stop();
        tapText(activity, "Forget Passcode?");
        // Waits for the alert and for the sending message to disappear, that is, for the attempt
        // to end.
        waitFor(() -> fragment(activity, alert2.AlertViewController.class) != null
                && text(activity.getWindow().getDecorView(), "Sending Passcode to Recovery Email") == null);
        assertTrue(text(activity.getWindow().getDecorView(), "Passcode has been sent to Recovery Email") == null);
        assertTrue(server.mails().isEmpty());
    }
}
