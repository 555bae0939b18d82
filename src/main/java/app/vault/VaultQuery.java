/*
 * Runs one of three read-only vault searches, chosen by kind, against the database held by
 * VaultRepository.dbManager, and stores the outcome in the shared ObjectRef; invoke itself always
 * returns Unit. Kind 0 matches the keyword against asset text and tag names of non-deleted,
 * downloaded assets whose album fits the fake flag and is not the album named by
 * AlbumType.RecentlyDeleted's value. Kind 1 finds albums whose name contains the keyword, falling
 * back to an empty list on any error. Any other kind looks up a single TagAlbum by exact name with
 * a hand-written Room cursor, yielding null when none matches.
 */
package app.vault;

import android.database.Cursor;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import app.ui3.CommonUtilKt;
import converters.AlbumConverters;
import kotlin.Unit;
import androidx.room.util.CursorUtil;
import app.vault2.AlbumType;
import app.vault2.AlbumFetchedResults;
import app.vault2.SqlIdentifier;
import app.vault2.SortOrder;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import androidx.room.util.DBUtil;
import kotlin.jvm.functions.Function0;
import app.util.StringUtils;
import kotlin.jvm.internal.Ref.ObjectRef;
import report.DataReportClient;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.belbevel.ViewStyler;

public final class VaultQuery implements Function0 {
    /**
     * 0 selects the asset search, 1 the album search, and every other value the tag lookup.
     */
    public final int kind;

    public final ObjectRef result;

    public final String keyword;

    /**
     * Converted to 0 or 1 in invoke; each branch compares it with the fake column of the rows it
     * reads.
     */
    public final boolean fake;

