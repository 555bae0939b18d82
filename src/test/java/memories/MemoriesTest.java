/*
 * Checks the Collections tab against the vault database. Geotagged photos make a memory card and a
 * Location album, photos with a liveName make the Live Photo album, and each opens its own screen.
 * Each test stores albums and photos through AlbumSteps. It then writes the rows that geocoding or
 * a live import would leave straight into the database on a background thread, before starting the
 * unlocked app. The second tab button opens Collections, and the checks wait for text because the
 * list fills in later.
 */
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
import testutil.AlbumSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The Collections tab shows a memory card for three photos of one place; tapping it opens them. Its Location album
 *  (shown unless the Collections setting hides it) opens the map of the geotagged photos; a place on the map lists them. */
@RunWith(RobolectricTestRunner.class)
public class MemoriesTest extends AlbumSteps {
    @Test
    public void kyotoCardOpensItsPhotos() {
        VaultAlbum trip = album("Trip", null);
        // Different colors give each photo different bytes and a different md5: 0x102030, 0x204060
        // and 0x306090.
        for (int i = 0; i < 3; i++) photo(trip, 0x102030 * (i + 1));
        // what an earlier run's geocoding stored: the place row and the assets' geohash key
        background(() -> {
            // The writes go through the program's own open database, on a background thread like
            // its other database work.
            androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
            db.execSQL("INSERT INTO LocationInfo (geohash, latitude, longitude, country, locality) VALUES (?,?,?,?,?)", new Object[]{"xn0m7", 35.01, 135.76, "Japan", "Kyoto"});
            // All three photos get the Kyoto geohash, making three photos of one place for the
            // memory card.
            db.execSQL("UPDATE VaultAsset SET locationName=?, geoHash=?, latitude=?, longitude=? WHERE albumId=?", new Object[]{"xn0m7", "xn0m7", 35.01, 135.76, trip.albumId});
            // A tag row, so the Collections list also has a tag below the collections.
            db.execSQL("INSERT INTO TagAlbum (fake, name, `order`, sortOption, recentlyUsedDate, innerColor, colorDirty, nameDirty) VALUES (0, ?, 0, 0, 0, 0, 0, 0)", new Object[]{"temples"});
            return null;
        });
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        ((View) list.getAlbumTabs().buttons.get(1)).performClick();
        // idle lets the tab switch finish before the title is read.
        idle(600);
        assertEquals("Collections", list.navigationItem.title);
        waitFor(() -> text(list.getCollectionsView(), "Kyoto") != null);
        // Only rows near the top are bound; scrolling to position 3 binds the tags, and scrolling
        // back brings the Kyoto card into view for the tap.
        list.getCollectionsView().getCollectionView().scrollToPosition(3); // the tags, below the collections
        waitFor(() -> text(list.getCollectionsView(), "temples") != null);
        list.getCollectionsView().getCollectionView().scrollToPosition(0);
        idle(300);
        tapIn(list, "Kyoto");
        // shown() waits until the memory screen is resumed; a null here means another screen
        // opened.
        MemoryClusterLoader memory = shown(activity[0], MemoryClusterLoader.class);
        assertNotNull(memory);
    }

