/*
 * Drives the photo viewer of the Trip album, opened by ViewPhotoTest.openTrip, through its MORE
 * action sheet. Each result is checked on screen and, through rows, in the VaultAsset, VaultAlbum
 * and TagAlbum tables. The value read from an asset's sizeBytes is used as the VaultAsset id in
 * every query. The helpers at the end find the topmost RenraLixFragment, tap a label only after
 * checking it is laid out, and read an asset's stored file name. Fonts are set up once for the
 * class because the notes case draws with native graphics.
 */
package app.ui2;

import android.widget.TextView;
import app.album2.AlbumDetailFragment;
import app.settings3.SlideShowFragment;
import app.ui.MainActivity;
import app.ui3.InnerTextView;
import cn.evnemex.pv.VaultFiles;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testutil.AlbumSteps;
import testutil.EditorSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The viewer's MORE menu: rename (a taken name refused), album cover, tags, notes, move, the slide show; a video's cover. */
@RunWith(RobolectricTestRunner.class)
public class AssetMoreMenuTest extends AlbumSteps {
    @org.junit.BeforeClass
    public static void systemFonts() throws Exception { testutil.EditorSteps.systemFonts(); } // the native graphics of the notes test

    @Test
    public void renameCoverTagsAndSlideShow() {
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = ViewPhotoTest.openTrip(activity);
        // The first photo's file name supplies a name that is already taken, for the rename
        // refusal below.
        String firstName = detail.assetAt(new collection.adapter.GridIndexPath(0, detail.photosSectionIndex)).fileName;
        // The second photo (index 1) is opened. The sizeBytes of what tapPhoto returns is matched
        // against VaultAsset.id in the queries below.
        long id = ViewPhotoTest.tapPhoto(detail, 1).sizeBytes;
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        VaultAssetPageViewController viewer = fragment(activity[0], VaultAssetPageViewController.class);
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null);
        // The name is read from the database before any rename.
        String oldName = fileName(id);

        tapText(activity[0], "MORE");
        // the sheet sits at the bottom; its entries (a row of three, a list of four below the line) lie apart
        waitFor(() -> fragment(activity[0], ActionSheetFragment.class) != null && fragment(activity[0], ActionSheetFragment.class).isResumed());
        idle(300);
        java.util.List<android.graphics.Rect> entries = new java.util.ArrayList<>();
        // Each label is walked up to its nearest clickable ancestor, so the rectangle checked is
        // the tap target, not just the text.
        for (String entry : new String[] {"Information", "Tags", "Add Notes", "Rename", "Move To", "Slide Show", "Set as Album Cover"}) {
            android.view.View button = text(activity[0].getWindow().getDecorView(), entry);
            while (!button.isClickable()) button = (android.view.View) button.getParent();
            android.graphics.Rect at = new android.graphics.Rect();
            button.getGlobalVisibleRect(at);
            for (android.graphics.Rect other : entries) assertTrue(entry + " " + at + " overlaps " + other, !android.graphics.Rect.intersects(at, other));
            // A target must be at least as tall as its label, and its bottom edge must lie below
            // the middle of the window.
            assertTrue(entry + " " + at, at.height() >= text(button, entry).getHeight() && at.bottom > activity[0].getWindow().getDecorView().getHeight() / 2);
            entries.add(at);
        }
        EditorSteps.tapShown(activity[0], "Rename");
        waitFor(() -> EditorSteps.shown(activity[0], InnerTextView.class) != null);
        InnerTextView field = EditorSteps.shown(activity[0], InnerTextView.class);
        // the field holds the name without its extension; Save puts the extension back
        assertEquals(oldName.substring(0, oldName.lastIndexOf('.')), field.getText().toString());
        // a name another photo has is refused, the alert stays
        field.setText(firstName.substring(0, firstName.lastIndexOf('.')));
        tapText(activity[0], "Save");
        // The toast shows and the stored name stays the same.
        assertEquals("File already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(oldName, fileName(id));
        field.setText("Beach");
        tapText(activity[0], "Save");
        // Typing Beach gives Beach.JPG, so the extension is restored with its case kept.
        waitFor(() -> "Beach.JPG".equals(fileName(id)));
        // The file is renamed on disk too: the new name exists in the assets directory and the old
        // one is gone.
        assertTrue(new File(VaultFiles.INSTANCE.getAssetsDirectory(), "Beach.JPG").isFile());
        assertTrue(!new File(VaultFiles.INSTANCE.getAssetsDirectory(), oldName).exists());
        // The rename alert must be closed before the next MORE tap can reach the sheet.
        waitFor(() -> fragment(activity[0], alert2.AlertViewController.class) == null);

        // Set as Album Cover: the album's cover is now this photo
        tapText(activity[0], "MORE");
        EditorSteps.tapShown(activity[0], "Set as Album Cover");
        // coverAssetId comes back as a string, so the id is compared through String.valueOf.
        waitFor(() -> String.valueOf(id).equals(rows("SELECT coverAssetId FROM VaultAlbum WHERE name = 'Trip'").get(0).get(0)));
        waitFor(() -> fragment(activity[0], alert2.AlertViewController.class) == null);

        tapText(activity[0], "MORE");
        EditorSteps.tapShown(activity[0], "Tags");
        app.model2.AddTagViewController tags = shown(activity[0], app.model2.AddTagViewController.class);
        testutil.VaultSteps.editor(tags.getTagInput()).setText("pier");
        ((android.view.View) tags.addButtonLazy.getValue()).performClick(); // "+"
        idle(300);
        // Done in the tags screen's bar saves the tag added with the plus button.
        testutil.SettingsSteps.tapBarItem(activity[0], tags, "Done");
        // The tag may sit in any of the three tag columns, so the join matches the tag id against
        // all three.
        waitFor(() -> !rows("SELECT t.name FROM VaultAsset a JOIN TagAlbum t ON t.id IN (a.tagAlbum1, a.tagAlbum2, a.tagAlbum3) WHERE a.id = ?", id).isEmpty());
        assertEquals("pier", rows("SELECT t.name FROM VaultAsset a JOIN TagAlbum t ON t.id IN (a.tagAlbum1, a.tagAlbum2, a.tagAlbum3) WHERE a.id = ?", id).get(0).get(0));
        waitFor(() -> fragment(activity[0], app.model2.AddTagViewController.class) == null);
        // the viewer's strip under the photo shows the tag
        waitFor(() -> text(viewer.getBottomBarContainer(), "pier") != null && text(viewer.getBottomBarContainer(), "pier").isShown());

        // the photo has no note yet: the menu offers to add one; Slide Show starts the slide show
        tapText(activity[0], "MORE");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Slide Show") != null);
        assertNotNull(describe(activity[0]), text(activity[0].getWindow().getDecorView(), "Add Notes"));
        assertNull("a photo has no video cover", text(activity[0].getWindow().getDecorView(), "Video cover"));
        tapText(activity[0], "Slide Show");
        waitFor(() -> fragment(activity[0], SlideShowFragment.class) != null && fragment(activity[0], SlideShowFragment.class).isResumed());
    }

