/*
 * Acts as a Callable that reads a RecyclerView's vertical scroll offset at the moment it is
 * called.
 */
package app.tasks

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.Callable

/** A value read from a view; [kind] 15 (the settings list's, the only one made): the list's vertical scroll offset in pixels. */
class ViewCallable(@JvmField val kind: Int, @JvmField val view: Any?) : Callable<Int> {
    /**
     * The cast fails for a null view or for any view that is not a RecyclerView.
     */
    override fun call(): Int = (view as RecyclerView).computeVerticalScrollOffset()
}
