/*
 * Drives a new user's first run through MainActivity under Robolectric and checks, page by page,
 * which preference flags are written and which fragment replaces the landing one. welcome()
 * launches the app and waits for the landing page, and passcodePage() builds on it by tapping
 * Agree, so every test starts from one of these two states. From there the tests type a code twice
 * on the keypad (entry, then confirmation) and either finish on the album list or are sent back to
 * Create Passcode. The stored flags landing_welcome_done, landing_password_done and
 * landing_email_done mark each page as it is passed.
 */
package app.onboarding;

import app.albumlist.AlbumListFragment;
import app.passcode.PasswordFragment;
import org.robolectric.shadows.ShadowToast;
import app.ui.LandingFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.SettingsSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A new user's first run: the welcome page (agree / decline), the passcode page, the e-mail page. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends SettingsSteps {
    /**
     * Blocks until the landing fragment is attached and its welcome title is shown, so that the
     * caller's taps land on a page that is already drawn.
     */
    static MainActivity welcome() {
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, LandingFragment.class) != null);
        waitText(activity, "Welcome to PV");
        return activity;
    }

    @Test
    public void declineCloses() {
        MainActivity activity = welcome();
        tapText(activity, "Decline");
        // Decline leaves no next page: it finishes the activity itself.
        assertTrue(activity.isFinishing());
    }

    /** Agree on the welcome page, then the passcode page asks for a new code. */
    static MainActivity passcodePage() {
        MainActivity activity = welcome();
        tapText(activity, "Agree");
        waitText(activity, "Create Passcode");
        // The welcome flag is already stored when Agree is tapped, before any passcode exists.
        assertTrue(prefs().getBoolean("landing_welcome_done", false));
        return activity;
    }

    @Test
    public void firstRunSetsThePasscodeAndSkipsTheEmail() {
        // With this flag set, Skip on the e-mail page leads straight to the album list;
        // firstRunTakesTheDataQuiz leaves it unset and gets the quiz's Continue page there
        // instead.
        put("SETTING_DATA_EDU_PERMANENTLY_DISMISSED", true);
        MainActivity activity = passcodePage();
        // The same four digits are typed twice, first as the new code and then as its
        // confirmation.
        typeKeypad(activity, "2580");
        waitText(activity, "Confirm Passcode");
        typeKeypad(activity, "2580");
        waitText(activity, "Passcode Recovery Email");
        android.view.View title = text(activity.getWindow().getDecorView(), "Passcode Recovery Email"), skip = text(activity.getWindow().getDecorView(), "Skip");
        // Checks the vertical order of title, edit text and Skip: the title's bottom must not pass
        // the edit text's top, and Skip's top must not rise above the edit text's bottom.
        assertTrue("the e-mail page's views stand one below the other", skip.getTop() >= activity.findViewById(cn.evnemex.pv.R.id.email_edit_text).getBottom() && title.getBottom() <= activity.findViewById(cn.evnemex.pv.R.id.email_edit_text).getTop());
        // The confirmed code is already stored as its plain digits while the e-mail page is still
        // showing.
        assertEquals("2580", prefs().getString("real_passcode", null));
        assertTrue(prefs().getBoolean("landing_password_done", false));
        tapText(activity, "Skip");
        waitFor(() -> fragment(activity, AlbumListFragment.class) != null);
        // Skip records the e-mail page as done even though no address was given.
        assertTrue(prefs().getBoolean("landing_email_done", false));
        assertNull(fragment(activity, LandingFragment.class));
    }

    /** After the e-mail page the data quiz: its intro, each question (a wrong answer shows its note and Got it), its closing page. */
    @Test
    public void firstRunTakesTheDataQuiz() {
        MainActivity activity = passcodePage();
        typeKeypad(activity, "2580");
        waitText(activity, "Confirm Passcode");
        typeKeypad(activity, "2580");
        waitText(activity, "Passcode Recovery Email");
        tapText(activity, "Skip");
        waitText(activity, "Continue");
        tapText(activity, "Continue");
        LandingFragment landing = fragment(activity, LandingFragment.class);
        // One pass per quiz question; the wait only lets a pass start once the pager's current
        // page is the StorageInfoPage whose pageIndex equals this pass's index, so a pass never
        // answers the page before it.
        for (int i = 0; i < app.belbevel.EduQuestionPage.pageCount; i++) {
            // A copy of the loop counter that the lambda below can capture.
            int index = i;
            waitFor(() -> landing.fragments.get(landing.viewpager.getCurrentItem()) instanceof app.belbevel.StorageInfoPage
                    && ((app.belbevel.StorageInfoPage) landing.fragments.get(landing.viewpager.getCurrentItem())).page.pageIndex == index);
            // Gives the page's option views time to settle before one of them is clicked.
            idle(600);
            for (Object option : ((app.belbevel.StorageInfoPage) landing.fragments.get(landing.viewpager.getCurrentItem())).optionViews) {
                // Picks the first option whose enum name does not end in Local, Lost or PVMethod;
                // the test counts on that option being wrong, so that its note and Got it are
                // shown.
                if (!((app.belbevel.OptionView) option).option.name().matches(".*(Local|Lost|PVMethod)")) {
                    ((android.view.View) option).performClick();
                    break;
                }
            }
            waitText(activity, "Got it");
            tapText(activity, "Got it");
        }
        waitText(activity, "Get Started");
        tapText(activity, "Get Started");
        waitFor(() -> fragment(activity, AlbumListFragment.class) != null);
        // Only the key's presence is checked, not the value stored under it.
        assertTrue(prefs().contains("SETTING_DATA_EDU_COMPLETED_AT"));
    }

    @Test
    public void aConfirmationThatDiffersStartsOver() {
        MainActivity activity = passcodePage();
        typeKeypad(activity, "2580");
        waitText(activity, "Confirm Passcode");
        // A confirmation that differs from the first entry sends the page back to Create Passcode
        // with a toast, and nothing is stored.
        typeKeypad(activity, "1111");
        waitText(activity, "Create Passcode");
        assertEquals("Passcode not match", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("real_passcode", null));
        assertNotNull(fragment(activity, PasswordFragment.class));
    }
}
