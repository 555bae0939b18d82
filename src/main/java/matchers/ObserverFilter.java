/*
 * invoke casts each entry to ObserverRef and accepts it when observerRef.get() is null or is the
 * very target object.
 */
package matchers;

import app.prirezo.ObserverRef;
import kotlin.jvm.functions.Function1;

/**
 * A predicate over the count tracker's observer entries. Case 3 (PrireZoCountObserver, before it
 * registers): the entry of this observer, or one whose observer is gone.
 */
public final class ObserverFilter implements Function1<Object, Boolean> {
    public final int kind;
    public final Object target;

    public ObserverFilter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Boolean invoke(Object entry) {
        Object observer = ((ObserverRef) entry).observerRef.get();
        // The comparison is by identity, so an equal but distinct observer does not match.
        return observer == null || observer == target;
    }
}
