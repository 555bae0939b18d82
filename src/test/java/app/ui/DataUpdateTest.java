package app.ui;

import alert2.AlertViewController;
import app.calculator.CalculatorFragment;
import app.gesture.DataUpdateController;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.BSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J4: a user of an older version gets the data update before the lock; the decrypt step for one without albums is skipped. */
@RunWith(RobolectricTestRunner.class)
public class DataUpdateTest extends BSteps {
    @Test
    public void olderDataIsUpdatedBeforeTheLock() {
        returningUser("1234", "Calculator");
        prefs().edit().remove("SETTING_DATA_UPDATE_VERSION").commit();
        MainActivity activity = launch();
        assertNotNull(describe(activity), fragment(activity, DataUpdateController.class));
        assertNull(fragment(activity, CalculatorFragment.class));
        // the alert's progress bar, once laid out, lies inside the alert
        waitFor(() -> fragment(activity, AlertViewController.class) != null && fragment(activity, AlertViewController.class).progressBar != null
                && fragment(activity, AlertViewController.class).progressBar.getWidth() > 0);
        AlertViewController alert = fragment(activity, AlertViewController.class);
        assertTrue(alert.progressBar.getLeft() + ".." + alert.progressBar.getRight() + " in " + alert.contentLayout.getWidth(),
                alert.progressBar.getLeft() >= 0 && alert.progressBar.getRight() <= alert.contentLayout.getWidth());
        waitFor(() -> text(activity.getWindow().getDecorView(), "Done") != null);
        assertEquals(1, prefs().getInt("SETTING_DATA_UPDATE_VERSION", 0));
        tapText(activity, "OK");
        waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
    }

    @Test
    public void albumsOfAnOlderVersionAreDecryptedBeforeTheLock() {
        returningUser("1234", "Calculator");
        prefs().edit().remove("SETTING_DECRYPT_CONFIRMED").commit();
        VaultAlbum album = onWorker(() -> VaultBloc.createAlbum(VaultBloc.INSTANCE, "Trip", false, null));
        try {
            MainActivity activity = launch();
            assertNotNull(describe(activity), fragment(activity, DataUpdater.class));
            assertNull(fragment(activity, CalculatorFragment.class));
            waitFor(() -> text(activity.getWindow().getDecorView(), "Done") != null);
            assertTrue(prefs().getBoolean("SETTING_DECRYPT_CONFIRMED", false));
            tapText(activity, "OK");
            waitFor(() -> fragment(activity, CalculatorFragment.class) != null);
        } finally {
            onWorker(() -> { VaultBloc.markAlbumDeleted(album); return null; });
        }
    }

    @Test
    public void withoutAlbumsNothingIsDecrypted() {
        onWorker(() -> { for (VaultAlbum album : VaultBloc.getAllAlbums()) VaultBloc.markAlbumDeleted(album); return null; });
        returningUser("1234", "Calculator");
        prefs().edit().remove("SETTING_DECRYPT_CONFIRMED").commit();
        MainActivity activity = launch();
        assertNull(fragment(activity, DataUpdater.class));
        assertNotNull(describe(activity), fragment(activity, CalculatorFragment.class));
        assertTrue(prefs().getBoolean("SETTING_DECRYPT_CONFIRMED", false));
    }
}
