/*
 * Drives the share-in flow end to end. A sending app's provider offers a file, a SEND intent
 * starts ShareActivity, and the ImportFragment it shows is clicked through until rows appear in
 * the vault database. share() builds each activity and returns its fragment; the tests then wait
 * on the fragment's buttons and labels and read the stored result through VaultSteps. The cases
 * are the default import, a chosen album, a refused PDF, and the passcode check that picks between
 * the real and the decoy vault.
 */
package cn.evnemex.pv.share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import cn.evnemex.pv.R;
import app.albumlist.AlbumListFragment;
import app.importer.ImportFragment;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.VaultSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A picture shared from another app is imported, encrypted, into the vault's Default Album. */
@RunWith(RobolectricTestRunner.class)
public class ShareImportTest extends AppStart {
    @Before
    public void setUp() {
        VaultSteps.resetVault();
        // Registers the sender's provider under "test.sender", so the URIs SenderProvider.put
        // returns can be opened by the vault.
        Robolectric.setupContentProvider(VaultSteps.SenderProvider.class, "test.sender");
    }

    private ImportFragment share(Uri uri, String type) {
        // Set before the activity is built, so its setup runs with the flag already true.
        ShareActivity.nativeLibLoaded = true;
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
        // setup() takes the activity through create, start and resume; idle(300) then lets posted
        // work settle before the fragment is looked up.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle(300);
        // The fragment is found under the tag that is AlbumListFragment's class name, and the cast
        // requires an ImportFragment there.
        return (ImportFragment) activity.getSupportFragmentManager().findFragmentByTag(AlbumListFragment.class.getName());
    }

    @Test
    public void sharedPhotoIsImported() throws Exception {
        // Sends Robolectric's log output to standard output, so the app's log lines show with the
        // test's output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ImportFragment importFragment = share(VaultSteps.SenderProvider.put("photo.jpg", "image/jpeg", VaultSteps.payload()), "image/jpeg");
        // The Add button shows only once the shared file has been taken, so the click below has
        // something to import.
        waitFor(() -> importFragment.getAddButton().getVisibility() == View.VISIBLE);
        assertTrue(importFragment.getAddButton().getTitleLabel().getCurrentTextColor() != app.ui3.Localizer.getColor(cn.evnemex.pv.R.color.colorAccent).resolve()); // Add's title shows on its accent fill
        importFragment.getAddButton().performClick();
        // The import runs on its own; the first asset row marks it as done.
        waitFor(() -> !VaultSteps.rows("SELECT id FROM VaultAsset").isEmpty());
        List<Map<String, Object>> assets = VaultSteps.rows("SELECT a.fileName, a.mimeType, b.name, b.fake FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id");
        assertEquals(1, assets.size());
        assertEquals("Default Album", assets.get(0).get("name"));
        assertEquals(0L, assets.get(0).get("fake"));
        assertEquals("image/jpeg", assets.get(0).get("mimeType"));
        String fileName = (String) assets.get(0).get("fileName");
        // The stored file decrypts to the sent bytes, while its raw leading bytes differ from
        // them, so the file was not stored as sent.
        assertArrayEquals(VaultSteps.payload(), VaultSteps.plain(fileName));
        assertTrue(!java.util.Arrays.equals(VaultSteps.payload(), java.util.Arrays.copyOfRange(VaultSteps.raw(fileName), 0, VaultSteps.payload().length)));
    }

    /** The album button opens "Import To": the album picked there is the one the shared photo goes into. */
    @Test
    public void sharedPhotoGoesToChosenAlbum() throws Exception {
        VaultSteps.seed("Trips", "t.jpg", "", false);
        // A German locale checks that the album button's text falls back to the English pattern.
        app.prefs.AppPrefs.preferences.edit().putString("language_local", "de").commit(); // de.json lacks the pattern: en.json's
        ImportFragment importFragment = share(VaultSteps.SenderProvider.put("photo.jpg", "image/jpeg", VaultSteps.payload()), "image/jpeg");
        waitFor(() -> importFragment.getAddButton().getVisibility() == View.VISIBLE);
        // describe() puts the activity's views into the failure message.
        assertTrue(describe(importFragment.requireActivity()), text(importFragment.getAlbumButton(), "Add 1 file to Default Album") != null);
        // Tops and bottoms are in the parent's coordinates: the title must end above the button's
        // top, and the button must end within the container's height.
        assertTrue(importFragment.getTitleLabel2().getBottom() <= importFragment.getAlbumButton().getTop() // the card: title, album button, within it
                && importFragment.getAlbumButton().getBottom() <= importFragment.getContainerView().getHeight());
        importFragment.getAlbumButton().performClick();
        idle(600);
        // Picks "Trips" in the picker titled "Import To".
        VaultSteps.pickAlbum(importFragment.requireActivity(), "Trips", "Import To");
        waitFor(() -> text(importFragment.getAlbumButton(), "Add 1 file to Trips") != null);
        importFragment.getAddButton().performClick();
        // Two rows are the seeded t.jpg and the shared photo, and the query below requires both to
        // be in Trips.
        waitFor(() -> VaultSteps.rows("SELECT id FROM VaultAsset").size() == 2);
        idle(300);
        assertEquals(2, VaultSteps.rows("SELECT a.id FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id WHERE b.name = 'Trips'").size());
    }

