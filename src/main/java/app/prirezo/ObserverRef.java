/*
 * Holds an observer weakly so the tracker's list does not keep it alive.
 */
package app.prirezo;

import cn.evnemex.pv.DBObserver.PrireZoCountObserver;

import java.lang.ref.WeakReference;

public final class ObserverRef {

    public final WeakReference<PrireZoCountObserver> observerRef;

    public ObserverRef(PrireZoCountObserver observer) {
        this.observerRef = new WeakReference<>(observer);
    }
}
