/*
 * Wraps single items in lists and copies collections; the single-item lists are fixed in size.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Small list builders.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> listOf(T element) {
        // Collections.singletonList is immutable, so add or remove throws
        // UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /** A list holding the one section. */
    public static <T> List<T> singleSection(T section) {
        return listOf(section);
    }

    /** A selection node as the list the loaders take (the list of the one node). */
    public static <T> List<T> flatten(T node) {
        return listOf(node);
    }

    public static <T> List<T> copyList(Collection<? extends T> list) {
        // Makes a shallow, mutable copy; a null collection throws NullPointerException.
        return new ArrayList<>(list);
    }
}
