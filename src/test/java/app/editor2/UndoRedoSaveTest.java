/*
 * Exercises the editor's undo and redo buttons and the three ways out after an edit: Save as new
 * photo, Overwrite, and Cancel followed by Discard. Each test makes the same edit, Adjust with the
 * slider at 0.9 and then okay, which brightens the photo. The test then reads the vault's rows
 * through rows() and the stored files through stored() to see what was written. shows is the
 * common ending after the Done alert: it waits until the editor is gone and the viewer points at
 * the expected row id.
 */
package app.editor2;

import android.graphics.Bitmap;
import app.ui.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Undo and redo of an edit, Save as new photo (a second vault row), Overwrite (the row replaced), and Cancel's Discard (nothing stored). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UndoRedoSaveTest extends EditorSteps {
    @Test
    public void undoRedoThenSaveAsNew() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        // Mean brightness before the edit; the stored files are compared with it later, within a
        // tolerance.
        double before = brightness(editor.getCurrentImage().bitmap);
        tapText(activity[0], "Adjust");
        slide(activity[0], 0.9f);
        okay(activity[0]);
        Bitmap brighter = editor.getCurrentImage().bitmap;

        // the bar's undo and redo buttons are there to tap (the view was 0 x 0)
        assertTrue(editor.undoRedoView.undoButton.getWidth() > 0 && editor.undoRedoView.redoButton.getHeight() > 0);
        editor.undoRedoView.undoButton.performClick();
        idle(300);
        // Undo returns the very original object, not a copy of it.
        assertSame(editor.originalImage, editor.getCurrentImage());
        editor.undoRedoView.redoButton.performClick();
        idle(300);
        // Redo brings back the brightened image; its brightness must match within 1.0.
        assertEquals(brightness(brighter), brightness(editor.getCurrentImage().bitmap), 1.0);

        // As used here, index 0 of a row is its id and index 1 is its stored file name.
        String original = (String) rows().get(0)[1];
        tapText(activity[0], "Save");
        tapShown(activity[0], "Save as new photo");
        // Saving does not finish at once, so the test polls until the second row appears.
        waitFor(() -> rows().size() == 2);
        List<Object[]> rows = rows();
        assertEquals(original, rows.get(0)[1]);
        // The original file keeps its brightness within 3.0: Save as new leaves it alone.
        assertEquals(before, brightness(stored(original)), 3.0);
        // The new file is more than 20 brighter than before, which is the edit's effect.
        assertTrue(brightness(stored((String) rows.get(1)[1])) > before + 20);
        tapShown(activity[0], "OK");
        // The viewer must land on the new row's id.
        shows(activity[0], rows.get(1)[0]);
    }

    /** The "Done" alert's OK has closed the editor onto the viewer, which shows the photo with this id. */
    static void shows(MainActivity activity, Object id) {
        // The viewer is looked up only after the editor is gone, so the one read is the screen the
        // editor returned to.
        waitFor(() -> fragment(activity, AlbumFragment.class) == null);
        app.ui2.VaultAssetPageViewController viewer = fragment(activity, app.ui2.VaultAssetPageViewController.class);
        // Polled, because the viewer may move to the saved photo only after it is shown.
        waitFor(() -> id.equals(viewer.getAssetAt(viewer.currentIndex).getId()));
    }

    @Test
    public void overwriteReplacesThePhoto() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        double before = brightness(editor.getCurrentImage().bitmap);
        Object[] original = rows().get(0);
        tapText(activity[0], "Adjust");
        slide(activity[0], 0.9f);
        okay(activity[0]);
        tapText(activity[0], "Save");
        // The sheet's buttons are not there at once, so the test waits for the Overwrite label.
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Overwrite") != null);
        // the Save sheet's buttons lie inside the window, above its Cancel panel (it ran 7 past the right and over Cancel)
        android.view.View sheet = (android.view.View) text(activity[0].getWindow().getDecorView(), "Overwrite").getParent().getParent().getParent();
        // Only w[0], the window's width, is read; cancel receives the Cancel label's position in
        // the window.
        int[] w = {activity[0].getWindow().getDecorView().getWidth(), 0}, cancel = new int[2];
        text(sheet, "Cancel").getLocationInWindow(cancel);
        for (String label : new String[] {"Overwrite", "Save as new photo"}) {
            android.view.View button = text(sheet, label);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // Each button must start inside the window, end before its right edge, and end above
            // the top of Cancel.
            assertTrue(label, at[0] >= 0 && at[1] >= 0 && at[0] + button.getWidth() <= w[0] && at[1] + button.getHeight() <= cancel[1]);
        }
        tapShown(activity[0], "Overwrite");
        // Overwrite replaces the row: there is still one row, but it has a new id.
        waitFor(() -> rows().size() == 1 && !original[0].equals(rows().get(0)[0]));
        // a JPEG keeps its file: the edited photo is written over it
        assertEquals(original[1], rows().get(0)[1]);
        // The same file now holds the brightened pixels.
        assertTrue(brightness(stored((String) original[1])) > before + 20);
        tapShown(activity[0], "OK");
        shows(activity[0], rows().get(0)[0]);
    }

    @Test
    public void discardStoresNothing() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Adjust");
        slide(activity[0], 0.9f);
        okay(activity[0]);
        tapText(activity[0], "Cancel");
        tapShown(activity[0], "Discard");
        waitFor(() -> fragment(activity[0], AlbumFragment.class) == null);
        // Only the original row remains, so Discard stored nothing.
        assertEquals(1, rows().size());
        assertNull(fragment(activity[0], AlbumFragment.class));
    }
}
