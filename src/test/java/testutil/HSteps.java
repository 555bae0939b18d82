package testutil;

import android.content.SharedPreferences;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.ui.TransitionFragment;
import cn.evnemex.pv.PVApplication;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;

/**
 * Part H's steps on top of AppStart. Each test starts as a fresh process would: no transition left queued by an
 * earlier test, and the settings file that AppPrefs keeps (a static field filled from the FIRST test's application;
 * Robolectric gives each test a new application and a new, empty file) holds what this test wrote.
 */
public abstract class HSteps extends AppStart {
    @Before
    @After
    public void freshProcess() {
        synchronized (TransitionFragment.LOCK) {
            TransitionFragment.fragmentStack.clear();
            TransitionFragment.transitionRunning = false;
        }
        PVApplication.flag = false;
        settings.SettingsManager.instance.state.developerModeEnabled = false;
        settings.SettingsManager.instance.state.pendingText = "";
        mirror();
    }

    /** The settings file the program reads (AppPrefs.prefs); tests of this part write and read it here. */
    public static SharedPreferences prefs() {
        return app.prefs.AppPrefs.prefs;
    }

    public static void returningUser(String passcode, String theme) {
        AppStart.returningUser(passcode, theme);
        mirror();
    }

    /** Sets a value in this test's settings file before the launch (where the program reads it). */
    public static void put(String key, boolean value) {
        AppStart.prefs().edit().putBoolean(key, value).commit();
        mirror();
    }

    /** Copies this test's "config" file into the ones the program's static fields kept. */
    @SuppressWarnings("unchecked")
    public static void mirror() {
        SharedPreferences current = AppStart.prefs();
        for (SharedPreferences kept : new SharedPreferences[] {app.prefs.AppPrefs.prefs, app.ui.AppPrefs.prefs}) {
            if (kept == current) continue;
            SharedPreferences.Editor editor = kept.edit().clear();
            for (Map.Entry<String, ?> entry : current.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value instanceof String) editor.putString(entry.getKey(), (String) value);
                else if (value instanceof Boolean) editor.putBoolean(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer) editor.putInt(entry.getKey(), (Integer) value);
                else if (value instanceof Long) editor.putLong(entry.getKey(), (Long) value);
                else if (value instanceof Float) editor.putFloat(entry.getKey(), (Float) value);
                else if (value instanceof Set) editor.putStringSet(entry.getKey(), (Set<String>) value);
            }
            editor.commit();
        }
    }

    /** Waits until a view shows this text (presentations run through the transition runner's thread). */
    public static TextView waitText(FragmentActivity activity, String shown) {
        long end = System.currentTimeMillis() + 10_000;
        while (text(activity.getWindow().getDecorView(), shown) == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no \"" + shown + "\" in\n" + describe(activity));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(50);
        }
        return text(activity.getWindow().getDecorView(), shown);
    }
}
