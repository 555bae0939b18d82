/*
 * Static helper reading index size - n: for [a, b, c], n = 1 gives c and n = 3 gives a.
 */
package app.lists;

import java.util.List;

/** List helpers. */
public final class ListExtensions {
    private ListExtensions() {
    }

    /** The n-th element from the end: 1 is the last one. */
    public static Object getFromEnd(int n, List<?> list) {
        return list.get(list.size() - n);
    }
}
