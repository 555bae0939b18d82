package beautify;

import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testutil.GSteps;
import testutil.GpuImageStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * J58: Beautify. Smooth at 90 softens the photo's hard edges (white stripes beside black ones darken), okay commits it
 * (Save enabled); cancel keeps the photo. The tool bar's cell pictures are GPU renders: under Robolectric, which has
 * no OpenGL, GpuImageStandIn gives them the photo unchanged; the smoothing itself is drawn on the bitmap's pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuImageStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class BeautifyTest extends GSteps {
    @Test
    public void smoothSoftensThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 640, 480, true);
        double before = brightness(editor.getCurrentImage().bitmap);
        tapText(activity[0], "Beautify");
        tapText(activity[0], "Smooth");
        assertEquals("smooth", editor.beautifyView.getCurrentBeautifyTool().key);
        slide(activity[0], 0.9f);
        okay(activity[0]);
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
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }
}
