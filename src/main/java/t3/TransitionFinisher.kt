/*
 * Runnable that ends a collection-view transition layout on the given RecyclerView: kind 0 passes
 * true to finish, and any other kind passes false.
 */
package t3

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionViewTransitionLayout

/**
 * The end of the grid's pinch transition (run when its animation ends): 0 completes it, the view
 * takes the next layout; 1 rolls it back to the layout it came from.
 */
class TransitionFinisher(private val layout: UICollectionViewTransitionLayout, private val view: RecyclerView, private val kind: Int) : Runnable {
    fun finish() = layout.finish(view, kind == 0)

    override fun run() = finish()
}
