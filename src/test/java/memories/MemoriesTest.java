package memories;

import android.view.View;
import app.albumlist.AlbumListFragment;
import app.ui.MainActivity;
import app.vault2.VaultAlbum;
import cn.evnemex.pv.database.VaultDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.DSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J33: the Collections tab shows a memory card for three photos of one place; tapping it opens them. */
@RunWith(RobolectricTestRunner.class)
public class MemoriesTest extends DSteps {
    @Test
    public void kyotoCardOpensItsPhotos() {
        VaultAlbum trip = album("Trip", null);
        for (int i = 0; i < 3; i++) photo(trip, 0x102030 * (i + 1));
        // what an earlier run's geocoding stored: the place row and the assets' geohash key
        background(() -> {
            androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
            db.execSQL("INSERT INTO LocationInfo (geohash, latitude, longitude, country, locality) VALUES (?,?,?,?,?)", new Object[]{"xn0m7", 35.01, 135.76, "Japan", "Kyoto"});
            db.execSQL("UPDATE VaultAsset SET locationName=?, geoHash=?, latitude=?, longitude=? WHERE albumId=?", new Object[]{"xn0m7", "xn0m7", 35.01, 135.76, trip.albumId});
            return null;
        });
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        ((View) list.getAlbumTabs().buttons.get(1)).performClick();
        idle(600);
        assertEquals("Collections", list.navigationItem.title);
        waitFor(() -> text(list.getCollectionsView(), "Kyoto") != null);
        tapIn(list, "Kyoto");
        MemoryClusterLoader memory = shown(activity[0], MemoryClusterLoader.class);
        assertNotNull(memory);
    }
}
