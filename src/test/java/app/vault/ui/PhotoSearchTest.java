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
import testutil.CSteps;

import static org.junit.Assert.assertEquals;

/** J38: the search (album list's search button) finds albums by name and items by note, in the open vault only. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest extends AppStart {
    @Before
    public void setUp() {
        CSteps.resetVault();
    }

    private static PhotoSearchFragment open(MainActivity activity) {
        AlbumListFragment albumList = fragment(activity, AlbumListFragment.class);
        albumList.requireView().findViewById(R.id.toolbar_right_button1).performClick();
        waitFor(() -> fragment(activity, PhotoSearchFragment.class) != null);
        return fragment(activity, PhotoSearchFragment.class);
    }

    private static PhotoSearchFragment search(PhotoSearchFragment search, String text) {
        EditText field = CSteps.editor(search.getSearchField());
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(300);
        return search;
    }

    private static List<Object> names(List<VaultAlbum> albums) {
        List<Object> names = new ArrayList<>();
        for (VaultAlbum album : albums) names.add(album.name);
        return names;
    }

    @Test
    public void findsAlbumsAndNotes() throws Exception {
        CSteps.seed("Beach 2026", "a.jpg", "", false);
        VaultAsset towel = CSteps.seed("Misc", "b.jpg", "beach towel", false);
        CSteps.seed("Hills", "c.jpg", "", false);
        PhotoSearchFragment search = search(open(CSteps.unlocked("1234")), "beach");
        assertEquals(List.of("Beach 2026"), names(search.albums));
        assertEquals(1, search.noteResults.size());
        assertEquals(towel.getId(), search.noteResults.get(0).getId());
    }

    /** The decoy vault's search shows the decoy's albums only. */
    @Test
    public void decoyVaultStaysApart() throws Exception {
        CSteps.seed("Beach real", "a.jpg", "beach", false);
        CSteps.seed("Beach decoy", "b.jpg", "", true);
        PhotoSearchFragment search = search(open(CSteps.unlocked("5678")), "beach");
        assertEquals(List.of("Beach decoy"), names(search.albums));
        assertEquals(0, search.noteResults.size());
    }
}
