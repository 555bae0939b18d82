package app.filter.ui;

import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testutil.GSteps;
import testutil.GpuImageStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * J57: a Film filter is paid: with billing unpaid, its okay opens the membership screen and the photo stays; a member's
 * okay applies it. The filter's GPU pass is GpuImageStandIn's (Robolectric has no OpenGL).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuImageStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class FilterProTest extends GSteps {
    @Test
    public void filmFilterAsksForMembership() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Filters");
        // the group titles' list is the group bar's height (58 in the 35-high bar: the underline lay over the filters)
        FilterGroupBar groups = shown(activity[0], FilterGroupBar.class);
        org.junit.Assert.assertEquals(groups.getHeight(), groups.collectionView.getHeight());
        // two neighbouring group titles do not touch (the kit spent the bar's spacing before and after the section)
        assertTrue(groups.collectionView.getChildAt(1).getLeft() > groups.collectionView.getChildAt(0).getRight());
        tapText(activity[0], "F1");
        okay(activity[0]);
        waitFor(() -> fragment(activity[0], app.jobs.AndroidMembershipFragment.class) != null);
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }

    @Test
    public void memberAppliesFilmFilter() throws Exception {
        member();
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        waitFor(app.photo.util.AppFlags::isPremiumUnlocked);
        tapText(activity[0], "Filters");
        tapText(activity[0], "F1");
        waitFor(() -> editor.getPreviewImage() != editor.getOriginalImage());
        // after a pick the intensity slider shows (it stayed hidden: the pick never showed it)
        assertTrue(editor.filterBar.slider.isShown());
        okay(activity[0]);
        assertNull(fragment(activity[0], app.jobs.AndroidMembershipFragment.class));
        assertNotSame(editor.originalImage, editor.getCurrentImage());
        assertTrue(editor.barButtonItemSave.enabled);
    }
}
