/*
 * Runs duplicate photo removal end to end under Robolectric: it seeds an album with two photos of
 * one color and one of another, opens the album's menu from the list, runs the search, deletes the
 * selection and then checks the database. The checks count VaultAsset rows of the album whose
 * deletedDate is null, so a row with deletedDate set counts as removed. The steps find controls by
 * the texts they show, so changing any of those strings breaks the test.
 */
package albumview;

import android.view.View;
import app.album4.AlbumOptionsVc;
import app.albumlist.AlbumListFragment;
import app.albumlist.AlbumViewHolder;
import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;

/** Album options -> Remove Duplicate Photos -> Search -> select -> Delete: the copy goes, the others stay. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateRemoveTest extends AlbumSteps {
    @Test
    public void removesTheExactCopy() {
        VaultAlbum trip = album("Trip", null);
        // Equal color values give the pair that the search should match, while 0x993366 stays
        // unique.
        photo(trip, 0x336699);
        photo(trip, 0x336699);
        photo(trip, 0x993366);
        // The one-element array lets startUnlocked hand back the activity and lets the lambdas
        // below read it, since a lambda may capture only effectively final locals.
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        android.view.ViewGroup cv = list.getCollectionView2();
        for (int i = 0; i < cv.getChildCount(); i++) {
            Object holder = list.getCollectionView2().getChildViewHolder(cv.getChildAt(i));
            // Every visible holder titled Trip gets its menu button clicked, because the loop
            // doesn't stop at the first match.
            if (holder instanceof AlbumViewHolder && "Trip".contentEquals(((AlbumViewHolder) holder).titleLabel.getText())) ((AlbumViewHolder) holder).getMenuButton().performClick();
        }
        AlbumOptionsVc options = shown(activity[0], AlbumOptionsVc.class);
        tapIn(options, "Remove Duplicate Photos");
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Only exactly the same files") != null);
        tapText(activity[0], "Search");
        DuplicateRemoveSettingVc dups = shown(activity[0], DuplicateRemoveSettingVc.class);
        waitFor(() -> dups.getCollectionView().getChildCount() >= 2);
        idle(1000);
        // the search's result comes with all but the first of each group selected; else the select button does that
        if (!dups.deleteButton().isShown()) tapBar(dups, cn.evnemex.pv.R.id.toolbar_right_button1);
        waitFor(() -> dups.deleteButton().isShown());
        dups.deleteButton().performClick();
        idle(600);
        waitFor(() -> text(activity[0].getWindow().getDecorView(), "Do you want to delete duplicatation?") != null);
        View delete = lastDelete(fragment(activity[0], alert2.AlertViewController.class).requireView());
        while (!delete.isClickable()) delete = (View) delete.getParent();
        delete.performClick(); // the button, below the title "Delete"
        idle(600);
        String live = "FROM VaultAsset WHERE albumId=? AND deletedDate IS NULL";
        try {
            // Three photos minus the one removed copy leave 2 live rows.
            waitFor(() -> rows("SELECT count(*) " + live, trip.albumId).equals(List.of(List.of("2"))));
        } catch (AssertionError e) {
            // On timeout the failure is rethrown with every VaultAsset row and a dump of the
            // screen, so the message shows what was deleted.
            throw new AssertionError(rows("SELECT id, albumId, deletedDate, md5 FROM VaultAsset") + "\n" + describe(activity[0]));
        }
        // Two distinct md5 values among the 2 live rows show that the copy went and the unique
        // photo stayed.
        assertEquals(List.of(List.of("2")), rows("SELECT count(DISTINCT md5) " + live, trip.albumId));
    }

    /** The last view showing "Delete" (the alert's title reads the same). */
    static View lastDelete(View root) {
        // A later match replaces an earlier one in depth-first order, so the last shown Delete
        // wins over the alert's title, which comes first.
        View found = root instanceof android.widget.TextView && "Delete".contentEquals(((android.widget.TextView) root).getText()) && root.isShown() ? root : null;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = lastDelete(((android.view.ViewGroup) root).getChildAt(i));
                if (v != null) found = v;
            }
        return found;
    }
}
