/*
 * Tests the editor's Adjust tool under native graphics, so the bitmaps hold real pixels whose
 * brightness can be measured. openEditor fills a one-slot array with the activity and returns the
 * editor; each test taps Adjust, moves the slider and then presses okay or cancel. The results are
 * read from the current image's brightness, its identity, and whether the Save button is enabled.
 */
package app.photoeditor.adjust;

import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Adjust's brightness slider brightens the photo; its okay commits the step (Save enabled), its cancel keeps the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustTest extends EditorSteps {
    @Test
    public void brightnessBrightensThePhoto() throws Exception {
        // A one-slot array lets openEditor hand back the activity as well as the editor.
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        double before = brightness(editor.getCurrentImage().bitmap);
        assertFalse(editor.barButtonItemSave.enabled);
        tapText(activity[0], "Adjust");
        slide(activity[0], 0.9f);
        // the slider's knob stands at 0.9 of its width (it stayed at the left whatever the value)
        ui.slider.RangeSliderView slider = shown(activity[0], ui.slider.RangeSliderView.class);
        // The knob's left edge must be at 0.9 of the track that is left after the knob's own
        // width, within 2; a 500-wide slider with a 50-wide knob gives 405.
        assertEquals(0.9 * (slider.getWidth() - slider.getHighHandleImageNormalView().getWidth()), slider.getHighHandleImageNormalView().getLeft(), 2);
        // ... on the slider's middle line (it sat at the slider's top)
        assertEquals(slider.getHeight() / 2.0, (slider.getHighHandleImageNormalView().getTop() + slider.getHighHandleImageNormalView().getBottom()) / 2.0, 1);
        okay(activity[0]);
        // The committed photo must be more than 20 brighter than before.
        assertTrue(brightness(editor.getCurrentImage().bitmap) > before + 20);
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void cancelKeepsThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Adjust");
        slide(activity[0], 0.9f);
        cancel(activity[0]);
        // Cancel leaves the very same image object as the original, not just an equal one.
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }
}
