/*
 * Lets a caller read how far a child view is currently shifted within its parent.
 */
package viewoffset;

import android.view.View;
import android.view.ViewGroup;

/** Gives a child view's current offset within its parent (DbCursorUtil: its vertical translation). */
public interface ViewOffsetProvider {
    float getOffset(ViewGroup parent, View view);
}
