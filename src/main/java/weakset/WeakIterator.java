package weakset;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Iterator over the referents of {@link WeakElement}s.
 * It does not keep the elements strongly reachable.
 */
public final class WeakIterator<E> implements Iterator<E>, kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * Holds the set's own entry iterator, so removal through this iterator affects the backing
     * entries.
     */
    public final Iterator<WeakElement<E>> delegate;

    public WeakIterator(Iterator<WeakElement<E>> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public E next() {
        // The referent may already have been cleared by garbage collection, so this value can be
        // null.
        return delegate.next().get();
    }

    @Override
    public void remove() {
        delegate.remove();
    }
}
