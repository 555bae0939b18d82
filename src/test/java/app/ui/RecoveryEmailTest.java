/*
 * Tests the passcode recovery e-mail page against a local PvBackendServer that is started before
 * each test and stopped after it. Setup points the endpoint preferences at that server. emailPage
 * brings the page back by clearing its done flag, then launches. Each test types an address,
 * submits it and types a code read back from the server with lastCode or chosen to be wrong. It
 * then checks the stored e-mail, token and done flag, or the error alert shown.
 */
package app.ui;

import android.widget.EditText;
import cn.evnemex.pv.R;
import example.backend.PvBackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.MainScreenSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The passcode recovery e-mail, registered with the program's server by a code mailed to it. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryEmailTest extends MainScreenSteps {
    private PvBackendServer server;

    @Before
    public void server() throws Exception {
        server = new PvBackendServer();
        String base = server.startServer();
        // Both the endpoint prefix and the verify-auth URL go to the local server; the gateway
        // test later moves only the verify-auth URL.
        prefs().edit().putString("SERVER_ENDPOINT_PREFIX", base).putString("VERIFY_AUTH_URL", base + "verifyAuth/").commit();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A user who skipped the e-mail page at the onboarding meets it again at the start. */
    private MainActivity emailPage() {
        returningUser("1234", "Calculator");
        // Clearing this flag is what brings the e-mail page back at launch for a user who has
        // already onboarded.
        prefs().edit().remove("landing_email_done").commit();
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, EmailSettingFragment.class) != null);
        assertNotNull(text(activity.getWindow().getDecorView(), "Passcode Recovery Email"));
        return activity;
    }

    @Test
    public void mailedCodeRegistersTheEmail() {
        MainActivity activity = emailPage();
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText("me@mail.example");
        tapText(activity, "Submit");
        // The server records the code it would have mailed, so waiting for it confirms the submit
        // reached the server before the code is read and typed.
        waitFor(() -> server.lastCode("me@mail.example") != null);
        waitFor(() -> activity.findViewById(R.id.verification_code_view).isShown());
        ((EditText) activity.findViewById(R.id.verification_code_view)).setText(server.lastCode("me@mail.example"));
        // the code logs the device in at the program's server, and the address becomes the recovery e-mail
        waitFor(() -> "me@mail.example".equals(prefs().getString("email_address", null)));
        // A JWT stored together with the address shows the log-in at the server succeeded.
        assertNotNull(prefs().getString("jwt_token", null));
        waitFor(() -> prefs().getBoolean("landing_email_done", false));
    }

    @Test
    public void wrongCodeKeepsTheCodeEntry() {
        MainActivity activity = emailPage();
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText("me@mail.example");
        tapText(activity, "Submit");
        waitFor(() -> activity.findViewById(R.id.verification_code_view).isShown());
        ((EditText) activity.findViewById(R.id.verification_code_view)).setText("0000".equals(server.lastCode("me@mail.example")) ? "1111" : "0000");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Invalid verification code") != null);
        tapText(activity, "OK");
        // Waiting for the alert to close makes the checks below look at the screen behind it.
        waitFor(() -> text(activity.getWindow().getDecorView(), "Invalid verification code") == null);
        // the code entry stays for another try; the e-mail step is not done
        assertNotNull(describe(activity), fragment(activity, EmailSettingFragment.class));
        assertEquals(true, activity.findViewById(R.id.verification_code_view).isShown());
        assertEquals(false, prefs().getBoolean("landing_email_done", false));
    }

    @Test
    public void gatewayPageIsAnInvalidResponse() throws Exception {
        // a gateway in the way answers the log-in with its own HTML page instead of the server's JSON
        fi.iki.elonen.NanoHTTPD gateway = new fi.iki.elonen.NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                // The gateway answers every request with status 503 and an HTML body, not JSON.
                return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, "text/html", "<html><body>503 Service Unavailable</body></html>");
            }
        };
        // Port 0 lets the system pick a free port, which is read back later with getListeningPort.
        // The second argument runs the server as a daemon.
        gateway.start(fi.iki.elonen.NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        try {
            MainActivity activity = emailPage();
            // Only the verify-auth URL moves to the gateway, and only after the page is up. The
            // code request still reaches the real server, so lastCode has a code to type.
            prefs().edit().putString("VERIFY_AUTH_URL", "http://127.0.0.1:" + gateway.getListeningPort() + "/verifyAuth/").commit();
            ((EditText) activity.findViewById(R.id.email_edit_text)).setText("me@mail.example");
            tapText(activity, "Submit");
            waitFor(() -> activity.findViewById(R.id.verification_code_view).isShown());
            ((EditText) activity.findViewById(R.id.verification_code_view)).setText(server.lastCode("me@mail.example"));
            waitFor(() -> text(activity.getWindow().getDecorView(), "Invalid response") != null);
            // No token is stored when the response can't be read.
            assertNull(prefs().getString("jwt_token", null));
        } finally {
            gateway.stop();
        }
    }

    @Test
    public void malformedAddressIsRefused() {
        MainActivity activity = emailPage();
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText("me@mail");
        tapText(activity, "Submit");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Invalid email address") != null); // the alert comes through the transition queue
        // No code was requested for the refused address, so the check happens before anything is
        // sent.
        assertNull(server.lastCode("me@mail"));
    }
}
