/*
 * The hash is cached at construction because the referent may be cleared later, and the entry must
 * still be found in its bucket.
 */
package weakset;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak entry of WeakHashSet. Equality and hash follow the referent, so a probe built from the
 * same object finds the stored entry; a cleared entry equals only itself.
 */
final class WeakElement<E> extends WeakReference<E> {
    private final int hash;

    WeakElement(E referent, ReferenceQueue<? super E> queue) {
        super(referent, queue);
        hash = referent == null ? 0 : referent.hashCode();
    }

    @SuppressWarnings("unchecked")
    WeakElement(Object referent) {
        this((E) referent, null);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof WeakElement)) return false;
        Object mine = get();
        // A cleared entry, whose get() returns null, matches nothing but itself, so it can only be
        // removed by that same reference.
        return mine != null && mine.equals(((WeakElement<?>) obj).get());
    }
}
