/*
 * Lays out every adapter position in one pass over the sections and caches the frames, with each
 * section's end offset, until invalidate() or a changed self-reported cell size drops them.
 * rectForPosition and sectionEndOffset both go through compute(), while sectionForPosition reads
 * only the section starts. The delegate's sizes, insets and spacings are asked for during that
 * pass, so changed answers show only after invalidate().
 */
package sections

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.ui3.FloatOffset
import app.ui3.Insets2
import collection.adapter.GridIndexPath
import collection.adapter.SectionedAdapter

/**
 * The flow layout's geometry: where each adapter position of a UICollectionView goes, section by
 * section, as UIKit's flow layout places it. Along the scroll axis a section is:
 * its header, its top inset, its items in lines (a line is full when the next item no longer
 * fits; the leftover of a full line is shared between its gaps), its bottom inset and its footer. Sizes come from the delegate, else from the layout, else from the bound cell's own
 * layout size (cells that size themselves: the tool strips' cells set theirs when made or bound) (px). Positions along the
 * scroll axis start at 0 for the first section; across it they include the view's padding.
 * Everything is computed once and kept until invalidate().
 */
class SectionLayoutHelper(val layout: UICollectionViewFlowLayout) {
    /**
     * Frames by adapter position; null makes the next read recompute them.
     */
    private var rects: Array<Rect>? = null
    private var ends = IntArray(0)
    /**
     * Self-reported sizes by position. invalidate() keeps them, so a size reported once still
     * counts after its cell is unbound.
     */
    private val own = HashMap<Int, android.graphics.Point>()

    /** A bound cell's own layout size (positive: px) for its position; a change lays the sections out anew. */
    fun ownSize(position: Int, view: android.view.View) {
        val lp = view.layoutParams ?: return
        // MATCH_PARENT and WRAP_CONTENT are negative and become 0, which compute() reads as no
        // size.
        val size = android.graphics.Point(maxOf(lp.width, 0), maxOf(lp.height, 0))
        // put returns the previous Point, and Points compare by value, so only a first or changed
        // size drops the layout.
        if (own.put(position, size) != size) invalidate()
    }

    private val collectionView: UICollectionView? get() = layout.recyclerView as? UICollectionView
    private val adapter: SectionedAdapter? get() = collectionView?.adapter as? SectionedAdapter

    /** First position of each section, with a trailing entry at the item count. */
    val sectionStarts: List<Int> get() = adapter?.sectionStarts ?: emptyList()

    /** The adapter's flat list: headers, items and footers. */
    val items: List<Any?> get() = adapter?.differ?.currentList ?: emptyList()

    fun invalidate() {
        rects = null
    }

    /** The section holding position (the last of several sections that start there), or -1. */
    fun sectionForPosition(position: Int): Int {
        val starts = sectionStarts
        var found = -1
        // Starts ascend, so the scan stops at the first start past position, and the trailing
        // count entry is never taken as a section. With starts [0, 3, 3, 7], position 1 gives 0,
        // position 3 gives 2 (skipping empty section 1), and position 7 or more still gives 2.
        for (s in 0 until starts.size - 1) {
            if (starts[s] <= position) found = s else break
        }
        return found
    }

    /** Where the section ends along the scroll axis, from the start of the first section. */
    fun sectionEndOffset(section: Int): Int {
        compute()
        return if (section in ends.indices) ends[section] else 0
    }

    fun rectForPosition(position: Int, state: RecyclerView.State?): Rect {
        val all = compute()
        return if (position in all.indices) all[position] else Rect()
    }

