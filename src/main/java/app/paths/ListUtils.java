/*
 * Builds a GridIndexPath from an index list and keeps no state.
 */
package app.paths;

import collection.adapter.GridIndexPath;
import java.util.List;

/** Index paths written as lists. */
public final class ListUtils {
    private ListUtils() {}

    /** The index path of [section, item]. */
    public static GridIndexPath indexPathOf(List<Integer> indexes) {
        // The second element is passed as the first constructor argument and the first element as
        // the second. A list with fewer than two elements throws IndexOutOfBoundsException.
        return new GridIndexPath(indexes.get(1), indexes.get(0));
    }
}
