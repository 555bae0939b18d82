package app.album4;

import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;

/** J28's rule, in a process of its own (the program opens its settings once per process). */
@RunWith(RobolectricTestRunner.class)
public class AlbumSameNameTest extends DSteps {
    /** A name that is taken: the program keeps the one album (VaultBloc.createAlbum gives the existing one). */
    @Test
    public void sameNameKeepsOneAlbum() {
        album("Trip", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        AlbumCreateTest.createWithPlusMenu(activity[0], list, "Trip");
        idle(1000);
        assertEquals(1, rows("SELECT id FROM VaultAlbum WHERE name='Trip'").size());
    }

}
