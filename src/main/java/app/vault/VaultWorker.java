/*
 * Runs one of several vault jobs picked by mode. Mode 0 builds a live asset list for a tag album,
 * leaving out assets in the locker album when one exists. It publishes the list through the
 * ObjectRef before refreshing it. Mode 1 fills in a missing computed size on each asset returned
 * by the geo-hash query and writes all changes in one batch. Modes 2, 3 and higher each launch a
 * VaultEditTask with the dialog, completion task and flag, differing only in the variant number.
 */
package app.vault;

import alert2.AlertViewController;
import kotlin.collections.CollectionsKt;
import app.prefs.AppHelpers;
import report.DataReportClient;
import app.ui3.BlockingDispatcher;
import app.ui3.BranchTask;
import app.ui3.FontStateFlow;
import app.vault2.AlbumAssetKey;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType;
import app.vault2.SqlIdentifier;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.ArrayList;

public final class VaultWorker
        implements Function0<Unit> {
    public final int mode;
    /**
     * Depending on mode, passed on to the locker lookup, the geo-hash query or the edit task.
     */
    public final boolean flag;
    public final Object first;
    public final Object second;

    public VaultWorker(int mode, Object first, Object second, boolean flag) {
        this.mode = mode;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 1 form; the string becomes the second argument of the geo-hash query.
     */
    public VaultWorker(VaultBloc repo, String style, boolean flag) {
        this.mode = 1;
        this.first = repo;
        this.second = style;
        this.flag = flag;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                RawQueryBuilder queryBuilder;

                Object value = first;
                TagAlbum tagAlbum = (TagAlbum) value;
                value = second;
                ObjectRef objRef = (ObjectRef) value;
                VaultDao dao = (VaultDao) VaultRepository.dbManager.dao;

                VaultRepository repo = VaultRepository.INSTANCE;
                String albumLabel = AlbumType.LOCKER.label;
                boolean flag = this.flag;
                // Null when no locker album is found for this flag, in which case no album is left
                // out.
                VaultAlbum secureLocker = VaultRepository.findAlbum(albumLabel, null, flag);

                queryBuilder = new RawQueryBuilder("VaultAsset", null);
                VaultAlbum album = secureLocker;
                if (album != null) {
                    long locker2Id = album.albumId;
                    // The tag id is bound three times, once for each tag slot, and the locker id
                    // fills the last placeholder.
                    queryBuilder.setQuery(new DataReportClient("(tagAlbum1 = ? OR tagAlbum2 = ? OR tagAlbum3 = ?) AND deletedDate is NULL AND albumId != ?", new Object[]{tagAlbum.albumId, tagAlbum.albumId, tagAlbum.albumId, locker2Id}));
                }
                else {
                    queryBuilder.setQuery(new DataReportClient("(tagAlbum1 = ? OR tagAlbum2 = ? OR tagAlbum3 = ?) AND deletedDate is NULL", new Object[]{tagAlbum.albumId, tagAlbum.albumId, tagAlbum.albumId}));
                }
                // Newest import first, since true marks a descending order.
                queryBuilder.orderBy(CollectionsKt.listOf(new SqlIdentifier("importDate", true)));
                AlbumFetchedResults fetchedResults = new AlbumFetchedResults(VaultAsset.class, queryBuilder, dao, null);

                // Stored before refresh, so the reference is already set when refresh runs.
                objRef.element = fetchedResults;
                fetchedResults.refresh();
                return Unit.INSTANCE;
            }

            case 1: {
                VaultRepository vaultRepository = (VaultRepository) first;
                String albumId = (String) second;
                boolean flag = this.flag;
                ArrayList<VaultAsset> assets = AppHelpers.queryVaultAssetsByGeoHash(vaultRepository, albumId, flag);
                ArrayList assetKeys = new ArrayList();
                for (VaultAsset asset : assets) {
                    // Only assets without extraId are changed: the computed size is stored on the
                    // asset and paired with its sizeBytes in a key.
                    if (asset.extraId == null) {
                        long size = VaultRepository.computeAssetSize(asset);
                        asset.extraId = size;
                        long assetId = asset.sizeBytes;
                        AlbumAssetKey assetKey = new AlbumAssetKey(assetId, size);
                        assetKeys.add(assetKey);
                    }
                }
                // Skips the database write when every asset already had a value.
                if (!assetKeys.isEmpty()) {
                    VaultRepository.dbManager.updateAlbumAssets(assetKeys);
                }
                return Unit.INSTANCE;
            }

            case 2: {
                AlertViewController dialog = (AlertViewController) first;
                BranchTask completion = (BranchTask) second;
                boolean flag = this.flag;
                // Variant 5; mode 3 passes 4 and other modes pass 6, with the same remaining
                // arguments.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(flag, dialog, completion, null, 5));
                return Unit.INSTANCE;
            }
            case 3: {
                AlertViewController dialog = (AlertViewController) first;
                BranchTask completion = (BranchTask) second;
                boolean flag = this.flag;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(flag, dialog, completion, null, 4));
                return Unit.INSTANCE;
            }
            default: {
                AlertViewController dialog = (AlertViewController) first;
                BranchTask completion = (BranchTask) second;
                boolean flag = this.flag;
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(flag, dialog, completion, null, 6));
                return Unit.INSTANCE;
            }
        }
    }
}
