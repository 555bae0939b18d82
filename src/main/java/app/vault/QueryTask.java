/*
 * Runs one of several vault operations as a no-argument callback, picked by kind and fed from
 * three untyped slots plus a boolean flag. Kinds 0 and 1 write their result into a Kotlin
 * ObjectRef passed as first, kind 2 sets a BooleanRef, kind 3 hands a refreshed result set to a
 * FragmentCallback, and any other kind launches a job on a dispatcher. What each slot holds
 * depends on kind, so callers must pair the right objects with it; invoke always returns Unit.
 */
package app.vault;

import alert2.AlertViewController;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import app.coroutines.ContextReducer;
import kotlin.jvm.functions.Function0;
import app.gallery2.FragmentCallback;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import report.DataReportClient;
import app.settings.TestPhotoGenerator;
import app.sortoptions.FileSortOrder;
import app.util.StringUtils;
import app.ui3.BlockingDispatcher;
import app.ui3.AppScope;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType2;
import app.vault2.IndexedListView;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import com.google.android.gms.internal.ads.RawQueryBuilder;

public final class QueryTask implements Function0 {
    /**
     * Selects the branch in invoke; 0 to 3 have their own cases and every other value takes the
     * default launch.
     */
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;

    /**
     * Generic constructor; the objects placed in first, second and third must match the casts of
     * the chosen kind's case, or invoke throws ClassCastException.
     */
    public QueryTask(int kind, Object first, Object second, Object third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        int id = kind;
        Long l = null;

        boolean z = flag;
        Object obj2 = third;
        Object obj3 = second;
        Object obj = first;
        Unit result = Unit.INSTANCE;
        switch (id) {
            case 0:
                ObjectRef objectRef = (ObjectRef) obj;
                VaultAlbum album = (VaultAlbum) obj2;
                ObjectRef sortOrder = (ObjectRef) obj3;
                VaultRepository vaultRepository = VaultRepository.INSTANCE;
                Object value = sortOrder.element;
                // The sort order lives in an ObjectRef filled after construction, so it must be
                // set before invoke; a null value throws the Kotlin uninitialized-property error
                // naming finalSortOption.
                if (value != null) {
                    objectRef.element = VaultRepository.getVaultAssetsOfAlbum(4, (FileSortOrder) value, album, z);
                    return result;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("finalSortOption");
                    throw null;
                }
            case 1:
                ObjectRef objectRef2 = (ObjectRef) obj;
                String name = (String) obj3;
                VaultAlbum album2 = (VaultAlbum) obj2;
                DBManager repositoryHolder = VaultRepository.dbManager;
                repositoryHolder.getClass();
                Intrinsics.checkNotNullParameter(name, "name");
                // With no album, createAsset receives a null album id.
                if (album2 != null)
                    l = Long.valueOf(album2.albumId);
                // The new asset is handed back through the caller's ObjectRef, not through the
                // return value.
                objectRef2.element = ((VaultDao) repositoryHolder.target).createAsset(z, name, l);
                return result;
            // Kind 2 looks for matching assets under a geohash prefix in albums whose fake column
            // equals flag.
            case 2:
                VaultRepository repository = (VaultRepository) obj;
                String geoHashBegin2 = (String) obj3;
                BooleanRef hasAssets = (BooleanRef) obj2;
                repository.getClass();
                VaultDao vaultDao = (VaultDao) VaultRepository.dbManager.target;
                // When a recently-deleted album exists, its assets are excluded by an extra album
                // id condition.
                VaultAlbum recentlyDeletedAlbum = VaultRepository.findAlbum(AlbumType2.RecentlyDeleted.getKey(), null, z);
                RawQueryBuilder rb = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
                if(recentlyDeletedAlbum != null) {
                    // Parameters bind in placeholder order: the prefix with a trailing %, the fake
                    // flag, then the excluded album id; prefix "wx4g" becomes "wx4g%" and matches
                    // every geoHash starting with it.
                    Object[] params = {StringUtils.plus(geoHashBegin2, "%"), z, recentlyDeletedAlbum.albumId};
                    rb.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL) AND VaultAsset.geoHash LIKE ? AND VaultAsset.fileSize is NULL AND VaultAlbum.fake = ? AND VaultAsset.albumId != ?", params));
                }else {
                    Object[] params = {StringUtils.plus(geoHashBegin2, "%"), z};
                    rb.l(new DataReportClient("VaultAsset.deletedDate is NULL AND (VaultAsset.isOssDownloadFinished = 1 OR VaultAsset.isOssDownloadFinished is NULL) AND VaultAsset.geoHash LIKE ? AND VaultAsset.fileSize is NULL AND VaultAlbum.fake = ?", params));
                }
                AlbumFetchedResults albumFetchedResults = new AlbumFetchedResults(VaultAsset.class, rb, vaultDao, null);
                albumFetchedResults.refresh();
                IndexedListView firstItem = (IndexedListView) CollectionsKt.firstOrNull(albumFetchedResults.getItemWrappers());
                // Becomes true only when a first item wrapper exists and its sizeAt() returns 0;
                // no wrappers at all leaves it false.
                hasAssets.element = firstItem != null && firstItem.sizeAt() == 0;
                return result;
            // Kind 3 loads every non-deleted asset under the geohash prefix, again skipping the
            // recently-deleted album when present, and passes the results to the callback.
            case 3:
                FragmentCallback continuation = (FragmentCallback) obj;
                String geoHashBegin3 = (String) obj3;
                FileSortOrder finalSortOption = (FileSortOrder) obj2;
                Object appScope = AppScope.scope;
                Intrinsics.checkNotNullParameter(appScope, "<this>");
                Intrinsics.checkNotNullParameter(geoHashBegin3, "geoHashBegin");
                Intrinsics.checkNotNullParameter(finalSortOption, "sortOption");
                VaultDao vaultDao2 = (VaultDao) VaultRepository.dbManager.target;
                SqlIdentifier sortKey = RepositoryHolder.toSortKey(finalSortOption);
                VaultAlbum recentlyDeletedAlbum2 = VaultRepository.findAlbum(AlbumType2.RecentlyDeleted.getKey(), null, z);
                RawQueryBuilder rb2 = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
                // Selects every column across the join, then repeats the listed VaultAsset columns
                // under plain names so id, cloud and date fields resolve to the asset's values.
                rb2.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";
                String originallyScopedQuery =  "VaultAsset.geoHash LIKE ? AND VaultAsset.deletedDate is NULL AND VaultAlbum.fake = ?".concat("");
                if (recentlyDeletedAlbum2 != null) {
                    String scopedQuery = StringUtils.plus(originallyScopedQuery, " AND VaultAsset.albumId != ?");
                    Object params2[] = {geoHashBegin3.concat("%"),  z , recentlyDeletedAlbum2.albumId};
                    rb2.l(new DataReportClient(scopedQuery, params2));
                }else {
                    Object params2[] = new Object[]{geoHashBegin3.concat("%"),z};
                    rb2.l(new DataReportClient(originallyScopedQuery, params2));
                }
                SqlIdentifier sortByAlbumOrder = new SqlIdentifier("VaultAlbum.orderKeyStr", true);
                SqlIdentifier sortByAlbumId = new SqlIdentifier("VaultAlbum.id", true);
                // Rows are grouped by album order key and album id first, so the caller's sort key
                // only orders assets within each album.
                rb2.m(CollectionsKt.listOf(new SqlIdentifier[]{sortByAlbumOrder, sortByAlbumId, sortKey}));
                AlbumFetchedResults results = new AlbumFetchedResults(VaultAsset.class, rb2, vaultDao2, new ContextReducer(4));
                results.refresh();
                // The callback receives the results directly after refresh has loaded them, on the
                // thread that invoked this task.
                continuation.invoke(results);
                return result;
            // Any other kind starts TestPhotoGenerator on the sync dispatcher with the path, flag,
            // alert controller and guard task.
            default:
                String path = (String) obj;
                AlertViewController alertViewController = (AlertViewController) obj3;
                QueryTask lockGuard = (QueryTask) obj2;
                app.ui3.FontStateFlow blockingDispatcher = BlockingDispatcher.SYNC_DISPATCHER;
                app.ui3.FontStateFlow.launchWithStart(blockingDispatcher, new TestPhotoGenerator(path, z, alertViewController, lockGuard, null, 3));
                return result;
        }
    }

    /**
     * Builds a kind 3 task; geoHashBegin and sortOption must be non-null or invoke fails its
     * parameter checks.
     */
    public QueryTask(FragmentCallback continuation, String geoHashBegin, boolean flag, FileSortOrder sortOption) {
        this.kind = 3;
        this.first = continuation;
        this.second = geoHashBegin;
        this.flag = flag;
        this.third = sortOption;
    }

    /**
     * Builds a kind 0 task; sortOrder may still be empty now but must hold a FileSortOrder by the
     * time invoke runs.
     */
    public QueryTask(ObjectRef target, VaultAlbum album, ObjectRef sortOrder, boolean flag) {
        this.kind = 0;
        this.first = target;
        this.third = album;
        this.second = sortOrder;
        this.flag = flag;
    }

}
