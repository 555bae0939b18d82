/*
 * Drives deletion end to end through the UI and checks the database after each step. Album
 * deletion goes through multi-select, the DELETE item and a confirm alert. Photo deletion opens
 * Trip, selects cells and confirms. It then goes back to the list and into Recently Deleted, where
 * it recovers one photo and deletes the other for good. The static helpers find an album cell by
 * its title, select grid cells, tap the last shown view with a label and fetch the album page on
 * top; AlbumMoveTest reuses selectPhotos.
 */
package app.albumlist;

import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Albums selected on the list and deleted: the album is marked deleted (kept for the cloud sync) and leaves the list.
 *  Photos selected in an album and deleted go to Recently Deleted; there one is recovered, the other deleted for good. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDeleteTest extends AlbumSteps {
    @Test
    public void selectedAlbumIsDeleted() {
        VaultAlbum trip = album("Trip", null);
        VaultAlbum work = album("Work", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);

        tapBar(list, cn.evnemex.pv.R.id.toolbar_left_button2); // multi-select
        tapText(activity[0], "Work");
        assertEquals("1 Items Selected", list.navigationItem.title);
        tapText(activity[0], "DELETE");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Do you want to delete these albums?") != null);
        tapText(activity[0], "Delete");
        // Only the chosen album gets a deletedDate; rows returns text cells, and a null cell means
        // the column is unset.
        waitFor(() -> rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", work.albumId).get(0).get(0) != null);
        assertNull(rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", trip.albumId).get(0).get(0));
        waitTitles(list, List.of("Trip", "Recently Deleted")); // the deleted album's items (none here) wait in Recently Deleted
    }

    @Test
    public void selectedPhotosGoToRecentlyDeletedThenBackOrForGood() {
        MainActivity[] activity = new MainActivity[1];
        app.album2.AlbumDetailFragment trip = app.ui2.ViewPhotoTest.openTrip(activity);
        long tripId = trip.getCurrentAlbum().albumId;
        selectPhotos(trip, 0, 1);
        tapText(activity[0], "DELETE");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Do you want to delete these items from PV ?") != null);
        tapLast(activity[0], "Delete"); // the alert's button (its title reads the same)
        waitFor(() -> rows(IN_BIN).size() == 2); // moved, not stamped: deletedDate marks only what the cloud sync must delete
        assertEquals(0, rows("SELECT id FROM VaultAsset WHERE deletedDate IS NOT NULL").size());
        // Trip's grid drops to one cell, so it began with three photos and lost two.
        waitFor(() -> trip.collectionView().getItemCountInSection(trip.photosSectionIndex) == 1);

        waitFor(() -> fragment(activity[0], alert2.AlertViewController.class) == null); // "Deleting ..." closes
        // Each back press leaves one layer; the loop stops once no album page remains, and caps
        // the presses at three.
        for (int i = 0; i < 3 && top(activity[0]) != null; i++) { activity[0].onBackPressed(); idle(600); } // leave the selection, then the album
        waitFor(() -> top(activity[0]) == null); // the album page's close ends later on a busy machine
        waitFor(() -> "2".contentEquals(cell(activity[0], "Recently Deleted").countView.getText())); // the bin's cell counts what waits there
        tapText(activity[0], "Recently Deleted");
        // Waits for a new album page that is not Trip, has its album and is resumed: the bin's
        // page.
        waitFor(() -> top(activity[0]) != null && top(activity[0]) != trip && top(activity[0]).getCurrentAlbum() != null && top(activity[0]).isResumed());
        app.album2.AlbumDetailFragment bin = top(activity[0]);
        // Counts only once the page has a data source; both deleted photos must be there.
        waitFor(() -> bin.hasDataSource() && bin.collectionView().getItemCountInSection(bin.photosSectionIndex) == 2);
        idle(600);
        selectPhotos(bin, 0);
        // The selected photo's id is kept so its row can be found after it leaves the bin.
        long recovered = bin.selectedItems.iterator().next().getId();
        tapText(activity[0], "Recover");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Done") != null);
        assertNotNull(describe(activity[0]), text(activity[0].getWindow().getDecorView(), "1 / 1")); // the progress shows all went
        tapText(activity[0], "OK");
        // A recovered photo goes to Default Album, not back to Trip.
        assertEquals("Default Album", rows("SELECT a.name FROM VaultAsset v JOIN VaultAlbum a ON a.id=v.albumId WHERE v.id=?", recovered).get(0).get(0));
        waitFor(() -> bin.collectionView().getItemCountInSection(bin.photosSectionIndex) == 1);
        selectPhotos(bin, 0);
        long gone = bin.selectedItems.iterator().next().getId();
        tapText(activity[0], "Delete");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Do you want to delete this item from PV ?") != null);
        tapLast(activity[0], "Delete");
        // Deleting from the bin removes the row itself.
        waitFor(() -> rows("SELECT id FROM VaultAsset WHERE id=?", gone).isEmpty());
        // Two live rows remain: the photo left in Trip and the recovered one.
        assertEquals(2, rows("SELECT id FROM VaultAsset WHERE deletedDate IS NULL").size());
    }

    /**
     * Matches the bin's assets by album name, taken from AlbumType2.RecentlyDeleted, so the query
     * follows that name.
     */
    static final String IN_BIN = "SELECT v.id FROM VaultAsset v JOIN VaultAlbum a ON a.id=v.albumId WHERE a.name='" + app.vault2.AlbumType2.RecentlyDeleted.getAlbumName() + "'";

    /** The album list's cell with this title. */
    static AlbumViewHolder cell(MainActivity activity, String title) {
        // Only cells currently laid out are children of the list, so a title that is off screen
        // fails here with a dump of the screen.
        AlbumListFragment list = fragment(activity, AlbumListFragment.class);
        for (int i = 0; i < list.getCollectionView2().getChildCount(); i++) {
            Object holder = list.getCollectionView2().getChildViewHolder(list.getCollectionView2().getChildAt(i));
            if (holder instanceof AlbumViewHolder && title.contentEquals(((AlbumViewHolder) holder).titleLabel.getText())) return (AlbumViewHolder) holder;
        }
        throw new AssertionError(describe(activity));
    }

    /** Select, then taps the photos' cells at these places. */
    static void selectPhotos(app.album2.AlbumDetailFragment album, int... items) {
        // Turns on select mode only when it is off, so a later call adds to the selection already
        // made.
        if (!album.getSelecting()) tapIn(album, "Select");
        for (int item : items) {
            album.collectionView().getCellForItem(new collection.adapter.GridIndexPath(item, album.photosSectionIndex)).itemView.performClick();
            idle(300);
        }
        // The selection must end with one item per position given.
        assertEquals(items.length, album.selectedItems.size());
    }

    /** Taps the last shown view with this text (an alert's button below its title), or its nearest clickable parent. */
    static void tapLast(MainActivity activity, String label) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        // A stack walk: pollLast takes the view added last, and children are pushed last to first,
        // so the first child comes out next. found therefore fills in depth-first order, where an
        // alert's button comes after its title.
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>(List.of(activity.getWindow().getDecorView()));
        while (!todo.isEmpty()) {
            android.view.View view = todo.pollLast();
            if (view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText()) && view.isShown()) found.add(view);
            if (view instanceof android.view.ViewGroup) for (int i = ((android.view.ViewGroup) view).getChildCount() - 1; i >= 0; i--) todo.add(((android.view.ViewGroup) view).getChildAt(i));
        }
        // Fails with a dump of the screen when no shown view carries the label.
        assertNotNull(describe(activity), found.isEmpty() ? null : found);
        android.view.View view = found.get(found.size() - 1);
        while (!view.isClickable() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        view.performClick();
        idle(600);
    }

    /** The album screen on top. */
    static app.album2.AlbumDetailFragment top(MainActivity activity) {
        app.album2.AlbumDetailFragment last = null;
        // The fragment manager lists fragments in the order they were added, so the last album
        // page is the one on top; returns null when none is open.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof app.album2.AlbumDetailFragment) last = (app.album2.AlbumDetailFragment) f;
        return last;
    }
}
