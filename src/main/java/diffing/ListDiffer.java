/*
 * An AsyncListDiffer for untyped items. The config's diff callback compares items on its
 * background executor, and the resulting updates reach the callback on the main thread.
 */
package diffing;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListUpdateCallback;

/** A list differ that diffs each submitted list off the main thread and reports the changes. */
public class ListDiffer extends AsyncListDiffer<Object> {
    public ListDiffer(ListUpdateCallback callback, AsyncDifferConfig<Object> config) {
        super(callback, config);
    }
}
