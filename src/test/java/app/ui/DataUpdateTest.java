/*
 * Tests under Robolectric what a returning user meets at launch when a stored update or decrypt
 * marker is missing. Each test sets up a user with passcode "1234" and the "Calculator" screen,
 * removes one preference key, launches MainActivity and polls with waitFor until a fragment or
 * text shows. The update screen must come before CalculatorFragment, and its preference is written
 * once "Done" appears. One test damages a vault file to check that its photo stays unconfirmed.
 * Another serves remote settings from a local PvBackendServer and checks that their startup action
 * is shown.
 */
package app.ui;

import alert2.AlertViewController;
import app.calculator.CalculatorFragment;
import app.gesture.DataUpdateController;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.MainScreenSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A user of an older version gets the data update before the lock; the decrypt step for one without albums is skipped. */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest extends MainScreenSteps {
    @Test
    public void olderDataIsUpdatedBeforeTheLock() {
        returningUser("1234", "Calculator");
        // Removing the version key makes the launch treat the stored data as not yet updated.
        prefs().edit().remove("SETTING_DATA_UPDATE_VERSION").commit();
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, DataUpdateController.class) != null);
        // The calculator must still be absent while the update controller is up, which shows that
        // the update runs ahead of the lock screen.
        assertNull(fragment(activity, CalculatorFragment.class));
        // the alert's progress bar, once laid out, lies inside the alert
        waitFor(() -> fragment(activity, AlertViewController.class) != null && fragment(activity, AlertViewController.class).progressBar != null
                && fragment(activity, AlertViewController.class).progressBar.getWidth() > 0);
        AlertViewController alert = fragment(activity, AlertViewController.class);
        // The message gives the bar's edges against the content width, so a failure shows how far
        // it overflows. The wait above requires a width above zero first, so the bounds are read
        // only after layout.
        assertTrue(alert.progressBar.getLeft() + ".." + alert.progressBar.getRight() + " in " + alert.contentLayout.getWidth(),
                alert.progressBar.getLeft() >= 0 && alert.progressBar.getRight() <= alert.contentLayout.getWidth());
        waitFor(() -> text(activity.getWindow().getDecorView(), "Done") != null);
        // getInt's default of 0 would mean the key was never written. Reading 1 shows the update
        // recorded its version.
        assertEquals(1, prefs().getInt("SETTING_DATA_UPDATE_VERSION", 0));
        tapText(activity, "OK");
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
    }

    @Test
    public void albumsOfAnOlderVersionAreDecryptedBeforeTheLock() {
        returningUser("1234", "Calculator");
        prefs().edit().remove("SETTING_DECRYPT_CONFIRMED").commit();
        // The album is created on the worker thread so the vault has something to decrypt. With no
        // albums the step is skipped, as the last test shows.
        VaultAlbum album = onWorker(() -> VaultBloc.createAlbum(VaultBloc.INSTANCE, "Trip", false, null));
        try {
            MainActivity activity = launch();
            waitFor(() -> fragment(activity, DataUpdater.class) != null);
            assertNull(fragment(activity, CalculatorFragment.class));
            waitFor(() -> text(activity.getWindow().getDecorView(), "Done") != null);
            assertTrue(prefs().getBoolean("SETTING_DECRYPT_CONFIRMED", false));
            tapText(activity, "OK");
            waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        } finally {
            // Deleting in finally keeps this album out of later tests even when an assertion
            // fails.
            onWorker(() -> { VaultBloc.markAlbumDeleted(album); return null; });
        }
    }

    /** A vault file cut short after its header can't be opened: its photo keeps waiting for the decrypt, the next one is done. */
    @Test
    public void photoWhoseFileCannotBeOpenedKeepsWaiting() throws Exception {
        returningUser("1234", "Calculator");
        prefs().edit().remove("SETTING_DECRYPT_CONFIRMED").commit();
        VaultAlbum album = testutil.AlbumSteps.album("Trip", null);
        app.vault2.VaultAsset broken = testutil.AlbumSteps.photo(album, 0x336699);
        app.vault2.VaultAsset good = testutil.AlbumSteps.photo(album, 0x993366);
        // Resetting every asset's flag to 0 puts both photos back in the waiting state, so the
        // decrypt pass visits them.
        onWorker(() -> { cn.evnemex.pv.database.VaultDatabase.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL("UPDATE VaultAsset SET decryptConfirmed = 0"); return null; });
        java.io.File file = new java.io.File(StorageDirs.vaultRoot, broken.fileName);
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw")) {
            // The int stored at byte offset 4 is taken as the header's length. Cutting the file to
            // that length leaves the header with no body after it.
            raf.seek(4);
            raf.setLength(raf.readInt()); // the header alone
        }
        MainActivity activity = launch();
        waitFor(() -> text(activity.getWindow().getDecorView(), "Done") != null);
        // Waiting for the good photo's flag to reach 1 shows the pass has run, so the 0 read for
        // the broken photo is its result and not a pass still under way.
        waitFor(() -> testutil.AlbumSteps.rows("SELECT decryptConfirmed FROM VaultAsset WHERE id=?", good.sizeBytes).equals(java.util.List.of(java.util.List.of("1"))));
        assertEquals(java.util.List.of(java.util.List.of("0")), testutil.AlbumSteps.rows("SELECT decryptConfirmed FROM VaultAsset WHERE id=?", broken.sizeBytes));
    }

    /** The remote settings downloaded at the start (the program's server) ask this device for feedback: the album list asks. */
    @Test
    public void startupActionOfTheRemoteSettingsIsShown() throws Exception {
        example.backend.PvBackendServer server = new example.backend.PvBackendServer();
        String base = server.startServer();
        try {
            // The fixed android_id matches the id in the notify action below, which addresses the
            // action to this device.
            android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "0123456789abcdef");
            server.setSettings("{\"adConfig\":{},\"pcloud\":{},\"notifyActions\":[{\"type\":\"showFeedback\",\"id\":\"0123456789abcdef\",\"version\":1,\"runOnce\":true}]}");
            // Pointing the cloud config URL at the local server makes the settings set above the
            // ones the app downloads at start.
            prefs().edit().putString("CLOUD_CONFIG_URL", base + "app_android/cloud_config_v5963.json").commit();
            MainActivity activity = testutil.SettingsSteps.unlocked("Calculator");
            waitFor(() -> text(activity.getWindow().getDecorView(), "We found that your device crashed many times. Do you want to send Feedback?") != null);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withoutAlbumsNothingIsDecrypted() {
        // Every album is removed first, so albums left by earlier steps can't trigger the decrypt.
        onWorker(() -> { for (VaultAlbum album : VaultBloc.getAllAlbums()) VaultBloc.markAlbumDeleted(album); return null; });
        returningUser("1234", "Calculator");
        prefs().edit().remove("SETTING_DECRYPT_CONFIRMED").commit();
        MainActivity activity = launch();
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        // No update screen appeared, yet the flag reads true: with no albums the decrypt step is
        // marked done without running.
        assertNull(fragment(activity, DataUpdater.class));
        assertTrue(prefs().getBoolean("SETTING_DECRYPT_CONFIRMED", false));
    }
}
