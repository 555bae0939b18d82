/*
 * Checks the templates bar that the Text tool shows, both by picking a template cell and by
 * deleting the placed watermark. Each case is followed by the tool's okay and a look at the
 * resulting bitmap. overlay finds the ImageOverlayView that holds the placed PanRotationViews and
 * fails with a dump of the screen when it is missing. The size of its list tells how many
 * watermarks sit over the photo.
 */
package app.editor.tools;

import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import app.editor.undo.ImageOverlayView;
import app.editor.undo.PanRotationView;
import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Text tool's templates bar (the watermark view's WatermarkPanel). A tapped template replaces the one over
 * the photo and okay draws it in; a watermark deleted with its cross leaves the photo as it was.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkTemplateTest extends EditorSteps {
    static ImageOverlayView overlay(MainActivity activity) {
        ImageOverlayView overlay = shown(activity, ImageOverlayView.class);
        assertNotNull("no overlay over the photo\n" + describe(activity), overlay);
        return overlay;
    }

    @Test
    public void tappedTemplateIsDrawnIntoThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Text");
        WatermarkPanel bar = shown(activity[0], WatermarkPanel.class);
        assertNotNull("no templates bar\n" + describe(activity[0]), bar);
        // There are two templates; the first is placed when the tool opens, so only position 1
        // changes anything.
        assertEquals(2, bar.getCollectionView().getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, hence the
        // assert that follows.
        RecyclerView.ViewHolder corner = bar.getCollectionView().findViewHolderForAdapterPosition(1);
        assertNotNull("no cell for the second template", corner);
        corner.itemView.performClick();
        // Lets the pick be applied before the editor's template and the overlay are read.
        idle(600);
        assertEquals("Corner", editor.watermarkTemplate.name);
        // The tapped template replaces the placed one rather than being added: there is still one
        // frame over the photo.
        assertEquals(1, overlay(activity[0]).getPanRotationViews().size());
        okay(activity[0]);
        Bitmap after = editor.getCurrentImage().bitmap;
        // "Corner": its picture (#AB47BC) in the middle of the photo, "PV" in yellow at its lower right; no caption grey.
        assertTrue(alike(after.getPixel(32, 24), 0xab47bc) || alike(after.getPixel(32, 24), 0xffeb3b));
        assertTrue(count(after, 0xab47bc) > 20);
        // No grey at all shows that the first template did not stay under the new one.
        assertEquals(0, count(after, 0x616161));
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void deletedWatermarkLeavesThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        Bitmap before = editor.getCurrentImage().bitmap;
        tapText(activity[0], "Text");
        PanRotationView frame = shown(activity[0], PanRotationView.class);
        assertNotNull("no template over the photo\n" + describe(activity[0]), frame);
        // The frame's cross removes it from the overlay, which the next check confirms by the
        // list's size.
        frame.getDeleteButton().performClick();
        idle(600);
        assertEquals(0, overlay(activity[0]).getPanRotationViews().size());
        okay(activity[0]);
        Bitmap after = editor.getCurrentImage().bitmap;
        // Every fourth pixel in both directions is compared; on a 64x48 photo that is 16 x 12 =
        // 192 points.
        for (int y = 0; y < after.getHeight(); y += 4) for (int x = 0; x < after.getWidth(); x += 4) assertEquals(before.getPixel(x, y), after.getPixel(x, y));
    }
}
