package app.albumlist;

import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import renralix.RenraLixFragment;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;

/** J36: an album selected on the list and moved into another: it becomes that album's sub-album. */
@RunWith(RobolectricTestRunner.class)
public class AlbumMoveTest extends DSteps {
    static RenraLixFragment top(MainActivity activity) {
        RenraLixFragment last = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof RenraLixFragment) last = (RenraLixFragment) f;
        return last;
    }

    @Test
    public void selectedAlbumMovesIntoAnother() {
        VaultAlbum trip = album("Trip", null);
        VaultAlbum work = album("Work", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);

        tapBar(list, cn.evnemex.pv.R.id.toolbar_left_button2); // multi-select
        tapText(activity[0], "Work");
        tapText(activity[0], "MOVE TO");
        RenraLixFragment picker = shown(activity[0], RenraLixFragment.class);
        assertEquals("Move Album", picker.navigationItem.title);
        waitFor(() -> text(picker.requireView(), "Trip") != null);
        tapIn(picker, "Trip"); // opens Trip in the picker; its title button picks it
        waitFor(() -> top(activity[0]) != picker && top(activity[0]).isResumed());
        idle(300);
        tapIn(top(activity[0]), "Move Album");
        waitFor(() -> String.valueOf(trip.albumId).equals(rows("SELECT parentAlbumId FROM VaultAlbum WHERE id=?", work.albumId).get(0).get(0)));
        waitTitles(list, List.of("Trip"));
    }
}
