/*
 * Shows one cluster's assets in the shared asset grid. loadAssetsSorted collects the distinct
 * sizeBytes values of the cluster's assets and takes a fresh key from idCounter. It then builds a
 * query that joins IdFilterMap to VaultAsset and VaultAlbum and keeps rows carrying that key which
 * are not deleted and not in a top-level album with the default name. The rows are ordered by
 * album and then by the chosen sort field. A TempAssetFetchedResults built from the query, the
 * values and the key is refreshed and handed to the host, and getTitle supplies the cluster's
 * place name.
 */
package memories;

import androidx.lifecycle.LifecycleOwner;

import app.coroutines.ContextReducer;
import app.gallery2.AssetGridFragment;
import app.gallery2.FragmentCallback;
import app.sortoptions.FileSortOrder;
import kotlin.text.StringsKt;
import app.vault.VaultRepository;
import app.vault2.AlbumType;
import app.vault2.RepositoryHolder;
import app.vault2.SqlIdentifier;
import app.vault2.TempAssetFetchedResults;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import report.DataReportClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class MemoryClusterLoader extends AssetGridFragment {
    /**
     * The counter is shared by every loader, so each query gets its own key starting at 1;
     * getAndIncrement is atomic, so concurrent loads never receive the same key.
     */
    public static final AtomicLong idCounter = new AtomicLong(1L);
    public final MemoryCluster cluster;

    public MemoryClusterLoader(MemoryCluster cluster) {
        Intrinsics.checkNotNullParameter(cluster, "cluster");
        this.cluster = cluster;
    }

    @Override
    public final void loadAssetsSorted(FileSortOrder sortOption, FragmentCallback host) {
        Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        List<VaultAsset> list = this.cluster.assets;
        ArrayList arrayList = new ArrayList(collectionutil.CollectionSizes.sizeOrDefault(list));

        for (VaultAsset asset : list) {
            arrayList.add(Long.valueOf(asset.sizeBytes));
        }
        // LinkedHashSet drops repeated values but keeps the order they were first seen in: for
        // example, 10, 20, 10 becomes 10, 20.
        List listUtils = CollectionsKt.toList(new LinkedHashSet(arrayList));
        // A cluster with no assets delivers null and runs no query.
        if (listUtils.isEmpty()) {
            host.deliver(null);
            return;
        }
        VaultDao vaultDao = (VaultDao) VaultRepository.shared.dao;

        String str = AlbumType.DEFAULT_TYPE.albumName;

        // A sort order already set on the fragment takes precedence, and the argument is used only
        // while that field is null.
        FileSortOrder fileSortOrder = this.sortOption;
        if (fileSortOrder != null) {
            sortOption = fileSortOrder;
        }
        // The key is bound to IdFilterMap.queryKey below and is also passed to the results with
        // the values, so the query matches only IdFilterMap rows that carry this key.
        long andIncrement = idCounter.getAndIncrement();
        RawQueryBuilder builder = new RawQueryBuilder("VaultAsset", "IdFilterMap INNER JOIN VaultAsset ON VaultAsset.id == IdFilterMap.id, VaultAlbum On VaultAsset.albumId == VaultAlbum.id");
        builder.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate";

        Object[] objArr = {
                Long.valueOf(andIncrement),
                str,
        };
        // The placeholders bind in order, first the key and then the default album name; the album
        // test lets rows from a default-named album through only when that album has a parent.
        DataReportClient where = new DataReportClient(
                "IdFilterMap.queryKey = ? AND VaultAsset.deletedDate is NULL AND (VaultAlbum.name != ? OR VaultAlbum.parentAlbumId not NULL)",
                objArr
        );
        builder.setWhere(where);

        SqlIdentifier sortIdentifier = RepositoryHolder.sortIdentifier(sortOption);
        // Rows are ordered by album order key and album id first, both descending, which keeps
        // each album's assets together. Inside an album they follow the chosen field, whose path
        // loses its backquotes and gains the VaultAsset prefix, so `createDate` becomes
        // VaultAsset.createDate.
        SqlIdentifier[] sqlIdentifierArr = {
                new SqlIdentifier("VaultAlbum.orderKeyStr", true),
                new SqlIdentifier("VaultAlbum.id", true),
                new SqlIdentifier("VaultAsset." + StringsKt.replace(sortIdentifier.quotedPath, "`", "", false), sortIdentifier.descending),
        };

        builder.setOrderBy(CollectionsKt.listOf(sqlIdentifierArr));

        ContextReducer pagingConfig = new ContextReducer(25); // the same-album test that groups the rows (PagingConfig stood for it)

        // The results are tied to the fragment's view lifecycle, so this must run while the
        // fragment has a view.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        TempAssetFetchedResults fetchedResults = new TempAssetFetchedResults(builder, vaultDao, pagingConfig, listUtils, andIncrement, viewLifecycleOwner);
        fetchedResults.refresh();
        host.deliver(fetchedResults);
    }

    @Override // app.gallery2.AssetGridFragment
    public final String getTitle() {
        return this.cluster.locationName;
    }
}