    public VaultQuery(ObjectRef result, String keyword, boolean fake, int kind) {
        this.kind = kind;
        this.result = result;
        this.keyword = keyword;
        this.fake = fake;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int fake = this.fake ? 1 : 0;
        String keyword = this.keyword;
        ObjectRef result = this.result;
        switch (kind) {
            case 0:
                {
                    app.vault.DBManager dbManager = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) dbManager.dao;
                    // The FROM text inner-joins each asset to its album and left-joins up to three
                    // TagAlbum rows under the aliases Tag1 to Tag3, so assets with empty tag slots
                    // are still returned.
                    RawQueryBuilder query = new RawQueryBuilder("VaultAsset",
                            "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id LEFT OUTER JOIN TagAlbum Tag1 On VaultAsset.tagAlbum1 = Tag1.id LEFT OUTER JOIN TagAlbum Tag2 On VaultAsset.tagAlbum2 = Tag2.id LEFT OUTER JOIN TagAlbum Tag3 On VaultAsset.tagAlbum3 = Tag3.id");
                    // The six text columns are joined with " OR " (limit -1, so none are dropped),
                    // each passed through the ViewStyler(7) transform; the leading "(" and the
                    // text starting with ")" bracket that OR group so it does not escape the AND
                    // conditions that follow.
                    String where = com.google.android.gms.internal.measurement.t_2.k("(",
                            CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{"VaultAsset.fileName", "VaultAsset.locationName",
                            "VaultAsset.note", "Tag1.name", "Tag2.name", "Tag3.name"}), " OR ", "", "", -1, "...", new ViewStyler(7)),
                            ") AND VaultAlbum.fake = ? AND VaultAsset.deletedDate is NULL AND VaultAsset.isOssDownloadFinished = 1 AND VaultAlbum.name != ?");
                    // Placeholder order matters: the keyword arguments fill the OR group first,
                    // then fake fills VaultAlbum.fake = ? and the RecentlyDeleted value fills
                    // VaultAlbum.name != ?.
                    ArrayList keywordArgs = VaultDao.buildSearchArgs(keyword);
                    ArrayList args = new ArrayList<>(keywordArgs);
                    args.add(Boolean.valueOf(fake != 0));
                    args.add(AlbumType.RecentlyDeleted.getValue());
                    // In this selection the asset's id, cloudId, cloudUserId and dates are aliased
                    // explicitly because the joined VaultAlbum and TagAlbum tables carry columns
                    // of the same names.
                    query.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                    Object[] argArray = args.toArray(new Object[0]);
                    Object[] argCopy = Arrays.copyOf(argArray, argArray.length);
                    query.l(new DataReportClient(where, argCopy));
                    // Sort keys are album order, then albumId, then importDate, the last flagged
                    // false unlike the other two.
                    query.m(CollectionsKt.listOf(new SqlIdentifier[]{new SqlIdentifier("VaultAlbum.order", true), new SqlIdentifier("albumId", true),
                            new SqlIdentifier("importDate", false)}));
                    // Results are loaded through AlbumFetchedResults rather than as a plain list, and
                    // fetch() runs here on the calling thread.
                    AlbumFetchedResults results = new AlbumFetchedResults(VaultAsset.class, query, dao, null);
                    results.fetch();
                    result.element = results;
                    return unit;
                }
            case 1:
                {
                    app.vault.DBManager dbManager = VaultRepository.dbManager;
                    VaultDao dao = (VaultDao) dbManager.dao;
                    // Wrapping in % makes LIKE match the keyword anywhere in the name, so "trip"
                    // matches "Summer trip". A % or _ inside the keyword also acts as a wildcard,
                    // and a null keyword becomes the literal text "null".
                    String albumName = "%" + keyword + "%";
                    RawQueryBuilder query = new RawQueryBuilder("VaultAlbum", null);
                    String where = StringUtils.surround(fake,
                            "name LIKE ? AND ((name != ? AND name != ? AND name != ?) OR parentAlbumId not NULL) AND fake = ",
                            " AND deletedDate is NULL");
                    // The three titles exclude top-level albums named like the FIRST, SECOND and
                    // THIRD types, while albums with a parentAlbumId are kept whatever their name.
                    Object[] args = {albumName, AlbumType.FIRST.title, AlbumType.SECOND.title, AlbumType.THIRD.title};
                    query.l(new DataReportClient(where, args));
                    Object albums;
                    try {
                        albums = dao.queryByClass(VaultAlbum.class, query);
                    } catch (Throwable e) {
                        CommonUtilKt.logDebug("VaultDao", "DBManager: searchVaultAlbum fetch failed");
                        // Any failure is reduced to a debug log and an empty list, so this kind
                        // never stores null or lets the query's exception escape.
                        albums = EmptyList.INSTANCE;
                    }
                    result.element = albums;
                    return unit;
                }
            default:
                {
                    app.vault.DBManager dbManager = VaultRepository.dbManager;
                    RoomDatabase database = ((VaultDaoImpl) dbManager.dao).database;
                    // LIMIT 1 with exact name equality returns at most one tag even if several
                    // share the name.
                    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                            "SELECT * FROM TagAlbum WHERE name = ? AND fake = ? AND deletedDate is NULL LIMIT 1", 2);
                    statement.bindString(1, keyword);
                    // fake is the 0/1 int from above, bound as an integer to match the fake
                    // column.
                    statement.bindLong(2, fake);
                    // Room check that this blocking query is not issued inside a suspending
                    // transaction.
                    database.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(database, statement, false, null);
                    TagAlbum tagAlbum;
                    try {
                        // Column indices are resolved once before reading; a missing column throws
                        // IllegalArgumentException, and the finally block still frees the cursor
                        // and statement.
                        int fakeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fake");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                        int sortOptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sortOption");
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int cloudIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cloudId");
                        int recentlyUsedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recentlyUsedDate");
                        int deletedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedDate");
                        int updateDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                        int cloudUserIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cloudUserId");
                        int innerColorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "innerColor");
                        int editTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
                        int colorDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "colorDirty");
                        int nameDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "nameDirty");
                        // moveToFirst is false when no tag matches, leaving tagAlbum null.
                        if (cursor.moveToFirst()) {
                            boolean isFake = cursor.getInt(fakeColumn) != 0;
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            int order = cursor.getInt(orderColumn);
                            // A NULL sortOption reaches AlbumConverters.toSortOption as null
                            // rather than as 0.
                            SortOrder sortOption = AlbumConverters.toSortOption(cursor.isNull(sortOptionColumn) ? null : Integer.valueOf(cursor.getInt(sortOptionColumn)));
                            tagAlbum = new TagAlbum(isFake, name, order, sortOption);
                            tagAlbum.albumId = cursor.getLong(idColumn);
                            tagAlbum.coverAssetId = cursor.isNull(cloudIdColumn) ? null : Long.valueOf(cursor.getLong(cloudIdColumn));
                            tagAlbum.setRecentlyUsedDate(AlbumConverters.toDate(cursor.isNull(recentlyUsedDateColumn) ? null : Long.valueOf(cursor.getLong(recentlyUsedDateColumn))));
                            tagAlbum.createdDate = AlbumConverters.toDate(cursor.isNull(deletedDateColumn) ? null : Long.valueOf(cursor.getLong(deletedDateColumn)));
                            tagAlbum.modifiedDate = AlbumConverters.toDate(cursor.isNull(updateDateColumn) ? null : Long.valueOf(cursor.getLong(updateDateColumn)));
                            tagAlbum.cloudUserId = cursor.isNull(cloudUserIdColumn) ? null : Long.valueOf(cursor.getLong(cloudUserIdColumn));
                            tagAlbum.color = cursor.getLong(innerColorColumn);
                            tagAlbum.editTime = AlbumConverters.toDate(cursor.isNull(editTimeColumn) ? null : Long.valueOf(cursor.getLong(editTimeColumn)));
                            tagAlbum.hidden = cursor.getInt(colorDirtyColumn) != 0;
                            tagAlbum.pinned = cursor.getInt(nameDirtyColumn) != 0;
                        } else {
                            tagAlbum = null;
                        }
                    } finally {
                        cursor.close();
                        // release returns the acquired statement to Room's shared pool, so it must
                        // run exactly once and only after the cursor is done.
                        statement.release();
                    }
                    result.element = tagAlbum;
                    return unit;
                }
        }
    }
}
