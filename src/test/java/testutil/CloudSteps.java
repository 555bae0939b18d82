package testutil;

import android.content.Context;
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

/** Part E's steps: the drives' stand-in server, a Wi-Fi network, and the rows the cloud jobs leave. */
public abstract class CloudSteps extends AppStart {
    protected DriveServer drives;

    /** The drives' stand-in, and the setting that points the program's drive requests at it. */
    protected DriveServer startDrives() throws java.io.IOException {
        drives = new DriveServer();
        prefs().edit().putString("CLOUD_DRIVE_SERVER", drives.startServer()).commit();
        return drives;
    }

    /** The vault's database outlives a test (one instance per process): each test starts without cloud accounts or records. */
    @org.junit.Before
    public void clearCloud() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
        db.execSQL("DELETE FROM CloudAccount");
        db.execSQL("DELETE FROM CloudId");
        // the transition runner's state is static too: a transition the last test left running would hold this test's screens
        synchronized (app.ui.TransitionFragment.LOCK) {
            app.ui.TransitionFragment.transitionRunning = false;
            app.ui.TransitionFragment.fragmentStack.clear();
        }
    }

    @After
    public void stopDrives() {
        if (drives != null) drives.stop();
    }

    /** The device is on Wi-Fi with internet. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** The rows of a query on the vault's database, each row's columns as strings. */
    public static List<List<String>> rows(String sql, Object... args) {
        List<List<String>> out = new ArrayList<>();
        try (Cursor c = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
                out.add(row);
            }
        }
        return out;
    }

    public static List<List<String>> cloudAccounts() {
        return rows("SELECT cloudType, userID, userLogin, token FROM CloudAccount");
    }
}
