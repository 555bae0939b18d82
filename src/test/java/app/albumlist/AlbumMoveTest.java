package app.albumlist;

import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import renralix.RenraLixFragment;
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;

/** An album selected on the list and moved into another: it becomes that album's sub-album. Photos selected in an
 *  album and moved to another album (picked in the same picker) leave the first one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumMoveTest extends AlbumSteps {
    static RenraLixFragment top(MainActivity activity) {
        RenraLixFragment last = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof RenraLixFragment) last = (RenraLixFragment) f;
        return last;
    }

    @Test
    public void selectedAlbumMovesIntoAnother() {
        VaultAlbum trip = album("Trip", null);
        VaultAlbum work = album("Work", null);
        // the device's id (the ad rollout reads it; every phone has one)
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);

        tapBar(list, cn.evnemex.pv.R.id.toolbar_left_button2); // multi-select
        tapText(activity[0], "Work");
        tapText(activity[0], "MOVE TO");
        RenraLixFragment picker = shown(activity[0], RenraLixFragment.class);
        assertEquals("Move Album", picker.navigationItem.title);
        waitFor(() -> text(picker.requireView(), "Trip") != null);
        tapIn(picker, "Trip"); // opens Trip in the picker; its title button picks it
        waitFor(() -> top(activity[0]) != picker && top(activity[0]).isResumed());
        idle(300);
        tapIn(top(activity[0]), "Move Album");
        waitFor(() -> String.valueOf(trip.albumId).equals(rows("SELECT parentAlbumId FROM VaultAlbum WHERE id=?", work.albumId).get(0).get(0)));
        waitTitles(list, List.of("Trip"));
    }

    @Test
    public void selectedPhotosMoveToAnotherAlbum() {
        VaultAlbum work = album("Work", null);
        // the device's id (the ad rollout reads it; every phone has one)
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MainActivity[] activity = new MainActivity[1];
        app.album2.AlbumDetailFragment trip = app.ui2.ViewPhotoTest.openTrip(activity);
        AlbumDeleteTest.selectPhotos(trip, 0, 2);
        java.util.Set<Long> moved = new java.util.HashSet<>();
        for (app.vault2.VaultAsset asset : trip.selectedItems) moved.add(asset.getId());
        tapText(activity[0], "MOVE TO");
        RenraLixFragment picker = shown(activity[0], RenraLixFragment.class);
        assertEquals("Move To", picker.navigationItem.title);
        waitFor(() -> text(picker.requireView(), "Work") != null);
        tapIn(picker, "Work");
        waitFor(() -> top(activity[0]) != picker && top(activity[0]).isResumed());
        idle(300);
        tapIn(top(activity[0]), "Move To");
        for (long id : moved) waitFor(() -> String.valueOf(work.albumId).equals(rows("SELECT albumId FROM VaultAsset WHERE id=?", id).get(0).get(0)));
        assertEquals(1, rows("SELECT id FROM VaultAsset WHERE albumId=?", trip.getCurrentAlbum().albumId).size());
        waitFor(() -> trip.collectionView().getItemCountInSection(trip.photosSectionIndex) == 1);
    }

    /** The picker's search inside an album: the album's page (LoadRequest, as the picker builds it) holds only the photos the key finds. */
    @Test
    public void searchKeyNarrowsTheAlbumsPhotos() throws Exception {
        app.vault2.VaultAsset beach = testutil.VaultSteps.seed("Trip", "beach.jpg", "beach", false);
        testutil.VaultSteps.seed("Trip", "city.jpg", "city", false);
        java.util.List<Object> page = new java.util.concurrent.CopyOnWriteArrayList<>();
        background(() -> new app.ui3.LoadRequest(p -> page.add(p), beach.albumId, app.sortoptions.FileSortOrder.IMPORT_DATE_ASC, "beach").invoke());
        waitFor(() -> !page.isEmpty());
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (Object asset : background(() -> ((app.vault2.AlbumFetchedResults) page.get(0)).getAssets())) ids.add(((app.vault2.VaultAsset) asset).getId());
        assertEquals(List.of(beach.getId()), ids);
    }
}
