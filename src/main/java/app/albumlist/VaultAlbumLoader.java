/*
 * Checks whether the root albums of the fake or the real vault need renumbering and, if so, asks
 * VaultBloc to reorder them. The first pass compares each built-in album's stored order with the
 * order its AlbumType2 expects. Only if that pass finds nothing does the second pass query the
 * root albums with Room, leaving out the two fixed names, and test that their orders run 0, 1, 2
 * and so on. Both passes set the same flag, which triggers reorderRootAlbums.
 */
package app.albumlist;

import kotlin.coroutines.Continuation;

import android.database.Cursor;

import converters.AlbumConverters;
import app.vault.VaultBloc;
import app.vault2.AlbumType2;
import app.vault2.RepositoryHolder;
import app.vault2.SortOrder;
import app.vault2.VaultAlbum;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import androidx.room.util.CursorUtil;

public final class VaultAlbumLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Picks the vault: it is bound to the fake column as 1 or 0, and it is passed to findAlbum and
     * reorderRootAlbums.
     */
    public final boolean fake;

    public VaultAlbumLoader(boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fake = z;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        ((VaultAlbumLoader) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, Continuation continuation) {
        return new VaultAlbumLoader(this.fake, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The needs-reorder flag, shared by both passes.
        boolean z = false;
        // Rethrows if the coroutine was resumed with a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        VaultBloc vaultBloc = VaultBloc.INSTANCE;
        AlbumType2.Companion.getClass();
        Iterator it = AlbumType2.byName().entrySet().iterator();
        // Every built-in album is checked; a stored order that differs from the expected one needs a reorder
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            int expectedOrder = ((AlbumType2) entry.getValue()).getOrder();
            VaultAlbum album = VaultBloc.findAlbum(key, null, this.fake);
            // A built-in album that is not stored yet is skipped rather than counted as a
            // mismatch.
            if (album != null && album.order != expectedOrder) {
                z = true;
            }
        }
        // The query runs only when the built-in orders all matched.
        if (!z) {
            // These two albums are left out of the numbering check.
            List list = kotlin.collections.CollectionsKt.listOf(new String[]{AlbumType2.CreateAlbum.getAlbumName(), AlbumType2.RecentlyDeleted.getAlbumName()});
            boolean z2 = this.fake;
            app.vault.DBManager repositoryHolder = VaultBloc.dbManager;
            androidx.room.RoomDatabase database = ((VaultDaoImpl) (VaultDao) repositoryHolder.dao).database;
            // Selects root albums of the chosen vault that are not deleted and have no parent,
            // sorted by their order column.
            StringBuilder builder = new StringBuilder("SELECT * FROM VaultAlbum WHERE fake = ? AND deletedDate is NULL AND parentAlbumId is NULL AND name NOT IN (");
            int size = list.size();
            androidx.room.util.StringUtil.appendPlaceholders(builder, size);
            builder.append(") ORDER BY `order`");
            // One placeholder for fake plus one per excluded name, so two names give NOT IN (?,?)
            // and three arguments.
            androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire(builder.toString(), size + 1);
            // fake is bound at index 1, and the names follow from index 2 in list order.
            statement.bindLong(1, z2 ? 1 : 0);
            int i = 2;
            for (Object name : list) {
                if (name == null) {
                    statement.bindNull(i);
                } else {
                    statement.bindString(i, (String) name);
                }
                i++;
            }
            // Room throws here if the thread is inside a suspending transaction.
            database.assertNotSuspendingTransaction();
            Cursor cursor = androidx.room.util.DBUtil.query(database, statement, false, null);
            ArrayList<VaultAlbum> albums;
            try {
                // Column indexes are resolved once before the loop. getColumnIndexOrThrow throws
                // IllegalArgumentException when a column is missing.
                int fakeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fake");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                int sortOptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortOption");
                int coverAssetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverAssetId");
                int albumPasswordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumPassword");
                int customizedOrderValidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customizedOrderValid");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int cloudIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloudId");
                int nameDirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nameDirty");
                int passwordDirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passwordDirty");
                int updateDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                int coverDirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverDirty");
                int deletedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedDate");
                int unlockCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unlockCode");
                int unlockCodeDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unlockCodeDate");
                int cloudUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cloudUserId");
                int parentAlbumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentAlbumId");
                int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
                int orderKeyStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderKeyStr");
                int parentDirtyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parentDirty");
                int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                albums = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Integer flags read as true when non-zero. Nullable columns become null, and
                    // date columns go through AlbumConverters.toDate.
                    boolean isFake = cursor.getInt(fakeIndex) != 0;
                    String string = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    int order = cursor.getInt(orderIndex);
                    SortOrder sortOption = AlbumConverters.toSortOrder(cursor.isNull(sortOptionIndex) ? null : Integer.valueOf(cursor.getInt(sortOptionIndex)));
                    Long coverAssetId = cursor.isNull(coverAssetIdIndex) ? null : Long.valueOf(cursor.getLong(coverAssetIdIndex));
                    String albumPassword = cursor.isNull(albumPasswordIndex) ? null : cursor.getString(albumPasswordIndex);
                    boolean customizedOrderValid = cursor.getInt(customizedOrderValidIndex) != 0;
                    VaultAlbum vaultAlbum = new VaultAlbum(isFake, string, order, sortOption, coverAssetId, albumPassword, customizedOrderValid);
                    vaultAlbum.albumId = cursor.getLong(idIndex);
                    vaultAlbum.cloudId = cursor.isNull(cloudIdIndex) ? null : Long.valueOf(cursor.getLong(cloudIdIndex));
                    vaultAlbum.nameDirty = cursor.getInt(nameDirtyIndex) != 0;
                    vaultAlbum.passwordDirty = cursor.getInt(passwordDirtyIndex) != 0;
                    vaultAlbum.updateDate = AlbumConverters.toDate(cursor.isNull(updateDateIndex) ? null : Long.valueOf(cursor.getLong(updateDateIndex)));
                    vaultAlbum.coverDirty = cursor.getInt(coverDirtyIndex) != 0;
                    vaultAlbum.deletedDate = AlbumConverters.toDate(cursor.isNull(deletedDateIndex) ? null : Long.valueOf(cursor.getLong(deletedDateIndex)));
                    vaultAlbum.unlockCode = cursor.isNull(unlockCodeIndex) ? null : cursor.getString(unlockCodeIndex);
                    vaultAlbum.unlockCodeDate = AlbumConverters.toDate(cursor.isNull(unlockCodeDateIndex) ? null : Long.valueOf(cursor.getLong(unlockCodeDateIndex)));
                    vaultAlbum.cloudUserId = cursor.isNull(cloudUserIdIndex) ? null : Long.valueOf(cursor.getLong(cloudUserIdIndex));
                    vaultAlbum.parentAlbumId = cursor.isNull(parentAlbumIdIndex) ? null : Long.valueOf(cursor.getLong(parentAlbumIdIndex));
                    vaultAlbum.editTime = AlbumConverters.toDate(cursor.isNull(editTimeIndex) ? null : Long.valueOf(cursor.getLong(editTimeIndex)));
                    vaultAlbum.setCustomOrder(cursor.isNull(orderKeyStrIndex) ? null : cursor.getString(orderKeyStrIndex));
                    vaultAlbum.parentDirty = cursor.getInt(parentDirtyIndex) != 0;
                    vaultAlbum.createDate = AlbumConverters.toDate(cursor.isNull(createDateIndex) ? null : Long.valueOf(cursor.getLong(createDateIndex)));
                    albums.add(vaultAlbum);
                }
            } finally {
                // Runs even when reading throws, so the cursor is closed and the statement
                // released on every path.
                cursor.close();
                statement.release();
            }
            // Root albums must be numbered 0, 1, 2, ... without gaps
            int position = 0;
            // For orders 0, 1, 3, the check fails at position 2 and the loop stops there. An empty
            // result sets nothing, so no reorder follows.
            for (VaultAlbum vaultAlbum : albums) {
                if (vaultAlbum.order != position) {
                    z = true;
                    break;
                }
                position++;
            }
        }
        if (z) {
            // Runs when either pass found a mismatch.
            vaultBloc.reorderRootAlbums(this.fake);
        }
        return kotlin.Unit.INSTANCE;
    }
}
