/*
 * Builds a database by hand in the version 1 layout, with one album and one asset, then checks
 * that opening it through the program upgrades it. The old values stay, and the columns added
 * since hold their defaults. The album search then runs on the upgraded data, off the main thread.
 */
package cn.evnemex.pv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import app.vault.VaultBloc;
import java.util.Map;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testutil.AppStart;
import testutil.VaultSteps;

import static org.junit.Assert.assertEquals;

/** A vault from the first database version opens through every migration step and keeps its album and asset. */
@RunWith(RobolectricTestRunner.class)
public class SchemaMigrationTest extends AppStart {
    @Test
    public void versionOneMigratesToSixteen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Closing and clearing the shared instance, then deleting the file, makes the next access
        // open the hand-built file rather than a database already open at the current version.
        if (VaultDatabase.instance != null) VaultDatabase.instance.close();
        VaultDatabase.instance = null;
        context.deleteDatabase(VaultDatabase.NAME);
        // try-with-resources closes the raw connection before the program opens the file, so the
        // upgrade runs on a file no other connection holds.
        try (SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(VaultDatabase.NAME), null)) {
            v1.execSQL("CREATE TABLE VaultAlbum (fake INTEGER NOT NULL, name TEXT NOT NULL, `order` INTEGER NOT NULL, sortOption INTEGER, coverAssetId INTEGER, albumPassword TEXT, customizedOrderValid INTEGER NOT NULL, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            v1.execSQL("CREATE TABLE VaultAsset (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, md5 TEXT, duration INTEGER, locationName TEXT, longitude REAL, latitude REAL, customizedOrder INTEGER NOT NULL, orientation INTEGER NOT NULL, width INTEGER, height INTEGER, albumId INTEGER NOT NULL, fileName TEXT NOT NULL, mimeType TEXT NOT NULL, thumbnailName TEXT NOT NULL, previewName TEXT NOT NULL, importDate INTEGER NOT NULL, createDate INTEGER NOT NULL)");
            v1.execSQL("CREATE UNIQUE INDEX index_VaultAsset_fileName ON VaultAsset (fileName)");
            v1.execSQL("CREATE UNIQUE INDEX index_VaultAlbum_fake_name ON VaultAlbum (fake, name)");
            v1.execSQL("INSERT INTO VaultAlbum VALUES (0, 'Beach', 0, NULL, NULL, NULL, 0, 7)");
            v1.execSQL("INSERT INTO VaultAsset VALUES (3, NULL, NULL, NULL, 12.5, 41.0, 0, 0, 64, 48, 7, 'sea.jpg', 'image/jpeg', 'sea_t', 'sea_p', 1000, 2000)");
            // The stored version 1 is what makes the next open run every upgrade step from 1
            // onward.
            v1.setVersion(1);
        }
        // note and isOssDownloadFinished are absent from the version 1 table, so their values ""
        // and 1 can only come from the upgrade; id 3 and longitude 12.5 are the inserted values
        // carried over.
        Map<String, Object> asset = VaultSteps.rows("SELECT id, fileName, longitude, note, isOssDownloadFinished, albumId FROM VaultAsset").get(0);
        assertEquals(3L, asset.get("id"));
        assertEquals("sea.jpg", asset.get("fileName"));
        assertEquals(12.5, asset.get("longitude"));
        assertEquals("", asset.get("note"));
        assertEquals(1L, asset.get("isOssDownloadFinished"));
        // orderKeyStr and parentDirty are also new columns; album id 7 is the asset's albumId, so
        // the link between them survives.
        Map<String, Object> album = VaultSteps.rows("SELECT id, orderKeyStr, parentDirty FROM VaultAlbum").get(0);
        assertEquals(7L, album.get("id"));
        assertEquals("", album.get("orderKeyStr"));
        assertEquals(0L, album.get("parentDirty"));
        // "Bea" must match the album "Beach". The search runs on its own thread, and get() blocks
        // until its count of 1 comes back.
        FutureTask<Integer> search = new FutureTask<>(() -> VaultBloc.findAlbums("Bea", false).size());
        new Thread(search).start();
        assertEquals(Integer.valueOf(1), search.get());
    }
}
