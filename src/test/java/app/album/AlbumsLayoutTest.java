package app.album;

import android.view.ViewGroup;
import app.prefs.AppPrefs;
import app.settings.SettingsViewController;
import app.ui.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.DSteps;
import testutil.HSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J34: settings -> Albums Layout; a tap on a free layout stores it; a paid one asks for Pro (billing answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class AlbumsLayoutTest extends DSteps {
    @Test
    public void picksFreeLayoutPaidOneAsksForPro() {
        AlbumsLayoutFragment layouts = openLayouts();
        AlbumListSection large = cell(layouts, "Large");
        large.itemView.performClick();
        idle(600);
        waitFor(() -> text(activity.getWindow().getDecorView(), "Change Albums Layout") != null);
        assertEquals(-1, AppPrefs.prefs.getInt("SETTING_ALBUM_CELL_CONFIG", -1));
        tapText(activity, "Cancel");

        AlbumListSection standard = cell(layouts, "Standard");
        standard.itemView.performClick();
        idle(600);
        assertEquals(standard.selectedAlbum.albumConfig.kind, AppPrefs.prefs.getInt("SETTING_ALBUM_CELL_CONFIG", -1));
        assertTrue(standard.selectedAlbum.selected);
        assertTrue(!large.selectedAlbum.selected);
    }

    static MainActivity activity;

    /** Settings -> "Albums Layout". */
    static AlbumsLayoutFragment openLayouts() {
        MainActivity[] out = new MainActivity[1];
        startUnlocked(out);
        activity = out[0];
        SettingsViewController settings = HSteps.openSettings(activity);
        HSteps.tapRow(activity, settings.getCollectionView(), "Albums Layout");
        return shown(activity, AlbumsLayoutFragment.class);
    }

    /** The first layout cell with this label. */
    static AlbumListSection cell(AlbumsLayoutFragment layouts, String label) {
        ViewGroup cv = layouts.getCollectionView();
        for (int i = 0; i < cv.getChildCount(); i++) {
            Object holder = layouts.getCollectionView().getChildViewHolder(cv.getChildAt(i));
            if (holder instanceof AlbumListSection && label.contentEquals(((AlbumListSection) holder).titleLabel.getText())) return (AlbumListSection) holder;
        }
        throw new AssertionError("no " + label + " cell\n" + describe(activity));
    }
}