    /** A file the vault does not take (a PDF) is refused: the Add button never shows and nothing is stored. */
    @Test
    public void unsupportedFileIsRefused() {
        // Only the PDF header bytes are sent; the name and the type are what mark it as a PDF.
        ImportFragment importFragment = share(VaultSteps.SenderProvider.put("doc.pdf", "application/pdf", "%PDF-1.4".getBytes()), "application/pdf");
        waitFor(() -> "Unsupported file format".contentEquals(importFragment.getResultLabel().getText()));
        // The extra idle gives a late Add button or a late row time to appear before the negative
        // checks.
        idle(300);
        assertTrue(importFragment.getAddButton().getVisibility() != View.VISIBLE);
        assertTrue(VaultSteps.rows("SELECT id FROM VaultAsset").isEmpty());
    }

    /**
     * With a passcode set, the album button asks for it first (the calculator's check) and the picker opens only after it:
     * a wrong code is a plain sum, the real code opens the real vault's albums, the fake code the decoy vault's, where Add
     * then imports.
     */
    @Test
    public void passcodeBeforeAlbumChoice() throws Exception {
        // Both codes are stored and the Calculator theme is chosen, so the album button brings up
        // the calculator check.
        app.prefs.AppPrefs.preferences.edit().putString("real_passcode", "1234").putString("fake_passcode", "5678").putString("theme_name", "Calculator").commit();
        ImportFragment importFragment = null;
        // Each pass shares a fresh photo into a new activity; importFragment ends as the 5678
        // pass's fragment, which the import after the loop uses.
        for (String code : new String[]{"1234", "5678"}) {
            ImportFragment shown = importFragment = share(VaultSteps.SenderProvider.put("photo.jpg", "image/jpeg", VaultSteps.payload()), "image/jpeg");
            waitFor(() -> shown.getAddButton().getVisibility() == View.VISIBLE);
            shown.getAlbumButton().performClick();
            androidx.fragment.app.FragmentActivity activity = shown.requireActivity();
            waitFor(() -> fragment(activity, app.importer.SyncStatus.class) != null);
            // 4321 matches neither code, so the picker stays closed; C then clears the display
            // before the real attempt.
            typeCalculator(activity, "4321%");
            assertTrue(fragment(activity, renralix.RenraLixFragment.class) == null);
            activity.findViewById(R.id.button_c).performClick();
            typeCalculator(activity, code + "%");
            waitFor(() -> fragment(activity, renralix.RenraLixFragment.class) != null);
            // Of the two codes, only the fake one sets deleteAfterImport.
            assertEquals(code.equals("5678"), shown.deleteAfterImport);
        }
        ImportFragment decoy = importFragment;
        // Back closes the picker, leaving the decoy pass's fragment with its Add button.
        decoy.requireActivity().onBackPressed();
        idle(600);
        decoy.getAddButton().performClick();
        waitFor(() -> !VaultSteps.rows("SELECT id FROM VaultAsset").isEmpty());
        idle(300);
        List<Map<String, Object>> assets = VaultSteps.rows("SELECT b.name, b.fake FROM VaultAsset a JOIN VaultAlbum b ON a.albumId = b.id");
        assertEquals(1, assets.size());
        assertEquals("Default Album", assets.get(0).get("name"));
        // fake 1 means the photo went into the decoy vault's Default Album.
        assertEquals(1L, assets.get(0).get("fake"));
    }
}
