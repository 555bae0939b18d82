/*
 * Starts the app's launch activity with the native library marked as not loaded, lays the window
 * out at a fixed 1080 by 2340 size and checks that the alert's three buttons each have a height
 * and that each starts at or below the bottom of the one before. It then taps the contact button
 * and checks that a SENDTO intent with a mailto address was started.
 */
package alert2;

import android.content.Intent;
import android.view.View;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testutil.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alert's buttons stand one under the other, each with a height a finger can hit: the package check's alert
 * (where the start ends without native-lib) offers Download, Feedback and Contact the developer.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertButtonsTest extends AppStart {
    @Test
    public void stackedButtonsAreLaidOutAndTappable() {
        // The flag is set before the activity is built, so the start takes the path that shows
        // this alert.
        MainActivity.nativeLibLoaded = false;
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity;
        try {
            // The launch intent may name an activity alias, so targetActivity gives the class that
            // is actually built.
            String target = context.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
            activity = (MainActivity) Robolectric.buildActivity(Class.forName(target).asSubclass(android.app.Activity.class), intent).setup().get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle(600);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out by hand gives real positions and heights; without this step the
        // buttons could report a height of zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        // bottom starts at -1, so the first button passes the ordering check at any y.
        int bottom = -1;
        for (String title : new String[] {"Download", "Feedback", "Contact the developer"}) {
            View button = text(root, title);
            assertNotNull("no " + title + " in\n" + describe(activity), button);
            // The text's parent is taken as the button, so the height and position checked below
            // are the button's.
            button = (View) button.getParent();
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(title + " has no height", button.getHeight() > 0);
            // A first button at y 1500 with height 150 sets bottom to 1650, and the next one must
            // start at y 1650 or greater.
            assertTrue(title + " is not below the one before", at[1] >= bottom);
            bottom = at[1] + button.getHeight();
        }
        // Earlier started activities are cleared, so the next one read is the one the tap started.
        shadowOf(activity).clearNextStartedActivities();
        tapText(activity, "Contact the developer");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:evnemex.info@gmail.com", mail.getDataString());
    }
}
