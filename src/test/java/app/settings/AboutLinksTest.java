/*
 * Drives the settings screen under Robolectric, taps the share, rate, privacy and terms rows, and
 * inspects the intent each tap starts instead of launching it. Each test goes through tapAndCatch,
 * which empties the queued started activities first, so the intent it returns belongs to that tap
 * alone. One test turns on activity checking so that unresolvable intents are dropped and the
 * app's fallback, a toast or an error alert, shows instead.
 */
package app.settings;

import android.content.Intent;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Share the app, rate it in the store, the privacy policy and terms of use, from the settings. */
@RunWith(RobolectricTestRunner.class)
public class AboutLinksTest extends SettingsSteps {
    private static Intent tapAndCatch(MainActivity activity, String row) {
        SettingsViewController settings = openSettings(activity);
        // The application and the activity each keep their own queue of started intents. Clearing
        // both stops an intent started while opening the settings from being read as this row's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(activity).clearNextStartedActivities();
        tapRow(activity, settings.getCollectionView(), row);
        // Returns null when the tap started nothing; the no-store test relies on that.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareOffersTheAppLink() {
        Intent chooser = tapAndCatch(unlocked("PV"), "Settings Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://share.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStore() {
        MainActivity activity = unlocked("PV");
        Intent view = tapAndCatch(activity, "Rate us 5 Stars");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // A package set on the intent limits it to that one app rather than any handler of the
        // link.
        assertEquals("com.android.vending", view.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=cn.evnemex.pv", view.getDataString());
    }

    @Test
    public void withoutAStoreOrBrowserTheLinksSaySo() {
        MainActivity activity = unlocked("PV");
        // With activity checking on, Robolectric refuses intents that no installed activity
        // resolves, so the store link has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent view = tapAndCatch(activity, "Rate us 5 Stars");
        assertNull(view);
        assertEquals("Google Play is not installed", ShadowToast.getTextOfLatestToast());
        // nor a browser: the privacy page's link answers with an error alert
        tapRow(activity, fragment(activity, SettingsViewController.class).getCollectionView(), "Privacy Policy");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The error comes as an alert fragment, so the test waits for it to appear before reading
        // its text.
        waitFor(() -> fragment(activity, alert2.AlertViewController.class) != null);
        waitText(activity, "Error");
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        MainActivity activity = unlocked("PV");
        assertEquals("https://privacy.example/privacy.html", tapAndCatch(activity, "Privacy Policy").getDataString());
        activity.onBackPressed(); // nothing was opened in the app: back leaves the settings
        // Lets the back transition finish before tapAndCatch opens the settings again.
        idle(600);
        assertEquals("https://privacy.example/terms.html", tapAndCatch(activity, "Terms of Use").getDataString());
    }
}
