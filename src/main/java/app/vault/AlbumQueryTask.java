/*
 * Runs one of eleven reads against the vault's album and asset tables, picked by the integer code
 * fixed at construction, and writes what it reads into the caller's shared ObjectRef; invoke
 * itself always returns Unit, so callers read result.element once invoke returns. The codes cover
 * album lookup by id, child album lists, a cover asset search that falls back to unlocked child
 * albums, per-album asset and child counts, newest-thumbnail maps, a live count, a refreshing
 * asset result set, the album's sort key and its cover asset. Codes 4 and 6 treat a null album as
 * the top level; code 5 hands album on unread; every other code reads a field of album and needs
 * it non-null.
 */
package app.vault;

import android.content.Context;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sortoptions.FileSortOrder;

import app.ui3.CommonUtilKt;

import app.vault2.AlbumFetchedResults;
import app.vault2.CountLiveData;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import report.DataReportClient;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import androidx.sqlite.db.SimpleSQLiteQuery;

import androidx.room.InvalidationTracker;

import app.support.tasks.RowMapper;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.MapsKt;

/**
 * Runs one of several album queries, chosen by {@code type}, and stores the outcome in {@code result}.
 */
public final class AlbumQueryTask implements Function0 {
    /**
     * Branch selector; 0 to 10 have their own cases, and any other value falls to the default
     * cover-asset lookup.
     */
    public final int type;
    /**
     * Caller-owned holder; invoke only assigns element and never reads it, so any earlier value is
     * replaced.
     */
    public final ObjectRef result;
    public final VaultAlbum album;

