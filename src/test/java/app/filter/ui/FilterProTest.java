package app.filter.ui;

import app.editor2.AlbumFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.GSteps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** J57: a Film filter is paid: with billing unpaid, its okay opens the membership screen and the photo stays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterProTest extends GSteps {
    @Test
    public void filmFilterAsksForMembership() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Filters");
        tapText(activity[0], "F1");
        okay(activity[0]);
        waitFor(() -> fragment(activity[0], app.jobs.AndroidMembershipFragment.class) != null);
        assertSame(editor.originalImage, editor.getCurrentImage());
        assertFalse(editor.barButtonItemSave.enabled);
    }
}
