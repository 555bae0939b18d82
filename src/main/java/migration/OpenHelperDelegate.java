/*
 * Room's open helper drives this delegate. createAllTables runs the CREATE statements on a new
 * file, dropAllTables removes every listed table, and onOpen turns on foreign-key checks and
 * notifies VaultDatabase. onValidateSchema only confirms that each name in TABLES exists. TABLES
 * and CREATE must stay in step, because the first drives dropping and validation while the second
 * drives creation.
 */
package migration;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * VaultDatabase's schema (version 16): creates the tables of a new database, drops them, and checks
 * on open that each one is there. The columns are those the DAO and its adapters read and write.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    /**
     * Passed to the super constructor as the schema version of this layout.
     */
    public static final int VERSION = 16;
    /**
     * A table built by CREATE but missing from this list is never dropped and never validated.
     */
    public static final String[] TABLES = {"VaultAlbum", "VaultAsset", "TagAlbum", "LocationInfo", "CloudAccount", "CloudId", "Cloud3LastRecord", "CloudLastTaskRecordV2", "IdFilterMap"};
    /**
     * IF NOT EXISTS makes each statement a no-op for a table already present, so a column changed
     * here does not alter an existing file's table. The IdFilterMap index comes after its table
     * because it refers to it.
     */
    static final String[] CREATE = {
        "CREATE TABLE IF NOT EXISTS `VaultAlbum` (`fake` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `sortOption` INTEGER, `coverAssetId` INTEGER, `albumPassword` TEXT, `customizedOrderValid` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloudId` INTEGER, `nameDirty` INTEGER NOT NULL DEFAULT 0, `passwordDirty` INTEGER NOT NULL DEFAULT 0, `updateDate` INTEGER, `coverDirty` INTEGER NOT NULL DEFAULT 0, `deletedDate` INTEGER, `unlockCode` TEXT, `unlockCodeDate` INTEGER, `cloudUserId` INTEGER, `parentAlbumId` INTEGER, `editTime` INTEGER, `orderKeyStr` TEXT NOT NULL DEFAULT '', `parentDirty` INTEGER NOT NULL DEFAULT 0, `createDate` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `VaultAsset` (`albumId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `thumbnailName` TEXT NOT NULL, `previewName` TEXT NOT NULL, `importDate` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `md5` TEXT, `duration` INTEGER, `locationName` TEXT, `longitude` REAL, `latitude` REAL, `customizedOrder` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `liveName` TEXT, `deletedDate` INTEGER, `cloudId` INTEGER, `ossETag` TEXT, `ossDirty` INTEGER NOT NULL DEFAULT 0, `dirty` INTEGER NOT NULL DEFAULT 0, `updateDate` INTEGER, `isOssDownloadFinished` INTEGER NOT NULL DEFAULT 1, `cloudUserId` INTEGER, `tagAlbum1` INTEGER, `tagAlbum2` INTEGER, `tagAlbum3` INTEGER, `fileSize` INTEGER, `note` TEXT NOT NULL DEFAULT '', `editTime` INTEGER, `videoThumbTime` INTEGER, `geoHash` TEXT, `featureDataForSimilar` BLOB, `decryptConfirmed` INTEGER NOT NULL DEFAULT 0, `livePlayStartTime` INTEGER, `livePlayDuration` INTEGER, `imageInLiveTime` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `TagAlbum` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fake` INTEGER NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `sortOption` INTEGER NOT NULL, `cloudId` INTEGER, `recentlyUsedDate` INTEGER NOT NULL, `deletedDate` INTEGER, `updateDate` INTEGER, `innerColor` INTEGER NOT NULL, `colorDirty` INTEGER NOT NULL, `nameDirty` INTEGER NOT NULL, `cloudUserId` INTEGER, `editTime` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `LocationInfo` (`geohash` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `locality` TEXT, `administrativeArea` TEXT, `subAdministrativeArea` TEXT, `subLocality` TEXT)",
        "CREATE TABLE IF NOT EXISTS `CloudAccount` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT NOT NULL, `userName` TEXT NOT NULL, `userLogin` TEXT NOT NULL, `cloudType` INTEGER NOT NULL, `token` TEXT NOT NULL, `loginDate` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `CloudId` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` TEXT, `cloudType` INTEGER NOT NULL, `userID` TEXT NOT NULL, `resumableUrl` TEXT, `assetId` INTEGER, `uploadStatus` INTEGER NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `Cloud3LastRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloudType` INTEGER NOT NULL, `userID` TEXT NOT NULL, `size` INTEGER, `name` TEXT, `fileId` TEXT, `creationDate` INTEGER, `modifiedDate` INTEGER, `thumbnailLink` TEXT, `folder1Id` TEXT, `folder1Name` TEXT, `folder2Id` TEXT, `folder2Name` TEXT, `folder3Id` TEXT, `folder3Name` TEXT, `assetId` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `CloudLastTaskRecordV2` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloudType` INTEGER NOT NULL, `userID` TEXT NOT NULL, `size` INTEGER, `name` TEXT, `fileId` TEXT, `creationDate` INTEGER, `modifiedDate` INTEGER, `thumbnailLink` TEXT, `isFolder` INTEGER NOT NULL, `parentId` INTEGER, `assetId` INTEGER)",
        "CREATE TABLE IF NOT EXISTS `IdFilterMap` (`queryKey` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`queryKey`, `id`))",
        "CREATE INDEX IF NOT EXISTS `index_IdFilterMap_queryKey` ON `IdFilterMap` (`queryKey`)",
    };

    /**
     * onOpen reads this to reach VaultDatabase.opened when the database is of that class.
     */
    public final RoomDatabase database;

    public OpenHelperDelegate(RoomDatabase database) {
        super(VERSION);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Statements run in array order, and an exception from one stops the rest.
        for (String sql : CREATE) {
            db.execSQL(sql);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // SQLite drops a table's indexes along with the table, so index_IdFilterMap_queryKey
            // needs no statement of its own. IF EXISTS lets a partly built database be cleared.
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    /**
     * Nothing is seeded after creation.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // SQLite keeps foreign-key enforcement off by default on each connection, so it is
        // switched on every time one opens.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Any other RoomDatabase skips the opened callback.
        if (database instanceof cn.evnemex.pv.database.VaultDatabase) {
            ((cn.evnemex.pv.database.VaultDatabase) database).opened(db);
        }
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String table : TABLES) {
            // Each name is looked up in sqlite_master; columns and indexes are not compared.
            Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new Object[]{table});
            try {
                // The first missing table ends the check. If VaultAsset is absent, the result is
                // invalid with the text "VaultAsset: table missing", and later names are not
                // looked at.
                if (!cursor.moveToFirst()) {
                    return new RoomOpenHelper.ValidationResult(false, table + ": table missing");
                }
            } finally {
                // Runs on the early return as well, so no cursor is left open.
                cursor.close();
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
