package app.settings3;

import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import app.ui2.VaultAssetPageViewController;
import app.vault2.VaultAlbum;
import collection.adapter.GridIndexPath;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;
import testutil.HSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: the slideshow, from a photo opened in an album (the viewer's MORE sheet, "Slide Show", Start). */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest extends HSteps {
    @Test
    public void slidesAdvanceByTheInterval() {
        VaultAlbum trip = DSteps.album("Trip", null);
        DSteps.photo(trip, 0xff0000);
        DSteps.photo(trip, 0x0000ff);
        MainActivity[] activity = new MainActivity[1];
        DSteps.startUnlocked(activity);
        tapText(activity[0], "Trip");
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        AlbumDetailFragment detail = fragment(activity[0], AlbumDetailFragment.class);
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 2);
        idle(600);
        detail.collectionView().getCellForItem(new GridIndexPath(0, detail.photosSectionIndex)).itemView.performClick();
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        waitText(activity[0], "MORE");
        tapText(activity[0], "MORE");
        waitText(activity[0], "Slide Show");
        tapText(activity[0], "Slide Show");
        waitFor(() -> fragment(activity[0], SlideShowFragment.class) != null);
        SlideShowFragment show = fragment(activity[0], SlideShowFragment.class);
        waitText(activity[0], "Start");
        tapText(activity[0], "Start");
        idle(600);
        assertTrue(describe(activity[0]), show.getSlidesView().isShown());
        int first = show.getSlidesView().getCurrentItem();
        // the default interval, 3 s, is kept in the settings
        assertEquals(3.0f, app.prefs.AppPrefs.prefs.getFloat("SlideShowInterval", 0f), 0.01f);
        idle(4500);
        waitFor(() -> show.getSlidesView().getCurrentItem() != first);
    }
}
