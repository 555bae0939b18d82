/*
 * Draws table-style separators between full-width rows of a UICollectionView, and forwards padding
 * to the fast-scroll handle.
 */
package pvwidgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import app.ui2.Mode
import app.ui3.UiColor

/**
 * The collection view's decoration (kind 2, installed when the delegate is set): unless the
 * separator style is NORMAL (none), a hairline under each full-width row that another row of
 * the same section follows, inset 16dp from the leading edge, as a table view draws them.
 * Cells narrower than the content (grid cells), headers and footers get none.
 */
class CollectionItemDecoration(val kind: Int, val collectionView: UICollectionView) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (collectionView.separatorStyle == Mode.NORMAL) return
        val contentWidth = parent.width - parent.paddingLeft - parent.paddingRight
        // 16dp, which is 48 px at density 3.
        val inset = 16f * parent.resources.displayMetrics.density
        paint.color = UiColor.gray.resolve()
        // Half the density, at least 1 px: density 3 gives 1.5 px, and density 1 gives 1 px.
        paint.strokeWidth = maxOf(1f, parent.resources.displayMetrics.density / 2)
        // The last attached child is skipped, since no attached row is known to follow it.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Skips children with no adapter position, such as rows being removed. Also skips the
            // adapter's last item, which has nothing after it.
            if (position < 0 || position + 1 >= (parent.adapter?.itemCount ?: 0)) continue
            // With 1080 px of content width, a 1080 px row gets a line, while a 360 px grid cell
            // does not.
            if (child.width < contentWidth) continue
            val info = collectionView.getItemInfo(position)
            val next = collectionView.getItemInfo(position + 1)
            if (info.isHeader || info.isFooter || next.isHeader || next.isFooter) continue
            if (info.indexPath.section != next.indexPath.section) continue
            // Adding translationY keeps the line with a row that is moving in an animation.
            val y = child.bottom + child.translationY
            c.drawLine(child.left + inset, y, child.right.toFloat(), y, paint)
        }
    }
}

/** The fast-scroll handle beside a collection view (the fast-scroll library's); it keeps clear of the content inset. */
typealias PvFastScroller = me.zhanghai.android.fastscroll.FastScroller

/**
 * Passes the same four values, in the same order, to setPadding.
 */
fun PvFastScroller.setContentPadding(left: Int, top: Int, right: Int, bottom: Int) = setPadding(left, top, right, bottom)