    private fun compute(): Array<Rect> {
        rects?.let { return it }
        val cv = collectionView
        val adapter = adapter
        val count = adapter?.itemCount ?: 0
        val out = Array(count) { Rect() }
        val starts = sectionStarts
        val sectionCount = maxOf(0, starts.size - 1)
        val sectionEnds = IntArray(sectionCount)
        // The empty result is cached too, so frames stay empty after the view or adapter appears,
        // until invalidate() runs.
        if (cv == null || adapter == null) {
            rects = out; ends = sectionEnds
            return out
        }
        val vertical = layout.orientation == RecyclerView.VERTICAL
        val crossStart = if (vertical) cv.paddingLeft else cv.paddingTop
        // Padding is left out of crossSize and added back through crossStart. A 360 px wide
        // vertical list with 16 px side padding gives crossStart 16 and crossSize 328.
        val crossSize = if (vertical) cv.width - cv.paddingLeft - cv.paddingRight else cv.height - cv.paddingTop - cv.paddingBottom
        val data = adapter.sectionData as? List<*> ?: emptyList<Any>()
        val delegate = cv.delegate
        // Along/across helpers: a = along the scroll axis, c = across it
        fun place(r: Rect, a: Int, c: Int, along: Int, across: Int) {
            if (vertical) r.set(c, a, c + across, a + along) else r.set(a, c, a + along, c + across)
        }
        // along truncates and floors at 0; across may go negative, which the callers treat as no
        // size.
        fun along(size: FloatOffset) = (if (vertical) size.y else size.x).toInt().coerceAtLeast(0)
        fun across(size: FloatOffset) = (if (vertical) size.x else size.y).toInt()
        fun mine(p: Int) = own[p]?.let { FloatOffset(it.x.toFloat(), it.y.toFloat()) } ?: FloatOffset.zero
        var offset = 0
        for (s in 0 until sectionCount) {
            val start = starts[s]
            val end = minOf(starts[s + 1], count)
            // flags[0] asks for a header and flags[1] for a footer; a section without a flags
            // entry has neither.
            val flags = adapter.sectionFlags.getOrNull(s)
            var first = start
            var last = end
            if (flags != null && flags[0] && first < last) {
                val size = delegate?.referenceSizeForHeader(cv, layout, s, data) ?: layout.itemSize
                // A header given across but 0 along is none (an empty section's, as UIKit reads it); one given no size sizes itself.
                val h = along(size).takeIf { it > 0 || across(size) > 0 } ?: along(mine(first))
                // Headers span the whole cross axis; the section inset applies only to items.
                place(out[first], offset, crossStart, h, crossSize)
                offset += h
                first++
            }
            // A footer needs a position left after the header, so a one-position section with both
            // flags gets only the header.
            val footer = flags != null && flags[1] && last > first
            if (footer) last--
            val inset: Insets2 = delegate?.insetForSection(cv, layout, s) ?: delegate?.contentInsetForSection(cv, s) ?: layout.J
            val insetBefore = (if (vertical) inset.top else inset.left).toInt()
            val insetAfter = (if (vertical) inset.bottom else inset.right).toInt()
            val lineStart = crossStart + (if (vertical) inset.left else inset.top).toInt()
            val lineEnd = crossStart + crossSize - (if (vertical) inset.right else inset.bottom).toInt()
            // Minimum spacings: the delegate's (or the layout's own), at least its two-argument ones (the tool strips'; their
            // chains start at spacingBeforeSection/spacingAfterSection, names of the line/inter-item spacing, not a section's). The
            // inter-item spacing parts items side by side, the line spacing one above another, whichever way the flow scrolls
            // (a horizontal strip's cells part by the inter-item spacing: BlurToolBar's and BeautifyToolsBar's widths).
            val lineMin = maxOf(delegate?.minimumLineSpacing(cv, layout, s) ?: layout.minimumLineSpacing, delegate?.spacingBeforeSection(cv, s) ?: 0f).toInt()
            val itemMin = maxOf(delegate?.minimumInteritemSpacing(cv, layout, s) ?: layout.minimumInteritemSpacing, delegate?.spacingAfterSection(cv, s) ?: 0f).toInt()
            val lineSpacing = if (vertical) lineMin else itemMin
            val itemSpacing = if (vertical) itemMin else lineMin
            offset += insetBefore
            var lineFirst = first
            var c = lineStart
            var lineExtent = 0
            var p = first
            while (p < last) {
                val ip = GridIndexPath(item = p - first, section = s)
                val size = delegate?.itemOffsets(cv, layout, ip, data) ?: layout.N
                // Without a given cross size, a cell uses its own reported one, or else the whole
                // line width.
                val w = across(size).let { if (it <= 0) across(mine(p)).takeIf { m -> m > 0 } ?: (lineEnd - lineStart) else it }
                val h = along(size).let { if (it <= 0) layout.N.let { d -> along(d) }.takeIf { n -> n > 0 } ?: along(mine(p)) else it }
                // A line also ends at the layout's span count (cells per line), when one is set.
                // Each size rounded to px may overrun by half a px (3 cells of 320/3 are 107 wide): a line keeps them.
                if (p > lineFirst && (c + w > lineEnd + (p - lineFirst + 1) / 2 || (layout.spanCount > 0 && p - lineFirst >= layout.spanCount))) {
                    // Reached when cell p would overrun the line by more than half a px per cell
                    // (rounded down), or when the span count is full. A line's first cell stays in
                    // it even if it is wider than the line. The leftover runs from the end of the
                    // last placed cell (c minus the trailing spacing) to lineEnd.
                    spread(out, lineFirst, p, lineEnd - (c - itemSpacing), vertical)
                    offset += lineExtent + lineSpacing
                    lineFirst = p; c = lineStart; lineExtent = 0
                }
                // All cells of one line share the same along-axis start, so shorter ones sit at
                // the line's leading edge.
                place(out[p], offset, c, h, w)
                c += w + itemSpacing
                lineExtent = maxOf(lineExtent, h)
                p++
            }
            // The last line is never spread and stays packed from lineStart; offset moves past its
            // tallest cell and the bottom inset.
            offset += lineExtent + insetAfter
            if (footer) {
                val size = delegate?.referenceSizeForFooter(cv, layout, s, data) ?: layout.itemSize
                // Unlike a header, a footer given a cross size but no length sizes itself from its
                // reported size.
                val h = along(size).takeIf { it > 0 } ?: along(mine(last))
                place(out[last], offset, crossStart, h, crossSize)
                offset += h
            }
            sectionEnds[s] = offset
        }
        rects = out; ends = sectionEnds
        return out
    }

    /** Shares a full line's leftover cross-axis space evenly between its gaps. */
    private fun spread(out: Array<Rect>, from: Int, to: Int, leftover: Int, vertical: Boolean) {
        val gaps = to - from - 1
        if (gaps <= 0 || leftover <= 0) return
        for (i in 1..gaps) {
            // Multiplying before dividing spreads the rounding. A leftover of 20 over 3 gaps
            // shifts the following cells by 6, 13 and 20, so the last cell ends flush with
            // lineEnd.
            val shift = leftover * i / gaps
            if (vertical) out[from + i].offset(shift, 0) else out[from + i].offset(0, shift)
        }
    }
}