    /**
     * Both constructors set the same three fields and differ only in argument order.
     */
    public AlbumQueryTask(ObjectRef result, VaultAlbum album, int type) {
        this.type = type;
        this.result = result;
        this.album = album;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        VaultAlbum album = this.album;
        ObjectRef result = this.result;
        switch (type) {
            // Codes 0 and 1 behave identically: they re-read the album row by id, and result may
            // be null since code 10 shows getAlbumById can return null.
            case 0: {
                VaultBloc bloc = VaultBloc.INSTANCE;
                result.element = VaultBloc.getAlbumById(album.albumId);
                return unit;
            }
            case 1: {
                VaultBloc bloc = VaultBloc.INSTANCE;
                result.element = VaultBloc.getAlbumById(album.albumId);
                return unit;
            }
            case 2: {
                PVApplication application = PVApplication.instance;
                Context context = com.bumptech.glide.AppContext.get();
                VaultDao dao = VaultDatabase.typeConverters.getInstance(context).getDao();
                Long[] args = {album.albumId};
                // Selects the album's non-deleted direct child albums sorted by their `order`
                // column; the SQL reads VaultAlbum rows even though the call is queryAssets.
                result.element = dao.queryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAlbum Where parentAlbumId = ? AND deletedDate is NULL ORDER BY `order`", args));
                return unit;
            }
            case 3: {
                DBManager repository = VaultBloc.dbManager;
                VaultDao dao = (VaultDao) repository.dao;
                RawQueryBuilder query = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
                // The explicit aliases bind id, cloud, date and user columns to the asset's values
                // rather than the joined album's columns of the same name.
                query.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                Object[] args = {album.albumId};
                // An asset qualifies when it sits directly in the album, is not audio, is not
                // deleted, and is either fully downloaded or has no download flag at all.
                query.l(new DataReportClient("(VaultAsset.albumId == ?) AND VaultAsset.mimeType not like 'audio/%' AND VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished == 1 OR VaultAsset.isOssDownloadFinished is NULL)", args));
                // Newest import first, so the first row is the most recently imported qualifying
                // asset.
                query.m(CollectionsKt.listOf(RepositoryHolder.toSortDescriptor(FileSortOrder.IMPORT_DATE_DESC)));
                query.a = 1;
                ((HashMap) query.g).clear();
                VaultAsset asset;
                try {
                    ArrayList list = dao.queryByClass(VaultAsset.class, query);
                    // An empty list yields null, which sends control into the child-album fallback
                    // below.
                    if (list.size() > 0) {
                        asset = (VaultAsset) list.get(0);
                    } else {
                        asset = null;
                    }
                } catch (Throwable e) {
                    CommonUtilKt.logDebug("VaultRepo", "DBManager: getPossibleAssetForCoverOfAlbum fetch failed");
                    asset = null;
                }

                // Nothing directly in the album: fall back to its unlocked child albums.
                if (asset == null) {
                    RawQueryBuilder childQuery = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
                    childQuery.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                    Object[] childArgs = {album.albumId};
                    // Only child albums with no password are searched, so a locked sub-album never
                    // supplies its parent's cover.
                    childQuery.l(new DataReportClient("VaultAlbum.albumPassword is NULL And (VaultAlbum.parentAlbumId == ?) AND VaultAsset.mimeType not like 'audio/%' AND VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished == 1 OR VaultAsset.isOssDownloadFinished is NULL)", childArgs));
                    childQuery.m(CollectionsKt.listOf(RepositoryHolder.toSortDescriptor(FileSortOrder.IMPORT_DATE_DESC)));
                    childQuery.a = 1;
                    ((HashMap) childQuery.g).clear();
                    try {
                        ArrayList list = dao.queryByClass(VaultAsset.class, childQuery);
                        if (list.size() > 0) {
                            asset = (VaultAsset) list.get(0);
                        }
                    } catch (Throwable e) {
                        CommonUtilKt.logDebug("VaultRepo", "DBManager: getPossibleAssetForCoverOfAlbum fetch failed");
                    }
                }

                // Null when neither the album nor its unlocked children hold a qualifying asset.
                result.element = asset;
                return unit;
            }
            case 4: {
                VaultDao dao = (VaultDao) VaultBloc.dbManager.dao;
                // The same column-type code is passed for every column that is later read back as
                // a Long.
                Integer longColumn = 1;
                HashMap assetCounts = new HashMap<>();
                HashMap childAlbumCounts = new HashMap<>();
                List rows;
                if (album == null) {
                    // With no album, counts live, downloaded-or-unflagged assets per album over
                    // top-level albums only; unlike code 3 there is no audio filter here.
                    rows = dao.queryMaps(new SimpleSQLiteQuery("SELECT count(VaultAsset.id) as count, VaultAsset.albumId as albumId FROM VaultAsset INNER JOIN VaultAlbum ON VaultAsset.albumId = VaultAlbum.id WHERE VaultAlbum.parentAlbumId IS NULL AND VaultAsset.deletedDate IS NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished IS NULL) GROUP BY VaultAsset.albumId"), MapsKt.mapOf(new Pair("count", longColumn), new Pair("albumId", longColumn)));
                } else {
                    Long[] args = {album.albumId};
                    // With an album, the same count is taken per direct child of that album.
                    rows = dao.queryMaps(new SimpleSQLiteQuery("SELECT count(VaultAsset.id) as count, VaultAsset.albumId as albumId FROM VaultAsset INNER JOIN VaultAlbum ON VaultAsset.albumId = VaultAlbum.id WHERE VaultAlbum.parentAlbumId = ? AND VaultAsset.deletedDate IS NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished IS NULL) GROUP BY VaultAsset.albumId", args), MapsKt.mapOf(new Pair("count", longColumn), new Pair("albumId", longColumn)));
                }

                // Rows whose count or albumId is not a Long are skipped; for example a row
                // {count=12, albumId=5} stores 5 -> 12, and intValue narrows the count to an int.
                for (Map row : (List<Map>) rows) {
                    Object countValue = row.get("count");
                    Number count;
                    if (countValue instanceof Long) {
                        count = (Long) countValue;
                    } else {
                        count = null;
                    }
                    if (count != null) {
                        long countLong = count.longValue();
                        Object albumIdValue = row.get("albumId");
                        Number albumId;
                        if (albumIdValue instanceof Long) {
                            albumId = (Long) albumIdValue;
                        } else {
                            albumId = null;
                        }
                        if (albumId != null) {
                            assetCounts.put(albumId.longValue(), Long.valueOf(countLong).intValue());
                        }
                    }
                }

                List childRows;
                if (album == null) {
                    // Counts non-deleted child albums per top-level parent, skipping parents that
                    // are themselves deleted.
                    childRows = dao.queryMaps(new SimpleSQLiteQuery("SELECT count(ChildAlbum.id) as count, ChildAlbum.parentAlbumId as parentAlbumId FROM VaultAlbum ChildAlbum INNER JOIN VaultAlbum ParentAlbum ON ChildAlbum.parentAlbumId = ParentAlbum.id WHERE ChildAlbum.deletedDate IS NULL AND ParentAlbum.deletedDate IS NULL AND ParentAlbum.parentAlbumId IS NULL GROUP BY ChildAlbum.parentAlbumId"), MapsKt.mapOf(new Pair("count", longColumn), new Pair("parentAlbumId", longColumn)));
                } else {
                    Long[] args = {album.albumId};
                    // With an album, the parents are its direct children, so each entry is the
                    // number of sub-albums one child album has.
                    childRows = dao.queryMaps(new SimpleSQLiteQuery("SELECT count(ChildAlbum.id) as count, ChildAlbum.parentAlbumId as parentAlbumId FROM VaultAlbum ChildAlbum INNER JOIN VaultAlbum ParentAlbum ON ChildAlbum.parentAlbumId = ParentAlbum.id WHERE ChildAlbum.deletedDate IS NULL AND ParentAlbum.deletedDate IS NULL AND ParentAlbum.parentAlbumId = ? GROUP BY ChildAlbum.parentAlbumId", args), MapsKt.mapOf(new Pair("count", longColumn), new Pair("parentAlbumId", longColumn)));
                }

                for (Map row : (List<Map>) childRows) {
                    Object countValue = row.get("count");
                    Number count;
                    if (countValue instanceof Long) {
                        count = (Long) countValue;
                    } else {
                        count = null;
                    }
                    if (count != null) {
                        long countLong = count.longValue();
                        Object parentIdValue = row.get("parentAlbumId");
                        Number parentId;
                        if (parentIdValue instanceof Long) {
                            parentId = (Long) parentIdValue;
                        } else {
                            parentId = null;
                        }
                        if (parentId != null) {
                            childAlbumCounts.put(parentId.longValue(), Long.valueOf(countLong).intValue());
                        }
                    }
                }

                // Child-album counts go first and asset counts second; albums with nothing to
                // count have no key rather than a zero.
                result.element = new PairHolder(childAlbumCounts, assetCounts);
                return unit;
            }
            case 5: {
                VaultBloc bloc = VaultBloc.INSTANCE;
                // album is passed on without being read here, so this code does not itself need it
                // non-null.
                result.element = VaultBloc.getVaultAssetsOfAlbum(8, FileSortOrder.CUSTOM_ORDER_DESC, album, false);
                return unit;
            }
            case 6: {
                DBManager repository = VaultBloc.dbManager;
                // Column-type code used for the text thumbnail column, while 1 is used for the id
                // columns.
                Integer stringColumn = 3;
                VaultDao dao = (VaultDao) repository.dao;
                Integer longColumn = 1;
                List rows;
                if (album == null) {
                    // SQLite takes bare columns from the row that holds max(importDate), so each
                    // group yields the newest asset's thumbnail; only unlocked albums (null or
                    // empty password) and assets whose download flag is exactly 1 count, and rows
                    // come newest first.
                    rows = dao.queryMaps(new SimpleSQLiteQuery("select max(VaultAsset.importDate) as m, VaultAsset.albumId as albumId, VaultAlbum.parentAlbumId as parentAlbumId, VaultAsset.thumbnailName as thumbnailName FROM VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id group by VaultAsset.albumId having (VaultAlbum.albumPassword is NULL OR VaultAlbum.albumPassword == '') AND VaultAsset.mimeType not like 'audio/%' AND VaultAsset.deletedDate is NULL AND (isOssDownloadFinished == 1) order by m desc"), MapsKt.mapOf(new Pair("thumbnailName", stringColumn), new Pair("albumId", longColumn), new Pair("parentAlbumId", longColumn)));
                } else {
                    Long[] args = {album.albumId};
                    // With an album, rows cover its direct child albums, and no password check is
                    // applied.
                    rows = dao.queryMaps(new SimpleSQLiteQuery("select max(VaultAsset.importDate) as m, VaultAsset.albumId as albumId, VaultAlbum.parentAlbumId as parentAlbumId, VaultAsset.thumbnailName as thumbnailName FROM VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id group by VaultAsset.albumId having VaultAlbum.parentAlbumId == ? and VaultAsset.mimeType not like 'audio/%' and VaultAsset.deletedDate is NULL AND (isOssDownloadFinished == 1) order by m desc", args), MapsKt.mapOf(new Pair("thumbnailName", stringColumn), new Pair("albumId", longColumn), new Pair("parentAlbumId", longColumn)));
                }

                HashMap thumbnails = new HashMap<>();
                // Rows lacking a String thumbnail or a Long albumId contribute nothing.
                for (Map row : (List<Map>) rows) {
                    Object thumbnailValue = row.get("thumbnailName");
                    String thumbnailName;
                    if (thumbnailValue instanceof String) {
                        thumbnailName = (String) thumbnailValue;
                    } else {
                        thumbnailName = null;
                    }
                    if (thumbnailName != null) {
                        Object albumIdValue = row.get("albumId");
                        Number albumId;
                        if (albumIdValue instanceof Long) {
                            albumId = (Long) albumIdValue;
                        } else {
                            albumId = null;
                        }
                        if (albumId != null) {
                            long albumIdLong = albumId.longValue();
                            // The top-level query returns child albums too, so an album's own
                            // thumbnail is stored under its id only when it has no parent.
                            if (album == null) {
                                Object parentIdValue = row.get("parentAlbumId");
                                if ((parentIdValue instanceof Long ? (Long) parentIdValue : null) == null) {
                                    thumbnails.put(albumIdLong, thumbnailName);
                                }
                            } else {
                                thumbnails.put(albumIdLong, thumbnailName);
                            }
                            // At the top level a child's thumbnail also stands for its parent if the parent has none yet.
                            if (album == null) {
                                Object parentIdValue = row.get("parentAlbumId");
                                Number parentId;
                                if (parentIdValue instanceof Long) {
                                    parentId = (Long) parentIdValue;
                                } else {
                                    parentId = null;
                                }
                                // Because a parent's own row overwrites without a check while
                                // children only fill a missing key, the parent's own thumbnail
                                // wins: if child 7 of parent 3 is newer, 3 first gets child 7's
                                // thumbnail, then 3's own row replaces it; among children the
                                // newest, met first, is kept.
                                if (parentId != null) {
                                    long parentIdLong = parentId.longValue();
                                    if (!thumbnails.keySet().contains(parentIdLong)) {
                                        thumbnails.put(parentIdLong, thumbnailName);
                                    }
                                }
                            }
                        }
                    }
                }

                result.element = thumbnails;
                return unit;
            }
            case 7: {
                // No join here: reads VaultAlbum alone, the same non-deleted children as code 2
                // but through the query builder and queryByClass.
                RawQueryBuilder query = new RawQueryBuilder("VaultAlbum", null);
                Object[] args = {album.albumId};
                query.l(new DataReportClient("parentAlbumId == ? AND deletedDate is NULL", args));
                query.m(CollectionsKt.listOf(new SqlIdentifier("order", true)));
                result.element = ((VaultDao) VaultBloc.dbManager.dao).queryByClass(VaultAlbum.class, query);
                return unit;
            }
            case 8: {
                String[] tableNames = new String[1];
                DBManager repository = VaultBloc.dbManager;
                VaultDao dao = (VaultDao) repository.dao;
                RawQueryBuilder query = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
                Object[] args = {album.albumId};
                query.l(new DataReportClient("VaultAsset.deletedDate is NULL And (VaultAlbum.id = ?)", args));
                // The select list is replaced by a single count, so the query yields the number of
                // live assets in this album.
                query.c = "count(VaultAsset.id)";
                CountLiveData countLiveData = new CountLiveData(query, dao);
                InvalidationTracker queryFactory = CountLiveData.database.queryFactory;
                tableNames[0] = (String) countLiveData.dataSource.d;
                VaultDao context = countLiveData.managedObjectContext;
                // Room's InvalidationTracker re-runs the mapper whenever the listed table changes;
                // only the one table name taken from the query's data source is watched.
                countLiveData.innerLiveData = queryFactory.createLiveData(tableNames, new RowMapper(4, context, countLiveData, false));
                // The result is the LiveData wrapper, not a number; the count arrives when it is
                // observed.
                result.element = countLiveData;
                return unit;
            }
            case 9: {
                VaultDao dao = (VaultDao) VaultBloc.dbManager.dao;
                RawQueryBuilder query = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
                Object[] args = {album.albumId};
                // Matches on the album's children, so these are the assets of its direct
                // sub-albums, not the assets stored in the album itself.
                query.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAlbum.parentAlbumId = ?)", args));
                query.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                query.m(CollectionsKt.listOf(new SqlIdentifier("VaultAsset.importDate", true)));
                AlbumFetchedResults fetchedResults = new AlbumFetchedResults(VaultAsset.class, query, dao, null);
                result.element = fetchedResults;
                // refresh runs after the holder is already in result, so the caller receives the
                // object regardless of what refresh does.
                fetchedResults.refresh();
                return unit;
            }
            case 10: {
                VaultBloc bloc = VaultBloc.INSTANCE;
                VaultAlbum current = VaultBloc.getAlbumById(album.albumId);
                // An album whose row is gone falls back to ascending import date.
                result.element = current != null ? current.getSortKey() : FileSortOrder.IMPORT_DATE_ASC;
                return unit;
            }
            default: {
                VaultBloc bloc = VaultBloc.INSTANCE;
                Long coverAssetId = album.coverAssetId;
                // Throws NullPointerException when the album has no cover asset id, so this code
                // is for albums with a cover set.
                Intrinsics.checkNotNull(coverAssetId);
                result.element = VaultBloc.getAssetById(coverAssetId);
                return unit;
            }
        }
    }

    /**
     * Same fields as the other constructor with album taken first; both leave the task ready for a
     * single invoke.
     */
    public AlbumQueryTask(VaultAlbum album, ObjectRef result, int type) {
        this.type = type;
        this.album = album;
        this.result = result;
    }
}