    @Test
    public void eachCardShowsItsOwnPlace() {
        VaultAlbum a = album("A", null), b = album("B", null);
        // Three photos per place, with colors that differ between the albums, so each place gets a
        // cluster of its own.
        for (int i = 0; i < 3; i++) { photo(a, 0x102030 * (i + 1)); photo(b, 0x304050 * (i + 1)); }
        background(() -> {
            androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
            db.execSQL("INSERT INTO LocationInfo (geohash, latitude, longitude, country, locality) VALUES (?,?,?,?,?)", new Object[]{"xn0m7", 35.01, 135.76, "Japan", "Kyoto"});
            db.execSQL("INSERT INTO LocationInfo (geohash, latitude, longitude, country, locality) VALUES (?,?,?,?,?)", new Object[]{"xn0j5", 34.69, 135.50, "Japan", "Osaka"});
            db.execSQL("UPDATE VaultAsset SET locationName=?, geoHash=?, latitude=?, longitude=? WHERE albumId=?", new Object[]{"xn0m7", "xn0m7", 35.01, 135.76, a.albumId});
            db.execSQL("UPDATE VaultAsset SET locationName=?, geoHash=?, latitude=?, longitude=? WHERE albumId=?", new Object[]{"xn0j5", "xn0j5", 34.69, 135.50, b.albumId});
            return null;
        });
        AlbumListFragment list = startUnlocked(new MainActivity[1]);
        ((View) list.getAlbumTabs().buttons.get(1)).performClick();
        // Either card may come first, so the test waits for whichever title shows and takes the
        // other place as the second.
        waitFor(() -> text(list.getCollectionsView(), "Kyoto") != null || text(list.getCollectionsView(), "Osaka") != null);
        String first = text(list.getCollectionsView(), "Kyoto") != null ? "Kyoto" : "Osaka", second = first.equals("Kyoto") ? "Osaka" : "Kyoto";
        View card = text(list.getCollectionsView(), first);
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) card = (View) card.getParent();
        androidx.recyclerview.widget.RecyclerView cards = (androidx.recyclerview.widget.RecyclerView) card.getParent();
        // Scrolling to the last card binds the second cluster, whose card must show its own place
        // name.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        waitFor(() -> text(cards, second) != null); // the second cluster's card shows its own title, not the first's
    }

    @Test
    public void locationAlbumOpensTheMapOfThePhotos() {
        VaultAlbum trip = album("Trip", null);
        for (int i = 0; i < 2; i++) photo(trip, 0x405060 * (i + 1));
        // The third photo gets no geohash, so the count below is 2.
        photo(trip, 0x777777); // no place: not on the map
        background(() -> {
            androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
            // The inner query picks the album's two lowest ids, so only the first two photos are
            // geotagged.
            db.execSQL("UPDATE VaultAsset SET geoHash=?, latitude=?, longitude=? WHERE albumId=? AND id IN (SELECT id FROM VaultAsset WHERE albumId=? ORDER BY id LIMIT 2)",
                    new Object[]{"xn0m7", 35.01, 135.76, trip.albumId, trip.albumId});
            return null;
        });
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        ((View) list.getAlbumTabs().buttons.get(1)).performClick();
        idle(600);
        waitFor(() -> text(list.getCollectionsView(), "Location") != null);
        View row = text(list.getCollectionsView(), "Location");
        while (row.getParent() != list.getCollectionsView().getCollectionView()) row = (View) row.getParent();
        app.map.MapLocationAlbumCell cell = (app.map.MapLocationAlbumCell) list.getCollectionsView().getCollectionView().getChildViewHolder(row);
        // The subtitle counts the geotagged photos.
        waitFor(() -> "2".contentEquals(cell.subtitleLabel.getText()));
        // the cell's cover is its map (pinned to the cover image on each side, not only the left: it laid out 0 x 0)
        assertEquals(cell.coverImage.getWidth() + "x" + cell.coverImage.getHeight(), cell.mapView.getWidth() + "x" + cell.mapView.getHeight());
        tapIn(list, "Location");
        app.map.LocationMapFragment map = shown(activity[0], app.map.LocationMapFragment.class);
        waitFor(() -> !map.getMapView().getAnnotations().isEmpty());
        app.map.MapAnnotationItem place = map.getMapView().getAnnotations().get(0);
        // Both photos share one geohash, so the map has one marker.
        assertEquals(1, map.getMapView().getAnnotations().size());
        // a tap on the place's marker: the map hands it to the screen's selection callback
        map.getMapView().getOnAnnotationSelected().invoke(place);
        app.map.AnnotationListPage page = shown(activity[0], app.map.AnnotationListPage.class);
        try {
            // Each section is a list of photos; their sizes add up to the place's two photos.
            waitFor(() -> page.getCurrentSections().stream().mapToInt(section -> ((java.util.List<?>) section).size()).sum() == 2);
        } catch (AssertionError e) {
            // The timeout is rethrown with the page's sections, so a failure shows what the page
            // listed.
            throw new AssertionError("the place's page shows " + page.getCurrentSections());
        }
    }

    /** A live photo carries its video part's name (liveName, what the import stores for one): two of three photos here. */
    private static VaultAlbum tripWithLivePhotos() {
        VaultAlbum trip = album("Trip", null);
        for (int i = 0; i < 3; i++) photo(trip, 0x203040 * (i + 1));
        background(() -> {
            androidx.sqlite.db.SupportSQLiteDatabase db = VaultDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase();
            // SQLite's || joins text, so the asset with id 1 gets live_1.mp4; only the album's two
            // lowest ids get a name.
            db.execSQL("UPDATE VaultAsset SET liveName = 'live_' || id || '.mp4' WHERE albumId=? AND id IN (SELECT id FROM VaultAsset WHERE albumId=? ORDER BY id LIMIT 2)",
                    new Object[]{trip.albumId, trip.albumId});
            return null;
        });
        // Returned for callers that need the album; the tests here rely only on its rows.
        return trip;
    }

    @Test
    public void livePhotoAlbumOpensTheLivePhotos() {
        tripWithLivePhotos();
        MainActivity[] activity = new MainActivity[1];
        AlbumListFragment list = startUnlocked(activity);
        ((View) list.getAlbumTabs().buttons.get(1)).performClick();
        idle(600);
        waitFor(() -> text(list.getCollectionsView(), "Live Photo") != null);
        View row = text(list.getCollectionsView(), "Live Photo");
        while (row.getParent() != list.getCollectionsView().getCollectionView()) row = (View) row.getParent();
        app.livephoto.LivePhotoCard card = (app.livephoto.LivePhotoCard) list.getCollectionsView().getCollectionView().getChildViewHolder(row);
        // The subtitle counts the two photos that have a liveName.
        waitFor(() -> "2".contentEquals(card.subtitleLabel.getText()));
        tapIn(list, "Live Photo");
        app.livephoto.LivePhotoTab tab = shown(activity[0], app.livephoto.LivePhotoTab.class);
        assertNotNull(tab);
        waitFor(() -> tab.getCurrentSections().stream().mapToInt(section -> ((java.util.List<?>) section).size()).sum() == 2);
        // The tab must also carry the album's title.
        assertEquals("Live Photo", tab.getTitle());
    }

    @Test
    public void livePhotoSwitchOffHidesTheAlbum() {
        tripWithLivePhotos();
        // the settings file the program opened (AppPrefs.prefs) is the first test's: the switch is set back after
        app.prefs.AppPrefs.prefs.edit().putBoolean("SETTING_Live Photo_CLASSIFICATION_SHOW", false).commit();
        try {
            AlbumListFragment list = startUnlocked(new MainActivity[1]);
            ((View) list.getAlbumTabs().buttons.get(1)).performClick();
            idle(600);
            // The Location album showing means the collections have loaded, so a missing Live
            // Photo album below is hidden, not late.
            waitFor(() -> text(list.getCollectionsView(), "Location") != null);
            assertEquals(null, text(list.getCollectionsView(), "Live Photo"));
        } finally {
            // The key is removed, not set to true, so later tests read the setting as never
            // written.
            app.prefs.AppPrefs.prefs.edit().remove("SETTING_Live Photo_CLASSIFICATION_SHOW").commit();
        }
    }
}
