package app.album4;

import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import app.ui2.TextInputDialog;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** "+" then "Create New Album": the typed name becomes a VaultAlbum row and a cell of the list. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCreateTest extends AlbumSteps {
    @Test
    public void plusMenuCreatesAnAlbum() {
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        createWithPlusMenu(activity[0], list, "Trip");
        waitFor(() -> rows("SELECT name FROM VaultAlbum WHERE name='Trip'").size() == 1);
        assertEquals(List.of(java.util.Arrays.asList("Trip", null, "0")), rows("SELECT name, parentAlbumId, fake FROM VaultAlbum WHERE name='Trip'"));
        waitFor(() -> albumTitles(list).contains("Trip"));
    }

    /** "+", then "Create New Album", the name typed, "Save". */
    static void createWithPlusMenu(MainActivity activity, AlbumListFragment list, String name) {
        list.getImportButton().getImportButton().performClick();
        idle(600);
        list.getImportButton().getAlbumButton().performClick();
        TextInputDialog dialog = shown(activity, TextInputDialog.class);
        dialog.getInputField().setText(name);
        tapText(activity, "Save");
    }
}
