/*
 * Keeps one shared tracker that watches a VaultAsset count query and the vault album list, and
 * refreshes through the two-second gate whenever either changes. Construction builds the query,
 * turns it into Room-backed LiveData, registers both observers and queues a first refresh.
 * Subscribers sit weakly in observers, guarded by lock.
 */
package app.prirezo;

import androidx.lifecycle.LiveData;
import kotlin.collections.CollectionsKt;
import androidx.room.InvalidationTracker;
import report.DataReportClient;
import app.support.tasks.RowMapper;
import app.ui.DispatchTask;
import app.vault.VaultBloc;
import app.vault2.CountLiveData;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbumRepository;
import app.vault2.VaultDao;
import cn.evnemex.pv.DBObserver.PrireZoCountObserver;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.MapsKt;

public final class PrireZoCountTracker {
    public static final PrireZoCountTracker INSTANCE = new PrireZoCountTracker();
    public final Object lock = new Object();
    public final GapBlockRunner runner = new GapBlockRunner();
    public final ArrayList<ObserverRef> observers = new ArrayList<>();
    public volatile Object latestValue;
    /**
     * Both values start as the same empty map.
     */
    public volatile Object pendingValue = latestValue = MapsKt.emptyMap();
    public boolean initialized;
    public CountLiveData assetCountQuery;

    public PrireZoCountTracker() {
        synchronized (this.lock) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        String[] strArr = new String[1];
        VaultDao dao = (VaultDao) VaultBloc.dbManager.dao;
        RawQueryBuilder query = new RawQueryBuilder("VaultAsset", null);
        query.l(new DataReportClient("deletedDate is NULL", new Object[0]));
        query.c = "count(VaultAsset.id)";
        query.m(CollectionsKt.listOf(new SqlIdentifier("importDate", true)));
        this.assetCountQuery = new CountLiveData(query, dao);
        VaultDao managedObjectContext = this.assetCountQuery.managedObjectContext;
        InvalidationTracker factory = CountLiveData.database.factory;
        strArr[0] = (String) this.assetCountQuery.dataSource.d;
        // Room's InvalidationTracker yields LiveData whose value is recomputed through the
        // RowMapper when the one listed table changes; it is stored as the count data's
        // innerLiveData.
        this.assetCountQuery.innerLiveData = factory.createLiveData(strArr, new RowMapper(4, managedObjectContext, this.assetCountQuery, false));
        CountLiveData countLiveData = this.assetCountQuery;
        if (countLiveData != null) {
            CountChangeHandler countHandler = new CountChangeHandler(this, 0);
            // observeForever has no lifecycle owner, so these observers stay registered until
            // removed and every change reaches the gate.
            countLiveData.observeForever(new ObserverWrapper(countHandler, 0));
        }
        LiveData vaultAlbums = VaultAlbumRepository.vaultAlbums;
        CountChangeHandler albumsHandler = new CountChangeHandler(this, 1);
        vaultAlbums.observeForever(new ObserverWrapper(albumsHandler, 0));
        // Queues an initial refresh without waiting for a first change.
        DispatchTask dispatchTask = new DispatchTask(18, this);
        BuildersKt.launch(this.runner.runner, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GapBlockLambda(this.runner, dispatchTask, null));
    }

    /**
     * In one pass under lock, removes every entry holding this exact observer, compared by
     * identity, and drops entries whose observer has been collected.
     */
    public final void removeObserver(PrireZoCountObserver prireZoCountObserver) {
        synchronized (lock) {
            Iterator<ObserverRef> itIterator = observers.iterator();
            Intrinsics.checkNotNullExpressionValue(itIterator, "iterator(...)");
            while (itIterator.hasNext()) {
                PrireZoCountObserver prireZoCountObserver2 = itIterator.next().observerRef.get();
                if (prireZoCountObserver2 == null || prireZoCountObserver2 == prireZoCountObserver) {
                    itIterator.remove();
                }
            }
        }
    }
}
