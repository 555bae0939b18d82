/*
 * Drives the editor's circle-blur tool in a Robolectric run with native graphics, so bitmaps hold
 * real pixels. Both tests open the editor on a 256x192 image through EditorSteps, tap "Blur", act
 * on the tool, confirm with okay, and then measure sharpness on the confirmed bitmap with
 * contrast.
 */
package app.blur;

import android.graphics.Bitmap;
import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;

import static org.junit.Assert.assertTrue;

/** Blur (circle) at a raised strength: the stripes outside the sharp circle soften, the centre stays sharp. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest extends EditorSteps {
    /**
     * Measures sharpness as the difference in the lowest byte (blue in an ARGB int) between a
     * pixel and the one 4 pixels to its right. A hard stripe edge gives a value near 255 and a
     * blurred one much less. The caller must keep x + 4 inside the bitmap.
     */
    static int contrast(Bitmap b, int x, int y) {
        return Math.abs((b.getPixel(x, y) & 0xff) - (b.getPixel(x + 4, y) & 0xff));
    }

    @Test
    public void circleBlurSoftensTheEdges() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 256, 192, true);
        // The corner must start as a hard edge; otherwise the later drop below 100 would prove
        // nothing.
        assertTrue(contrast(editor.getCurrentImage().bitmap, 2, 2) > 200);
        tapText(activity[0], "Blur");
        // the selected tool's mark is a line under its label (it was 0 wide and the bar's height)
        android.view.View mark = shown(activity[0], BlurToolBar.class).getSelectedBar();
        assertTrue(mark.getWidth() > 0);
        assertTrue(mark.getHeight() < mark.getWidth());
        // the "Strength" label shows its whole text (it was sized to the ink of "Circle": "Strengt…", cut below)
        android.text.Layout strength = shown(activity[0], BlurEditorView.class).getStrengthLabel().getLayout();
        assertTrue(strength.getEllipsisCount(0) == 0 && strength.getHeight() <= shown(activity[0], BlurEditorView.class).getStrengthLabel().getHeight());
        // 0.9 puts the strength slider near its top, so the outside softens enough to pass the
        // thresholds below.
        slide(activity[0], 0.9f);
        // while the tool is open, the view over the photo shows the blurred corner (it kept the unblurred copy until the confirm)
        android.widget.ImageView shown = editor.getBlurImageView();
        // Polls until the preview's drawable differs by more than 50 from editor.blurScaledImage
        // at the same corner pixel, because the blur reaches the preview only after rendering.
        waitFor(() -> Math.abs((((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(2, 2) & 0xff)
                - (editor.blurScaledImage.bitmap.getPixel(2, 2) & 0xff)) > 50);
        okay(activity[0]);
        Bitmap blurred = editor.getCurrentImage().bitmap;
        // (2, 2) lies outside the sharp circle and must have softened. (126, 96), near the centre
        // of the 256x192 image, must still be a hard edge.
        assertTrue(contrast(blurred, 2, 2) < 100);
        assertTrue(contrast(blurred, 126, 96) > 200);
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void hintSlidesAwayAndTheSharpAreaFollowsTheFinger() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 256, 192, true);
        tapText(activity[0], "Blur");
        // the gesture view lies over the photo (it was 0 x 0: its centre was set twice, its size never)
        android.view.View mask = editor.blurMaskView;
        assertTrue(mask.getWidth() > 0 && mask.getWidth() == editor.previewView.getWidth() && mask.getHeight() == editor.previewView.getHeight());
        // a finger on the photo's right quarter moves the sharp area there
        touch(mask, mask.getWidth() * 0.75f, mask.getHeight() / 2f);
        // centerX is a fraction of the width, so a touch at 0.75 of the mask's width must land
        // within 0.02 of 0.75.
        assertTrue(Math.abs(editor.blurRenderer.tool.centerX - 0.75f) < 0.02f);
        // the hint banner slides up out of sight 3 s after it came in (the slide ran on a background queue and threw:
        // "Animators may only be run on Looper threads")
        android.view.View hint = editor.animatedView;
        // Passes once the banner has moved up by more than half its own height.
        waitFor(() -> hint.getTranslationY() < -hint.getHeight() / 2f);
        // the confirmed photo keeps the sharp area where the finger put it (confirm's new renderer had it back in the middle)
        okay(activity[0]);
        // Waiting for the save button first lets the confirm finish before the bitmap is read.
        waitFor(() -> editor.barButtonItemSave.enabled);
        // (200, 96) lies on the right, under the moved centre. It stays sharp only if the confirm
        // kept the centre where the finger put it.
        assertTrue(contrast(editor.getCurrentImage().bitmap, 200, 96) > 200);
    }
}
