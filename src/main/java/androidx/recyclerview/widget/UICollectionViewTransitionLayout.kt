/*
 * Blends every cell's frame between the flow layouts p and q by the weight u, and blends a
 * vertical scroll offset the same way. E0 must run before the first layout: it binds this manager
 * and q to the view and measures both offsets around p's first visible cell. L0 then moves u and
 * lays out again, and finish unbinds both flow layouts and installs one of them. The class lives
 * in RecyclerView's package because setRecyclerView and dispatchAttachedToWindow are
 * package-private there.
 */
package androidx.recyclerview.widget

import android.graphics.Rect

/**
 * UIKit's UICollectionViewTransitionLayout, for the pinch-zoomed grid: while the pinch goes on, each
 * cell stands between its frame in the current layout (`p`) and in the next one (`q`), by the
 * transition progress (`u`, 0 to 1, set by `L0`). The cell that was first on screen keeps its place, so the grid
 * zooms around what the user sees. It does not scroll; the finished transition hands the view to one
 * of the two layouts.
 */
class UICollectionViewTransitionLayout(@JvmField val p: UICollectionViewFlowLayout, @JvmField val q: UICollectionViewFlowLayout) :
    RecyclerView.LayoutManager() {
    @JvmField var u = 0f
    /**
     * The first visible item's top in p's content minus its top on screen: an item at 900 in
     * content, shown at 100, gives 800.
     */
    private var fromOffset = 0
    private var toOffset = 0

    /** Sets the progress and lays the cells out again. */
    fun L0(progress: Float) {
        u = progress
        requestLayout()
    }

    /** Attaches to the collection view: the next layout measures against it, and the scroll offsets of both are taken. */
    fun E0(view: RecyclerView) {
        setRecyclerView(view)
        dispatchAttachedToWindow(view)
        q.setRecyclerView(view)
        p.sectionHelper.invalidate()
        q.sectionHelper.invalidate()
        val first = p.findFirstVisibleItemPosition()
        val child = if (first >= 0) p.findViewByPosition(first) else null
        val top = if (child != null) p.getDecoratedTop(child) else 0
        if (first >= 0) {
            fromOffset = p.sectionHelper.rectForPosition(first, null).top - top
            // This is used as the bottom of q's content. An end of 3000 on a 1000-high view caps
            // toOffset at 2000, and the cap never goes below 0.
            val end = q.sectionHelper.sectionEndOffset(maxOf(0, q.sectionHelper.sectionStarts.size - 2))
            toOffset = (q.sectionHelper.rectForPosition(first, null).top - top).coerceIn(0, maxOf(0, end - view.height))
        }
    }

    /** Ends the transition: the view takes the next layout (completed) or the one it came from. */
    fun finish(view: RecyclerView, completed: Boolean) {
        // Once another manager is installed, this returns at once, so the completion fires at most
        // once per transition.
        if (view.layoutManager !== this) return
        p.setRecyclerView(null)
        // setLayoutManager rejects a manager that is still bound to a RecyclerView, and E0 bound q
        // to this one.
        q.setRecyclerView(null)
        view.layoutManager = if (completed) q else p
        // The completion given when the transition started hears (completed, finished).
        if (view is UICollectionView) {
            val completion = view.transitionCompletion
            // The completion is cleared before it is called, so a transition started inside it
            // keeps its own completion.
            view.transitionCompletion = null
            @Suppress("UNCHECKED_CAST")
            (completion as? (Boolean, Boolean) -> Any?)?.invoke(completed, true)
        }
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        // fromOffset 800, toOffset 2000 and u 0.25 give 1100.
        val offset = (fromOffset + (toOffset - fromOffset) * u).toInt()
        for (position in 0 until state.itemCount) {
            val a = p.sectionHelper.rectForPosition(position, state)
            val b = q.sectionHelper.rectForPosition(position, state)
            val r = Rect(mix(a.left, b.left), mix(a.top, b.top) - offset, mix(a.right, b.right), mix(a.bottom, b.bottom) - offset)
            // A cell that only touches an edge still gets a view.
            if (r.bottom < 0 || r.top > height || r.isEmpty) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(r.width(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(r.height(), android.view.View.MeasureSpec.EXACTLY))
            layoutDecorated(view, r.left, r.top, r.right, r.bottom)
        }
    }

    /**
     * Truncates toward zero: 100 to 300 at u 0.33 gives 166. u is not clamped, so values outside 0
     * to 1 extrapolate.
     */
    private fun mix(from: Int, to: Int) = (from + (to - from) * u).toInt()
}
