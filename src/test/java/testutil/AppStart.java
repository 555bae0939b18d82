/*
 * Drives the app under Robolectric the way a person would, and resets what a process keeps between
 * tests. A class hook gives the JVM a default uncaught-exception handler. Per-test hooks reset
 * process-wide statics before each test and remove every window after it. A test seeds settings
 * with returningUser, then calls launch, then taps keys or texts; each step idles the main looper
 * so posted work runs before the next step. waitFor, fragment, text and describe search the live
 * fragment and view trees and wait for work on other threads that posts back to the main looper.
 */
package testutil;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.ui.MainActivity;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * The start that job tests share: the application as the manifest names it, the launcher activity behind the
 * package check (a test sets MainActivity.nativeLibLoaded itself), and a person's taps on the real views.
 */
public abstract class AppStart {
    /** Android's runtime gives every process a default uncaught-exception handler, which the application wraps; the JVM host has none. */
    @BeforeClass
    public static void runtimeHandler() {
        // The handler is only installed when none is set, so one set earlier in this JVM is kept.
        // The lambda rethrows the error wrapped in a RuntimeException.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { throw new RuntimeException(error); });
        }
    }

    /**
     * Each test starts as a fresh process would. Robolectric gives each test a new application but keeps the program's
     * classes (a JVM per test class): what the program keeps once per process is pointed at this test's application or
     * emptied - the face-down listener's state, a transition an earlier
     * test left queued, the event bus, and the vault's rows and files if a test opened it.
     */
    @Before
    public void freshStart() {
        // These statics keep their values across tests in the same JVM. Resetting them means no
        // value from an earlier test's application reaches this one.
        cn.evnemex.pv.PVApplication.enabled = false;
        cn.evnemex.pv.PVApplication.cachedFlag = null;
        // The stack and the running flag are reset together while holding LOCK, so a thread that
        // synchronizes on LOCK never sees one reset without the other.
        synchronized (app.ui.TransitionFragment.LOCK) {
            app.ui.TransitionFragment.fragmentStack.clear();
            app.ui.TransitionFragment.transitionRunning = false;
        }
        app.ui3.EventBus.instance.observers.clear();
        // Checking the instance first means the database is not created just to be emptied when no
        // earlier test opened it.
        if (cn.evnemex.pv.database.VaultDatabase.instance != null) VaultSteps.resetVault();
        cn.evnemex.pv.PVApplication.flag = false;
    }

    /**
     * The test's windows close as its process would: work that a background thread of this test posts later no longer
     * lays out a window of it while Robolectric starts the next test before its application exists (the next test's
     * set-up idles the main loop, and a toolbar page's layout listener then reads the display through no application).
     */
    @After
    public void closeWindows() {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // Passing true asks for immediate removal rather than a posted one, so nothing of these
        // windows is left queued on the looper the next test idles.
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
    }

    /** The app's settings file ("config"), which AppPrefs reads. */
    public static SharedPreferences prefs() {
        // The file name must match the one the program reads. A different name would leave every
        // seeded setting unseen.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** A person who has been through the onboarding, with this passcode and lock theme ("Calculator" or "PV"). */
    public static void returningUser(String passcode, String theme) {
        // commit writes synchronously rather than queuing the write like apply, so the settings
        // are in place before a following launch reads them.
        prefs().edit()
                .putString("real_passcode", passcode)
                .putString("theme_name", theme)
                .putBoolean("calculator_reset_password_guide_done", true)
                .putBoolean("calculator_input_guide_done", true)
                .putBoolean("landing_welcome_done", true)
                .putBoolean("landing_password_done", true)
                .putBoolean("landing_email_done", true)
                .putInt("SETTING_DATA_UPDATE_VERSION", 1)
                .putBoolean("SETTING_DECRYPT_CONFIRMED", true)
                .putBoolean("lastForcePVTheme", true)
                .putBoolean("shouldShowThemeChangeNotify", false)
                .commit();
    }

    /** Launches the launcher activity behind the package check and lets its start run. */
    public static MainActivity launch() {
        // Set before the activity is built, so its start already sees the flag.
        MainActivity.nativeLibLoaded = true;
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the manifest's launcher entry, and targetActivity gives the
        // class that entry points at. Class.forName can then load the real activity class.
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity;
        try {
            String target = context.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
            // setup takes the activity through create, start, resume and visible before it is
            // returned.
            activity = (MainActivity) Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            // A missing class or package info fails the test with the cause attached.
            throw new AssertionError(e);
        }
        // 600 ms of looper time lets delayed start work run before the caller goes on.
        idle(600);
        return activity;
    }

    /**
     * Advances the main looper's clock by millis, running each task that falls due in that span.
     * The second call then runs whatever those tasks posted that is already due. For example,
     * idle(600) runs a task posted with a 500 ms delay, plus anything it posts with no delay.
     */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (work on other threads posts back to it), or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time because the condition may wait on real threads. Each
        // round sleeps at least 20 ms and advances the looper 50 ms, so a slow condition can see
        // up to about 25 s of looper time within the 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so a condition that already holds
            // never fails, however late the call comes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(50);
        }
    }

    /** The fragment of this class that the activity holds, at any depth, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches depth-first in manager order, testing a fragment before its children, so an
        // outer match wins over a nested one.
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            // Only added fragments are searched into, because getChildFragmentManager throws for a
            // fragment not attached to a host.
            if (fragment.isAdded()) {
                T inner = find(fragment.getChildFragmentManager().getFragments(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** Taps the calculator's keys for this text (digits, '.', '+', '-', '=', '%'). */
    public static void typeCalculator(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // Maps each character to a key id name. For "12.5=" this gives button_1, button_2,
            // button_dot, button_5 and button_equal. Any character not listed, '%' included, maps
            // to button_percent.
            String name = Character.isDigit(key) ? "button_" + key
                    : key == '.' ? "button_dot" : key == '+' ? "button_plus" : key == '-' ? "button_minus"
                    : key == '=' ? "button_equal" : "button_percent";
            // The id is looked up by name at run time, so the same helper fits whichever resource
            // package the activity belongs to.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            waitFor(() -> activity.findViewById(id) != null); // the lock comes up after the start's work (later on a busy machine)
            activity.findViewById(id).performClick();
            idle(50);
        }
        // After the last key, 600 ms lets the work those keys started run.
        idle(600);
    }

    /** The visible view showing exactly this text, or null. */
    public static TextView text(View root, String text) {
        // contentEquals compares characters, so styled text matches too. isShown needs the view
        // and all its ancestors visible and attached. The search is preorder, so the first match
        // in layout order is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing this text (waiting for it to show), or its nearest clickable parent (a cell, a button). */
    public static void tapText(Activity activity, String text) {
        try {
            // The timeout is rethrown with the text that never showed, which says more than "timed
            // out".
            waitFor(() -> text(activity.getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        // Climbs from the text's view to its nearest clickable ancestor. If none is clickable, the
        // climb ends at the window's top view, whose parent is not a View, and that view gets the
        // click.
        View view = text(activity.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle(600);
    }

    /** The window's view tree and the activity's fragments, for a failing test's message. */
    public static String describe(FragmentActivity activity) {
        StringBuilder out = new StringBuilder();
        // Only top-level fragments are listed; nested ones appear only through their views below.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) out.append("fragment ").append(fragment.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), "", out);
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
        }
    }

    /** The alert's last shown button (the reward alert's one button: its title is the program's hidden text). */
    public static android.view.View lastButton(android.view.View view) {
        // Later matches replace earlier ones, and a descendant is visited after its parent. The
        // result is the last shown UIButton in layout order.
        android.view.View found = view instanceof cn.evnemex.pv.utilities.UIButton && view.isShown() ? view : null;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View inner = lastButton(((android.view.ViewGroup) view).getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }
}