    /** Add Notes: the typed note is saved on the photo and shown under it; Move To: closed without a pick nothing moves, else the photo (tagged just before) goes to the album picked and stays there. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes the stored thumbnail as a device does
    public void noteIsSavedAndPhotoMoves() {
        // The Work album is created first, as the Move To target.
        app.vault2.VaultAlbum work = album("Work", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumDetailFragment detail = ViewPhotoTest.openTrip(activity);
        long id = ViewPhotoTest.tapPhoto(detail, 1).sizeBytes;
        waitFor(() -> fragment(activity[0], VaultAssetPageViewController.class) != null);
        VaultAssetPageViewController viewer = fragment(activity[0], VaultAssetPageViewController.class);
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null);

        tapText(activity[0], "MORE");
        EditorSteps.tapShown(activity[0], "Add Notes");
        app.gesture.AssetPreviewFragment notes = shown(activity[0], app.gesture.AssetPreviewFragment.class);
        // the note's page shows the photo above the field (its thumbnail, stored encrypted)
        assertTrue(describe(activity[0]), ((app.gesture.VaultAssetView) notes.assetView$delegate.getValue()).getImageView().getWidth() > 0);
        app.ui3.PlaceholderTextField field = EditorSteps.shown(activity[0], app.ui3.PlaceholderTextField.class);
        assertNotNull(describe(activity[0]), field);
        field.setText("Sunset at the pier");
        // tapShownIn limits the search to the notes screen and requires the Save button to be laid
        // out.
        tapShownIn(notes, "Save");
        waitFor(() -> "Sunset at the pier".equals(rows("SELECT note FROM VaultAsset WHERE id = ?", id).get(0).get(0)));
        waitFor(() -> fragment(activity[0], app.gesture.AssetPreviewFragment.class) == null);
        // the note shows under the photo, on the bottom bar (not over its buttons)
        waitFor(() -> text(viewer.getBottomBarContainer(), "Sunset at the pier") != null && text(viewer.getBottomBarContainer(), "Sunset at the pier").isShown());
        idle(300);
        android.graphics.Rect note = new android.graphics.Rect(), bar = new android.graphics.Rect();
        viewer.getBottomBarContainer().getGlobalVisibleRect(note);
        viewer.bottomToolbar().getGlobalVisibleRect(bar);
        // The note's strip must be non-empty and end at or above the toolbar's top edge, so it
        // does not cover the buttons.
        assertTrue(note + " " + bar, !note.isEmpty() && note.bottom <= bar.top);

        // tagged in the same viewer first: the move below still takes the photo (with its tag) to the album picked
        tapText(activity[0], "MORE");
        EditorSteps.tapShown(activity[0], "Tags");
        app.model2.AddTagViewController tags = shown(activity[0], app.model2.AddTagViewController.class);
        testutil.VaultSteps.editor(tags.getTagInput()).setText("pier");
        ((android.view.View) tags.addButtonLazy.getValue()).performClick();
        idle(300);
        testutil.SettingsSteps.tapBarItem(activity[0], tags, "Done");
        waitFor(() -> fragment(activity[0], app.model2.AddTagViewController.class) == null);

        // the picker closed (its bar's close button) without a pick: the photo stays where it is, the viewer shows it
        tapText(activity[0], "MORE");
        EditorSteps.tapShown(activity[0], "Move To");
        // The picker's close button is toolbar_left_button1 in its own bar.
        tapBar(shown(activity[0], renralix.RenraLixFragment.class), cn.evnemex.pv.R.id.toolbar_left_button1);
        // top returns null once no RenraLixFragment is left.
        waitFor(() -> top(activity[0]) == null && viewer.isResumed());
        // The viewer still shows the same photo at its current index, and its row keeps the Trip
        // album's id.
        assertEquals(id, viewer.getAssetAt(viewer.currentIndex).sizeBytes);
        assertEquals(String.valueOf(detail.getCurrentAlbum().albumId), rows("SELECT albumId FROM VaultAsset WHERE id = ?", id).get(0).get(0));

        tapText(activity[0], "MORE");
        EditorSteps.tapShown(activity[0], "Move To");
        renralix.RenraLixFragment picker = shown(activity[0], renralix.RenraLixFragment.class);
        waitFor(() -> text(picker.requireView(), "Work") != null);
        // Picking Work puts a different RenraLixFragment on top, and its own Move To confirms the
        // move.
        tapIn(picker, "Work");
        waitFor(() -> top(activity[0]) != picker && top(activity[0]).isResumed());
        idle(300);
        tapShownIn(top(activity[0]), "Move To");
        waitFor(() -> String.valueOf(work.albumId).equals(rows("SELECT albumId FROM VaultAsset WHERE id = ?", id).get(0).get(0)));
        // The second check, after a second of idle, shows the photo does not move back.
        idle(1000);
        assertEquals(String.valueOf(work.albumId), rows("SELECT albumId FROM VaultAsset WHERE id = ?", id).get(0).get(0));
        // Exactly one join row means the pier tag went along with the moved photo.
        assertEquals(1, rows("SELECT a.id FROM VaultAsset a JOIN TagAlbum t ON t.id IN (a.tagAlbum1, a.tagAlbum2, a.tagAlbum3) WHERE a.id = ? AND t.name = 'pier'", id).size());
    }

    /** A video's MORE menu offers its cover (a photo's does not): the cover picker saves the second shown (here the start) as the video's cover, then closes. */
    @Test
    public void videoCoverIsSaved() {
        app.vault2.VaultAlbum trip = testutil.MediaSteps.album("Trip");
        app.vault2.VaultAsset clip = testutil.MediaSteps.asset(trip, "clip.mp4", testutil.MediaSteps.fakeMp4(4096));
        app.cast.VideoPlayerFragment player = testutil.MediaSteps.playFromAlbum("Trip", clip);
        MainActivity activity = (MainActivity) player.requireActivity();
        // The clip is first played from the album; back closes the player and leaves the viewer on
        // the clip.
        player.requireActivity().onBackPressed();
        waitFor(() -> fragment(activity, app.cast.VideoPlayerFragment.class) == null);
        idle(600);
        // No cover time is stored before the picker runs; rows gives a SQL NULL as null.
        assertNull(rows("SELECT videoThumbTime FROM VaultAsset WHERE id = ?", clip.sizeBytes).get(0).get(0));
        tapText(activity, "MORE");
        EditorSteps.tapShown(activity, "Video cover");
        pinch.ThumbPickerFragment picker = shown(activity, pinch.ThumbPickerFragment.class);
        waitFor(() -> picker.asset != null);
        testutil.SettingsSteps.tapBarItem(activity, picker, "Save");
        // Saving without moving the picker stores 0 as videoThumbTime.
        waitFor(() -> "0".equals(rows("SELECT videoThumbTime FROM VaultAsset WHERE id = ?", clip.sizeBytes).get(0).get(0)));
        // the picker closes after the save, back on the viewer
        waitFor(() -> fragment(activity, pinch.ThumbPickerFragment.class) == null && fragment(activity, VaultAssetPageViewController.class).isResumed());
    }

    /**
     * Returns the last RenraLixFragment in the fragment manager's list, which is the one added
     * most recently, or null if there is none.
     */
    static renralix.RenraLixFragment top(MainActivity activity) {
        renralix.RenraLixFragment last = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof renralix.RenraLixFragment) last = (renralix.RenraLixFragment) f;
        return last;
    }

    /** Taps the shown, laid-out view of this screen showing the label, as a finger can. */
    static void tapShownIn(androidx.fragment.app.Fragment screen, String label) {
        android.view.View view = text(screen.requireView(), label);
        assertNotNull(describe(screen.requireActivity()), view);
        assertTrue(label + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        tapIn(screen, label);
    }

    /**
     * Expects the id to have a row; an empty result throws on get(0).
     */
    static String fileName(long id) {
        List<List<String>> rows = rows("SELECT fileName FROM VaultAsset WHERE id = ?", id);
        return rows.get(0).get(0);
    }
}
