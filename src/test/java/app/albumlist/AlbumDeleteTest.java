package app.albumlist;

import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J37: albums selected on the list and deleted: the album is marked deleted (kept for the cloud sync) and leaves the list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumDeleteTest extends DSteps {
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
        waitFor(() -> rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", work.albumId).get(0).get(0) != null);
        assertNull(rows("SELECT deletedDate FROM VaultAlbum WHERE id=?", trip.albumId).get(0).get(0));
        waitTitles(list, List.of("Trip", "Recently Deleted")); // the deleted album's items (none here) wait in Recently Deleted
    }
}
