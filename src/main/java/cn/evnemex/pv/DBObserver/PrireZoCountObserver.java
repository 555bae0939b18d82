/*
 * Binds one album's counts to a listener for the life of a LifecycleOwner. The constructor
 * registers this object with the shared PrireZoCountTracker and with the lifecycle, then pushes
 * the tracker's cached counts right away through dispatchCount. onDestroy calls dispose, which
 * clears the listener and undoes both registrations only once.
 */
package cn.evnemex.pv.DBObserver;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.cloud.drive.DualModeCallback;
import kotlin.collections.CollectionsKt;
import matchers.ObserverFilter;
import app.prirezo.ObserverRef;
import app.prirezo.PrireZoCountTracker;
import app.vault2.VaultAlbum;

import java.util.Map;

/**
 * Forwards an album's latest and pending counts from PrireZoCountTracker to a listener until the
 * owner's lifecycle is destroyed.
 */
public final class PrireZoCountObserver implements DefaultLifecycleObserver {

    /** 关联的相册 */
    public final VaultAlbum album;
    /** 关联的 LifecycleOwner */
    public final LifecycleOwner lifecycleOwner;
    /** 同步锁 */
    public final Object lock = new Object();

    /** 回调监听器，dispose 后置为 null */
    public DualModeCallback listener;

    /**
     * Set under lock by dispose so that a second dispose call skips unregistering.
     */
    public boolean disposed;

    public PrireZoCountObserver(VaultAlbum album,
                                  LifecycleOwner lifecycleOwner,
                                  DualModeCallback listener) {
        super();

        this.album = album;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;

        // 注册到 tracker
        PrireZoCountTracker tracker = PrireZoCountTracker.INSTANCE;
        // Entries the filter matches for this observer are removed under the tracker's lock before
        // the new ObserverRef is added, so registering again leaves one entry.
        synchronized (tracker.lock) {
            CollectionsKt.removeAll(tracker.observers, new ObserverFilter(3, this));
            tracker.observers.add(new ObserverRef(this));
        }
        // 注册生命周期观察
        lifecycleOwner.getLifecycle().addObserver(this);
        // 立即派发当前计数（从 tracker 缓存中读取）
        dispatchCount();
    }

    // ======================================================================
    // DefaultLifecycleObserver
    // ======================================================================

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Destruction is the only lifecycle event that does anything here; it ends the binding.
        dispose();
    }

    public final void dispatchCount() {
        PrireZoCountTracker tracker = PrireZoCountTracker.INSTANCE;
        // Both the latest and the pending count must be cached for this album; if either is
        // missing nothing is sent.
        Integer latest = (Integer) ((Map) tracker.latestValue).get(album.albumId);
        if (latest == null) {
            // 如果 tracker 中还没有缓存值，跳过首次派发
            return;
        }
        Integer pending = (Integer) ((Map) tracker.pendingValue).get(album.albumId);
        if (pending == null) {
            return;
        }
        int pendingCount = pending;
        // The listener is read once into a local, so a dispose on another thread between the null
        // check and the call cannot cause a NullPointerException.
        DualModeCallback currentListener = listener;
        if (currentListener != null) {
            currentListener.invoke(latest, pendingCount, this);
        }
    }

    public final void dispose() {
        boolean alreadyDisposed;
        // Reading and setting disposed in one locked step means only the first of several
        // concurrent dispose calls sees false.
        synchronized (lock) {
            alreadyDisposed = disposed;
            listener = null;
            disposed = true;
        }
        if (!alreadyDisposed) {
            PrireZoCountTracker.INSTANCE.removeObserver(this);
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }


}
