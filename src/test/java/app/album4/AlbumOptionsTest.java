package app.album4;

import app.albumlist.AlbumListFragment;
import app.albumlist.AlbumViewHolder;
import app.ui.MainActivity;
import app.ui2.TextInputDialog;
import app.vault2.VaultAlbum;
import collection.adapter.GridIndexPath;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An album cell's more button opens the album's options: rename, move to fake mode. */
@RunWith(RobolectricTestRunner.class)
public class AlbumOptionsTest extends AlbumSteps {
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

    /**
     * In the cover picker a tap on a photo makes it the album's cover: the picker closes and the options' Cover Photo
     * row shows it (the tap opened the viewer: the cover could only be set from the viewer's MORE). A sub-album opens
     * another picker, whose photo becomes the album's cover as well; both pickers close.
     */
    @Test
    public void tappedPhotoBecomesTheCover() {
        VaultAlbum trip = album("Trip", null);
        VaultAlbum day = album("Day 1", trip);
        app.vault2.VaultAsset first = photo(trip, 0x336699);
        photo(trip, 0x993366); // the newest: the cover until one is chosen
        app.vault2.VaultAsset inDay = photo(day, 0x66cc33);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        AlbumOptionsVc options = openOptions(activity[0], list, "Trip");
        waitFor(() -> coverShows(options, 0x993366));

        tapText(activity[0], "Cover Photo");
        // The options reappear and reload once: the size calculation the reload starts, whose result reloads the rows too
        // (the row showed the old cover until then), is held back while the row is checked, by filling its SYNC_DISPATCHER
        // (32 wide) as it is launched. (A sub-album's pick reappears twice: the first size result already redraws the row.)
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        java.io.PrintStream log = org.robolectric.shadows.ShadowLog.stream;
        org.robolectric.shadows.ShadowLog.stream = new java.io.PrintStream(java.io.OutputStream.nullOutputStream()) {
            @Override public void println(String line) { // logged on the main thread as the calculation is launched
                for (int i = 0; line.endsWith("calculateFileSize waiting Trip") && i < 32; i++) {
                    app.ui3.BlockingDispatcher.SYNC_DISPATCHER.state.dispatch(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, () -> {
                        try { held.await(30, java.util.concurrent.TimeUnit.SECONDS); } catch (InterruptedException e) { }
                    });
                }
            }
        };
        try {
            pickCover(activity[0], options, trip, 1, first, 0x336699);
        } finally {
            held.countDown();
            org.robolectric.shadows.ShadowLog.stream = log;
        }

        tapText(activity[0], "Cover Photo");
        CoverPickerFragment top = picker(activity[0], 1);
        waitFor(() -> top.collectionView().getCellForItem(new GridIndexPath(0, top.albumSectionIndex)) != null);
        top.collectionView().getCellForItem(new GridIndexPath(0, top.albumSectionIndex)).itemView.performClick(); // "Day 1"
        idle(600);
        pickCover(activity[0], options, trip, 2, inDay, 0x66cc33);
        tapBar(options, cn.evnemex.pv.R.id.toolbar_left_button1); // close: the options go too (dismissing what they presented left them undismissable)
        waitFor(() -> fragment(activity[0], AlbumOptionsVc.class) == null);
    }

    /** Taps the photo in the picker at this depth: it becomes the album's cover, the pickers close (no viewer) and the options' row shows it. */
    static void pickCover(MainActivity activity, AlbumOptionsVc options, VaultAlbum album, int level, app.vault2.VaultAsset photo, int rgb) {
        tapPhoto(picker(activity, level), photo);
        waitFor(() -> String.valueOf(photo.sizeBytes).equals(cover(album)));
        waitFor(() -> fragment(activity, CoverPickerFragment.class) == null);
        assertNull("the tap opened the viewer", fragment(activity, app.ui2.VaultAssetPageViewController.class));
        assertTrue(options.isResumed());
        waitFor(() -> coverShows(options, rgb));
    }

