/*
 * Opens the editor on a 640×480 generated photo, enters the Beautify panel and drives its tools
 * through the EditorSteps helpers slide, okay and cancel. Effects are judged by mean brightness
 * before and after: smoothing the striped photo must lower it by more than 3, while a committed
 * Tone-only edit must keep it within 0.5. GpuImageStandIn, installed as a shadow, keeps a static
 * filters list. The tests clear it before a slide, so toned() sees only the passes of that slide.
 * Other checks cover the panel's layout: the bottom bar, the centred tools bar, the compare
 * button, the slider and the cell titles.
 */
package beautify;

import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;
import testutil.GpuImageStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Beautify. Smooth at 90 softens the photo's hard edges (white stripes beside black ones darken), okay commits it
 * (Save enabled); cancel keeps the photo. The tool bar's cell pictures are GPU renders: under Robolectric, which has
 * no OpenGL, GpuImageStandIn gives them the photo unchanged; the smoothing itself is drawn on the bitmap's pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuImageStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class BeautifyTest extends EditorSteps {
    @Test
    public void smoothSoftensThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 640, 480, true);
        // The baseline is taken from the committed image before any tool runs.
        double before = brightness(editor.getCurrentImage().bitmap);
        tapText(activity[0], "Beautify");
        BeautifyView panel = editor.beautifyView;
        // the action bar spans the panel at its bottom, the tools on it (the bar sat 56 wide mid-panel, over the tools; the tools 25 above it)
        assertTrue(panel.bottomBar.getWidth() == panel.getWidth() && panel.bottomBar.getBottom() == panel.getHeight() && panel.beautifyToolsBar.getBottom() == panel.bottomBar.getTop());
        // the tools bar is its tools' total width, centred in the panel (it stayed the panel's width, the tools at its left)
        assertTrue(panel.beautifyToolsBar.getWidth() == Math.round(panel.beautifyToolsBar.getTotalWidth()) && panel.beautifyToolsBar.getWidth() < panel.getWidth() && panel.beautifyToolsBar.getLeft() == panel.getWidth() - panel.beautifyToolsBar.getRight());
        // the compare button, shown with the panel, sits above it (it lay under the panel)
        assertTrue(editor.compareButton.isShown() && editor.compareButton.getParent() == panel.getParent() && editor.compareButton.getBottom() <= panel.getTop());
        // the intensity slider spans its bar (it was 24 wide at the panel's right edge)
        assertTrue(panel.slider.getWidth() > panel.getWidth() / 2);
        // a tool's title sits under its picture (it lay across the picture's middle)
        BeautifyItemHolder cell = (BeautifyItemHolder) panel.beautifyToolsBar.collectionView.findViewHolderForAdapterPosition(0);
        // The cell image's parent is the picture's container, so the title's top must lie at or
        // below that container's bottom.
        assertTrue(cell.title.getTop() >= ((android.view.View) cell.image.getParent()).getBottom());
        tapText(activity[0], "Smooth");
        assertEquals("smooth", editor.beautifyView.getCurrentBeautifyTool().key);
        slide(activity[0], 0.9f);
        okay(activity[0]);
        // After okay the committed bitmap must be darker by more than 3, and an enabled Save shows
        // that the edit was committed.
        assertTrue(brightness(editor.getCurrentImage().bitmap) < before - 3);
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void cancelKeepsThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 640, 480, true);
        tapText(activity[0], "Beautify");
        tapText(activity[0], "Smooth");
        slide(activity[0], 0.9f);
        cancel(activity[0]);
        // assertSame means cancel restores the very same image object that the editor opened with,
        // and Save stays disabled.
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }

    /** Whether a GPU pass ran the skin tone lookup (its table loaded) at this intensity. */
    static boolean toned(float intensity) {
        // A pass counts only if it is a BlendFilter with its lookup bitmap loaded and a mix
        // exactly equal to the tool's intensity; the float is compared exactly, so mix must carry
        // that same value.
        for (Object f : GpuImageStandIn.filters) if (f instanceof gpufilters.BlendFilter && ((gpufilters.BlendFilter) f).getBitmap() != null && ((gpufilters.BlendFilter) f).mix == intensity) return true;
        return false;
    }

    @Test
    public void autoSmoothsAndTonesToneOnlyTones() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 640, 480, true);
        double before = brightness(editor.getCurrentImage().bitmap);
        tapText(activity[0], "Beautify");
        // Auto (shown first) runs both its filters: the smoothing and the SkinTone.png lookup (it smoothed only)
        GpuImageStandIn.filters.clear();
        slide(activity[0], 0.9f);
        assertTrue(toned(editor.beautifyView.getCurrentBeautifyTool().intensity));
        // Nothing is committed yet, so Auto's smoothing is checked on the preview bitmap.
        assertTrue(brightness(editor.getPreviewImage().bitmap) < before - 3);
        // Tone runs the lookup alone (it smoothed the stripes' edges)
        tapText(activity[0], "Tone");
        GpuImageStandIn.filters.clear();
        slide(activity[0], 0.5f);
        assertTrue(toned(editor.beautifyView.getCurrentBeautifyTool().intensity));
        // its table warms a grey (SkinTone.png was the identity table: Tone changed no colour)
        assertTrue(android.graphics.Color.red(GpuImageStandIn.lookupGrey()) > android.graphics.Color.blue(GpuImageStandIn.lookupGrey()) + 20);
        okay(activity[0]);
        // Tone alone at 0.5 must leave the mean brightness within 0.5 of the original after
        // commit, so no smoothing took place.
        assertEquals(before, brightness(editor.getCurrentImage().bitmap), 0.5);
    }
}
