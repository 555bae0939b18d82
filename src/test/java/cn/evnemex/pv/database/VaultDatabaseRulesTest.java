/*
 * Checks the album and asset rules that imports and the album search depend on, each test starting
 * from an emptied vault. Database calls go through off(), which runs them on a new thread and
 * waits for them. names() turns a search result into its album names for comparison.
 */
package cn.evnemex.pv.database;

import app.vault.VaultBloc;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testutil.AppStart;
import testutil.VaultSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The database rules the imports and the search rest on. */
@RunWith(RobolectricTestRunner.class)
public class VaultDatabaseRulesTest extends AppStart {
    @Before
    public void setUp() {
        VaultSteps.resetVault();
    }

    /**
     * Blocks until the work finishes; an exception from the work comes out of get() wrapped in an
     * ExecutionException and fails the test.
     */
    private static <T> T off(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    /**
     * Keeps the result's order, so the list assertions also check the order of the matches.
     */
    private static List<String> names(List<VaultAlbum> albums) {
        List<String> names = new ArrayList<>();
        for (VaultAlbum album : albums) names.add(album.name);
        return names;
    }

    /** The imports get "Default Album" each time (getOrCreateAlbum): the same album comes back, a decoy one stays separate. */
    @Test
    public void createAlbumIsIdempotentPerVault() throws Exception {
        VaultAlbum first = off(() -> VaultBloc.createAlbum(VaultBloc.INSTANCE, "Default Album", false, null));
        VaultAlbum again = off(() -> VaultBloc.getOrCreateAlbum("Default Album", null, false));
        VaultAlbum decoy = off(() -> VaultBloc.createAlbum(VaultBloc.INSTANCE, "Default Album", true, null));
        // The same name and flag give back the same id; the flag set to true makes a second album
        // of that name, so two rows hold "Default Album".
        assertEquals(first.albumId, again.albumId);
        assertNotEquals(first.albumId, decoy.albumId);
        assertEquals(2, VaultSteps.rows("SELECT id FROM VaultAlbum WHERE name = ?", "Default Album").size());
    }

    /** A new asset is downloaded, has an empty note and its own width and height (stored and read back unswapped) (the search's filters need both); the search's text is bound, not spliced. */
    @Test
    public void newAssetAndBoundSearch() throws Exception {
        // The album's name holds a quote and an SQL comment; if the search text were pasted into
        // the query, the lone quote below would break it instead of matching this album.
        VaultAsset asset = VaultSteps.seed("x' OR 1=1 --", "a.jpg", "", false);
        VaultSteps.seed("Hills", "b.jpg", "", false);
        Map<String, Object> row = VaultSteps.rows("SELECT note, isOssDownloadFinished FROM VaultAsset WHERE id = ?", asset.getId()).get(0);
        assertEquals("", row.get("note"));
        assertEquals(1L, row.get("isOssDownloadFinished"));
        // The row map holds SQLite integers as Long, hence 64L and 48L; the read below must also
        // give width 64 and height 48, not the two swapped.
        assertEquals(Map.of("width", 64L, "height", 48L), VaultSteps.rows("SELECT width, height FROM VaultAsset WHERE id = ?", asset.getId()).get(0));
        VaultAsset read = off(() -> VaultBloc.getAssetById(asset.getId()));
        assertEquals(64, (int) read.width);
        assertEquals(48, (int) read.height);
        assertEquals(List.of("x' OR 1=1 --"), names(off(() -> VaultBloc.findAlbums("'", false))));
        assertEquals(List.of("x' OR 1=1 --"), names(off(() -> VaultBloc.findAlbums("x' OR 1=1 --", false))));
        // "Hills" exists, yet the search with the flag true finds nothing, as both albums were
        // seeded with false.
        assertEquals(List.of(), names(off(() -> VaultBloc.findAlbums("Hills", true))));
    }
}
