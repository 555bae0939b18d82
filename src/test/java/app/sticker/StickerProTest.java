package app.sticker;

import android.view.ViewGroup;
import app.editor2.AlbumFragment;
import app.editor2.StickerPickerFragment;
import app.sticker.ui.ContentHost;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.GSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J61: the sticker picker opens from the tool strip; the Blush group is paid: unpaid, its sticker opens the membership screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerProTest extends GSteps {
    @Test
    public void blushStickerAsksForMembership() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        editor.toolPanelView.getCollectionView().scrollToPosition(7);
        idle(300);
        tapText(activity[0], "Sticker");
        waitFor(() -> fragment(activity[0], StickerPickerFragment.class) != null);
        idle(600);
        StickerPickerFragment picker = fragment(activity[0], StickerPickerFragment.class);
        ViewGroup groups = shown(activity[0], ContentHost.class).getCollectionView();
        for (int i = 0; i < groups.getChildCount() && !"Blush".equals(picker.group.name); i++) {
            groups.getChildAt(i).performClick();
            idle(300);
        }
        assertEquals("Blush", picker.group.name);
        assertTrue(picker.getPurchaseButton().isShown());
        picker.getCollectionView().getChildAt(0).performClick();
        waitFor(() -> fragment(activity[0], app.jobs.AndroidMembershipFragment.class) != null);
        assertSame(editor.originalImage, editor.getCurrentImage());
    }
}
