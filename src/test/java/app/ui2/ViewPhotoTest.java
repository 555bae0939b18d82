package app.ui2;

import android.view.View;
import androidx.recyclerview.widget.UICollectionView;
import app.album2.AlbumDetailFragment;
import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import collection.adapter.GridIndexPath;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;
import testutil.GSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J6: in an opened album, a tap on a photo opens it full screen; a swipe shows the next one. */
@RunWith(RobolectricTestRunner.class)
public class ViewPhotoTest extends DSteps {
    /** The album "Trip" with a sub-album and three photos, opened from the album list by a tap. */
    static AlbumDetailFragment openTrip(MainActivity[] activity) {
        VaultAlbum trip = album("Trip", null);
        album("Day 1", trip);
        for (int i = 0; i < 3; i++) photo(trip, 0x336699 + i * 0x202020);
        startUnlocked(activity);
        tapText(activity[0], "Trip");
        waitFor(() -> fragment(activity[0], AlbumDetailFragment.class) != null);
        AlbumDetailFragment detail = fragment(activity[0], AlbumDetailFragment.class);
        waitFor(() -> detail.hasDataSource() && detail.collectionView().getItemCountInSection(detail.photosSectionIndex) == 3);
        idle(600);
        return detail;
    }

    /** Taps the grid's cell showing the photo at this place of the photos' section; returns that photo. */
    static VaultAsset tapPhoto(AlbumDetailFragment detail, int item) {
        UICollectionView grid = detail.collectionView();
        GridIndexPath path = new GridIndexPath(item, detail.photosSectionIndex);
        View cell = grid.getCellForItem(path).itemView;
        cell.performClick();
        idle(600);
        return detail.assetAt(path);
    }

    @Test
    public void tapOpensThePhotoAndSwipeShowsTheNext() {
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = openTrip(activity);
        VaultAsset second = tapPhoto(detail, 1);
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        VaultAssetPageViewController viewer = fragment(activity[0], VaultAssetPageViewController.class);
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null);
        assertEquals(second, viewer.getAssetAt(viewer.currentIndex));
        // the page decodes the photo from the vault (8x8 pixels)
        waitFor(() -> {
            SubsamplingScaleImageView image = GSteps.shown(activity[0], SubsamplingScaleImageView.class);
            return image != null && image.getSWidth() == 8;
        });
        // a swipe to the left shows the next photo
        VaultAsset third = detail.assetAt(new GridIndexPath(2, detail.photosSectionIndex));
        androidx.viewpager2.widget.ViewPager2 pager = viewer.getViewPager();
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) { pager.fakeDragBy(-pager.getWidth() / 10f); idle(20); }
        pager.endFakeDrag();
        idle(1000);
        waitFor(() -> viewer.currentIndex == 2);
        assertEquals(third, viewer.getAssetAt(viewer.currentIndex));
        assertNotNull(viewer.getCurrentPageController());
    }
}
