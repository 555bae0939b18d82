package app.albumlist;

import app.prefs.AppPrefs;
import app.sortoptions.FileListSection;
import app.ui.MainActivity;
import app.sortoptions.TitleStyle;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;

/** J32: the album list's sort button: by name, then the same row again turns the order round. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSortTest extends DSteps {
    @Test
    public void sortByNameBothWays() {
        album("Gamma", null);
        album("Alpha", null);
        album("Beta", null);
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);

        tapBar(list, cn.evnemex.pv.R.id.toolbar_right_button2); // sort
        shown(activity[0], FileListSection.class);
        tapText(activity[0], "Name");
        waitFor(() -> TitleStyle.TYPE_FIRST.equals(AppPrefs.getAlbumsSortOption()));
        waitTitles(list, List.of("Alpha", "Beta", "Gamma"));

        tapBar(list, cn.evnemex.pv.R.id.toolbar_right_button2);
        shown(activity[0], FileListSection.class);
        tapText(activity[0], "Name");
        waitFor(() -> TitleStyle.TYPE_SECOND.equals(AppPrefs.getAlbumsSortOption()));
        waitTitles(list, List.of("Gamma", "Beta", "Alpha"));
    }
}
