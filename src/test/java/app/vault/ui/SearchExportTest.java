/*
 * Exports a searched-and-selected item into a test MediaStore provider and checks the outcome,
 * both when the insert succeeds and when the provider refuses it. TestMediaStore keeps its rows
 * and its refusal flag in static state shared by both tests, which is why setUp clears them and
 * registers the provider again each time.
 */
package app.vault.ui;

import app.ui.MainActivity;
import app.vault2.VaultAsset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.VaultSteps;
import testutil.VaultSteps.TestMediaStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the search: EXPORT writes the selected item, decrypted, into the device's gallery; a refused write is an error and asks nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchExportTest extends AppStart {
    @Before
    public void setUp() {
        VaultSteps.resetVault();
        TestMediaStore.ROWS.clear();
        TestMediaStore.refuseInserts = false;
        // Registers the test provider under the "media" authority, so the app's MediaStore writes
        // reach it.
        Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Test
    public void exportWritesDecryptedCopy() throws Exception {
        VaultAsset asset = VaultSteps.seed("Misc", "sea.jpg", "beach towel", false);
        MainActivity activity = VaultSteps.unlocked("1234");
        VaultSteps.searchAndSelect(activity, "towel", "sea.jpg");
        tapText(activity, "EXPORT");
        // Done means the progress text is gone and at least one row has been written.
        waitFor(() -> text(activity.getWindow().getDecorView(), "Exporting ...") == null && !TestMediaStore.ROWS.isEmpty());
        assertEquals(1, TestMediaStore.ROWS.size());
        // Checks the written copy against the asset, decrypted.
        VaultSteps.assertExported(asset);
        VaultSteps.waitLong(() -> text(activity.getWindow().getDecorView(), "Do you want to delete the exported item from PV ?") != null); // the app's name in the question
    }

    /** The gallery refuses the write: the export shows an error, never asks to delete, and the item stays in the vault. */
    @Test
    public void refusedExportAsksNoDelete() throws Exception {
        VaultSteps.seed("Misc", "sea.jpg", "beach towel", false);
        // Set before the app is unlocked, so the export's first insert is already refused.
        TestMediaStore.refuseInserts = true;
        MainActivity activity = VaultSteps.unlocked("1234");
        VaultSteps.searchAndSelect(activity, "towel", "sea.jpg");
        tapText(activity, "EXPORT");
        // No state is polled on this path, so the test gives the export fixed time to run and
        // fail.
        idle(2000);
        idle(600);
        assertTrue(TestMediaStore.ROWS.isEmpty());
        assertTrue(describe(activity), text(activity.getWindow().getDecorView(), "Do you want to delete the exported item from PV ?") == null);
        assertTrue(describe(activity), text(activity.getWindow().getDecorView(), "Done") == null);
        // Exactly one VaultAsset row without a deletedDate: the item was neither deleted nor moved
        // to trash.
        assertEquals(1, VaultSteps.rows("SELECT id FROM VaultAsset WHERE deletedDate IS NULL").size());
        // the progress alert shows the error with an OK, which closes it
        VaultSteps.waitLong(() -> text(activity.getWindow().getDecorView(), "OK") != null);
        tapText(activity, "OK");
        // Tapping OK must close the progress alert along with its error.
        VaultSteps.waitLong(() -> text(activity.getWindow().getDecorView(), "Exporting ...") == null);
    }
}
