/*
 * Opens the photo editor, reaches the sticker picker's Blush group and checks the paid gate.
 * blush() opens the picker, checks its grid layout and taps group tabs until the picker's current
 * group is Blush. Without membership, a Blush sticker opens the membership screen and the image
 * stays the original. After member(), the sticker lands in an overlay and okay renders it into the
 * bitmap; native graphics mode makes the pixel checks read real drawing.
 */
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
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The sticker picker opens from the tool strip; the Blush group is paid: unpaid, its sticker opens the membership
 * screen; for a member the picker shows no purchase button, the picked sticker lies over the photo and okay draws it in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerProTest extends EditorSteps {
    /** The tool strip swiped to its end, its Sticker tapped, and the picker's Blush group tapped. */
    static StickerPickerFragment blush(MainActivity activity) {
        swipe(activity, -1000);
        tapText(activity, "Sticker");
        waitFor(() -> fragment(activity, StickerPickerFragment.class) != null);
        idle(600);
        StickerPickerFragment picker = fragment(activity, StickerPickerFragment.class);
        waitFor(() -> picker.getCollectionView().getChildCount() > 0);
        // the sticker grid starts under the picker's bar (its first row lay under the bar)
        assertTrue(describe(activity), picker.getCollectionView().getTop() >= picker.getToolbarView().getBottom());
        // a row holds the first group's (Basic: 3 stickers) columns (cells of a third of the width, rounded up, put the third on the next row)
        ViewGroup grid = picker.getCollectionView();
        // For Basic, rowCount is 3, so child 0 and child 2 must share a top and the first row is
        // full. If fewer children are laid out, the last child is used instead.
        assertEquals(describe(activity), grid.getChildAt(0).getTop(), grid.getChildAt(Math.min(picker.group.rowCount, grid.getChildCount()) - 1).getTop());
        ViewGroup groups = shown(activity, ContentHost.class).getCollectionView();
        // Tabs are tapped in order, and the loop stops as soon as the group name reads Blush, so
        // no later tab is tapped.
        for (int i = 0; i < groups.getChildCount() && !"Blush".equals(picker.group.name); i++) {
            groups.getChildAt(i).performClick();
            idle(300);
        }
        assertEquals("Blush", picker.group.name);
        waitFor(() -> picker.getCollectionView().getChildCount() > 0); // its stickers laid out
        return picker;
    }

    @Test
    public void blushStickerAsksForMembership() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        StickerPickerFragment picker = blush(activity[0]);
        assertTrue(picker.getPurchaseButton().isShown());
        picker.getCollectionView().getChildAt(0).performClick();
        waitFor(() -> fragment(activity[0], app.jobs.AndroidMembershipFragment.class) != null);
        // assertSame proves the current image is still the very original object, so the tap
        // applied nothing.
        assertSame(editor.originalImage, editor.getCurrentImage());
    }

    @Test
    public void memberPutsBlushSticker() throws Exception {
        member();
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        // member() may not take effect at once, so the test waits until AppFlags reports premium
        // before opening the picker.
        waitFor(app.photo.util.AppFlags::isPremiumUnlocked);
        StickerPickerFragment picker = blush(activity[0]);
        assertFalse(picker.getPurchaseButton().isShown());
        picker.getCollectionView().getChildAt(0).performClick();
        waitFor(() -> fragment(activity[0], StickerPickerFragment.class) == null);
        assertNull(fragment(activity[0], app.jobs.AndroidMembershipFragment.class));
        // the sticker tool shows the sticker over the photo; its okay draws it into the photo
        waitFor(() -> editor.stickerOverlay != null && editor.stickerOverlay.getClientViewCount() == 1);
        // The bitmap is kept from before okay so that a corner pixel can be compared afterwards.
        android.graphics.Bitmap before = editor.getCurrentImage().bitmap;
        okay(activity[0]);
        // Okay marks the photo changed, which enables Save.
        assertTrue(editor.barButtonItemSave.enabled);
        // the Blush sticker (a pink square, #D81B60) lies at the photo's centre, the corners stay
        android.graphics.Bitmap after = editor.getCurrentImage().bitmap;
        // Pixel (32, 24) must be alike the sticker colour, while (2, 2) must keep its exact
        // pre-okay value.
        assertTrue(alike(0xd81b60, after.getPixel(32, 24)));
        assertEquals(before.getPixel(2, 2), after.getPixel(2, 2));
    }
}
