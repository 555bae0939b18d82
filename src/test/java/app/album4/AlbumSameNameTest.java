/*
 * Checks that creating an album under a name already in use, or under a blank name, stores nothing
 * and shows the matching alert. It seeds Trip straight into the database, opens the unlocked album
 * list, then tries the plus menu twice and reads the database after each alert.
 */
package app.album4;

import android.view.View;
import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;

/** The album name rule, in a process of its own (the program opens its settings once per process). */
@RunWith(RobolectricTestRunner.class)
public class AlbumSameNameTest extends AlbumSteps {
    /** A name that is taken, or blank: no album is stored, an alert says why (VaultBloc.createAlbum throws the pvbloc name errors). */
    @Test
    public void sameNameKeepsOneAlbum() {
        album("Trip", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        View window = activity[0].getWindow().getDecorView();
        AlbumCreateTest.createWithPlusMenu(activity[0], list, "Trip");
        waitFor(() -> text(window, "This album name already exists") != null);
        assertEquals(1, rows("SELECT id FROM VaultAlbum WHERE name='Trip'").size());
        // Waits for the first alert to close before the second try, so the next alert found is a
        // new one.
        waitFor(() -> text(window, "This album name already exists") == null);
        AlbumCreateTest.createWithPlusMenu(activity[0], list, "   ");
        waitFor(() -> text(window, "Invalid album name.") != null);
        assertEquals(0, rows("SELECT id FROM VaultAlbum WHERE trim(name)=''").size());
    }

}
