/*
 * Opens a photo's or video's Information page by tapping through the UI: the album, the photo's
 * cell, MORE, then Information. It then checks the page's labels against the vault's VaultAsset
 * and the file on disk. Both tests share the album-name overload of openInformation. The first
 * test stores a 64 x 48 photo in "Edits"; the second creates a video asset in "Clips" with a given
 * duration before opening.
 */
package app.constraints;

import app.ui.MainActivity;
import app.vault2.VaultAsset;
import java.io.File;
import java.text.DateFormat;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.album2.AlbumDetailFragment;
import collection.adapter.GridIndexPath;
import testutil.AppStart;
import testutil.AlbumSteps;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** In an album opened from the list, a tapped photo's MORE, then Information: its name, format, size, album, dates, resolution. */
@RunWith(RobolectricTestRunner.class)
public class PhotoInformationTest extends AppStart {
    /** A 64 x 48 photo in the album "Edits", opened from the start by taps: the album, the photo, MORE, Information. */
    private static AssetMetadataFragment openInformation(MainActivity[] activity) throws Exception {
        // Stores the 64 x 48 photo that the resolution row is later checked against.
        EditorSteps.storePhoto(64, 48);
        return openInformation(activity, "Edits");
    }

    private static AssetMetadataFragment openInformation(MainActivity[] activity, String album) {
        AlbumSteps.startUnlocked(activity);
        tapText(activity[0], album);
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        AlbumDetailFragment detail = fragment(activity[0], AlbumDetailFragment.class);
        // Waits until the album's data source is loaded and its photos section holds exactly the
        // one asset before a cell is tapped.
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 1);
        idle(600);
        // Opens the viewer by clicking the cell of the first item in the photos section.
        detail.collectionView().getCellForItem(new GridIndexPath(0, detail.photosSectionIndex)).itemView.performClick();
        // Each tap waits for its text to be on screen first, because the viewer's bar and the menu
        // appear only after earlier steps settle.
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "MORE") != null);
        tapText(activity[0], "MORE");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Information") != null);
        tapText(activity[0], "Information");
        // Waits until the page is present and resumed before its labels are read.
        waitFor(() -> fragment(activity[0], AssetMetadataFragment.class) != null && fragment(activity[0], AssetMetadataFragment.class).isResumed());
        idle(600);
        return fragment(activity[0], AssetMetadataFragment.class);
    }

    private static void shows(MainActivity activity, String value) {
        // A failure prints describe's dump of the screen, so the missing text can be compared with
        // what was shown.
        assertNotNull("no \"" + value + "\" in\n" + describe(activity), text(activity.getWindow().getDecorView(), value));
    }

    @Test
    public void informationShowsThePhotosDetails() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AssetMetadataFragment page = openInformation(activity);
        VaultAsset asset = page.vaultAsset;
        // The expected size is the byte length of the vault file in StorageDirs.assetDir.
        long size = new File(app.ui.StorageDirs.assetDir, asset.fileName).length();
        assertEquals("photo", page.nameValueLabel.getText().toString());
        assertEquals("JPG", page.formatValueLabel.getText().toString());
        // The size is shown as the raw byte count followed by " Bytes".
        assertEquals(size + " Bytes", page.sizeValueLabel.getText().toString());
        assertEquals("Edits", page.albumValueLabel.getText().toString());
        assertEquals("64 x 48 Pixels", page.resolutionValueLabel.getText().toString());
        // The expected date uses the same format, medium date and short time, in the app's current
        // locale, so the check holds in any locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, app.locale.LocaleUtils.currentLocale());
        assertEquals(format.format(asset.importDate), page.importDateValueLabel.getText().toString());
        shows(activity[0], "64 x 48 Pixels");
        // the rows lie top-down inside the panel, on screen, each value on its title's row
        int[] at = new int[2];
        page.backgroundView.getLocationOnScreen(at);
        // rowTop starts at the panel's top and then moves to each title's bottom, so each row must
        // begin at or below the one above it.
        int rowTop = at[1];
        for (int i = 0; i < page.titleLabels.size(); i++) {
            page.titleLabels.get(i).getLocationOnScreen(at);
            int[] value = new int[2];
            page.valueLabels.get(i).getLocationOnScreen(value);
            // Each title must also end within the window's height, and its value label must share
            // the title's top edge.
            assertTrue(page.titleLabels.get(i).getText() + " at " + at[1] + ", the row above ends at " + rowTop + "\n" + describe(activity[0]),
                    at[1] >= rowTop && at[1] + page.titleLabels.get(i).getHeight() <= activity[0].getWindow().getDecorView().getHeight() && value[1] == at[1]);
            rowTop = at[1] + page.titleLabels.get(i).getHeight();
        }
        // a photo has no duration row
        assertNull(text(activity[0].getWindow().getDecorView(), "Duration:"));
        // the file's real size is what the vault keeps for it from now on
        List<List<String>> rows = AlbumSteps.rows("SELECT fileSize FROM VaultAsset WHERE id = ?", asset.getId());
        // After the page opened, the VaultAsset row's fileSize holds the file's real byte length.
        assertEquals(String.valueOf(size), rows.get(0).get(0));
        // a tap on the page closes it
        page.requireView().performClick();
        waitFor(() -> fragment(activity[0], AssetMetadataFragment.class) == null);
        // Closing the page returns to the viewer, which is still present.
        assertNotNull(fragment(activity[0], app.ui2.VaultAssetPageViewController.class));
    }

    @Test
    public void aVideoShowsItsDuration() {
        // Installs the key store before creating the asset in the vault.
        testutil.VaultSteps.installKeyStore();
        AlbumSteps.background(() -> {
            app.vault2.VaultAlbum album = app.vault.VaultBloc.createAlbum(app.vault.VaultBloc.INSTANCE, "Clips", false, null);
            File file = File.createTempFile("clip", ".mp4");
            // fakeMp4 writes the content of a temporary .mp4 file that becomes the video's vault
            // file.
            java.nio.file.Files.write(file.toPath(), testutil.MediaSteps.fakeMp4(4000));
            // the import hands over the duration it read (seconds): 3725 s
            return app.vault.VaultBloc.createAsset(app.vault.VaultBloc.INSTANCE, file, album, null, "clip.mp4", null, null, null, null, null,
                    3725.0, null, null, null, null, null, null, 0);
        });
        MainActivity[] activity = new MainActivity[1];
        AssetMetadataFragment page = openInformation(activity, "Clips");
        assertEquals("clip", page.nameValueLabel.getText().toString());
        // 3725 s is 1 h (3600), 2 min (120) and 5 s, shown as "1:02:05".
        assertEquals("1:02:05", page.durationValueLabel.getText().toString());
        assertNotNull(text(activity[0].getWindow().getDecorView(), "Duration:"));
    }
}
