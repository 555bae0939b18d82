/*
 * Drives the editor's Text tool on a Robolectric activity with native graphics, so the pixels
 * drawn into the photo can be read back. Each test opens the editor and calls typeInto, which
 * opens the tool and taps its template box until the text panel shows. The test then types text,
 * confirms or cancels the panel and the tool, and compares the current image with the one from
 * before. typeInto returns the box's TextElementView, so its text can still be set and read after
 * the panel closes.
 */
package app.editor.tools;

import android.graphics.Bitmap;
import android.view.View;
import app.editor.undo.PanRotationView;
import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The Text tool puts its first template's text box over the photo; a tap on the box opens the text panel, the
 * typed text stays after the panel's okay and the tool's okay draws it into the photo. The panel's cancel gives the
 * box its text back; the tool's cancel keeps the photo. The tool list comes back to its place at the bottom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToolTest extends EditorSteps {
    /** The Text tool opened over a 64x48 photo and its text box tapped: the text panel shows. */
    static TextElementView typeInto(MainActivity activity) {
        // Opening the tool places the first template over the photo, so a PanRotationView is
        // expected right after this tap.
        tapText(activity, "Text");
        PanRotationView frame = shown(activity, PanRotationView.class);
        assertNotNull("no template over the photo\n" + describe(activity), frame);
        View box = frame.getContentViewContainer();
        // The tap lands at the centre of the box: a box 100 wide and 40 high would be touched at
        // 50, 20.
        touch(box, box.getWidth() / 2f, box.getHeight() / 2f);
        assertNotNull("no text panel\n" + describe(activity), shown(activity, TextEditPanel.class));
        // May be null if no TextElementView is shown; callers would then fail on their first use
        // of it.
        return shown(activity, TextElementView.class);
    }

    @Test
    public void typedTextIsDrawnIntoThePhoto() throws Exception {
        // One-element array: openEditor stores the activity in it, and the test reads it back as
        // activity[0].
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        // Kept so a corner pixel can be compared after the text is drawn in.
        Bitmap before = editor.getCurrentImage().bitmap;
        TextElementView box = typeInto(activity[0]);
        box.getTextView().setText("Hello");
        shown(activity[0], TextEditPanel.class).okButton.performClick();
        // Lets posted work run for 600 ms before checking that the templates bar has come back.
        idle(600);
        assertNotNull("the templates bar is not back", shown(activity[0], WatermarkPanel.class));
        assertEquals("Hello", box.getTextView().getText().toString());
        okay(activity[0]);
        // the tool list is back at the screen's bottom (while the text was edited its top was tied to the screen's top)
        View bar = editor.toolBarContainer;
        assertTrue(bar.isShown());
        assertEquals(((View) bar.getParent()).getHeight(), bar.getBottom());
        // The zoom area ends exactly where the tool list begins, so the list does not cover the
        // photo.
        assertEquals(bar.getTop(), editor.zoomLayout.getBottom());
        Bitmap after = editor.getCurrentImage().bitmap;
        // The "Caption" template: a grey band (#616161) across the middle of the photo with white text in it.
        assertTrue(count(after, 0x616161) > 20);
        // White pixels show that the text itself was drawn, not only the band.
        assertTrue(count(after, 0xffffff) > 0);
        // Pixel (2, 2) is in the corner, outside the band, so the drawing must leave it unchanged.
        assertEquals(before.getPixel(2, 2), after.getPixel(2, 2));
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void cancelsKeepTextAndPhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        TextElementView box = typeInto(activity[0]);
        box.getTextView().setText("Hello");
        shown(activity[0], TextEditPanel.class).cancelButton.performClick();
        idle(600);
        // The panel's cancel restores the template's starting text, so the typed "Hello" is
        // dropped.
        assertEquals("Text", box.getTextView().getText().toString());
        cancel(activity[0]);
        // The same object, not just equal pixels: the tool's cancel left the current image as it
        // was.
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }
}
