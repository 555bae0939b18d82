/*
 * Keeps a collection view on whole pages by reacting to scroll state changes. Each state decides
 * whether to record, settle or snap. The paging state it reads and writes (currentPageOffset,
 * isScrollRequested, pendingScrollOffset) lives on the collection view itself, while the
 * listener's own dragging flag ties a drag's start to how it ends.
 */
package listeners

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout

/**
 * Scroll listeners by kind; 4: a collection view's paging. A drag records the page offset it
 * started from; a fling or a drag that ends settles on a page (the next or previous one after a
 * fast fling or a drag past half the page), and any other stop snaps to the nearest page.
 */
class PagingScrollListener(private val kind: Int, private val target: Any) : RecyclerView.OnScrollListener() {
    /**
     * True from a drag's start until a requested settle or the next stop handles it.
     */
    private var dragging = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            else -> {
                val cv = target as UICollectionView
                if (!cv.pagingEnabled) return
                // A layout manager other than the flow layout counts as horizontal.
                val vertical = (cv.layoutManager as? UICollectionViewFlowLayout)?.orientation == RecyclerView.VERTICAL
                val offset = if (vertical) recyclerView.computeVerticalScrollOffset() else recyclerView.computeHorizontalScrollOffset()
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        dragging = true
                        cv.isScrollRequested = false
                        cv.currentPageOffset = offset
                    }
                    // A settle the view did not request does nothing, so dragging stays set and
                    // the following idle state settles from where the drag left off.
                    RecyclerView.SCROLL_STATE_SETTLING -> if (cv.isScrollRequested) {
                        cv.isScrollRequested = false
                        dragging = false
                        cv.settleToPage(offset, cv.pendingScrollOffset)
                    }
                    else -> if (dragging) {
                        // Passing 0 as the target offset lets settleToPage choose the page from
                        // the drag alone.
                        dragging = false
                        cv.settleToPage(offset, 0)
                    } else {
                        cv.snapToNearestPage()
                    }
                }
            }
        }
    }
}
