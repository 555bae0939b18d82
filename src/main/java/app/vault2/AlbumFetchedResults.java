package app.vault2;

import android.content.Context;
import android.os.Looper;

import app.prirezo.ObserverWrapper;

import app.ui.VaultTaskContinuation;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;

import app.support.tasks.RowMapper;

import collection.adapter.GridIndexPath;

/**
 * LiveData of the sectioned result list: each element of the list is itself a list holding one
 * section's items.
 */
public class AlbumFetchedResults extends androidx.lifecycle.MediatorLiveData {
    public static final VaultDatabase database;
    /** The Kotlin companion the callers touch (it holds nothing of its own). */
    public static final Object Companion = new Object();

    static {
        PVApplication pvApplication = PVApplication.instance;
        Context ctx = com.bumptech.glide.AppContext.get();
        // The database handle is static, so every instance shares it and it is created once, when
        // the class is first loaded.
        database = VaultDatabase.typeConverters.getInstance(ctx);
    }

    public ArrayList cachedList;
    public final Class entityClass;
    public final RawQueryBuilder fetchRequest;
    public androidx.lifecycle.MediatorLiveData innerLiveData;
    public final VaultDao managedObjectContext;
    public final kotlin.jvm.functions.Function2 transform;
    public AlbumFetchedResults(Class entityClass, RawQueryBuilder fetchRequest, VaultDao managedObjectContext, kotlin.jvm.functions.Function2 transform) {
        this.entityClass = entityClass;
        this.fetchRequest = fetchRequest;
        this.managedObjectContext = managedObjectContext;
        this.transform = transform;
    }

    @Override
    public Object getValue() {
        return fetchResults();
    }

    /**
     * Flattens all sections into one list in section order. For sections of sizes 2 and 3, this
     * gives 5 items.
     */
    public final ArrayList flattenResults() {
        List listAllSections = fetchResults();
        ArrayList list = new ArrayList();
        Iterator it = listAllSections.iterator();
        while (it.hasNext()) {
            list.addAll((List) it.next());
        }
        return list;
    }

    /**
     * Throws IndexOutOfBoundsException when the section or the item lies outside the current
     * results.
     */
    public Object getItemAt(GridIndexPath at) {
        return ((List) fetchResults().get(at.section)).get(at.item);
    }

    /**
     * Reuses the cached wrappers only while the section count is unchanged. A change in section
     * contents alone does not rebuild them.
     */
    public final ArrayList cachedList() {
        List listAllSections = fetchResults();
        ArrayList arrayList = this.cachedList;
        if (arrayList != null) {
            if (arrayList.size() == listAllSections.size()) {
                ArrayList arrayList2 = this.cachedList;
                return arrayList2;
            }
        }
        // One wrapper per section, rebuilt when the section count changes
        this.cachedList = new ArrayList(listAllSections.size());
        int size = listAllSections.size();
        for (int i = 0; i < size; i++) {
            ArrayList arrayList4 = this.cachedList;
            arrayList4.add(new IndexedListView(this, i));
        }
        ArrayList arrayList5 = this.cachedList;
        return arrayList5;
    }

    /**
     * Returns the current value when it is set. Otherwise it blocks on the query until a non-null
     * list arrives, so this never returns null.
     */
    public List<List<Object>> fetchResults() {
        kotlin.jvm.internal.Ref.ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
        objectRef.element = super.getValue();
        // Fetches synchronously until a result is available
        while (true) {
            List list = (List) objectRef.element;
            if (list != null) {
                return list;
            }
            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultTaskContinuation(this.managedObjectContext, this, objectRef, 21));
            List list2 = (List) objectRef.element;
            if (list2 != null) {
                // The LiveData value is published only on the main thread, since l() is only
                // called from the main thread.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    setValue(list2);
                }
            }
        }
    }

    /** Puts new sections in place on the main thread (the album screen's drag reorder, before its rows are saved). */
    public final void replaceItems(List sections) {
        setValue(sections);
    }

    public final ForwardingObserver observe(androidx.lifecycle.LifecycleOwner owner, kotlin.jvm.functions.Function1 callback) {
        ForwardingObserver forwardingObserver = new ForwardingObserver(2, callback);
        observe(owner, forwardingObserver);
        return forwardingObserver;
    }

    /** One view per section (IndexedListView), the wrappers cachedList keeps. */
    public final ArrayList<IndexedListView> getItemWrappers() {
        return cachedList();
    }

    /** One view per section (an album group: count(), albums()). */
    public final ArrayList results() {
        return cachedList();
    }

    /** All items (assets) of every section in one list. */
    public final ArrayList getAssets() {
        return flattenResults();
    }

    /** The sections, loading them first when none are there yet. */
    public final List fetch() {
        return fetchResults();
    }

    /** The sections as they stand now (loaded first when none are there yet). */
    public final List currentSnapshot() {
        return fetchResults();
    }

    /** The sections as they stand now (the album screens' reload). */
    public final List snapshot() {
        return fetchResults();
    }

    /** The sections loaded so far (null before the first load). */
    public final List currentValue() {
        return (List) getValue();
    }

    /** getValue under its minified name. */
    public Object d() {
        return getValue();
    }

    /**
     * Detaches the previous source before adding the new one, so an old query cannot keep pushing
     * stale results into this LiveData.
     */
    public void refresh() {
        androidx.lifecycle.MediatorLiveData previous = this.innerLiveData;
        if (previous != null) {
            removeSource(previous);
        }
        androidx.lifecycle.MediatorLiveData mapped = (androidx.lifecycle.MediatorLiveData) androidx.lifecycle.Transformations.map(database.getInvalidationTracker().createLiveData(new String[]{(String) this.fetchRequest.d},
                new RowMapper(5, this.managedObjectContext, this, false)), new ChunkGroupingMapper(this, 0));
        this.innerLiveData = mapped;
        ChunkGroupingMapper chunkGroupingMapper = new ChunkGroupingMapper(this, 1);
        addSource(mapped, new ObserverWrapper(chunkGroupingMapper, 4));
    }

    /** All items of every section in one list (the memories' asset list). */
    public final ArrayList toArrayList() {
        return flattenResults();
    }

    /** Publishes the query's new sections (the mapped source's observer, ChunkGroupingMapper mode 1). */
    public final void update(List sections) {
        setValue(sections);
    }
}
