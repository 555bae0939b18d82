/*
 * Runs one of several maintenance queries on the vault database, chosen by the case index given at
 * construction, and leaves the outcome in a caller-owned ObjectRef; invoke always returns Unit.
 * Indexes 0 to 2 look for inconsistent rows: albums or assets whose parent album cannot be
 * matched, and groups of duplicate album names. On any error these three log and store null.
 * Indexes 3 and 4 run fixed Room queries, build entity lists from cursor columns by position and
 * rethrow errors after cleanup. Any other index runs no query and instead releases the
 * ThumbImageGenerator already held in the ref.
 */
package app.vault;

import android.database.Cursor;

import converters.AlbumConverters;

import app.ui3.CommonUtilKt;

import app.vault2.SortOrder;

import app.vault2.VaultAlbum;

import app.vault2.VaultAsset;

import app.vault2.VaultDao;

import app.vault2.VaultDaoImpl;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.ArrayList;

import java.util.Date;

import pinch.ThumbImageGenerator;

public final class VaultQueryTask implements kotlin.jvm.functions.Function0 {
    /**
     * Fixed per instance: 0 to 4 pick a query, and every other value releases the object in the
     * ref.
     */
    public final int caseIndex;
    /**
     * Caller-owned holder read after invoke. Indexes 0 to 4 overwrite it with the query result or
     * null, and other indexes need it to already hold a ThumbImageGenerator.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef result;

    public VaultQueryTask(kotlin.jvm.internal.Ref.ObjectRef objectRef, int index) {
        this.caseIndex = index;
        this.result = objectRef;
    }

    @Override
    public final Object invoke() {
        Object obj;
        int index = this.caseIndex;
        kotlin.jvm.internal.Ref.ObjectRef objectRef = this.result;
        switch (index) {
            case 0:
                VaultDao vaultDao = (VaultDao) VaultRepository.dbManager.dao;
                // The table is joined to itself, so each album row v1 is paired with the row v2
                // whose id equals its parentAlbumId; with a LEFT OUTER JOIN, v2's columns are NULL
                // when no such row exists.
                RawQueryBuilder queryBuilder = new RawQueryBuilder("VaultAlbum", "VaultAlbum as v1 LEFT OUTER JOIN VaultAlbum as v2 On v1.parentAlbumId = v2.id");
                queryBuilder.c = "v1.id as id, v1.fake as fake, v1.name as name, v1.`order` as `order`, v1.sortOption as sortOption, v1.coverAssetId as coverAssetId, v1.albumPassword as albumPassword, v1.customizedOrderValid as customizedOrderValid, v1.cloudId as cloudId, v1.nameDirty as nameDirty, v1.passwordDirty as passwordDirty, v1.updateDate as updateDate, v1.coverDirty as coverDirty, v1.deletedDate as deletedDate, v1.unlockCode as unlockCode, v1.unlockCodeDate as unlockCodeDate, v1.cloudUserId as cloudUserId, v1.parentAlbumId as parentAlbumId, v1.editTime as editTime, v1.parentDirty as parentDirty";
                // This condition keeps albums that are not deleted, name a parent, and whose
                // joined parent row has a NULL name, which covers a parent id with no matching
                // row. For example, an album with parentAlbumId 7 is returned when no album has id
                // 7.
                queryBuilder.l(new report.DataReportClient("v1.deletedDate is NULL AND v1.parentAlbumId not NULL AND v2.name is NULL", new Object[0]));
                try {
                    obj = vaultDao.queryByClass(VaultAlbum.class, queryBuilder);
                } catch (Throwable e) {
                    // The error is logged and swallowed, and storing null below lets callers tell
                    // a failed lookup from a query result.
                    CommonUtilKt.logDebug("VaultDao", "DBManager: getParentAlbumDeletedInvalid fetch failed");
                    obj = null;
                }
                // Written whether the query succeeded or not, so a value left by an earlier call
                // is replaced.
                objectRef.element = obj;
                break;
            case 1:
                VaultDao vaultDao2 = (VaultDao) VaultRepository.dbManager.dao;
                try {
                    // Counts albums without a deletedDate per name, parentAlbumId and fake, and
                    // keeps only groups with more than one member. SQL grouping puts NULL
                    // parentAlbumId values in one group, so duplicates without a parent are
                    // reported too. For example, three such albums named Trip with parentAlbumId 5
                    // and fake 0 yield one row with c = 3.
                    obj = vaultDao2.queryMaps(new androidx.sqlite.db.SimpleSQLiteQuery("Select count(id) as c, name, parentAlbumId, fake FROM VaultAlbum Where deletedDate is NULL group by name, parentAlbumId, fake having c > 1"), kotlin.collections.MapsKt.emptyMap());
                } catch (Throwable e) {
                    com.google.android.gms.internal.measurement.t_2.u("VaultDao", e.getLocalizedMessage(), 6, e);
                    obj = null;
                }
                objectRef.element = obj;
                break;
            case 2:
                VaultDao vaultDao3 = (VaultDao) VaultRepository.dbManager.dao;
                // Joins each asset to the album its albumId points at; when no album has that id,
                // the VaultAlbum columns come out NULL.
                RawQueryBuilder queryBuilder2 = new RawQueryBuilder("VaultAsset", "VaultAsset LEFT OUTER JOIN VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
                queryBuilder2.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                // Keeps assets without a deletedDate that point at an album whose joined name is
                // NULL. For example, an asset with albumId 12 is returned when no album row has id
                // 12.
                queryBuilder2.l(new report.DataReportClient("VaultAsset.deletedDate is NULL AND VaultAsset.albumId not NULL AND VaultAlbum.name is NULL", new Object[0]));
                try {
                    obj = vaultDao3.queryByClass(VaultAsset.class, queryBuilder2);
                } catch (Throwable e) {
                    CommonUtilKt.logDebug("VaultDao", "DBManager: getAssetRelationAlbumDeletedInvalid fetch failed");
                    obj = null;
                }
                objectRef.element = obj;
                break;
            case 3:
                // Case 3 loads every album without a deletedDate, ordered by the order column, as
                // fully populated VaultAlbum objects.
                VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) (VaultDao) VaultRepository.dbManager.dao;
                AlbumConverters converters = vaultDaoImpl.__converters;
                // The trailing 0 is the bind argument count, matching the SQL, which has no
                // placeholders.
                androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT `VaultAlbum`.`fake` AS `fake`, `VaultAlbum`.`name` AS `name`, `VaultAlbum`.`order` AS `order`, `VaultAlbum`.`sortOption` AS `sortOption`, `VaultAlbum`.`coverAssetId` AS `coverAssetId`, `VaultAlbum`.`albumPassword` AS `albumPassword`, `VaultAlbum`.`customizedOrderValid` AS `customizedOrderValid`, `VaultAlbum`.`id` AS `id`, `VaultAlbum`.`cloudId` AS `cloudId`, `VaultAlbum`.`nameDirty` AS `nameDirty`, `VaultAlbum`.`passwordDirty` AS `passwordDirty`, `VaultAlbum`.`updateDate` AS `updateDate`, `VaultAlbum`.`coverDirty` AS `coverDirty`, `VaultAlbum`.`deletedDate` AS `deletedDate`, `VaultAlbum`.`unlockCode` AS `unlockCode`, `VaultAlbum`.`unlockCodeDate` AS `unlockCodeDate`, `VaultAlbum`.`cloudUserId` AS `cloudUserId`, `VaultAlbum`.`parentAlbumId` AS `parentAlbumId`, `VaultAlbum`.`editTime` AS `editTime`, `VaultAlbum`.`orderKeyStr` AS `orderKeyStr`, `VaultAlbum`.`parentDirty` AS `parentDirty`, `VaultAlbum`.`createDate` AS `createDate` FROM VaultAlbum WHERE deletedDate is NULL ORDER BY `order`", 0);
                androidx.room.RoomDatabase roomDatabase = vaultDaoImpl.__db;
                // Room checks that no suspending transaction is active before this blocking query
                // runs.
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
                try {
                    // Columns are read by their position in the SELECT list above.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // Positions 0 to 21 follow the SELECT order, so adding, removing or reordering
                    // a column in the SQL requires shifting every index after it.
                    while (cursor.moveToNext()) {
                        boolean albumFake = cursor.getInt(0) != 0;
                        String name = cursor.isNull(1) ? null : cursor.getString(1);
                        int order = cursor.getInt(2);
                        // The converter receives null, not a number, for albums without a stored
                        // sort option.
                        SortOrder sortOrder = AlbumConverters.intToSortOrder(cursor.isNull(3) ? null : Integer.valueOf(cursor.getInt(3)));
                        Long coverAssetId = cursor.isNull(4) ? null : Long.valueOf(cursor.getLong(4));
                        String albumPassword = cursor.isNull(5) ? null : cursor.getString(5);
                        boolean customizedOrderValid = cursor.getInt(6) != 0;
                        // The constructor takes the first seven columns, and the rest are set as
                        // fields afterwards.
                        VaultAlbum vaultAlbum = new VaultAlbum(albumFake, name, order, sortOrder, coverAssetId, albumPassword, customizedOrderValid);
                        vaultAlbum.albumId = cursor.getLong(7);
                        vaultAlbum.cloudId = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                        vaultAlbum.nameDirty = cursor.getInt(9) != 0;
                        vaultAlbum.passwordDirty = cursor.getInt(10) != 0;
                        vaultAlbum.updateDate = AlbumConverters.longToDate(cursor.isNull(11) ? null : Long.valueOf(cursor.getLong(11)));
                        vaultAlbum.coverDirty = cursor.getInt(12) != 0;
                        vaultAlbum.deletedDate = AlbumConverters.longToDate(cursor.isNull(13) ? null : Long.valueOf(cursor.getLong(13)));
                        vaultAlbum.unlockCode = cursor.isNull(14) ? null : cursor.getString(14);
                        vaultAlbum.unlockCodeDate = AlbumConverters.longToDate(cursor.isNull(15) ? null : Long.valueOf(cursor.getLong(15)));
                        vaultAlbum.cloudUserId = cursor.isNull(16) ? null : Long.valueOf(cursor.getLong(16));
                        vaultAlbum.parentAlbumId = cursor.isNull(17) ? null : Long.valueOf(cursor.getLong(17));
                        vaultAlbum.editTime = AlbumConverters.longToDate(cursor.isNull(18) ? null : Long.valueOf(cursor.getLong(18)));
                        // Column 19 is orderKeyStr, stored through setCustomOrder rather than a
                        // plain field.
                        vaultAlbum.setCustomOrder(cursor.isNull(19) ? null : cursor.getString(19));
                        vaultAlbum.parentDirty = cursor.getInt(20) != 0;
                        Long createDate = null;
                        if (!cursor.isNull(21)) {
                            createDate = Long.valueOf(cursor.getLong(21));
                        }
                        vaultAlbum.createDate = AlbumConverters.longToDate(createDate);
                        arrayList.add(vaultAlbum);
                    }
                    // On success, cleanup happens before the list is stored. On failure, the catch
                    // repeats it and rethrows, so the ref is left unchanged.
                    cursor.close();
                    statement.release();
                    objectRef.element = arrayList;
                    break;
                } catch (Throwable th) {
                    cursor.close();
                    statement.release();
                    throw th;
                }
            case 4:
                // Case 4 loads every asset whose decryptConfirmed is not 1. Rows where that column
                // is NULL are also left out, because NULL != 1 evaluates to NULL in SQL.
                VaultDaoImpl vaultDaoImpl2 = (VaultDaoImpl) (VaultDao) VaultRepository.dbManager.dao;
                AlbumConverters converters2 = vaultDaoImpl2.__converters;
                androidx.room.RoomSQLiteQuery statement2 = androidx.room.RoomSQLiteQuery.acquire("SELECT `VaultAsset`.`albumId` AS `albumId`, `VaultAsset`.`fileName` AS `fileName`, `VaultAsset`.`mimeType` AS `mimeType`, `VaultAsset`.`thumbnailName` AS `thumbnailName`, `VaultAsset`.`previewName` AS `previewName`, `VaultAsset`.`importDate` AS `importDate`, `VaultAsset`.`createDate` AS `createDate`, `VaultAsset`.`id` AS `id`, `VaultAsset`.`md5` AS `md5`, `VaultAsset`.`duration` AS `duration`, `VaultAsset`.`locationName` AS `locationName`, `VaultAsset`.`longitude` AS `longitude`, `VaultAsset`.`latitude` AS `latitude`, `VaultAsset`.`customizedOrder` AS `customizedOrder`, `VaultAsset`.`orientation` AS `orientation`, `VaultAsset`.`width` AS `width`, `VaultAsset`.`height` AS `height`, `VaultAsset`.`liveName` AS `liveName`, `VaultAsset`.`deletedDate` AS `deletedDate`, `VaultAsset`.`cloudId` AS `cloudId`, `VaultAsset`.`ossETag` AS `ossETag`, `VaultAsset`.`ossDirty` AS `ossDirty`, `VaultAsset`.`dirty` AS `dirty`, `VaultAsset`.`updateDate` AS `updateDate`, `VaultAsset`.`isOssDownloadFinished` AS `isOssDownloadFinished`, `VaultAsset`.`cloudUserId` AS `cloudUserId`, `VaultAsset`.`tagAlbum1` AS `tagAlbum1`, `VaultAsset`.`tagAlbum2` AS `tagAlbum2`, `VaultAsset`.`tagAlbum3` AS `tagAlbum3`, `VaultAsset`.`fileSize` AS `fileSize`, `VaultAsset`.`note` AS `note`, `VaultAsset`.`editTime` AS `editTime`, `VaultAsset`.`videoThumbTime` AS `videoThumbTime`, `VaultAsset`.`geoHash` AS `geoHash`, `VaultAsset`.`featureDataForSimilar` AS `featureDataForSimilar`, `VaultAsset`.`decryptConfirmed` AS `decryptConfirmed`, `VaultAsset`.`livePlayStartTime` AS `livePlayStartTime`, `VaultAsset`.`livePlayDuration` AS `livePlayDuration`, `VaultAsset`.`imageInLiveTime` AS `imageInLiveTime` FROM VaultAsset WHERE decryptConfirmed != 1", 0);
                androidx.room.RoomDatabase roomDatabase2 = vaultDaoImpl2.__db;
                roomDatabase2.assertNotSuspendingTransaction();
                Cursor cursor2 = androidx.room.util.DBUtil.query(roomDatabase2, statement2, false, null);
                try {
                    // Columns are read by their position in the SELECT list above.
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    // Positions 0 to 38 follow the SELECT order, 39 columns in all, so a change to
                    // the SQL column list must be mirrored in every index after it.
                    while (cursor2.moveToNext()) {
                        long albumId = cursor2.getLong(0);
                        String fileName = cursor2.isNull(1) ? null : cursor2.getString(1);
                        String mimeType = cursor2.isNull(2) ? null : cursor2.getString(2);
                        String thumbnailName = cursor2.isNull(3) ? null : cursor2.getString(3);
                        String previewName = cursor2.isNull(4) ? null : cursor2.getString(4);
                        Date importDate = AlbumConverters.longToDate(cursor2.isNull(5) ? null : Long.valueOf(cursor2.getLong(5)));
                        Date createDate = AlbumConverters.longToDate(cursor2.isNull(6) ? null : Long.valueOf(cursor2.getLong(6)));
                        // The constructor receives the first seven columns, albumId through
                        // createDate, and columns 7 onward are assigned one by one.
                        VaultAsset vaultAsset = new VaultAsset(albumId, fileName, mimeType, thumbnailName, previewName, importDate, createDate);
                        vaultAsset.sizeBytes = cursor2.getLong(7);
                        vaultAsset.description = cursor2.isNull(8) ? null : cursor2.getString(8);
                        vaultAsset.durationMs = cursor2.isNull(9) ? null : Integer.valueOf(cursor2.getInt(9));
                        vaultAsset.checksum = cursor2.isNull(10) ? null : cursor2.getString(10);
                        vaultAsset.longitude = cursor2.isNull(11) ? null : Double.valueOf(cursor2.getDouble(11));
                        vaultAsset.latitude = cursor2.isNull(12) ? null : Double.valueOf(cursor2.getDouble(12));
                        vaultAsset.mediaType = cursor2.getInt(13);
                        vaultAsset.rotation = cursor2.getInt(14);
                        vaultAsset.width = cursor2.isNull(15) ? null : Integer.valueOf(cursor2.getInt(15));
                        vaultAsset.height = cursor2.isNull(16) ? null : Integer.valueOf(cursor2.getInt(16));
                        vaultAsset.caption = cursor2.isNull(17) ? null : cursor2.getString(17);
                        vaultAsset.takenDate = AlbumConverters.longToDate(cursor2.isNull(18) ? null : Long.valueOf(cursor2.getLong(18)));
                        vaultAsset.ownerId = cursor2.isNull(19) ? null : Long.valueOf(cursor2.getLong(19));
                        vaultAsset.notes = cursor2.isNull(20) ? null : cursor2.getString(20);
                        // Integer flag columns are converted with != 0, so any nonzero stored
                        // value reads as true.
                        vaultAsset.selected = cursor2.getInt(21) != 0;
                        vaultAsset.hidden = cursor2.getInt(22) != 0;
                        vaultAsset.modifyDate = AlbumConverters.longToDate(cursor2.isNull(23) ? null : Long.valueOf(cursor2.getLong(23)));
                        vaultAsset.initialized = cursor2.getInt(24) != 0;
                        vaultAsset.albumRefId = cursor2.isNull(25) ? null : Long.valueOf(cursor2.getLong(25));
                        vaultAsset.relatedId1 = cursor2.isNull(26) ? null : Long.valueOf(cursor2.getLong(26));
                        vaultAsset.relatedId2 = cursor2.isNull(27) ? null : Long.valueOf(cursor2.getLong(27));
                        vaultAsset.relatedId3 = cursor2.isNull(28) ? null : Long.valueOf(cursor2.getLong(28));
                        vaultAsset.extraId = cursor2.isNull(29) ? null : Long.valueOf(cursor2.getLong(29));
                        vaultAsset.setNote(cursor2.isNull(30) ? null : cursor2.getString(30));
                        vaultAsset.addedDate = AlbumConverters.longToDate(cursor2.isNull(31) ? null : Long.valueOf(cursor2.getLong(31)));
                        vaultAsset.durationMillis = cursor2.isNull(32) ? null : Long.valueOf(cursor2.getLong(32));
                        vaultAsset.locationName = cursor2.isNull(33) ? null : cursor2.getString(33);
                        // Column 34 is read as a blob, the only byte-array column in this row.
                        vaultAsset.hashBytes = cursor2.isNull(34) ? null : cursor2.getBlob(34);
                        vaultAsset.visible = cursor2.getInt(35) != 0;
                        vaultAsset.fileSize = cursor2.isNull(36) ? null : Integer.valueOf(cursor2.getInt(36));
                        vaultAsset.codec = cursor2.isNull(37) ? null : Integer.valueOf(cursor2.getInt(37));
                        Integer imageInLiveTime = null;
                        if (!cursor2.isNull(38)) {
                            imageInLiveTime = Integer.valueOf(cursor2.getInt(38));
                        }
                        vaultAsset.bitrate = imageInLiveTime;
                        arrayList2.add(vaultAsset);
                    }
                    // As in case 3, cleanup comes before the list is stored, and the catch below
                    // releases the same resources before rethrowing.
                    cursor2.close();
                    statement2.release();
                    objectRef.element = arrayList2;
                    break;
                } catch (Throwable th) {
                    cursor2.close();
                    statement2.release();
                    throw th;
                }
            // Reached for indexes other than 0 to 4. It expects the ref to already hold a
            // ThumbImageGenerator and releases it; a different type throws ClassCastException, and
            // a null element throws NullPointerException.
            default:
                ((ThumbImageGenerator) objectRef.element).release();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
