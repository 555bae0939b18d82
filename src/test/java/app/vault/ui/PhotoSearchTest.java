/*
 * Seeds vault albums and items with notes, unlocks with a passcode, opens the search from the
 * album list's toolbar button, and runs queries through the field's search action. open and search
 * are the shared steps: search types the query, fires IME_ACTION_SEARCH and idles, then returns
 * the same fragment, so a test can query it again later. Results are read from the fragment's
 * albums, noteResults and observed source, and from views on screen. The vault is reset before
 * each test, so only what a test seeds exists.
 */
package app.vault.ui;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import cn.evnemex.pv.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.VaultSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search (album list's search button) finds albums by name and items by note, in the open vault only. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest extends AppStart {
    @Before
    public void setUp() {
        // Clears anything earlier tests seeded.
        VaultSteps.resetVault();
    }

    private static PhotoSearchFragment open(MainActivity activity) {
        AlbumListFragment albumList = fragment(activity, AlbumListFragment.class);
        albumList.requireView().findViewById(R.id.toolbar_right_button1).performClick();
        // The fragment is opened asynchronously after the click, so it is polled for before it is
        // returned.
        waitFor(() -> fragment(activity, PhotoSearchFragment.class) != null);
        return fragment(activity, PhotoSearchFragment.class);
    }

    private static PhotoSearchFragment search(PhotoSearchFragment search, String text) {
        EditText field = VaultSteps.editor(search.getSearchField());
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The idle gives the query time to finish; callers read results right after it returns.
        idle(300);
        return search;
    }

    private static List<Object> names(List<VaultAlbum> albums) {
        List<Object> names = new ArrayList<>();
        for (VaultAlbum album : albums) names.add(album.name);
        return names;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void findsAlbumsAndNotes() throws Exception {
        VaultSteps.seed("Beach 2026", "a.jpg", "", false);
        VaultAsset towel = VaultSteps.seed("Misc", "b.jpg", "beach towel", false);
        VaultSteps.seed("Hills", "c.jpg", "", false);
        // Spaces the imports so that ball's import time comes strictly after towel's, which fixes
        // the newest-first order checked below.
        Thread.sleep(20);
        VaultAsset ball = VaultSteps.seed("Misc", "d.jpg", "beach ball", false); // imported later: listed first
        PhotoSearchFragment search = search(open(VaultSteps.unlocked("1234")), "beach");
        // "beach" matches "Beach 2026" in either case. Misc does not match by name, even though
        // its notes do, and neither does Hills.
        assertEquals(List.of("Beach 2026"), names(search.albums));
        assertTrue(describe(search.requireActivity()), text(search.requireView(), "Beach 2026") != null); // the album's cell shows
        assertTrue(describe(search.requireActivity()), search.getSearchField().getTop() >= search.getNavigationBar().getBottom()); // the field under the bar
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(search.requireView().getWidth(), search.requireView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        search.requireView().draw(new android.graphics.Canvas(shot)); // the screen alone: opaque behind its field's 10 % fill, so the album list beneath does not show through
        // Alpha 0xff at the field's horizontal centre, 2 px below its top: the screen is opaque
        // there.
        assertEquals(0xff, android.graphics.Color.alpha(shot.getPixel(search.getSearchField().getLeft() + search.getSearchField().getWidth() / 2, search.getSearchField().getTop() + 2)));
        // Both notes contain "beach"; ball comes first as the newer import.
        assertEquals(List.of(ball.getId(), towel.getId()), List.of(search.noteResults.get(0).getId(), search.noteResults.get(1).getId()));
        List<?> found = (List<?>) search.observedSource.fetchResults().get(0); // the photos found, newest first
        assertEquals(List.of(ball.getId(), towel.getId()), List.of(((VaultAsset) found.get(0)).getId(), ((VaultAsset) found.get(1)).getId()));
    }

    /** A note found by the search (the Notes section) opens, tapped, in the viewer at that item. */
    @Test
    public void noteResultOpensInViewer() throws Exception {
        VaultSteps.seed("Beach 2026", "a.jpg", "", false);
        VaultAsset towel = VaultSteps.seed("Misc", "b.jpg", "beach towel", false);
        MainActivity activity = VaultSteps.unlocked("1234");
        search(open(activity), "towel");
        // The Notes section header must be shown for a note-only match.
        assertTrue(describe(activity), text(activity.getWindow().getDecorView(), "Notes") != null);
        android.widget.TextView tags = text(activity.getWindow().getDecorView(), "Tags"); // no tag found: its header takes no room
        assertTrue(describe(activity), tags == null || ((android.view.View) tags.getParent()).getHeight() == 0);
        android.widget.TextView count = text(activity.getWindow().getDecorView(), "1 Item"); // the Notes count stops before the collapse arrow
        android.view.View arrow = null;
        // Takes the last ActionButton among the count label's siblings as the collapse arrow.
        for (int i = 0; i < ((android.view.ViewGroup) count.getParent()).getChildCount(); i++)
            if (((android.view.ViewGroup) count.getParent()).getChildAt(i) instanceof app.ui3.ActionButton) arrow = ((android.view.ViewGroup) count.getParent()).getChildAt(i);
        // The count's right edge must not pass the arrow's left edge.
        assertTrue(count.getRight() + " > " + arrow.getLeft(), count.getRight() <= arrow.getLeft());
        tapText(activity, "b.jpg");
        waitFor(() -> fragment(activity, app.ui2.VaultAssetPageViewController.class) != null);
        app.ui2.VaultAssetPageViewController viewer = fragment(activity, app.ui2.VaultAssetPageViewController.class);
        waitFor(() -> viewer.isResumed() && viewer.getCurrentPageController() != null);
        // The viewer must open at the tapped item, not at the first one.
        assertEquals(towel.getId(), viewer.getAssetAt(viewer.currentIndex).getId());
    }

    /** Select mode, the found item, NOTE: the note typed there is saved on it, and the search finds it by the new note. */
    @Test
    public void noteEditedFromSearch() throws Exception {
        VaultAsset towel = VaultSteps.seed("Misc", "b.jpg", "beach towel", false);
        MainActivity activity = VaultSteps.unlocked("1234");
        // Opens the search, queries "towel" and selects b.jpg, returning the search fragment that
        // is queried again at the end.
        PhotoSearchFragment search = VaultSteps.searchAndSelect(activity, "towel", "b.jpg");
        tapText(activity, "NOTE");
        waitFor(() -> fragment(activity, app.gesture.AssetPreviewFragment.class) != null && fragment(activity, app.gesture.AssetPreviewFragment.class).isResumed());
        idle(300);
        app.gesture.AssetPreviewFragment notes = fragment(activity, app.gesture.AssetPreviewFragment.class);
        // The preview view, found by its id, must start at or below the navigation bar's bottom.
        assertTrue(describe(activity), notes.requireView().findViewById(((android.view.View) notes.assetView$delegate.getValue()).getId()).getTop() >= notes.getNavigationBar().getBottom()); // the preview under the bar
        app.ui3.PlaceholderTextField field = testutil.EditorSteps.shown(activity, app.ui3.PlaceholderTextField.class);
        assertTrue(describe(activity), field != null);
        field.setText("striped towel");
        testutil.AlbumSteps.tapIn(notes, "Save");
        // Waits until the database row holds the new note, so the search below reads the saved
        // value.
        waitFor(() -> "striped towel".equals(VaultSteps.rows("SELECT note FROM VaultAsset WHERE id = ?", towel.getId()).get(0).get("note")));
        waitFor(() -> fragment(activity, app.gesture.AssetPreviewFragment.class) == null);
        // The same search fragment, queried again after the preview has closed.
        search(search, "striped");
        assertEquals(1, search.noteResults.size());
        assertEquals(towel.getId(), search.noteResults.get(0).getId());
    }

    /** The decoy vault's search shows the decoy's albums only. */
    @Test
    public void decoyVaultStaysApart() throws Exception {
        // The last argument of seed places the album in the decoy vault when true; this real album
        // matches by both name and note.
        VaultSteps.seed("Beach real", "a.jpg", "beach", false);
        VaultSteps.seed("Beach decoy", "b.jpg", "", true);
        // Passcode 5678 unlocks the decoy vault, so the real album and its note must stay out of
        // the results.
        PhotoSearchFragment search = search(open(VaultSteps.unlocked("5678")), "beach");
        assertEquals(List.of("Beach decoy"), names(search.albums));
        assertEquals(0, search.noteResults.size());
    }
}
