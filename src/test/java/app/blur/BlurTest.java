package app.blur;

import android.graphics.Bitmap;
import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.GSteps;

import static org.junit.Assert.assertTrue;

/** J59: Blur (circle) at a raised strength: the stripes outside the sharp circle soften, the centre stays sharp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest extends GSteps {
    static int contrast(Bitmap b, int x, int y) {
        return Math.abs((b.getPixel(x, y) & 0xff) - (b.getPixel(x + 4, y) & 0xff));
    }

    @Test
    public void circleBlurSoftensTheEdges() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 256, 192, true);
        assertTrue(contrast(editor.getCurrentImage().bitmap, 2, 2) > 200);
        tapText(activity[0], "Blur");
        // the selected tool's mark is a line under its label (it was 0 wide and the bar's height)
        android.view.View mark = shown(activity[0], BlurToolBar.class).getSelectedBar();
        assertTrue(mark.getWidth() > 0);
        assertTrue(mark.getHeight() < mark.getWidth());
        // the "Strength" label shows its whole text (it was sized to the ink of "Circle": "Strengt…", cut below)
        android.text.Layout strength = shown(activity[0], BlurEditorView.class).getStrengthLabel().getLayout();
        assertTrue(strength.getEllipsisCount(0) == 0 && strength.getHeight() <= shown(activity[0], BlurEditorView.class).getStrengthLabel().getHeight());
        slide(activity[0], 0.9f);
        okay(activity[0]);
        Bitmap blurred = editor.getCurrentImage().bitmap;
        assertTrue(contrast(blurred, 2, 2) < 100);
        assertTrue(contrast(blurred, 126, 96) > 200);
        assertTrue(editor.barButtonItemSave.enabled);
    }
}
