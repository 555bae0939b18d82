/*
 * Results controller over a fixed list of asset ids. Before its first fetch or refresh, it writes
 * one row per id, tagged with albumId, through TempAssetWriteTask mode 1. It then leaves the query
 * and the LiveData updates to AlbumFetchedResults. The constructor registers a lifecycle observer
 * on the owner.
 */
package app.vault2;

import cn.evnemex.pv.database.TempAssetIdsFetchedResultsController$1;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.List;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;

public final class TempAssetFetchedResults extends AlbumFetchedResults {
    public final long albumId;
    public final List assetIds;

    public volatile boolean dirty;
    public volatile boolean prepared;
    /** Set once its owner is destroyed and the temporary rows are cleared (the lifecycle observer). */
    public volatile boolean destroyed;
    public TempAssetFetchedResults(RawQueryBuilder fetchRequest, VaultDao managedObjectContext, kotlin.jvm.functions.Function2 transform, List assetIds, long albumId, androidx.lifecycle.LifecycleOwner owner) {
        super(VaultAsset.class, fetchRequest, managedObjectContext, transform);
        this.assetIds = assetIds;
        this.albumId = albumId;
        owner.getLifecycle().addObserver(new TempAssetIdsFetchedResultsController$1(this));
    }

    @Override
    public final Object d() {
        // Routed through fetchResults so the rows exist before any value is read.
        return fetchResults();
    }

    @Override
    public final List fetchResults() {
        prepareTempAssets();
        return super.fetchResults();
    }

    @Override
    public final void refresh() {
        prepareTempAssets();
        super.refresh();
    }

    // Writes the temporary asset id rows once, before the first query
    public final void prepareTempAssets() {
        if (this.prepared) {
            return;
        }
        // The volatile read above skips the lock once the rows are written, and the recheck stops
        // a thread that waited here from writing them twice. prepared is set only after the write
        // returns, so a failed write is retried on the next call.
        synchronized (this) {
            if (!this.prepared) {
                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new TempAssetWriteTask(this, 1));
                this.prepared = true;
            }
        }
    }
}
