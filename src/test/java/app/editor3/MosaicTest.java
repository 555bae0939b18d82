/*
 * Tests the editor's Mosaic panel with a picture tool on a 640x480 photo, with GPU passes shadowed
 * by GpuImageStandIn. pickPicture opens the panel, checks its layout, drags the tools strip to its
 * last cell and taps that cell's picture. stroke then sends a down, eight moves and an up across
 * the photo's touch view, from 30% to 70% of its width. Each test ends with okay or cancel and
 * compares the resulting bitmap, or the image object itself, with the original.
 */
package app.editor3;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.editor.undo.ZoomImageLayout;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Mosaic. A picture tool's stroke across the photo paints the picture there (okay commits it, Save enabled);
 * the tool's cancel keeps the photo. The pattern tools' renders (square, hexagon, blur) are GPU passes: under
 * Robolectric, which has no OpenGL, GpuImageStandIn gives their image back unchanged, so only the panel's opening
 * with its starting tool (square) runs through them here. A picture tool's cell shows its picture inside the cell (it
 * sat 60 below it: the cell's block sets the card's size and centres it), where a finger picks it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GpuImageStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class MosaicTest extends EditorSteps {
    /** Mosaic opened and its last tool, picture "001" (grey #9E9E9E), picked in the tool bar. */
    static MosaicEditView pickPicture(MainActivity activity) {
        frame(activity);
        tapText(activity, "Mosaic");
        MosaicEditView mosaic = shown(activity, MosaicEditView.class);
        assertNotNull("no mosaic panel\n" + describe(activity), mosaic);
        // The panel opens on the square tool before any pick is made.
        assertEquals("square", mosaic.getCurrentMosaicTool().name);
        // the action bar spans the panel's width under the stroke widths (it was 100 wide, over the last stroke button)
        assertTrue(describe(activity), mosaic.bottomBar.getWidth() == mosaic.getWidth() && mosaic.bottomBar.getTop() >= mosaic.strokeWidthBar.getBottom());
        // the stroke widths' row is centred across the panel (its middle button, offset 0, sat at 115 of 320)
        View middle = mosaic.strokeWidthBar.getStrokeWidthButtons().get(2);
        // The middle button's centre in panel coordinates is the bar's left plus the button's left
        // plus half its width; it must lie within 1 of half the panel's width.
        assertEquals(mosaic.getWidth() / 2f, mosaic.strokeWidthBar.getLeft() + middle.getLeft() + middle.getWidth() / 2f, 1f);
        androidx.recyclerview.widget.RecyclerView tools = mosaic.getToolsView().getCollectionView();
        // This is the index of the last tool, the picture tool that the drag brings into view.
        int last = tools.getAdapter().getItemCount() - 1;
        // A finger drags the strip left to its last cell.
        long t = SystemClock.uptimeMillis();
        // The finger starts at 90% of the strip's width, at half its height.
        float y = tools.getHeight() / 2f, x = tools.getWidth() * 0.9f;
        tools.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart carry the finger 60 further left each time, 600 in all.
        for (int i = 1; i <= 10; i++) tools.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        // The up lands at x - 600, 220 ms after the down, which ends the drag where the last move
        // left it.
        tools.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x - 600, y, 0));
        idle(600);
        // The tool's picture (60 square) lies centred in its 64-square cell; a finger on the picture picks the tool.
        androidx.recyclerview.widget.RecyclerView.ViewHolder cell = tools.findViewHolderForAdapterPosition(last);
        View picture = ((PhotoMomentViewHolder) cell).getImageView();
        int[] p = new int[2], c = new int[2];
        picture.getLocationInWindow(p);
        cell.itemView.getLocationInWindow(c);
        assertEquals(60, picture.getWidth());
        assertEquals(60, picture.getHeight());
        // A 60 picture in a 64 cell leaves 2 on each side: (64 - 60) / 2 = 2.
        assertEquals(c[0] + 2, p[0]);
        assertEquals(c[1] + 2, p[1]);
        // Touches the picture's centre, 30 in from its corner, through the window's decor view as
        // a finger would.
        touch(activity.getWindow().getDecorView(), p[0] + 30, p[1] + 30);
        assertEquals("001", mosaic.getCurrentMosaicTool().name);
        return mosaic;
    }

    /** A finger drawn across the middle of the photo, left to right. */
    static void stroke(MainActivity activity) {
        View touch = shown(activity, ZoomImageLayout.class).getTouchView();
        // The stroke runs along the vertical middle of the touch view.
        float y = touch.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, touch.getWidth() * 0.3f, y, 0));
        // Each move steps 5% of the width, so after eight the finger is at 0.3 + 0.4 = 0.7, where
        // the up lands.
        for (int i = 1; i <= 8; i++) touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, touch.getWidth() * (0.3f + 0.05f * i), y, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, touch.getWidth() * 0.7f, y, 0));
        idle(600);
    }

    @Test
    public void pictureStrokeIsPaintedIntoThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        // A larger photo keeps the stroked band far from the top and bottom rows that are checked.
        AlbumFragment editor = openEditor(activity, 640, 480, false);
        Bitmap before = editor.getCurrentImage().bitmap;
        pickPicture(activity[0]);
        stroke(activity[0]);
        okay(activity[0]);
        // The merge runs on a worker and posts its result back.
        waitFor(() -> editor.getCurrentImage() != editor.originalImage);
        Bitmap after = editor.getCurrentImage().bitmap;
        // A band across the middle takes the picture's grey; the top and bottom rows stay.
        for (int x = 240; x <= 400; x += 40) assertTrue("x " + x, alike(after.getPixel(x, 240), 0x9e9e9e));
        // The original middle pixel was not already that grey, so the check above proves a change.
        assertFalse(alike(before.getPixel(320, 240), 0x9e9e9e));
        // Rows 20 and 460 are far from the band and must keep their pixels.
        assertEquals(before.getPixel(320, 20), after.getPixel(320, 20));
        assertEquals(before.getPixel(320, 460), after.getPixel(320, 460));
        assertTrue(editor.barButtonItemSave.enabled);
    }

    @Test
    public void cancelKeepsThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity, 640, 480, false);
        pickPicture(activity[0]);
        stroke(activity[0]);
        cancel(activity[0]);
        // The tool's cancel leaves the original object in place even after a stroke.
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }
}
