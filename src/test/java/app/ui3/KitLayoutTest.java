/*
 * Drives the app's real screens under Robolectric with native graphics and checks the kit's
 * layout: view positions, sizes and what a tap at a view's window centre reaches. Every tap goes
 * through tapOn, which sends a touch to the decor view at the view's on-screen centre, so a view
 * that is covered, zero-sized or off-screen fails the way a finger would. assertSideBySide and
 * assertInside hold the geometric checks the tests share. Each test starts from its own launch or
 * editor, through the inherited steps, and waits or idles after each step that animates or loads
 * before it reads positions.
 */
package app.ui3;

import android.view.View;
import android.view.ViewGroup;
import app.crop.touch.CropToolsBar;
import app.editor2.AlbumFragment;
import app.editor2.StickerPickerFragment;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testutil.VaultSteps;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The kit's layout through the program's screens, by taps where views show: the editor's horizontal strips (the flow
 * layout scrolled sideways) lay their cells side by side at the size each cell gives itself, and a drag scrolls to
 * the cells beyond; the text panel's buttons stand side by side; a screen presented without the bar
 * flag shows the bar it fills (the feedback page from the calculator).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitLayoutTest extends EditorSteps {
    /** A finger's tap on the window where the view shows (the window routes it to whatever lies there). */
    static void tapOn(android.app.Activity activity, View view) {
        // Window coordinates, not parent-relative ones, because the touch is dispatched to the
        // decor view, which routes it by where the view really lies.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The view's centre: a view at x 100 and 40 wide is tapped at x 120, and likewise down its
        // height.
        touch(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** The strip's cells, each at least as wide as its content, each starting where the one before ends. */
    static void assertSideBySide(ViewGroup strip, int cells) {
        // The count check comes first, so a strip with fewer cells fails here and not on a missing
        // child inside the loop.
        assertEquals(cells, strip.getChildCount());
        for (int i = 0; i < cells; i++) {
            View cell = strip.getChildAt(i);
            // A zero width or height means the cell was never measured to its content; the message
            // gives the width that was found.
            assertTrue("cell " + i + " is " + cell.getWidth() + " wide", cell.getWidth() > 0 && cell.getHeight() > 0);
            // Adjacent cells must touch exactly: a gap or an overlap of even one pixel fails.
            if (i > 0) assertEquals(strip.getChildAt(i - 1).getRight(), cell.getLeft());
        }
    }

    /** The view shows (not 0 wide or high) within the other's bounds on the window, left to right. */
    static void assertInside(View part, View whole) {
        // Both locations are window-based, so the two views may lie at any depth in the hierarchy.
        int[] p = new int[2], w = new int[2];
        part.getLocationInWindow(p);
        whole.getLocationInWindow(w);
        assertTrue(part + " is " + part.getWidth() + "x" + part.getHeight(), part.isShown() && part.getWidth() > 0 && part.getHeight() > 0);
        // Only the horizontal span is checked; vertically the part only has to be shown and
        // non-zero in size.
        assertTrue(part + " at " + p[0] + ".." + (p[0] + part.getWidth()) + " outside " + w[0] + ".." + (w[0] + whole.getWidth()), p[0] >= w[0] && p[0] + part.getWidth() <= w[0] + whole.getWidth());
    }

    @Test
    public void toolStripCellsTakeTapsAndScroll() throws Exception {
        // A one-slot array, so openEditor can hand back the activity it launched alongside the
        // editor it returns.
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        ViewGroup tools = editor.toolPanelView.getCollectionView();
        // Eight tool cells, laid out side by side before any scroll.
        assertSideBySide(tools, 8);

        // Crop by a tap on its cell, then Rotate by a tap on the crop bar's cell: a quarter turn.
        tapOn(activity[0], text(tools, "Crop"));
        // The crop bar is looked up among the views on screen after the tap; a null here means the
        // tap did not reach the Crop cell.
        CropToolsBar crop = shown(activity[0], CropToolsBar.class);
        assertNotNull("no crop bar\n" + describe(activity[0]), crop);
        ViewGroup cropCells = crop.getCollectionView();
        // Only the first two crop cells are compared, and a gap is allowed here (>=), unlike in
        // assertSideBySide.
        assertTrue(cropCells.getChildAt(1).getLeft() >= cropCells.getChildAt(0).getRight());
        tapOn(activity[0], text(cropCells, "Rotate"));
        okay(activity[0]);
        // A quarter turn swaps the sides, so after okay commits the rotation the image must read
        // 48 wide and 64 high.
        assertEquals(48, editor.getCurrentImage().bitmap.getWidth());
        assertEquals(64, editor.getCurrentImage().bitmap.getHeight());

        // "Sticker", the last cell, lies past the screen's right edge until a finger drags the strip left.
        View sticker = text(tools, "Sticker");
        int[] at = new int[2];
        sticker.getLocationInWindow(at);
        // Before the drag, Sticker's left edge lies at or past the strip's width, which is off
        // screen.
        assertTrue(at[0] >= tools.getWidth());
        // One down time for the whole gesture; each event's time is offset from it, so the moves
        // read as a 200 ms drag.
        long t = android.os.SystemClock.uptimeMillis();
        float y = tools.getHeight() / 2f;
        // The finger goes down at x 300, halfway up the strip.
        tools.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 300, y, 0));
        // Ten moves of 30 px each: x goes 270, 240, … down to 0, a 300 px leftward drag over 200
        // ms.
        for (int i = 1; i <= 10; i++) tools.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, 300 - 30 * i, y, 0));
        // Lifting at x 0, 20 ms after the last move, ends the drag where it stopped.
        tools.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, 0, y, 0));
        // Lets any fling or settle animation finish before the new position is read.
        idle(600);
        sticker.getLocationInWindow(at);
        // After the drag, Sticker's right edge must lie within the strip, so the whole cell is on
        // screen and tappable.
        assertTrue("Sticker still at " + at[0], at[0] + sticker.getWidth() <= tools.getWidth());
        tapOn(activity[0], sticker);
        // The tap counts only if it opens the sticker picker.
        waitFor(() -> fragment(activity[0], StickerPickerFragment.class) != null);
    }

    /**
     * The text panel's alignment buttons (a third of their strip each, one against each edge) and its tabs (each a
     * share of the bar after the one before) stand side by side: a tap on each reaches that button; the tabs' highlight
     * sits under the chosen one.
     */
    @Test
    public void textPanelButtonsStandSideBySide() throws Exception {
        MainActivity[] activity = new MainActivity[1];
        AlbumFragment editor = openEditor(activity);
        tapText(activity[0], "Text");
        // Text adds a text box; the tap on its content container opens the panel that is edited
        // below.
        View box = shown(activity[0], app.editor.undo.PanRotationView.class).getContentViewContainer();
        tapOn(activity[0], box);
        app.editor.tools.TextEditPanel panel = shown(activity[0], app.editor.tools.TextEditPanel.class);
        app.editor.tools.TextAlignmentView align = panel.getAlignBar();
        View left = align.getButtonAlignmentLeft(), center = align.getButtonAlignmentCenter(), right = align.getButtonAlignmentRight();
        // The three buttons must tile their strip: left at 0, each next one starting at the last
        // one's right, and right ending at the background's width.
        assertEquals(0, left.getLeft());
        assertEquals(left.getRight(), center.getLeft());
        assertEquals(center.getRight(), right.getLeft());
        assertEquals(align.getBackgroundView().getWidth(), right.getRight());
        tapOn(activity[0], right);
        // Masking with HORIZONTAL_GRAVITY_MASK drops any vertical gravity bits, so only the
        // alignment the tap chose is compared.
        assertEquals(android.view.Gravity.RIGHT, editor.getTextInputView().getTextView().getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        tapOn(activity[0], left);
        assertEquals(android.view.Gravity.LEFT, editor.getTextInputView().getTextView().getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);

        // The tabs: keyboard, colour, font.
        java.util.List<?> tabs = panel.getTabBar().buttons;
        // The tabs must tile the same way as the alignment buttons: each starts exactly where the
        // previous one ends.
        for (int i = 1; i < tabs.size(); i++) assertEquals(((View) tabs.get(i - 1)).getRight(), ((View) tabs.get(i)).getLeft());
        // Tab 2 is font and tab 1 is colour, in the order given by the comment above.
        tapOn(activity[0], (View) tabs.get(2));
        assertNotNull(shown(activity[0], app.editor.tools.FontPickerView.class));
        tapOn(activity[0], (View) tabs.get(1));
        assertNotNull(shown(activity[0], app.editor.tools.ColorPickerView.class));
        // Choosing colour must replace the font picker, not stack on top of it.
        assertEquals(null, shown(activity[0], app.editor.tools.FontPickerView.class));
        // The highlight under the chosen tab: as wide as three quarters of the bar's height, centred on that tab.
        idle(300);
        View mark = panel.getTabBar().getSelectionView(), colour = (View) tabs.get(1);
        // With a 1 px tolerance: a bar 48 high needs a highlight about 36 wide.
        assertEquals(panel.getTabBar().getHeight() * 0.75f, mark.getWidth(), 1f);
        // The centres are compared, not the edges, so the highlight may be narrower than its tab
        // and still count as under it.
        assertEquals((colour.getLeft() + colour.getRight()) / 2f, (mark.getLeft() + mark.getRight()) / 2f, 1f);
    }

    /**
     * The album list's album cell lays out its info bar (name, counts, more icon inside the cell); a pushed page paints
     * its own background over the page below (the kit's fill colour reached the drawable): the viewer opened from an album's cell is black behind the photo, its bars light content over it (the bottom bar's
     * titles white: the bar exists before its items).
     */
    @Test
    public void albumCellShowsItsNameAndTheViewerItsBlackPage() throws Exception {
        // The calculator opens the vault when the passcode from returningUser, followed by %, is
        // typed into it.
        returningUser("1234", "Calculator");
        storePhoto(64, 48);
        MainActivity main = launch();
        typeCalculator(main, "1234%");
        // The album list's cell: its name and counts show inside the cell's info bar (the name was 0 wide, the counts
        // past the cell's right edge).
        waitFor(() -> text(main.getWindow().getDecorView(), "Edits") != null);
        idle(600);
        // item starts as the "Edits" label; the loop that follows climbs to the ancestor that is
        // the RecyclerView's direct child, the only view getChildViewHolder accepts.
        View item = text(main.getWindow().getDecorView(), "Edits");
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        app.albumlist.AlbumViewHolder2 cell = (app.albumlist.AlbumViewHolder2) ((androidx.recyclerview.widget.RecyclerView) item.getParent()).getChildViewHolder(item);
        // Each piece of the info bar must be shown and lie horizontally within the album cell.
        for (View part : new View[] {cell.titleLabel, cell.subtitleLabel, cell.albumCountIcon, cell.countIcon, cell.moreIcon}) assertInside(part, item); // countLabel: the sub-album count, empty here
        // The name gets more than half the cell, not just the room left over by its neighbours.
        assertTrue(cell.titleLabel.getWidth() > item.getWidth() / 2);
        // The whole window draws in software (the "+" menu's blur draws what lies behind it, not its page inside the page's draw).
        View window = main.getWindow().getDecorView();
        // Only checks that a whole-window software draw completes; no pixel of this bitmap is
        // read.
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        tapShown(main, "Edits");
        waitFor(() -> fragment(main, app.album2.AlbumDetailFragment.class) != null);
        app.album2.AlbumDetailFragment album = fragment(main, app.album2.AlbumDetailFragment.class);
        // Waits until the album's photo section holds its one photo, so the first grid cell exists
        // before it is located.
        waitFor(() -> album.hasDataSource() && album.collectionView().getItemCountInSection(album.photosSectionIndex) == 1);
        idle(600);
        // The page's safe area starts below its bar: the grid's first cell lies under the bar's bottom, and the grid
        // keeps no right inset once the page's slide-in has ended (it kept the slide's last offset as padding).
        int[] bar = new int[2], first = new int[2];
        album.getToolbarView().getLocationInWindow(bar);
        album.collectionView().getCellForItem(new collection.adapter.GridIndexPath(0, album.photosSectionIndex)).itemView.getLocationInWindow(first);
        // The grid's first cell must start at or below the toolbar's bottom edge, in window
        // coordinates.
        assertTrue("first cell at " + first[1] + ", bar ends at " + (bar[1] + album.getToolbarView().getHeight()), first[1] >= bar[1] + album.getToolbarView().getHeight());
        // Checked after the 600 ms idle, when the slide-in has ended.
        assertEquals(0, album.collectionView().getPaddingRight());
        tapOn(main, album.collectionView().getCellForItem(new collection.adapter.GridIndexPath(0, album.photosSectionIndex)).itemView);
        // Waits until the viewer is resumed, not merely attached, before it is drawn.
        waitFor(() -> fragment(main, app.ui2.VaultAssetPageViewController.class) != null && fragment(main, app.ui2.VaultAssetPageViewController.class).isResumed());
        idle(600);
        View page = fragment(main, app.ui2.VaultAssetPageViewController.class).getView();
        // The viewer's page alone is drawn, so only its own background can show at the sampled
        // point.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(shot));
        // Above the photo (fitted across the middle), below the top bar: the page's own black.
        assertEquals(0xff000000, shot.getPixel(page.getWidth() / 2, page.getHeight() / 6));
        android.widget.TextView share = text(page, "SHARE");
        assertTrue("no SHARE\n" + describe(main), share != null && share.isShown());
        // 0xffffffff is opaque white, the bottom bar's titles on the dark page.
        assertEquals(0xffffffff, share.getCurrentTextColor());
    }

    /**
     * The search: its field shows the typed text beside the clear button (the text was 0 wide under a button
     * as wide as the field), and the sections' collapse buttons, pinned by their right edge and centre only, take
     * their image's size (they were 0 x 0).
     */
    @Test
    public void searchFieldShowsItsTextAndSectionButtons() throws Exception {
        // Two albums: one matches the query by name, the other holds an item whose note matches.
        VaultSteps.seed("Beach 2026", "a.jpg", "", false);
        VaultSteps.seed("Misc", "b.jpg", "beach towel", false);
        MainActivity main = VaultSteps.unlocked("1234");
        // The album list's right toolbar button opens the search.
        fragment(main, app.albumlist.AlbumListFragment.class).requireView().findViewById(cn.evnemex.pv.R.id.toolbar_right_button1).performClick();
        waitFor(() -> fragment(main, app.vault.ui.PhotoSearchFragment.class) != null);
        app.vault.ui.PhotoSearchFragment search = fragment(main, app.vault.ui.PhotoSearchFragment.class);
        // The search field's inner EditText, which takes the typed query.
        android.widget.EditText field = VaultSteps.editor(search.getSearchField());
        field.setText("beach");
        // The editor's search action runs the query, as the keyboard's search key would.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(search.requireView(), "Album") != null);
        app.ui3.ClearableTextField text = search.getSearchField().getTextField();
        // The typed text must take more than half the field, and the clear button must end inside
        // the field.
        assertTrue("text " + field.getWidth() + " wide, clear button " + text.clearButton.getWidth(), field.getWidth() > text.getWidth() / 2 && text.clearButton.getRight() <= text.getWidth());
        // Climbs from the "Album" label to the section header row, as for the album cell above.
        View header = text(search.requireView(), "Album");
        while (!(header.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) header = (View) header.getParent();
        app.vault.ui.CollapseButtonHolder holder = (app.vault.ui.CollapseButtonHolder) ((androidx.recyclerview.widget.RecyclerView) header.getParent()).getChildViewHolder(header);
        // The collapse button must be shown, non-zero in size, and within its header's width.
        assertInside(holder.toggleButton, header);
    }

    /**
     * A screen presented without the bar flag still shows the bar it fills: the calculator's feedback code presents the
     * feedback screen over the lock; its bar shows its title, and its bar's Send (empty feedback) answers with its alert.
     */
    @Test
    public void feedbackFromTheCalculatorShowsItsBar() {
        returningUser("1234", "Calculator");
        MainActivity activity = launch();
        // This long code with % is the calculator's feedback code, which presents the feedback
        // screen without the bar flag.
        typeCalculator(activity, "998877665544332211%");
        waitFor(() -> fragment(activity, app.feedback.FeedbackFragment.class) != null);
        idle(600);
        app.feedback.FeedbackFragment feedback = fragment(activity, app.feedback.FeedbackFragment.class);
        // The bar must be shown even though the screen was presented without the flag.
        assertTrue("no bar\n" + describe(activity), feedback.getToolbarView().isShown());
        View title = text(feedback.getToolbarView(), "Feedback");
        assertTrue("no title\n" + describe(activity), title != null && title.getWidth() > 0);
        View send = text(feedback.getToolbarView(), "Send");
        assertNotNull("no Send\n" + describe(activity), send);
        tapOn(activity, send);
        // Send with empty feedback must raise the "Empty feedback" alert, which proves the tap
        // reached the bar's button.
        waitFor(() -> text(activity.getWindow().getDecorView(), "Empty feedback") != null);
    }
}
