/*
 * A single-method observer and two RecyclerView listener adapters that forward to it. Every scroll
 * and every child attach or detach becomes one onScrollChanged call with no dx, dy or view, so the
 * observer has to read the list's state itself.
 */
package scrolling

import androidx.recyclerview.widget.RecyclerView

/** Told when a list's scroll position or its shown children change. */
fun interface ScrollObserver {
    fun onScrollChanged()
}

/** A list's scroll listener that tells [observer]. */
class ScrollAdapter(private val kind: Int, private val observer: ScrollObserver) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = observer.onScrollChanged()
}

/** A list's child attach listener that tells [observer]. */
class ChildAdapter(private val observer: ScrollObserver, private val kind: Int) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: android.view.View) = observer.onScrollChanged()

    override fun onChildViewDetachedFromWindow(view: android.view.View) = observer.onScrollChanged()
}
