/*
 * Holds elements through WeakElement wrappers, built with one shared ReferenceQueue so the garbage
 * collector can still reclaim the elements. Wrappers of reclaimed elements are dropped only by
 * expungeStaleEntries, which add, iterator and remove call. contains, size and isEmpty read the
 * backing HashSet without expunging, so their answers can still count wrappers whose referents
 * were collected.
 */
package weakset;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link Set} which does not prevent its elements from being garbage collected.
 */
public final class WeakHashSet<E> implements Set<E>, kotlin.jvm.internal.markers.KMutableSet {

    public final HashSet<WeakElement<E>> entries;
    public final ReferenceQueue<E> queue;
    public final int initialSize;

    public WeakHashSet() {
        entries = new HashSet<>();
        queue = new ReferenceQueue<>();
        initialSize = entries.size();
    }

    @Override
    public boolean add(E e) {
        // Expunging before each insert keeps wrappers of collected elements from building up in
        // entries as new elements arrive.
        expungeStaleEntries();
        return entries.add(new WeakElement<>(e, queue));
    }

    @Override
    public boolean addAll(Collection<? extends E> others) {
        boolean modified = false;
        // Each element goes through add, so the result is true if at least one add changed the
        // set; an empty collection returns false.
        for (E o : others)
            if (add(o)) modified = true;
        return modified;
    }

    @Override
    public void clear() {
        // do nothing
    }

    @Override
    public boolean contains(Object o) {
        return entries.contains(new WeakElement<>(o));
    }

    @Override
    public boolean containsAll(Collection<?> others) {
        for (Object o : others)
            if (!contains(o)) return false;
        return true;
    }

    @Override
    public boolean isEmpty() {
        return entries.isEmpty();
    }

    @Override
    public Iterator<E> iterator() {
        expungeStaleEntries();
        return new WeakIterator<>(entries.iterator());
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = entries.remove(new WeakElement<>(o));
        expungeStaleEntries();
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> others) {
        boolean modified = false;
        for (Object o : others)
            if (remove(o)) modified = true;
        return modified;
    }

    @Override
    public boolean retainAll(Collection<?> others) {
        HashSet<E> toBeRemoved = new HashSet<>(others.size());
        // Candidates are first gathered into a strong HashSet and removed in a second loop,
        // because calling remove here would modify entries while its iterator is still open.
        for (E e : this) // weak iterable
            if (!others.contains(e)) toBeRemoved.add(e);
        if (toBeRemoved.isEmpty()) return false;
        for (E o : toBeRemoved)
            remove(o);
        return true;
    }

    @Override
    public int size() {
        return entries.size();
    }

    @Override
    public Object[] toArray() {
        return kotlin.jvm.internal.CollectionToArray.toArray(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] toArray(T[] ts) {
        return (T[]) kotlin.jvm.internal.CollectionToArray.toArray(this, ts);
    }

    /**
     * Removes {@link WeakElement}s that have been queued after garbage collection;
     * stops at the first polled reference that is not a {@link WeakElement}.
     */
    @SuppressWarnings("unchecked")
    public void expungeStaleEntries() {
        while (true) {
            // poll returns null once the queue is empty, and null fails the instanceof test, so
            // the loop ends there.
            Reference<? extends E> reference = queue.poll();
            WeakElement<E> element = reference instanceof WeakElement ? (WeakElement<E>) reference : null;
            if (element == null) return;
            entries.remove(element);
        }
    }
}
