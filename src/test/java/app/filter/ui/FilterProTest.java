/*
 * Tests the Filters bar: the paid Film filter with and without membership, a Portrait filter's
 * lookup tint, and the thread that sets the filter thumbnails. GPU work goes through the
 * GpuImageStandIn shadow, whose recorded filters and lookupGrey are read back. MainThreadImages is
 * a Robolectric shadow of ImageView, turned on only in the last test. It records the name of any
 * non-main thread that calls setImageDrawable and then forwards the call to the real method.
 */
package app.filter.ui;

import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;
import testutil.GpuImageStandIn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A Film filter is paid: with billing unpaid, its okay opens the membership screen and the photo stays; a member's
 * okay applies it. The filter's GPU pass is GpuImageStandIn's (Robolectric has no OpenGL).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuImageStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class FilterProTest extends EditorSteps {
    @Test
    public void filmFilterAsksForMembership() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Filters");
        // the group titles' list is the group bar's height (58 in the 35-high bar: the underline lay over the filters)
        FilterGroupBar groups = shown(activity[0], FilterGroupBar.class);
        // The group titles' list must fill the whole height of its bar.
        org.junit.Assert.assertEquals(groups.getHeight(), groups.collectionView.getHeight());
        // two neighbouring group titles do not touch (the kit spent the bar's spacing before and after the section)
        assertTrue(groups.collectionView.getChildAt(1).getLeft() > groups.collectionView.getChildAt(0).getRight());
        tapText(activity[0], "F1");
        okay(activity[0]);
        // Okay on a paid filter without membership opens AndroidMembershipFragment instead of
        // applying the filter.
        waitFor(() -> fragment(activity[0], app.jobs.AndroidMembershipFragment.class) != null);
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }

    @Test
    public void memberAppliesFilmFilter() throws Exception {
        // member() runs before the editor opens, and the premium flag is polled, so membership is
        // in place when F1 is picked.
        member();
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        waitFor(app.photo.util.AppFlags::isPremiumUnlocked);
        tapText(activity[0], "Filters");
        tapText(activity[0], "F1");
        // The preview differs from the original once the filter pass has run.
        waitFor(() -> editor.getPreviewImage() != editor.getOriginalImage());
        // after a pick the intensity slider shows (it stayed hidden: the pick never showed it)
        assertTrue(editor.filterBar.slider.isShown());
        okay(activity[0]);
        assertNull(fragment(activity[0], app.jobs.AndroidMembershipFragment.class));
        assertNotSame(editor.originalImage, editor.getCurrentImage());
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void portraitFilterTints() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        openEditor(activity);
        tapText(activity[0], "Filters");
        // Cleared after the bar opens, so only what picking P1 sets is recorded.
        GpuImageStandIn.filters.clear();
        tapText(activity[0], "P1");
        // P1's lookup table tints a grey (it named identity.png, which maps every colour to itself)
        waitFor(() -> GpuImageStandIn.lookupGrey() != 0);
        // Blue must exceed red by more than 20, so the grey has been tinted; a table that maps
        // each colour to itself would leave them equal.
        assertTrue(android.graphics.Color.blue(GpuImageStandIn.lookupGrey()) > android.graphics.Color.red(GpuImageStandIn.lookupGrey()) + 20);
    }

    /** Notes an image view's picture set off the main thread (the view system's thread check trips only when a layout runs into it). */
    @org.robolectric.annotation.Implements(android.widget.ImageView.class)
    public static class MainThreadImages extends org.robolectric.shadows.ShadowView {
        /**
         * volatile because it is written on whichever thread calls setImageDrawable and read on
         * the test thread; it stays null while every call comes from the main looper.
         */
        static volatile String offMain;
        @org.robolectric.annotation.RealObject android.widget.ImageView image;

        @org.robolectric.annotation.Implementation
        protected void setImageDrawable(android.graphics.drawable.Drawable drawable) {
            // myLooper is null on a thread without a looper, which also differs from the main
            // looper and is recorded.
            if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) offMain = Thread.currentThread().getName();
            // The Direct reflector calls the real ImageView method, bypassing this shadow, so the
            // picture is still set.
            org.robolectric.util.reflector.Reflector.reflector(Direct.class, image).setImageDrawable(drawable);
        }

        @org.robolectric.util.reflector.ForType(android.widget.ImageView.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct void setImageDrawable(android.graphics.drawable.Drawable drawable);
        }
    }

    @Test
    @Config(shadows = {GpuImageStandIn.class, MainThreadImages.class})
    public void thumbnailsAreSetOnTheMainThread() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Filters");
        androidx.recyclerview.widget.UICollectionView cells = editor.filterBar.getFilterListView().collectionView;
        // Polls until every visible FilterItemHolder has a thumbnail image.
        waitFor(() -> {
            for (int i = 0; i < cells.getChildCount(); i++) {
                Object cell = cells.getChildViewHolder(cells.getChildAt(i));
                if (cell instanceof FilterItemHolder && ((FilterItemHolder) cell).thumbnail.getImage() == null) return false;
            }
            // With no children the lambda returns false, so the wait does not end before any cell
            // is bound.
            return cells.getChildCount() > 0;
        });
        // the rendered thumbnails were set on the render's worker thread (CalledFromWrongThreadException in 1 of 3 runs)
        assertNull(MainThreadImages.offMain);
    }
}
