/*
 * Adds the cloud steps to AppStart. It starts local HTTP servers for the program's backend and for
 * the drives, and writes the settings that point the program at them. It also puts the device on
 * Wi-Fi and reads rows of the vault database. Before each test it empties the cloud tables and
 * login settings and marks no purchase checked. After each test it clears test purchases and stops
 * whichever servers the test started. Navigation helpers go from launch through the calculator
 * code to settings and login, scrolling lists and tapping rows as a person would.
 */
package testutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import cn.evnemex.pv.database.VaultDatabase;
import example.drives.DriveServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import static org.robolectric.Shadows.shadowOf;

/** The cloud's steps: the drives' stand-in server, a Wi-Fi network, and the rows the cloud jobs leave. */
public abstract class CloudSteps extends AppStart {
    /**
     * Set only by startDrives and startBackend. They stay null in tests that start neither server,
     * which stopDrives checks.
     */
    protected DriveServer drives;
    protected example.backend.PvBackendServer backend;

    /**
     * Writes a setting where the program reads it: this test's "config" file and the ones the program's static
     * fields kept from the process's first application (one per test under Robolectric).
     */
    public static void config(String key, Object value) {
        // The LinkedHashSet writes each file once when the static prefs fields are the same object
        // as this test's file, and keeps the write order.
        java.util.Set<SharedPreferences> files = new java.util.LinkedHashSet<>(java.util.Arrays.asList(prefs(), app.prefs.AppPrefs.prefs, app.ui.AppPrefs.prefs));
        for (SharedPreferences file : files) {
            SharedPreferences.Editor editor = file.edit();
            // Floats and Booleans keep their types, and null removes the key. Anything else is
            // stored as its text, so Integer 5 becomes the string "5".
            if (value instanceof Float) editor.putFloat(key, (Float) value); else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value == null) editor.remove(key); else editor.putString(key, value.toString());
            // commit is synchronous, so the program reads the new value right after config
            // returns.
            editor.commit();
        }
    }

    /** The program's own server's stand-in, and the settings that point the program at it. */
    protected example.backend.PvBackendServer startBackend() throws java.io.IOException {
        backend = new example.backend.PvBackendServer();
        // startServer yields the server's base URL, which the derived endpoint settings below
        // extend.
        String base = backend.startServer();
        config("SERVER_ENDPOINT_PREFIX", base);
        config("VERIFY_AUTH_URL", base + "verifyAuth/");
        // Stored as the current time in seconds, as a float.
        config("LAST_SERVER_ENDPOINT_PREFIX_TIME_INTERVAL", System.currentTimeMillis() / 1000f);
        return backend;
    }

    /** Membership the way a person gets it: the Play store (its stand-in, by the test's own call) owns the permanent product, and the start checks it. */
    public static void ownPermanentMembership() throws Exception {
        // The billing client gets one purchase whose JSON marks the product purchased
        // (purchaseState 1) and acknowledged, with an empty signature.
        com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.singletonList(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"com.camerasideas.evnemex.membership.permanent\",\"purchaseState\":1,\"purchaseToken\":\"t1\",\"acknowledged\":true}", "")));
    }

    /** The drives' stand-in, and the setting that points the program's drive requests at it. */
    protected DriveServer startDrives() throws java.io.IOException {
        drives = new DriveServer();
        // The drive server's base URL goes where the program reads its drive address.
        config("CLOUD_DRIVE_SERVER", drives.startServer());
        return drives;
    }

    /** The vault's database outlives a test (one instance per process): each test starts without cloud accounts or records. */
    @org.junit.Before
    public void clearCloud() {
        // Sends Robolectric's log output to standard out, so the program's logs show in the test
        // output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // getWritableDatabase opens the shared instance if needed. Both cloud tables are then
        // emptied, because the rows outlive a test.
        androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM CloudAccount");
        db.execSQL("DELETE FROM CloudId");
        // Passing null removes both keys from every settings file config writes.
        config("jwt_token", null); config("CLOUD_USER_INFO", null); // logged out (the program's settings object outlives a test; a last test's refresh may still write)
        app.billing.MembershipInfo.INSTANCE.isPermanentMember = false; // a fresh process has checked no purchase yet
    }

    @After
    public void stopDrives() {
        // With no test purchases, the next test's start finds none.
        com.android.billingclient.api.BillingClient.setTestPurchases(java.util.Collections.emptyList());
        // Removes the setting kept under the product's key, so a purchase recorded in this test is
        // not read in the next.
        config("com.camerasideas.evnemex.membership.permanent", null);
        // Each server is stopped only if this test started it.
        if (backend != null) backend.stop();
        if (drives != null) drives.stop();
    }

    /** The device is on Wi-Fi with internet. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to whatever network the shadow reports as active. Code
        // that asks for the capabilities of the active network then sees internet over Wi-Fi.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The rows of a query on the vault's database, each row's columns as strings. */
    public static List<List<String>> rows(String sql, Object... args) {
        List<List<String>> out = new ArrayList<>();
        // args are bound to the query's placeholders, and try-with-resources closes the cursor
        // even when a read fails.
        try (Cursor c = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                // Every column is read as text, so an integer 3 becomes "3" and SQL NULL stays
                // null.
                for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
                out.add(row);
            }
        }
        return out;
    }

    /**
     * One row per cloud account: type, user id, login and token, all as strings.
     */
    public static List<List<String>> cloudAccounts() {
        return rows("SELECT cloudType, userID, userLogin, token FROM CloudAccount");
    }

    /** Scrolls the shown lists down, as a person does, until a view shows this text; then taps its row (the nearest view that handles taps). */
    public static void scrollAndTap(android.app.Activity activity, String label) {
        // At most 40 rounds, each scrolling every shown list 300 px, so a list moves up to 12,000
        // px. After that, tapRow reports the missing text.
        for (int i = 0; i < 40 && text(activity.getWindow().getDecorView(), label) == null; i++) {
            scrollLists(activity.getWindow().getDecorView());
            idle(100);
        }
        tapRow(activity, label);
    }

    /** Taps the row showing this text: the nearest view around it that handles taps (a settings row's label is clickable itself but handles none). */
    public static void tapRow(android.app.Activity activity, String label) {
        try {
            // A timed-out wait is swallowed; the assertNotNull below then fails with the label in
            // its message.
            waitFor(() -> text(activity.getWindow().getDecorView(), label) != null);
        } catch (AssertionError timedOut) { // told below
        }
        android.view.View view = text(activity.getWindow().getDecorView(), label);
        org.junit.Assert.assertNotNull("no view shows \"" + label + "\"", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        // Unlike tapText, the climb stops at the nearest view with an OnClickListener. Being
        // clickable is not enough.
        view.performClick();
        idle(600);
    }

    private static void scrollLists(android.view.View view) {
        // Only shown RecyclerViews scroll, and nested lists each scroll by the same 300 px.
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()) view.scrollBy(0, 300);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) scrollLists(((android.view.ViewGroup) view).getChildAt(i));
        }
    }

    /** The start as a person makes it: the real code on the calculator, the album list's settings button, then this settings row. */
    public static app.ui.MainActivity settingsRow(String row) {
        // Opens settings first, then scrolls to the row and taps it.
        app.ui.MainActivity activity = openSettings();
        scrollAndTap(activity, row);
        return activity;
    }

    /** The real code on the calculator, then the album list's settings button: the settings screen. */
    public static app.ui.MainActivity openSettings() {
        // The settings are seeded before launch so the start finds onboarding done. The same code
        // is typed on the calculator below, ending with the '%' key.
        returningUser("1234", "Calculator");
        app.ui.MainActivity activity = launch();
        typeCalculator(activity, "1234%");
        // Waits until the album list exists and is resumed before calling its handler.
        waitFor(() -> fragment(activity, app.albumlist.AlbumListFragment.class) != null && fragment(activity, app.albumlist.AlbumListFragment.class).isResumed());
        // Calls the settings button's handler directly with a new View, so no bar button has to be
        // found in the tree.
        fragment(activity, app.albumlist.AlbumListFragment.class).settingsBarButtonItem.onClick(new android.view.View(activity));
        waitFor(() -> fragment(activity, app.settings.SettingsViewController.class) != null);
        return activity;
    }

    /** From the settings' Register/Login: the address, Submit, then the code the server stand-in mailed. */
    public app.ui.MainActivity logIn(String email) {
        // startBackend must have run first, since the mailed code is read from backend. The method
        // puts the code in its field and taps nothing after it.
        app.ui.MainActivity activity = openSettings();
        scrollAndTap(activity, "Register/Login");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Submit") != null);
        // The first shown text field takes the address.
        field(activity.getWindow().getDecorView()).setText(email);
        tapText(activity, "Submit");
        // Waits until the code field exists and is shown before writing into it.
        waitFor(() -> activity.findViewById(cn.evnemex.pv.R.id.verification_code_view) != null && activity.findViewById(cn.evnemex.pv.R.id.verification_code_view).isShown());
        ((android.widget.EditText) activity.findViewById(cn.evnemex.pv.R.id.verification_code_view)).setText(backend.lastCode(email));
        return activity;
    }

    /** A request of the test's own to the program's server stand-in (another device of the same person). */
    public org.json.JSONObject post(String path, org.json.JSONObject body) throws Exception {
        // Posts the JSON body as UTF-8 and parses the answer as JSON. For an error status,
        // HttpURLConnection's getInputStream throws an IOException instead.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /** The first shown text field. */
    public static android.widget.EditText field(android.view.View root) {
        // Preorder search, so the first shown EditText in layout order is returned.
        if (root instanceof android.widget.EditText && root.isShown()) return (android.widget.EditText) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.EditText found = field(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown view tree with each view's frame, for a failing test's message. */
    public static String frames(android.view.View view, String indent) {
        if (!view.isShown()) return "";
        // Left and top are relative to the parent. A line reads, for example, TextView 0,48 320x24
        // "Submit", indented two spaces per level.
        StringBuilder out = new StringBuilder(indent + view.getClass().getSimpleName() + " " + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "") + "\n");
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(frames(((android.view.ViewGroup) view).getChildAt(i), indent + "  "));
        }
        return out.toString();
    }

    /** A file in nested folders from the drive's top, put there by the test's own requests (another device's backup). */
    public void seedOneDrive(String name, byte[] bytes, String... folders) throws Exception {
        // Each folder is created inside the one before, starting at "root", and the id it returns
        // becomes the next parent. With folders "a", "b": POST root/children makes a and returns
        // its id X; POST X/children makes b with id Y; the file is then PUT under Y.
        String items = drives.baseUrl() + "graph.microsoft.com/v1.0/me/drive/items/";
        String id = "root";
        for (String folder : folders) {
            id = new org.json.JSONObject(new String(send("POST", items + id + "/children", new org.json.JSONObject().put("name", folder).put("folder", new org.json.JSONObject()).toString().getBytes()))).getString("id");
        }
        send("PUT", items + id + ":/" + name + ":/content", bytes);
    }

    /**
     * Every request is sent as JSON, file bytes included, and the answer's body is returned whole.
     * An error status throws from getInputStream.
     */
    private static byte[] send(String method, String url, byte[] body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(body);
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
