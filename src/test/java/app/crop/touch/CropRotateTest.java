/*
 * Drives the editor's Crop tools on a photo that openEditor opens, then checks the edited bitmap
 * pixel by pixel against corners read before the edit. The first test turns and mirrors the photo,
 * then saves it with Overwrite, and confirms the stored file holds the result. rows() gives the
 * asset rows: the first column changes when the row is rewritten, and the second names the stored
 * file. The second test crops a 4:3 photo to 1:1.
 */
package app.crop.touch;

import android.graphics.Bitmap;
import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The viewer's Edit, Crop, Rotate and Mirror, then Save / Overwrite: the vault's photo is the turned, mirrored one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropRotateTest extends EditorSteps {
    @Test
    public void rotatedAndMirroredPhotoOverwritesTheOriginal() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        Bitmap photo = editor.getCurrentImage().bitmap;
        // Corner pixels of the 64 x 48 photo, read before the edit so later pixels can be traced
        // back to them.
        int topLeft = photo.getPixel(0, 0), topRight = photo.getPixel(63, 0), bottomRight = photo.getPixel(63, 47);
        // The row's first column before saving; after Overwrite a different value shows the row
        // was rewritten.
        long original = (Long) rows().get(0)[0];

        tapText(activity[0], "Crop");
        // the frame's corner knobs sit on its corners (a centre joined to the frame's edge took the frame's centre)
        CropView2 crop = shown(activity[0], CropView2.class);
        // A knob's centre must lie within 1 pixel of the frame's left edge; the next line checks
        // the bottom edge the same way.
        assertEquals(crop.cropView.getLeft(), (crop.knobTopLeft.getLeft() + crop.knobTopLeft.getRight()) / 2, 1);
        assertEquals(crop.cropView.getBottom(), (crop.knobBottomRight.getTop() + crop.knobBottomRight.getBottom()) / 2, 1);
        // the masks above and below the frame are as wide as the photo's area (they were 0 wide)
        assertEquals(((android.view.View) crop.maskViewTop.getParent()).getWidth(), crop.maskViewTop.getWidth());
        tapText(activity[0], "Rotate");
        okay(activity[0]);
        Bitmap turned = editor.getCurrentImage().bitmap;
        // A quarter turn to the left: 48 wide, 64 high, the top-right corner now at the top left.
        assertEquals(48, turned.getWidth());
        assertEquals(64, turned.getHeight());
        assertTrue(alike(topRight, turned.getPixel(0, 0)));
        // After the left quarter turn, old (0,0) moves to (0,63) and old (63,0) to (0,0).
        assertTrue(alike(topLeft, turned.getPixel(0, 63)));

        tapText(activity[0], "Crop");
        tapText(activity[0], "Mirror");
        okay(activity[0]);
        Bitmap mirrored = editor.getCurrentImage().bitmap;
        assertEquals(48, mirrored.getWidth());
        // Mirroring left to right moves column 47 to column 0, with the rows unchanged.
        assertTrue(alike(turned.getPixel(47, 0), mirrored.getPixel(0, 0)));

        tapText(activity[0], "Save");
        tapShown(activity[0], "Overwrite");
        // Waits for one row whose first column differs from the original value, which shows that
        // Overwrite replaced the row.
        waitFor(() -> rows().size() == 1 && (Long) rows().get(0)[0] != original);
        List<Object[]> rows = rows();
        assertNotEquals(original, rows.get(0)[0]);
        // Reads back the stored file named in the row's second column.
        Bitmap saved = stored((String) rows.get(0)[1]);
        assertEquals(48, saved.getWidth());
        assertEquals(64, saved.getHeight());
        // The original bottom-right pixel (63,47) went to (47,0) with the turn, then to (0,0) with
        // the mirror.
        assertTrue(alike(bottomRight, saved.getPixel(0, 0)));
    }

    @Test
    public void squareCropOfA43Photo() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        // Opens a 96 x 72 photo, a 4:3 ratio.
        AlbumFragment editor = openEditor(activity, 96, 72, false);
        tapText(activity[0], "Crop");
        CropView2 crop = shown(activity[0], CropView2.class);
        // Opening Crop with nothing changed must not count as an edit.
        assertTrue(!crop.hasChanges());
        // 1:1 is a change (the ratios were rounded to whole numbers: 1.33 and 1 both 0), okay crops to the square
        tapText(activity[0], "1:1");
        okay(activity[0]);
        Bitmap square = editor.getCurrentImage().bitmap;
        // The square keeps the photo's shorter side, 72 pixels, within 1 pixel.
        assertEquals(72, square.getWidth(), 1);
        assertEquals(square.getWidth(), square.getHeight());
    }
}
