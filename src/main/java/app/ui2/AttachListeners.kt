/*
 * Wraps a plain block as an attach-state listener that reacts to only one of the two events. The
 * other callback is empty, and the block runs on every such event rather than once.
 */
package app.ui2

import android.view.View

/** A listener that runs the block each time the view is attached to a window. */
fun attachListener(block: () -> Unit): View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = block()
    override fun onViewDetachedFromWindow(v: View) {}
}

/** A listener that runs the block each time the view is detached from its window. */
fun detachListener(block: () -> Unit): View.OnAttachStateChangeListener = object : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) = block()
}
