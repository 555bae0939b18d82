/*
 * Room data access base for the vault database. queryByClass and countByClass turn a
 * RawQueryBuilder into a SimpleSQLiteQuery and pick the row reader by entity class. The save
 * methods insert when a field is zero and write the new row id into it, and otherwise call another
 * abstract write. queryMaps reads any query into column-name maps, and the typed helpers near the
 * end delegate to the abstract queries. Several methods cast this to VaultDaoImpl to reach its
 * database and row readers, so any other subclass fails there with ClassCastException.
 */
package app.vault2;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import app.vault3.LocationInfo;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import androidx.room.util.CursorUtil;
import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class VaultDao {
    // One LIKE pattern per searchable column
    public static ArrayList buildSearchPatterns(String text) {
        // Trims and lowercases with Locale.ROOT, so case folding does not follow the device
        // language; the % signs match the text anywhere in a value. Example: "  Beach " becomes
        // "%beach%".
        String trimmed = kotlin.text.StringsKt.trim((CharSequence) text).toString();
        String lowerCase = trimmed.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        String pattern = "%" + lowerCase + "%";
        // The column names are only counted: the result holds six copies of the same pattern, one
        // per listed column.
        List columns = kotlin.collections.CollectionsKt.listOf(new String[]{"VaultAsset.fileName", "VaultAsset.locationName", "VaultAsset.note", "Tag1.name", "Tag2.name", "Tag3.name"});
        int size = columns.size();
        ArrayList arrayList = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            arrayList.add(pattern);
        }
        return arrayList;
    }

    /**
     * Dispatches on the exact class with equals, so a subclass of a listed entity is not matched
     * and falls to the final exception. Each branch builds a SimpleSQLiteQuery from the request
     * and either hands it to an abstract query or reads the cursor with VaultDaoImpl's row reader.
     */
    public final ArrayList queryByClass(Class classInfo, RawQueryBuilder request) {
        Intrinsics.checkNotNullParameter(classInfo, "classInfo");
        Intrinsics.checkNotNullParameter(request, "request");
        // VaultAsset requests are answered by queryAlbums, and VaultAlbum requests by queryAssets.
        if (classInfo.equals(VaultAsset.class)) {
            return queryAlbums(new SimpleSQLiteQuery(request.j(), request.i()));
        }
        if (classInfo.equals(VaultAlbum.class)) {
            return queryAssets(new SimpleSQLiteQuery(request.j(), request.i()));
        }
        if (classInfo.equals(UserSession.class)) {
            SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(request.j(), request.i());
            VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) this;
            RoomDatabase roomDatabase = vaultDaoImpl.database;
            // Throws when called from inside a suspending Room transaction, where this blocking
            // read is not allowed.
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase, rawQuery, false, null);
            try {
                // Sized from the cursor's row count; the finally closes the cursor even if a row
                // reader throws.
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(vaultDaoImpl.readUserSession(cursor));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
        if (classInfo.equals(CloudEntry.class)) {
            SimpleSQLiteQuery rawQuery2 = new SimpleSQLiteQuery(request.j(), request.i());
            RoomDatabase roomDatabase2 = ((VaultDaoImpl) this).database;
            roomDatabase2.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase2, rawQuery2, false, null);
            try {
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(VaultDaoImpl.readCloudEntry(cursor));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
        if (classInfo.equals(Cloud3LastRecord.class)) {
            SimpleSQLiteQuery rawQuery3 = new SimpleSQLiteQuery(request.j(), request.i());
            VaultDaoImpl vaultDaoImpl2 = (VaultDaoImpl) this;
            RoomDatabase roomDatabase3 = vaultDaoImpl2.database;
            roomDatabase3.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase3, rawQuery3, false, null);
            try {
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(vaultDaoImpl2.readCloud3LastRecord(cursor));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
        if (classInfo.equals(CloudLastTaskRecordV2.class)) {
            SimpleSQLiteQuery rawQuery4 = new SimpleSQLiteQuery(request.j(), request.i());
            VaultDaoImpl vaultDaoImpl3 = (VaultDaoImpl) this;
            RoomDatabase roomDatabase4 = vaultDaoImpl3.database;
            roomDatabase4.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase4, rawQuery4, false, null);
            try {
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(vaultDaoImpl3.readCloudLastTaskRecord(cursor));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
        if (classInfo.equals(TagAlbum.class)) {
            SimpleSQLiteQuery rawQuery5 = new SimpleSQLiteQuery(request.j(), request.i());
            VaultDaoImpl vaultDaoImpl4 = (VaultDaoImpl) this;
            RoomDatabase roomDatabase5 = vaultDaoImpl4.database;
            roomDatabase5.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(roomDatabase5, rawQuery5, false, null);
            try {
                ArrayList list = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    list.add(vaultDaoImpl4.readTagAlbum(cursor));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
        if (!classInfo.equals(LocationInfo.class)) {
            // Any class not listed above ends here. sneakyThrow throws the checked Exception
            // itself, and the outer throw only tells the compiler this path does not return.
            throw sneakyThrow(new Exception("Not implemented"));
        }
        // LocationInfo requests go to queryAssetRecords.
        return queryAssetRecords(new SimpleSQLiteQuery(request.j(), request.i()));
    }

    /**
     * Only VaultAsset counts are queried; every other class gets 0 without touching the database.
     */
    public final long countByClass(Class classInfo, RawQueryBuilder request) {
        long count;
        Intrinsics.checkNotNullParameter(classInfo, "classInfo");
        Intrinsics.checkNotNullParameter(request, "request");
        if (!classInfo.equals(VaultAsset.class)) {
            return 0L;
        }
        SimpleSQLiteQuery rawQuery = new SimpleSQLiteQuery(request.j(), request.i());
        RoomDatabase roomDatabase = ((VaultDaoImpl) this).database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, rawQuery, false, null);
        try {
            // Reads the first column of the first row, so the request must put the count there; an
            // empty result gives 0.
            if (cursor.moveToFirst()) {
                count = cursor.getLong(0);
                return count;
            }
            count = 0;
            return count;
        } finally {
            cursor.close();
        }
    }

    /** One LIKE pattern per searchable column (the search's arguments). */
    public static ArrayList buildSearchArgs(String text) {
        return buildSearchPatterns(text);
    }

    /** Stores the album: inserted while it has no row id yet, else updated. */
    public final void saveAlbum(VaultAlbum album) {
        // Zero marks an album with no row yet. The id returned by insertAsset is written back, so
        // the next save takes the other branch.
        if (album.albumId == 0) {
            album.albumId = insertAsset(album);
        } else {
            deleteAsset(album);
        }
    }

    /** Stores the asset: inserted while it has no row id yet, else updated. */
    /** The sync's names: update/insert/getAsset of an asset row, removeAlbum (the album's row delete, kind 0). */
    public final void update(VaultAsset asset) {
        updateAlbum(asset);
    }

    public final long insert(VaultAsset asset) {
        return insertAlbum(asset);
    }

    public final VaultAsset getAsset(long id) {
        return findAlbumById(id);
    }

    public final void removeAlbum(VaultAlbum album) {
        updateAsset(album);
    }

    /** The asset's row update under the name the sync calls it by (updateAlbum takes the asset). */
    public final void updateAsset(VaultAsset asset) {
        updateAlbum(asset);
    }

    public final void saveAsset(VaultAsset asset) {
        if (asset.sizeBytes == 0) {
            asset.sizeBytes = insertAlbum(asset);
        } else {
            updateAlbum(asset);
        }
    }

    /** Stores the tag: inserted while it has no row id yet, else updated. */
    public final void saveTag(TagAlbum tag) {
        // Example: a new tag with albumId 0 is inserted and gets, say, id 12; a second saveTag on
        // it then calls updateTag.
        if (tag.albumId == 0) {
            tag.albumId = insertTag(tag);
        } else {
            updateTag(tag);
        }
    }

    /** The assets that the request selects. */
    public final ArrayList<VaultAsset> findAssets(RawQueryBuilder request) {
        return queryByClass(VaultAsset.class, request);
    }

    /** The asset count that the request selects (CountLiveData's query). */
    public final long getCount(RawQueryBuilder request) {
        return countByClass(VaultAsset.class, request);
    }

    /**
     * Reads every row of the query into a map from column name to value, one map per row. Integer
     * columns are read as Long, float as Double and text as String, and a column of any other type
     * gets no entry. typeMap fixes a column's type by name; columns missing from it take the type
     * of the first row's value, and that type is used for every later row.
     */
    public final ArrayList queryMaps(SimpleSQLiteQuery rawQuery, Map typeMap) {
        // Opens the cursor through the database directly rather than through DBUtil.query.
        Cursor cursor = ((VaultDaoImpl) this).database.query(rawQuery);
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        ArrayList arrayList = new ArrayList();
        try {
            String[] columnNames = cursor.getColumnNames();
            int[] columnIndexes = new int[columnNames.length];
            int[] columnTypes = new int[columnNames.length];
            int resolved = 0;
            while (cursor.moveToNext()) {
                // Resolve column indexes and types once, on the first row
                if (resolved == 0) {
                    int length = columnNames.length;
                    for (int column = 0; column < length; column++) {
                        String columnName = columnNames[column];
                        Intrinsics.checkNotNull(columnName);
                        int columnIndex = CursorUtil.getColumnIndex(cursor, columnName);
                        Integer type = (Integer) typeMap.get(columnName);
                        if (type != null) {
                            columnTypes[column] = type.intValue();
                        } else {
                            columnTypes[column] = cursor.getType(columnIndex);
                        }
                        columnIndexes[column] = columnIndex;
                    }
                    resolved = 1;
                }
                HashMap hashMap = new HashMap();
                int length2 = columnNames.length;
                for (int column = 0; column < length2; column++) {
                    String columnName = columnNames[column];
                    int columnIndex = columnIndexes[column];
                    // Checks for null before the type, so a NULL in a typed column is still
                    // recorded, as a null value.
                    if (cursor.isNull(columnIndex)) {
                        hashMap.put(columnName, null);
                    } else {
                        // 1 = integer, 2 = float, 3 = string
                        int type = columnTypes[column];
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    hashMap.put(columnName, cursor.getString(columnIndex));
                                }
                            } else {
                                hashMap.put(columnName, Double.valueOf(cursor.getDouble(columnIndex)));
                            }
                        } else {
                            hashMap.put(columnName, Long.valueOf(cursor.getLong(columnIndex)));
                        }
                    }
                }
                arrayList.add(hashMap);
            }
        } finally {
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Inserts inside a transaction, then stores the new row id in the record. If the insert
     * throws, endTransaction rolls back because setTransactionSuccessful was never reached, the
     * exception propagates, and rowId keeps its old value.
     */
    public final void insertCloudTaskRecord(CloudLastTaskRecordV2 record) {
        VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) this;
        RoomDatabase roomDatabase = vaultDaoImpl.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        long rowId;
        try {
            rowId = vaultDaoImpl.lastTaskRecordInsertion.insertAndReturnId(record);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
        // Assigned after endTransaction, so the id is set only once the insert has committed.
        record.rowId = rowId;
    }

    public abstract void deleteAlbum(TagAlbum tag);

    public abstract VaultAlbum findAssetById(long id);

    public abstract VaultAlbum createAsset(boolean isFolder, String name, Long parentId);

    public abstract ArrayList queryAssets(SimpleSQLiteQuery rawQuery);

    public abstract ArrayList<VaultAsset> queryAssetsByAlbum(long id);

    public abstract ArrayList queryFoldersByParent(long id);

    public abstract VaultAsset findAlbumById(long id);

    public abstract ArrayList queryAlbums(SimpleSQLiteQuery rawQuery);

    public abstract ArrayList<VaultAsset> queryTags(long syncState);

    public abstract ArrayList queryAssetRecords(SimpleSQLiteQuery rawQuery);

    public abstract VaultAsset findAlbumByIds(long id, long albumId);

    public abstract TagAlbum findTagById(long id);

    public abstract ArrayList<TagAlbum> queryTagsByFlag(boolean syncState);

    public abstract ArrayList queryAlbumAssets(long id);

    public abstract long insertAsset(VaultAlbum vaultAlbum);

    public abstract long insertAlbum(VaultAsset vaultAsset);

    public abstract long insertTag(TagAlbum tag);

    public abstract void updateAsset(VaultAlbum album);

    public abstract void deleteAsset(VaultAlbum album);

    public abstract void updateAlbum(VaultAsset vaultAsset);

    public abstract void updateTag(TagAlbum tag);

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The last transfer task's items (the CloudLastTaskRecordV2 rows) that the request selects. */
    public final ArrayList<CloudLastTaskRecordV2> queryTaskRecords(RawQueryBuilder request) {
        return queryByClass(CloudLastTaskRecordV2.class, request);
    }

    /**
     * Records one item of a drive transfer in the last task's list (LastCloudRecordSync): the
     * folders of its path (items, drive folders outermost first; missing rows are added), then the
     * item under the last of them with its size, name, drive file id, dates, thumbnail link (the
     * caller's parentId text) and vault asset.
     */
    public final void saveTaskRecordDetails(List items, String userID, app.cloud.callbacks.IndexedState cloudType, Long size, String fileId, String fileName, java.util.Date createdAt, java.util.Date modifiedAt, String thumbnailLink, VaultAsset asset) {
        // A null items list is passed on as an empty list. invoke is called directly, so the work
        // starts on the calling thread.
        new vault2.LastCloudRecordSync(items == null ? java.util.Collections.emptyList() : items, userID, cloudType, this, size, fileName, fileId, createdAt, modifiedAt, thumbnailLink, asset).invoke();
    }

    /** The VaultAsset rows of a raw query (queryAlbums reads asset rows; the names are crossed). */
    public final ArrayList rawQueryAssets(SimpleSQLiteQuery rawQuery) {
        return queryAlbums(rawQuery);
    }

    /** The tags of this cloud user (or of none) that the sync has to send: new, deleted or edited. */
    public final ArrayList<TagAlbum> getChildAlbums(long cloudUserId) {
        return queryFoldersByParent(cloudUserId);
    }

    /** The tags another cloud user synced here (the sync's rule for assets and albums, on TagAlbum). */
    public final ArrayList<TagAlbum> getTagAlbumsOfOtherUsers(Long userId) {
        VaultDaoImpl dao = (VaultDaoImpl) this;
        // A row needs a cloudId, a cloudUserId, and a cloudUserId other than the bound one. With
        // userId null the bound NULL makes the != comparison unknown for every row, so the list
        // comes back empty.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TagAlbum WHERE cloudId not NULL AND cloudUserId not NULL AND cloudUserId != ?", 1);
        if (userId == null) statement.bindNull(1); else statement.bindLong(1, userId);
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            ArrayList<TagAlbum> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) list.add(dao.readTagAlbum(cursor));
            return list;
        } finally {
            cursor.close();
            // The statement is released only after the cursor is closed, and the finally does this
            // once even when reading fails.
            statement.release();
        }
    }

    /**
     * The albums of the real vault (not the ad, Recently Deleted and create-album entries, by name)
     * of this cloud user (or of none) that the sync has to send: new, deleted, renamed, new cover,
     * password or parent (the tags' rule, on VaultAlbum).
     */
    public final ArrayList<VaultAlbum> findDirtyAlbums(long cloudUserId, String adAlbum, String recentlyDeleted, String createAlbum) {
        // The four values bind to the placeholders in order: the three excluded names, then
        // cloudUserId. A cloudId of NULL or 0 both count as not yet uploaded, and an album with no
        // cloudUserId is returned for any user.
        return queryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAlbum WHERE fake = 0 AND name NOT IN (?, ?, ?) AND (cloudId is NULL OR cloudId = 0 OR deletedDate not NULL OR nameDirty = 1 OR coverDirty = 1 OR passwordDirty = 1 OR parentDirty = 1) AND (cloudUserId is NULL OR cloudUserId == ?)",
                new Object[]{adAlbum, recentlyDeleted, createAlbum, cloudUserId}));
    }

    /** The row writes by the entity the callers pass (the abstract names are crossed). */
    public final long insertAsset(VaultAsset asset) {
        return insertAlbum(asset);
    }

    public final void updateAlbum(VaultAlbum album) {
        deleteAsset(album);
    }
}
