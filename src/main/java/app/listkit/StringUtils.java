/*
 * A static-only helper writing one debug line per tap: the list's and cell's simple class names
 * around the index path, with null printed for missing values.
 */
package app.listkit;

import android.util.Log;

/** Logs taps on collection-view cells (debug trace of which row of which list was hit). */
public final class StringUtils {
    private StringUtils() {
    }

    public static void logCellTap(Object listView, Object indexPath, Object cellHolder) {
        Log.d("CellTap", (listView == null ? "null" : listView.getClass().getSimpleName()) + " " + indexPath
                + " " + (cellHolder == null ? "null" : cellHolder.getClass().getSimpleName()));
    }
}
