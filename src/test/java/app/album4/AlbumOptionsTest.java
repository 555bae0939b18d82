package app.album4;

import app.albumlist.AlbumListFragment;
import app.albumlist.AlbumViewHolder;
import app.ui.MainActivity;
import app.ui2.TextInputDialog;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J30: an album cell's more button opens the album's options: rename, move to fake mode. */
@RunWith(RobolectricTestRunner.class)
public class AlbumOptionsTest extends DSteps {
    @Test
    public void renameThenMoveToFakeMode() {
        VaultAlbum trip = album("Trip", null);
        photo(trip, 0x336699);
        photo(trip, 0x993366);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        AlbumOptionsVc options = openOptions(activity[0], list, "Trip");
        assertEquals("Album Settings", options.navigationItem.title);
        // the Delete Album button sits at the bottom, below the rows (not over them, centred in the screen)
        int[] button = new int[2], row = new int[2];
        options.getDeleteButton().getLocationInWindow(button);
        text(options.requireView(), "File Size").getLocationInWindow(row);
        assertTrue(button[1] + " above the last row's " + row[1], button[1] > row[1] + text(options.requireView(), "File Size").getHeight());

        tapText(activity[0], "Name");
        TextInputDialog dialog = shown(activity[0], TextInputDialog.class);
        dialog.getInputField().setText("Trip 2024");
        tapText(activity[0], "Save");
        waitFor(() -> rows("SELECT name FROM VaultAlbum WHERE id=?", trip.albumId).equals(List.of(List.of("Trip 2024"))));
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Trip 2024") != null);

        tapBar(options, cn.evnemex.pv.R.id.toolbar_left_button1); // close
        waitFor(() -> fragment(activity[0], AlbumOptionsVc.class) == null);
        waitFor(() -> albumTitles(list).contains("Trip 2024"));

        openOptions(activity[0], list, "Trip 2024");
        tapText(activity[0], "Move album to fake mode");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Yes") != null);
        tapText(activity[0], "Yes");
        // the album and its photos move into a fake-mode copy; the real-mode album is marked deleted once empty
        waitFor(() -> rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", trip.albumId).get(0).get(0) != null);
        List<List<String>> fake = rows("SELECT id FROM VaultAlbum WHERE name='Trip 2024' AND fake=1 AND deletedDate IS NULL");
        assertEquals(1, fake.size());
        assertEquals(List.of(List.of("2")), rows("SELECT count(*) FROM VaultAsset WHERE albumId=? AND deletedDate IS NULL", fake.get(0).get(0)));
        // "Done" shows for 2 s, then the options close and the list no longer shows the album
        waitFor(() -> fragment(activity[0], AlbumOptionsVc.class) == null);
        waitFor(() -> albumTitles(list).isEmpty());
    }

    /** "Cover Photo" opens the cover picker (its title was set on a bar not yet made: the tap threw). */
    @Test
    public void coverPhotoOpensThePicker() {
        photo(album("Trip", null), 0x336699);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        openOptions(activity[0], list, "Trip");
        tapText(activity[0], "Cover Photo");
        CoverPickerFragment picker = shown(activity[0], CoverPickerFragment.class);
        waitFor(() -> text(picker.navigationBar, "Choose Cover") != null);
    }

    /** "Delete Album", then the sheet's "Delete": the album is deleted (the sheet's action was cast to another alert's button type). */
    @Test
    public void deleteAlbumDeletesIt() {
        VaultAlbum trip = album("Trip", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        openOptions(activity[0], list, "Trip");
        tapText(activity[0], "Delete Album");
        tapText(activity[0], "Delete");
        waitFor(() -> rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", trip.albumId).get(0).get(0) != null);
    }

    /** J37: Recently Deleted's "Delete Album", then "Delete": what waits there is deleted for good (its Delete was built disabled). */
    @Test
    public void recentlyDeletedIsEmptiedForGood() {
        photo(album("Trip", null), 0x336699);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        openOptions(activity[0], list, "Trip");
        tapText(activity[0], "Delete Album");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Delete") != null);
        tapText(activity[0], "Delete");
        waitFor(() -> fragment(activity[0], AlbumOptionsVc.class) == null && albumTitles(list).contains("Recently Deleted"));
        idle(600);
        openOptions(activity[0], list, "Recently Deleted");
        tapText(activity[0], "Delete Album");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Delete") != null);
        android.view.View delete = text(activity[0].getWindow().getDecorView(), "Delete");
        while (!delete.isClickable()) delete = (android.view.View) delete.getParent();
        assertTrue(delete.isEnabled()); // nothing would enable it
        tapText(activity[0], "Delete");
        waitFor(() -> rows("SELECT id FROM VaultAsset").isEmpty());
        waitFor(() -> fragment(activity[0], AlbumOptionsVc.class) == null); // "Deleting ..." ends, then the options close
    }

    /** Taps the more button of the album's cell; the options screen comes up. */
    static AlbumOptionsVc openOptions(MainActivity activity, AlbumListFragment list, String name) {
        android.view.ViewGroup cv = list.getCollectionView2();
        for (int i = 0; i < cv.getChildCount(); i++) {
            Object holder = list.getCollectionView2().getChildViewHolder(cv.getChildAt(i));
            if (holder instanceof AlbumViewHolder && name.contentEquals(((AlbumViewHolder) holder).titleLabel.getText())) {
                ((AlbumViewHolder) holder).getMenuButton().performClick();
            }
        }
        return shown(activity, AlbumOptionsVc.class);
    }
}
