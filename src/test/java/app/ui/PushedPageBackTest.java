/*
 * Opens the Trip album from the album list, leaves it by system back or by the bar's back button,
 * and checks that the album list is in front again. albumRefreshes subscribes to VaultBloc.changes
 * and collects only Map values, which is what counts as an album list refresh here. It is called
 * after the album has opened and then cleared, so only refreshes caused by going back are counted.
 */
package app.ui;

import android.view.View;
import app.album2.AlbumDetailFragment;
import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A pushed page (an album opened from the album list) leaves by the system back and by its bar's back button; the
 * page below comes back in front and refreshes (the album list asks the vault for its albums again).
 */
@RunWith(RobolectricTestRunner.class)
public class PushedPageBackTest extends AlbumSteps {
    private MainActivity openTrip() {
        VaultAlbum trip = album("Trip", null);
        photo(trip, 0x336699);
        // The one-element array lets startUnlocked hand back the activity it starts, read as
        // activity[0] below.
        MainActivity[] activity = new MainActivity[1];
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        idle(600);
        return activity[0];
    }

    private static List<Object> albumRefreshes() {
        List<Object> seen = new ArrayList<>();
        // observeForever keeps the observer without a lifecycle, so it stays subscribed for the
        // rest of the run. Values that are not a Map are ignored.
        VaultBloc.changes.observeForever(value -> { if (value instanceof java.util.Map) seen.add(value); });
        return seen;
    }

    @Test
    public void systemBackPopsThePageAndTheListRefreshes() {
        MainActivity activity = openTrip();
        List<Object> refreshes = albumRefreshes();
        refreshes.clear();
        activity.onBackPressed();
        waitFor(() -> fragment(activity, AlbumDetailFragment.class) == null);
        idle(600);
        // The last fragment in the bottom container must be this same album list instance, meaning
        // it is the page in front.
        assertSame(fragment(activity, app.albumlist.AlbumListFragment.class), activity.getBottomContainerFragments().get(activity.getBottomContainerFragments().size() - 1));
        assertNotNull(text(activity.getWindow().getDecorView(), "Trip"));
        assertTrue("the album list did not refresh", !refreshes.isEmpty());
    }

    @Test
    public void theBarsBackButtonPopsThePage() {
        MainActivity activity = openTrip();
        // toolbar_left_button1 is looked up inside the detail page's own navigation bar, so a
        // button with that id on another page cannot match.
        View back = fragment(activity, AlbumDetailFragment.class).getNavigationBar().findViewById(cn.evnemex.pv.R.id.toolbar_left_button1);
        assertTrue("the pushed page shows no back button\n" + describe(activity), back.isShown());
        back.performClick();
        waitFor(() -> fragment(activity, AlbumDetailFragment.class) == null);
        assertNull(fragment(activity, AlbumDetailFragment.class));
        assertNotNull(text(activity.getWindow().getDecorView(), "Trip"));
    }
}
