/*
 * Lets a grid collection view lay headers and footers across the whole row, and runs the work a
 * collection view posts until after layout.
 */
package collectionkit

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.UICollectionView

/** A grid's span lookup for a collection view: headers and footers take the whole line, items one span. */
class CollectionSpanSizeLookup(val collectionView: UICollectionView, val layout: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The position goes through getItemInfo. With spanCount 3, a header takes all 3 spans and so
     * starts its own row, and items take 1 each, three to a row.
     */
    override fun getSpanSize(position: Int): Int {
        val info = collectionView.getItemInfo(position)
        return if (info.isHeader || info.isFooter) layout.spanCount else 1
    }
}

/**
 * Work a collection view posts to run after the current layout: kind 0 rebinds the rows on
 * screen (notifyVisibleDataSetChanged), kind 1 snaps to the nearest page (after scrollToItem).
 */
class CollectionViewPostTask(val collectionView: UICollectionView, val kind: Int) : Runnable {
    /**
     * Any kind other than 0 snaps to the nearest page.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val adapter = collectionView.adapter ?: return
                val layout = collectionView.layoutManager as? LinearLayoutManager
                // GridLayoutManager is a LinearLayoutManager, so grids count too. No linear layout
                // manager, or nothing on screen, gives -1.
                val first = layout?.findFirstVisibleItemPosition() ?: -1
                val last = layout?.findLastVisibleItemPosition() ?: -1
                // With no visible range the whole data set is rebound. Otherwise, for example,
                // first 4 and last 9 rebind 6 rows starting at position 4.
                if (first < 0 || last < first) adapter.notifyDataSetChanged()
                else adapter.notifyItemRangeChanged(first, last - first + 1)
            }
            else -> collectionView.snapToNearestPage()
        }
    }
}
