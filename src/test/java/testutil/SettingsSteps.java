package testutil;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.albumlist.AlbumListFragment;
import app.calculator.CalculatorFragment;
import app.passcode.PasswordFragment;
import app.settings.SettingsViewController;
import app.ui.ClickRouter;
import app.ui.MainActivity;
import app.ui2.ItemStyle;
import org.robolectric.Shadows;
import androidx.fragment.app.FragmentActivity;
import java.util.Map;
import java.util.Set;
import org.junit.After;
import org.junit.Before;

/**
 * The settings' steps on top of AppStart (whose @Before starts each test as a fresh process would): the settings file that
 * AppPrefs keeps (a static field filled from the FIRST test's application; Robolectric gives each test a new application
 * and a new, empty file) holds what this test wrote.
 */
public abstract class SettingsSteps extends AppStart {
    @Before
    @After
    public void freshProcess() {
        settings.SettingsManager.instance.state.developerModeEnabled = false;
        settings.SettingsManager.instance.state.pendingText = "";
        app.ads.AdManager.placementIndex = 0; // the interstitial rotation starts at its first mode
        mirror();
    }

    /** The settings file the program reads (AppPrefs.prefs); the settings tests write and read it here. */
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

    /** A returning user (code 1234) past the lock: the album list is shown. */
    public static MainActivity unlocked(String theme) {
        return unlocked(theme, null);
    }

    /** The same, with a fake passcode set. */
    public static MainActivity unlocked(String theme, String fake) {
        returningUser("1234", theme);
        if (fake != null) {
            AppStart.prefs().edit().putString("fake_passcode", fake).commit();
            mirror();
        }
        MainActivity activity = launch();
        if (theme.equals("Calculator")) {
            typeCalculator(activity, "1234%");
        } else {
            typeKeypad(activity, "1234");
        }
        waitFor(() -> fragment(activity, AlbumListFragment.class) != null && fragment(activity, PasswordFragment.class) == null
                && fragment(activity, CalculatorFragment.class) == null);
        idle(600);
        return activity;
    }

    /** The phone is on line (Robolectric's default network has no capabilities). */
    public static void online() {
        android.net.ConnectivityManager cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Taps the keypad's digit keys (each key's tag is its digit). */
    public static void typeKeypad(FragmentActivity activity, String digits) {
        waitFor(() -> fragment(activity, PasswordFragment.class) != null); // the lock comes up after the start's work
        View root = fragment(activity, PasswordFragment.class).requireView();
        for (char digit : digits.toCharArray()) {
            root.findViewWithTag(digit - '0').performClick();
            idle(50);
        }
        idle(600);
    }

    /** Taps the bar button (a toolbar's button) that shows this item. */
    public static void tapItem(FragmentActivity activity, ItemStyle item) {
        View button = itemButton(activity.getWindow().getDecorView(), item, true);
        if (button == null) throw new AssertionError("no button for the item in\n" + describe(activity));
        button.performClick();
        idle(600);
    }

    /** On the e-mail page (log-in): types the address, submits, and types the code the server mailed. */
    public static void emailLogIn(FragmentActivity activity, example.backend.PvBackendServer server, String email) {
        waitFor(() -> fragment(activity, app.ui.EmailSettingFragment.class) != null);
        idle(600);
        ((android.widget.EditText) activity.findViewById(cn.evnemex.pv.R.id.email_edit_text)).setText(email);
        tapText(activity, "Submit");
        waitFor(() -> server.lastCode(email) != null);
        waitFor(() -> activity.findViewById(cn.evnemex.pv.R.id.verification_code_view).isShown());
        ((android.widget.EditText) activity.findViewById(cn.evnemex.pv.R.id.verification_code_view)).setText(server.lastCode(email));
        waitFor(() -> prefs().getString("jwt_token", null) != null);
    }

    /** Taps a bar item's button, also while its screen keeps the bar hidden (the album list's). */
    public static void pressItem(FragmentActivity activity, ItemStyle item) {
        View button = itemButton(activity.getWindow().getDecorView(), item, true);
        if (button == null) button = itemButton(activity.getWindow().getDecorView(), item, false);
        if (button == null) throw new AssertionError("no button for the item in\n" + describe(activity));
        button.performClick();
        idle(600);
    }

    private static View itemButton(View view, ItemStyle item, boolean shown) {
        View.OnClickListener listener = Shadows.shadowOf(view).getOnClickListener();
        if (listener instanceof ClickRouter && ((ClickRouter) listener).getTarget() == item && (view.isShown() || !shown)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = itemButton(((ViewGroup) view).getChildAt(i), item, shown);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the screen's bar button with this title (its button, also while the screen keeps its bar hidden). */
    public static void tapBarItem(FragmentActivity activity, app.ui2.ToolbarFragment screen, String title) {
        java.util.List<Object> items = new java.util.ArrayList<>();
        if (screen.navigationItem.items != null) items.addAll(screen.navigationItem.items);
        if (screen.navigationItem.extraItems != null) items.addAll(screen.navigationItem.extraItems);
        for (Object item : items) {
            if (title.equals(((ItemStyle) item).title)) {
                View button = itemButton(activity.getWindow().getDecorView(), (ItemStyle) item, false);
                if (button == null) throw new AssertionError("no button for " + title + " in\n" + describe(activity));
                button.performClick();
                idle(600);
                return;
            }
        }
        throw new AssertionError("no bar item " + title);
    }

    /** The settings screen, opened by a tap on the album list's shown settings button. */
    public static SettingsViewController openSettings(MainActivity activity) {
        tapItem(activity, fragment(activity, AlbumListFragment.class).settingsBarButtonItem);
        waitFor(() -> fragment(activity, SettingsViewController.class) != null);
        idle(600);
        return fragment(activity, SettingsViewController.class);
    }

    /** Scrolls the list (a person's swipe) until a row shows this text, and taps it. */
    public static void tapRow(FragmentActivity activity, androidx.recyclerview.widget.RecyclerView list, String title) {
        for (int i = 0; i < 40 && text(activity.getWindow().getDecorView(), title) == null; i++) {
            list.scrollBy(0, i < 20 ? 400 : -400);
            idle(100);
        }
        tapText(activity, title);
    }

    /** A finger's tap on a view: pressed while its click runs (switches act only on a pressed change). */
    public static void press(View view) {
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle(600);
    }

    /** The switch in the row that shows this title (scrolled to). */
    public static app.ui3.TintedSwitch rowSwitch(FragmentActivity activity, androidx.recyclerview.widget.RecyclerView list, String title) {
        for (int i = 0; i < 40 && text(activity.getWindow().getDecorView(), title) == null; i++) {
            list.scrollBy(0, i < 20 ? 400 : -400);
            idle(100);
        }
        View row = text(activity.getWindow().getDecorView(), title);
        while (row.getParent() != list) row = (View) row.getParent();
        return find((ViewGroup) row, app.ui3.TintedSwitch.class);
    }

    private static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) return find((ViewGroup) child, type);
        }
        return null;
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
