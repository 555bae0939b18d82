/*
 * Drives the unlocked home screen. It seeds two albums and checks they are listed under the PV
 * title. It enters and leaves multi-select from the toolbar, then flips the album tabs to
 * Collections and back, checking the title and the shown view at each step.
 */
package app.albumlist;

import android.view.View;
import app.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home lists the stored albums; its tabs switch between the albums and the collections. */
@RunWith(RobolectricTestRunner.class)
public class AlbumBrowseTest extends AlbumSteps {
    @Test
    public void homeListsTheAlbumsAndSwitchesTabs() {
        album("Trip", null);
        album("Work", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        // The listed titles also serve as the failure message, so a miss shows what was actually
        // listed.
        assertTrue(albumTitles(list).toString(), albumTitles(list).containsAll(List.of("Trip", "Work")));
        assertEquals("PV", list.navigationItem.title);

        tapBar(list, cn.evnemex.pv.R.id.toolbar_left_button2); // multi-select
        assertEquals("0 Items Selected", list.navigationItem.title);
        assertTrue(list.bottomToolbar.isShown());
        tapBar(list, cn.evnemex.pv.R.id.toolbar_left_button1); // Cancel
        assertEquals("PV", list.navigationItem.title);

        ((View) list.getAlbumTabs().buttons.get(1)).performClick();
        // Gives the tab change time to finish before the title and views are read.
        idle(600);
        assertEquals("Collections", list.navigationItem.title);
        assertTrue(list.getCollectionsView().isShown());
        assertTrue(text(activity[0].getWindow().getDecorView(), "No memory collections yet. Import more photos to generate.") != null);

        ((View) list.getAlbumTabs().buttons.get(0)).performClick();
        idle(600);
        assertEquals("PV", list.navigationItem.title);
        assertTrue(albumTitles(list).containsAll(List.of("Trip", "Work")));
    }
}
