/*
 * Applies one Room schema upgrade to a SupportSQLiteDatabase, choosing its SQL by the step number
 * fixed at construction rather than by the version pair. The constructor passes the start and end
 * versions to Room's Migration, which calls migrate for an upgrade across that pair. migrate then
 * runs exactly one switch branch. Branches either call execSQL directly or pass several
 * statements, with the database, to ViewUtils.addAll. Steps 0 to 20 each have a branch, and every
 * other step falls to the index-creating default.
 */
package app.db.migration;

import app.editor2.ViewUtils;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

public final class SchemaMigration extends Migration {

    /**
     * Picks the switch branch in migrate. For example, the 4→5 constant uses step 2, which adds
     * the two trigger delay columns.
     */
    public final int step;

    /**
     * The versions go only to Room to decide when this object runs, while step alone decides what
     * SQL runs.
     */
    public SchemaMigration(int startVersion, int endVersion, int step) {
        super(startVersion, endVersion);
        this.step = step;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // A failing execSQL call throws out of migrate, so the later statements in that branch do
        // not run.
        switch (step) {
            case 0: // 1_2
                // SystemIdInfo must exist and be filled from alarmInfo, with alarm_id renamed to
                // system_id, before alarmInfo is dropped. The last insert copies each workspec's
                // worker_class_name in as a tag, and OR IGNORE skips rows that would break a
                // worktag constraint instead of failing.
                ViewUtils.addAll(db,
                        "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )",
                        "INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo",
                        "DROP TABLE IF EXISTS alarmInfo",
                        "INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                break;

            case 1: // 3_4
                // Only rows with a nonzero interval_duration, schedule_requested_at still at -1
                // and a state outside 2, 3 and 5 are reset. For example, a row with state 0, -1
                // and interval 900000 becomes 0, while the same row with state 3 keeps -1.
                db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                break;

            case 2: // 4_5
                // SQLite's ALTER TABLE ADD COLUMN rejects a NOT NULL column without a non-null
                // default. So every NOT NULL column added in this method carries a DEFAULT that
                // fills existing rows, here -1 for both delays.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                break;


            case 3: // 6_7
                // The cascading foreign key deletes a progress row along with its WorkSpec row and
                // follows a changed id, provided SQLite enforces foreign keys on the connection.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                break;

            case 4: // 7_8
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                break;

            case 5: // 8_9
                db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                break;

            case 6: // 11_12
                db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                break;

            case 7:
                // These CREATE TABLE statements lack IF NOT EXISTS, so the step throws if
                // CloudAccount or CloudId already exists.
                db.execSQL("CREATE TABLE CloudAccount (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT NOT NULL, `userName` TEXT NOT NULL, `userLogin` TEXT NOT NULL, `cloudType` INTEGER NOT NULL, `token` TEXT NOT NULL, `loginDate` INTEGER )");
                db.execSQL("CREATE TABLE CloudId (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileId` TEXT, `cloudType` INTEGER NOT NULL, `userID` TEXT NOT NULL, `resumableUrl` TEXT, `assetId` INTEGER, `uploadStatus` INTEGER NOT NULL)");
                break;

            case 8:
                db.execSQL("CREATE TABLE Cloud3LastRecord (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloudType` INTEGER NOT NULL, `userID` TEXT NOT NULL, `size` INTEGER, `name` TEXT, `fileId` TEXT, `creationDate` INTEGER, `modifiedDate` INTEGER, `thumbnailLink` TEXT, `folder1Id` TEXT, `folder1Name` TEXT, `folder2Id` TEXT, `folder2Name` TEXT, `folder3Id` TEXT, `folder3Name` TEXT, `assetId` INTEGER)");
                break;

            case 9:
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN `featureDataForSimilar` BLOB");
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN `decryptConfirmed` Integer NOT NULL default 0");
                break;

            case 10:
                db.execSQL("ALTER TABLE VaultAlbum ADD COLUMN `createDate` INTEGER");
                break;

            case 11:
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN `livePlayStartTime` INTEGER");
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN `livePlayDuration` INTEGER");
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN `imageInLiveTime` INTEGER");
                break;

            case 12:
                // IdFilterMap's composite primary key rules out duplicate queryKey and id pairs.
                // The separate index covers lookups by queryKey alone.
                ViewUtils.addAll(db,
                        "ALTER TABLE VaultAlbum ADD COLUMN `orderKeyStr` TEXT NOT NULL DEFAULT ''",
                        "CREATE TABLE CloudLastTaskRecordV2 (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cloudType` INTEGER NOT NULL, `userID` TEXT NOT NULL, `size` INTEGER, `name` TEXT, `fileId` TEXT, `creationDate` INTEGER, `modifiedDate` INTEGER, `thumbnailLink` TEXT, `isFolder` INTEGER NOT NULL, `parentId` INTEGER, `assetId` INTEGER)",
                        "CREATE TABLE IF NOT EXISTS IdFilterMap (`queryKey` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`queryKey`, `id`))",
                        "CREATE INDEX IF NOT EXISTS index_IdFilterMap_queryKey ON IdFilterMap (`queryKey`)");
                break;

            case 13:
                db.execSQL("ALTER TABLE VaultAsset  ADD COLUMN liveName TEXT");
                break;

            case 14:
                // Adds deletion, cloud, dirty-flag and update columns to both tables in four
                // batches, then drops two indexes. The drop statements have no IF EXISTS, so both
                // indexes must exist.
                ViewUtils.addAll(db,
                        // VaultAsset table
                        "ALTER TABLE VaultAsset ADD COLUMN deletedDate Integer",
                        "ALTER TABLE VaultAsset ADD COLUMN cloudId Integer",
                        "ALTER TABLE VaultAsset ADD COLUMN ossETag TEXT",
                        "ALTER TABLE VaultAsset ADD COLUMN ossDirty Integer NOT NULL DEFAULT 0");
                ViewUtils.addAll(db,
                        "ALTER TABLE VaultAsset ADD COLUMN dirty Integer NOT NULL DEFAULT 0",
                        "ALTER TABLE VaultAsset ADD COLUMN updateDate Integer",
                        "ALTER TABLE VaultAsset ADD COLUMN downloadProgress Real NOT NULL default 0",
                        "ALTER TABLE VaultAsset ADD COLUMN isOssDownloadFinished Integer NOT NULL Default 1");
                // VaultAlbum table
                ViewUtils.addAll(db,
                        "ALTER TABLE VaultAlbum ADD COLUMN cloudId bigint(20)",
                        "ALTER TABLE VaultAlbum ADD COLUMN nameDirty Integer NOT NULL DEFAULT 0",
                        "ALTER TABLE VaultAlbum ADD COLUMN passwordDirty Integer NOT NULL DEFAULT 0",
                        "ALTER TABLE VaultAlbum ADD COLUMN updateDate Integer");
                ViewUtils.addAll(db,
                        "ALTER TABLE VaultAlbum ADD COLUMN coverDirty Integer NOT NULL DEFAULT 0",
                        "ALTER TABLE VaultAlbum ADD COLUMN deletedDate Integer",
                        // drop indexes
                        "drop index index_VaultAsset_fileName",
                        "drop index index_VaultAlbum_fake_name");
                break;

            case 15:
                // Rebuilds VaultAsset by copying it into VaultAssetBackup, dropping it, recreating
                // it and copying back. The rebuilt table holds only the listed columns, so
                // featureDataForSimilar, decryptConfirmed, the three live-play columns and
                // downloadProgress are not carried over. Because SQLite drops a table's indexes
                // along with it, VaultAsset has no secondary indexes afterwards.
                ViewUtils.addAll(db,
                        "CREATE TABLE VaultAssetBackup (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `md5` TEXT, `duration` INTEGER, `locationName` TEXT, `longitude` REAL, `latitude` REAL, `customizedOrder` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `liveName` TEXT, `deletedDate` INTEGER, `cloudId` INTEGER, `ossETag` TEXT, `ossDirty` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `updateDate` INTEGER, `isOssDownloadFinished` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `thumbnailName` TEXT NOT NULL, `previewName` TEXT NOT NULL, `importDate` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)",
                        "INSERT INTO VaultAssetBackup SELECT `id`, `md5`, `duration`, `locationName`, `longitude` REAL, `latitude`, `customizedOrder`, `orientation`, `width`, `height`, `liveName`, `deletedDate`, `cloudId`, `ossETag`, `ossDirty`, `dirty`, `updateDate`, `isOssDownloadFinished`, `albumId`, `fileName`, `mimeType`, `thumbnailName`, `previewName`, `importDate`, `createDate` FROM VaultAsset",
                        "DROP TABLE VaultAsset",
                        "CREATE TABLE VaultAsset (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `md5` TEXT, `duration` INTEGER, `locationName` TEXT, `longitude` REAL, `latitude` REAL, `customizedOrder` INTEGER NOT NULL, `orientation` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `liveName` TEXT, `deletedDate` INTEGER, `cloudId` INTEGER, `ossETag` TEXT, `ossDirty` INTEGER NOT NULL, `dirty` INTEGER NOT NULL, `updateDate` INTEGER, `isOssDownloadFinished` INTEGER NOT NULL, `albumId` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `thumbnailName` TEXT NOT NULL, `previewName` TEXT NOT NULL, `importDate` INTEGER NOT NULL, `createDate` INTEGER NOT NULL)");
                // INSERT ... SELECT matches columns by position, so this SELECT list must keep the
                // CREATE TABLE column order.
                db.execSQL("INSERT INTO VaultAsset SELECT `id`, `md5`, `duration`, `locationName`, `longitude` REAL, `latitude`, `customizedOrder`, `orientation`, `width`, `height`, `liveName`, `deletedDate`, `cloudId`, `ossETag`, `ossDirty`, `dirty`, `updateDate`, `isOssDownloadFinished`, `albumId`, `fileName`, `mimeType`, `thumbnailName`, `previewName`, `importDate`, `createDate` FROM VaultAssetBackup");
                db.execSQL("DROP TABLE VaultAssetBackup");

                // Added after the rebuild, so it is not in the copied column list and starts null
                // in every row.
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN cloudUserId Integer");
                break;

            case 16:
                // Adds the tagAlbum1 to tagAlbum3 columns that the default branch indexes. Of the
                // added columns, only note is NOT NULL. The step ends by creating TagAlbum without
                // IF NOT EXISTS, so it throws if that table exists.
                ViewUtils.addAll(db,
                        // VaultAlbum table
                        "ALTER TABLE VaultAlbum ADD COLUMN unlockCodeDate INTEGER",
                        "ALTER TABLE VaultAlbum ADD COLUMN unlockCode TEXT",
                        // VaultAsset table
                        "ALTER TABLE VaultAsset ADD COLUMN tagAlbum1 Integer",
                        "ALTER TABLE VaultAsset ADD COLUMN tagAlbum2 Integer");
                ViewUtils.addAll(db,
                        "ALTER TABLE VaultAsset ADD COLUMN tagAlbum3 Integer",
                        "ALTER TABLE VaultAlbum ADD COLUMN cloudUserId Integer",
                        "ALTER TABLE VaultAsset ADD COLUMN note Text NOT NULL default ''",
                        "ALTER TABLE VaultAsset ADD COLUMN fileSize Integer");
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN editTime Integer");
                db.execSQL("ALTER TABLE VaultAlbum ADD COLUMN editTime Integer");
                // tag albums
                db.execSQL("CREATE TABLE TagAlbum (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fake` Integer NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `sortOption` INTEGER NOT NULL, `cloudId` INTEGER, `recentlyUsedDate` INTEGER NOT NULL, `deletedDate` INTEGER, `updateDate` INTEGER, `innerColor` INTEGER NOT NULL, `colorDirty` INTEGER NOT NULL, `nameDirty` INTEGER NOT NULL, `cloudUserId` Integer, `editTime` INTEGER)");
                break;

            case 17:
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN videoThumbTime Integer");
                break;

            case 18:
                db.execSQL("ALTER TABLE VaultAsset ADD COLUMN `geoHash` TEXT");
                // LocationInfo's geohash is NOT NULL, unlike the nullable geoHash just added to
                // VaultAsset.
                db.execSQL("CREATE TABLE LocationInfo (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `geohash` TEXT NOT NULL, `latitude` Real NOT NULL, `longitude` Real NOT NULL, `country` TEXT, `locality` TEXT, `administrativeArea` TEXT, `subAdministrativeArea` TEXT, `subLocality` TEXT)");
                break;

            case 19:
                db.execSQL("ALTER TABLE VaultAlbum ADD COLUMN `parentAlbumId` INTEGER");
                break;

            case 20:
                db.execSQL("ALTER TABLE VaultAlbum ADD COLUMN `parentDirty` INTEGER NOT NULL default 0");
                break;

            default:
                // Any step outside 0 to 20, negative ones included, lands here. It indexes columns
                // added by steps 15, 16 and 19, so those columns must already exist. Without IF
                // NOT EXISTS, each CREATE INDEX throws if an index of that name is present.
                ViewUtils.addAll(db,
                        "CREATE INDEX index_VaultAsset_albumId ON VaultAsset (albumId)",
                        "CREATE INDEX index_VaultAsset_tagAlbum1 ON VaultAsset (tagAlbum1)",
                        "CREATE INDEX index_VaultAsset_tagAlbum2 ON VaultAsset (tagAlbum2)",
                        "CREATE INDEX index_VaultAsset_tagAlbum3 ON VaultAsset (tagAlbum3)");
                db.execSQL("CREATE INDEX index_VaultAlbum_parentAlbumId ON VaultAlbum (parentAlbumId)");
                break;
        }
    }
}
