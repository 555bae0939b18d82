/*
 * Loads tag albums for either the real or the fake vault into a caller-supplied ObjectRef; invoke
 * returns Unit, and the list is read from the ref afterwards. Index 0 delegates to the DAO's
 * queryTagsByFlag. Any other index runs its own query, which returns at most 20 tag albums without
 * a deletedDate, newest recentlyUsedDate first. It then builds each TagAlbum from the cursor by
 * hand.
 */
package app.vault;

import android.database.Cursor;

import converters.AlbumConverters;

import app.vault2.TagAlbum;

import app.vault2.VaultDao;

import app.vault2.VaultDaoImpl;

import java.util.ArrayList;
import androidx.room.util.CursorUtil;

public final class TagAlbumLoadTask implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final kotlin.jvm.internal.Ref.ObjectRef result;
    public final boolean fake;

    public TagAlbumLoadTask(kotlin.jvm.internal.Ref.ObjectRef objectRef, boolean fake, int index) {
        this.caseIndex = index;
        this.result = objectRef;
        this.fake = fake;
    }

    @Override
    public final Object invoke() {
        int index = this.caseIndex;
        boolean fake = this.fake;
        kotlin.jvm.internal.Ref.ObjectRef objectRef = this.result;
        switch (index) {
            case 0:
                objectRef.element = ((VaultDao) VaultRepository.dbManager.dao).queryTagsByFlag(fake);
                break;
            default:
                VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) (VaultDao) VaultRepository.dbManager.dao;
                AlbumConverters converters = vaultDaoImpl.__converters;
                // The second argument is the number of bind slots, which must equal the two
                // placeholders in the SQL.
                androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM TagAlbum WHERE fake = ? AND deletedDate is NULL ORDER BY `recentlyUsedDate` DESC LIMIT ?", 2);
                // Bind positions are 1-based, and the flag is bound as 1 for true and 0 for false
                // to match the integer fake column.
                statement.bindLong(1, (long) (fake ? 1 : 0));
                // Caps the result at 20 rows; with the DESC ordering these are the 20 most
                // recently used tags.
                statement.bindLong(2, 20);
                androidx.room.RoomDatabase roomDatabase = vaultDaoImpl.__db;
                roomDatabase.assertNotSuspendingTransaction();
                // The false argument tells DBUtil not to copy the cursor, and null means no
                // cancellation signal.
                Cursor cursor = androidx.room.util.DBUtil.query(roomDatabase, statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if a name is absent from the result, which ends
                    // the load through the catch below.
                    int fakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fake");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                    int sortOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOption");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int cloudIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloudId");
                    int recentlyUsedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyUsedDate");
                    int deletedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedDate");
                    int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                    int cloudUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloudUserId");
                    int innerColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "innerColor");
                    int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
                    int colorDirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorDirty");
                    int nameDirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameDirty");
                    // Pre-sized to the row count; an empty result stores an empty list in the ref,
                    // not null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        boolean albumFake = false;
                        // The flag is stored as an integer, so any nonzero value counts as true.
                        if (cursor.getInt(fakeIndex) != 0) {
                            albumFake = true;
                        }
                        String name;
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }
                        int order = cursor.getInt(orderIndex);
                        // Nullable columns are checked with isNull first, so a NULL value is
                        // passed on as null rather than as a number read from the cursor.
                        Integer sortOption = null;
                        if (!cursor.isNull(sortOptionIndex)) {
                            sortOption = Integer.valueOf(cursor.getInt(sortOptionIndex));
                        }
                        // The constructor takes four of the columns; the remaining columns are
                        // assigned field by field after construction.
                        TagAlbum tagAlbum = new TagAlbum(albumFake, name, order, AlbumConverters.intToSortOrder(sortOption));
                        tagAlbum.albumId = cursor.getLong(idIndex);
                        Long value;
                        if (cursor.isNull(cloudIdIndex)) {
                            value = null;
                        } else {
                            value = Long.valueOf(cursor.getLong(cloudIdIndex));
                        }
                        tagAlbum.coverAssetId = value;
                        Long recentlyUsedDate = null;
                        if (!cursor.isNull(recentlyUsedDateIndex)) {
                            recentlyUsedDate = Long.valueOf(cursor.getLong(recentlyUsedDateIndex));
                        }
                        tagAlbum.setLastViewed(AlbumConverters.longToDate(recentlyUsedDate));
                        if (cursor.isNull(deletedDateIndex)) {
                            value = null;
                        } else {
                            value = Long.valueOf(cursor.getLong(deletedDateIndex));
                        }
                        tagAlbum.createdDate = AlbumConverters.longToDate(value);
                        if (cursor.isNull(updateDateIndex)) {
                            value = null;
                        } else {
                            value = Long.valueOf(cursor.getLong(updateDateIndex));
                        }
                        tagAlbum.modifiedDate = AlbumConverters.longToDate(value);
                        if (cursor.isNull(cloudUserIdIndex)) {
                            value = null;
                        } else {
                            value = Long.valueOf(cursor.getLong(cloudUserIdIndex));
                        }
                        tagAlbum.cloudUserId = value;
                        tagAlbum.color = cursor.getLong(innerColorIndex);
                        Long editTime = null;
                        if (!cursor.isNull(editTimeIndex)) {
                            editTime = Long.valueOf(cursor.getLong(editTimeIndex));
                        }
                        tagAlbum.editTime = AlbumConverters.longToDate(editTime);
                        tagAlbum.hidden = cursor.getInt(colorDirtyIndex) != 0;
                        tagAlbum.pinned = cursor.getInt(nameDirtyIndex) != 0;
                        arrayList.add(tagAlbum);
                    }
                    // On success the cursor is closed and the pooled query released before the
                    // list is stored in the ref.
                    cursor.close();
                    statement.release();
                    objectRef.element = arrayList;
                    break;
                } catch (Throwable th) {
                    cursor.close();
                    statement.release();
                    throw th;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
