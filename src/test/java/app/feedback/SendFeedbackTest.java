/*
 * Sends feedback from the settings screen to a local PvBackendServer and checks what it received.
 * Before each test the server starts and its address is stored under the SERVER_ENDPOINT_PREFIX
 * preference, so the app's requests go there; mirror() then runs. After each test the server
 * stops. feedbackScreen opens settings, taps the Feedback row and waits for FeedbackFragment. The
 * tests fill its email and feedback fields, tap Send, and then poll server.feedback() or wait for
 * a shown message.
 */
package app.feedback;

import app.settings.SettingsViewController;
import app.ui.MainActivity;
import example.backend.PvBackendServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Feedback from the settings reaches the program's server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class SendFeedbackTest extends SettingsSteps {
    private PvBackendServer server;

    @Before
    public void server() throws Exception {
        server = new PvBackendServer();
        // commit writes the preference at once, before any screen can read it.
        AppStart.prefs().edit().putString("SERVER_ENDPOINT_PREFIX", server.startServer()).commit();
        mirror();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static FeedbackFragment feedbackScreen(MainActivity activity) {
        SettingsViewController settings = openSettings(activity);
        tapRow(activity, settings.getCollectionView(), "Feedback");
        // The fragment appears only after its transaction runs, so its presence is polled.
        waitFor(() -> fragment(activity, FeedbackFragment.class) != null);
        idle(600);
        return fragment(activity, FeedbackFragment.class);
    }

    @Test
    public void feedbackFromAVerifiedAddressIsSent() throws Exception {
        MainActivity activity = unlocked("PV");
        // Marking the address as verified lets Send go straight to the server without a code.
        app.prefs.AppPrefs.addVerifiedEmail("me@example.com");
        FeedbackFragment feedback = feedbackScreen(activity);
        // A field with no size would hold text that no one could see or type into.
        assertTrue("the feedback box is laid out", feedback.getFeedbackField().getHeight() > 0 && feedback.getFeedbackField().getWidth() > 0);
        feedback.getEmailTextField().setText("me@example.com");
        feedback.getFeedbackField().setText("hello");
        tapBarItem(activity, feedback, "Send");
        waitFor(() -> !server.feedback().isEmpty());
        JSONObject sent = server.feedback().get(0);
        assertEquals("me@example.com", sent.getString("email"));
        assertEquals("hello", sent.getString("content"));
        // Waits a further second so that a second request, if one were sent, would show in the
        // count.
        idle(1000);
        assertEquals(1, server.feedback().size()); // sent once
    }

    @Test
    public void aNewAddressIsVerifiedByTheMailedCode() throws Exception {
        MainActivity activity = unlocked("PV");
        FeedbackFragment feedback = feedbackScreen(activity);
        feedback.getEmailTextField().setText("new@example.com");
        feedback.getFeedbackField().setText("hello");
        tapBarItem(activity, feedback, "Send");
        waitText(activity, "Please check new@example.com and input the verification code");
        // The code is read from the server, as a mailed code would be.
        waitFor(() -> server.lastCode("new@example.com") != null);
        // Entering the code is enough: no second tap on Send comes before the feedback arrives.
        feedback.getVerificationCodeView().setText(server.lastCode("new@example.com"));
        waitFor(() -> !server.feedback().isEmpty());
        assertEquals("new@example.com", server.feedback().get(0).getString("email"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        MainActivity activity = unlocked("PV");
        FeedbackFragment feedback = feedbackScreen(activity);
        feedback.getEmailTextField().setText("me@example.com");
        tapBarItem(activity, feedback, "Send");
        waitText(activity, "Empty feedback");
        // A second's wait gives any request time to arrive before the test asserts that none did.
        idle(1000);
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void aMalformedAddressIsRefused() {
        MainActivity activity = unlocked("PV");
        FeedbackFragment feedback = feedbackScreen(activity);
        feedback.getEmailTextField().setText("me.example.com");
        feedback.getFeedbackField().setText("hello");
        tapBarItem(activity, feedback, "Send");
        waitText(activity, "Email address is malformed");
        // Same wait as above: a malformed address must never reach the server.
        idle(1000);
        assertTrue(server.feedback().isEmpty());
    }
}