    /** Whether the options' Cover Photo row shows a picture of this colour (the photos are solid JPEGs). */
    static boolean coverShows(AlbumOptionsVc options, int rgb) {
        android.view.ViewGroup rows = options.getCollectionView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            Object holder = options.getCollectionView().getChildViewHolder(rows.getChildAt(i));
            if (holder instanceof CoverPhotoHolder) {
                app.ui3.CroppedBitmap image = ((CoverPhotoHolder) holder).coverImage.getImage();
                if (image == null || image.bitmap == null) return false;
                int shown = image.bitmap.getPixel(image.bitmap.getWidth() / 2, image.bitmap.getHeight() / 2);
                for (int shift = 0; shift <= 16; shift += 8) {
                    if (Math.abs(((shown >> shift) & 0xff) - ((rgb >> shift) & 0xff)) > 24) return false;
                }
                return true;
            }
        }
        return false;
    }

    /** The album's stored cover (the asset's id). */
    static String cover(VaultAlbum album) {
        return rows("SELECT coverAssetId FROM VaultAlbum WHERE id=?", album.albumId).get(0).get(0);
    }

    /** The cover picker at this depth, once it is up and shows its photos. */
    static CoverPickerFragment picker(MainActivity activity, int level) {
        CoverPickerFragment[] found = new CoverPickerFragment[1];
        waitFor(() -> {
            found[0] = null;
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CoverPickerFragment && ((CoverPickerFragment) f).level == level && f.isResumed()) found[0] = (CoverPickerFragment) f;
            }
            return found[0] != null && found[0].hasDataSource() && found[0].collectionView().getItemCountInSection(found[0].photosSectionIndex) > 0;
        });
        idle(600);
        return found[0];
    }

    /** Taps the picker's cell that shows this photo. */
    static void tapPhoto(CoverPickerFragment picker, app.vault2.VaultAsset photo) {
        androidx.recyclerview.widget.UICollectionView grid = picker.collectionView();
        for (int i = 0; i < grid.getItemCountInSection(picker.photosSectionIndex); i++) {
            GridIndexPath path = new GridIndexPath(i, picker.photosSectionIndex);
            app.vault2.VaultAsset shown = picker.assetAt(path);
            if (shown != null && shown.sizeBytes == photo.sizeBytes && grid.getCellForItem(path) != null) {
                grid.getCellForItem(path).itemView.performClick();
                idle(600);
                return;
            }
        }
        throw new AssertionError("the picker shows no cell of photo " + photo.sizeBytes);
    }

    /** "Delete Album", then the sheet's "Delete": the album is deleted (the sheet's action was cast to another alert's button type). */
    @Test
    public void deleteAlbumDeletesIt() {
        VaultAlbum trip = album("Trip", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        openOptions(activity[0], list, "Trip");
        tapText(activity[0], "Delete Album");
        // the alert shows its message (which album goes) below the title
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Do you want to delete album Trip and all the photos and videos in this album?") != null);
        tapText(activity[0], "Delete");
        waitFor(() -> rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", trip.albumId).get(0).get(0) != null);
    }

    /** An album whose passcode was given in this session (the Wi-Fi page's unlock) is deleted too (it was kept as locked). */
    @Test
    public void unlockedPasscodeAlbumIsDeleted() {
        VaultAlbum trip = album("Trip", null);
        background(() -> { app.vault.VaultBloc.setAlbumPassword(trip, "2580"); return null; });
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        background(() -> new app.zalterel.VaultAlbumTask(trip, 1).invoke());
        openOptions(activity[0], list, "Trip");
        tapText(activity[0], "Delete Album");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Delete") != null);
        tapText(activity[0], "Delete");
        waitFor(() -> rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", trip.albumId).get(0).get(0) != null);
    }

    /** Recently Deleted's "Delete Album", then "Delete": what waits there is deleted for good (its Delete was built disabled). */
    @Test
    public void recentlyDeletedIsEmptiedForGood() {
        photo(album("Trip", null), 0x336699);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        openRecentlyDeletedAlert(activity[0], list);
        android.view.View delete = text(activity[0].getWindow().getDecorView(), "Delete");
        while (!delete.isClickable()) delete = (android.view.View) delete.getParent();
        assertTrue(delete.isEnabled()); // nothing would enable it
        tapText(activity[0], "Delete");
        waitFor(() -> rows("SELECT id FROM VaultAsset").isEmpty());
        waitFor(() -> fragment(activity[0], AlbumOptionsVc.class) == null); // "Deleting ..." ends, then the options close
    }

    /** Recently Deleted's "Delete Album" alert has a Cancel button too: it closes the alert and keeps what waits there. */
    @Test
    public void recentlyDeletedAlertCancels() {
        photo(album("Trip", null), 0x336699);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        openRecentlyDeletedAlert(activity[0], list);
        assertNotNull("the alert shows no Cancel", text(activity[0].getWindow().getDecorView(), "Cancel"));
        tapText(activity[0], "Cancel");
        waitFor(() -> fragment(activity[0], alert.AlertController.class) == null);
        assertEquals(1, rows("SELECT id FROM VaultAsset").size());
    }

    /** Deletes "Trip" into Recently Deleted, then taps that album's "Delete Album"; its alert comes up. */
    static void openRecentlyDeletedAlert(MainActivity activity, AlbumListFragment list) {
        openOptions(activity, list, "Trip");
        tapText(activity, "Delete Album");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Delete") != null);
        tapText(activity, "Delete");
        waitFor(() -> fragment(activity, AlbumOptionsVc.class) == null && albumTitles(list).contains("Recently Deleted"));
        idle(600);
        openOptions(activity, list, "Recently Deleted");
        tapText(activity, "Delete Album");
        waitFor(() -> text(activity.getWindow().getDecorView(), "Delete") != null);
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
