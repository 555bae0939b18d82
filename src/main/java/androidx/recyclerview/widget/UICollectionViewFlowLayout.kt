/*
 * Lays out a sectioned adapter so that each section is placed as one block. Item positions come
 * from SectionLayoutHelper rects, and each fill step collects the items of one section, measures
 * and places them, and reports the whole section extent to the fill loop. Layout runs through
 * layoutChildrenWithAnchor or the overridden chunk hook, and both end in fillLayoutChunk after
 * alignAnchorToSection has moved the anchor to a section edge. After every layout or scroll,
 * updateDragOverlay binds a separate holder for the first visible section's header, adds its view
 * to the RecyclerView overlay and translates it so it stays at the leading edge until the next
 * section's header pushes it out; clearDragOverlay and restoreElevation undo this. Size changes
 * and adapter change callbacks invalidate the section helper so that geometry is rebuilt before
 * the next pass.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package androidx.recyclerview.widget

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
import cn.evnemex.pv.R
import androidx.recyclerview.widget.LinearLayoutManager.LayoutChunkResult
import androidx.recyclerview.widget.RecyclerView.Recycler
import app.ui3.FloatOffset
import logging.AppLogger
import app.ui3.Insets2
import compat.ShadowCompat
import java.util.ArrayList
import java.util.HashSet
import androidx.core.view.ViewCompat
import sections.SectionLayoutHelper
import androidx.recyclerview.widget.LinearLayoutManager.AnchorInfo
import androidx.recyclerview.widget.LinearLayoutManager.LayoutState
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.GridLayoutManager.LayoutParams
import app.util.MathUtils
import collection.adapter.SectionedAdapter

class UICollectionViewFlowLayout : UICollectionLinearLayoutManager {
    /**
     * When false, every updateDragOverlay call removes the overlay and any header translations,
     * and L0 adds no extra layout space.
     */
    @JvmField
    public var usesSections: Boolean = false
    /**
     * Width and height (held in headerFooterSize_) recorded at attach and after each measure pass;
     * B0 compares against them to detect a size change.
     */
    var lastWidth: Int = 0
    var headerFooterSize_: Int = 0
    /**
     * State of the pinned overlay: the bound holder, the section and adapter position it was bound
     * for, and the size and translation last applied. clearDragOverlay resets all of it to null,
     * -1, 0 and NaN.
     */
    var dragViewHolder: ViewHolder? = null
    var dragSectionIndex: Int = -1
    var dragItemIndex: Int = -1
    var overlayWidth: Int = 0
    var overlayHeight: Int = 0
    /**
     * NaN never compares equal to a float, so after a reset the first updateDragOverlay always
     * writes both translations.
     */
    var overlayX: Float = Float.NaN
    var overlayY: Float = Float.NaN
    var hasPendingOverlay: Boolean = false
    var scaleX: Float = 0f
    var scaleY: Float = 0f
    var sectionInsets: Insets2 get() = J; set(value) { J = value }
    /** The default item size (the album strips set it in Java as N). */
    @JvmField var N: FloatOffset = FloatOffset.zero
    val itemSize: FloatOffset get() = N
    /**
     * Read once during construction, after N is initialised, so it keeps FloatOffset.zero and does
     * not follow later assignments to N.
     */
    val estimatedItemSize: FloatOffset = itemSize
    var headerFooterSize: FloatOffset = FloatOffset(50f, 50f)
    /**
     * Cleared by B0 whenever the measured width or height changes.
     */
    val invalidatedViews: HashSet<Any> = HashSet()
    /**
     * Built with this layout manager. Every section lookup, item rect and section offset used
     * below comes from it.
     */
    val sectionHelper: SectionLayoutHelper = SectionLayoutHelper(this)

    // The members under the names the callers use: J the section inset, the minimum inter-item and
    // line spacings (px), N the default item size, L whether the first visible section's header
    // stays pinned (drawn as U), Z whether the pinned header has the current touch, P the geometry.
    @JvmField var J: Insets2 = Insets2(0, 0, 0, 0)
    @JvmField var minimumInteritemSpacing: Float = 0f
    @JvmField var minimumLineSpacing: Float = 0f
    var sectionInset: Insets2 get() = J; set(value) { J = value }
    var L: Boolean get() = usesSections; set(value) { usesSections = value }
    val U: ViewHolder? get() = dragViewHolder
    var Z: Boolean = false
    val P: SectionLayoutHelper get() = sectionHelper
    /** Cells per line (0: as many as fit): the sticker grid's columns, the colour picker's rows. */
    var spanCount: Int = 0
        set(value) { field = value; sectionHelper.invalidate() }

    companion object {
        /**
         * Restores the elevation that updateDragOverlay saved in the view's tag, but only when the
         * tag holds a Float. It always clears the tag, so the next updateDragOverlay on that view
         * saves and raises the elevation again.
         */
        @JvmStatic
        fun restoreElevation(itemView: View) {
            val prev = itemView.getTag(R.id.item_touch_helper_previous_elevation)
            if (prev is Float) {
                ViewCompat.setElevation(itemView, prev)
            }
            itemView.setTag(R.id.item_touch_helper_previous_elevation, null)
        }
    }

    /**
     * Detaches the pinned header's view from the RecyclerView overlay and resets all overlay
     * state, so the next updateDragOverlay creates and binds a fresh holder. Errors from restoring
     * or removing are swallowed so the reset below always runs.
     */
    fun clearDragOverlay() {
        val rv: ViewGroup? = recyclerView
        val vh = dragViewHolder
        val itemView = vh?.a
        if (rv != null && itemView != null) {
            try {
                restoreElevation(itemView)
                rv.overlay.remove(itemView)
            } catch (e: Throwable) {
            }
        }
        dragViewHolder = null
        dragSectionIndex = -1
        dragItemIndex = -1
        overlayWidth = 0
        overlayHeight = 0
        overlayX = Float.NaN
        overlayY = Float.NaN
        hasPendingOverlay = false
    }

    /**
     * When a different RecyclerView is passed than the one held, the overlay is removed first
     * because it lives in the old view's overlay. The current size is recorded so that B0 reacts
     * only to later changes, and the helper is invalidated.
     */
    override fun E0(recyclerView: RecyclerView?) {
        if (recyclerView != this.recyclerView) {
            clearDragOverlay()
        }
        super.E0(recyclerView)
        lastWidth = width
        headerFooterSize_ = height
        sectionHelper.invalidate()
    }

    /**
     * Removes the overlay before delegating, so the pinned view is not left in this RecyclerView's
     * overlay.
     */
    override fun a0(recyclerView: RecyclerView?, recycler: Recycler) {
        clearDragOverlay()
        super.a0(recyclerView, recycler)
    }

    /**
     * Each of these adapter change callbacks only invalidates the section helper and does not call
     * the superclass.
     */
    override fun g0(recyclerView: RecyclerView?, positionStart: Int, itemCount: Int) {
        sectionHelper.invalidate()
    }

    override fun i0(recyclerView: RecyclerView?, positionStart: Int, itemCount: Int) {
        sectionHelper.invalidate()
    }

    override fun j0(recyclerView: RecyclerView?, from: Int, to: Int) {
        sectionHelper.invalidate()
    }

    override fun k0(recyclerView: RecyclerView?, positionStart: Int, itemCount: Int) {
        sectionHelper.invalidate()
    }

    override fun h0(recyclerView: RecyclerView?) {
        sectionHelper.invalidate()
    }

    constructor() : super()
    constructor(it: Int) : super(0)

    /**
     * Scrolls so the dragged view lands where target is. Target's adapter position becomes the
     * scroll anchor, with an offset from the leading padding that depends on layout and drag
     * direction. In normal order a forward move aligns the view's far edge with target's end:
     * target end 500, view extent 120 and padding 16 give an offset of 364. A backward move aligns
     * the view with target's start.
     */
    override fun b(view: View, target: View) {
        val offset = if (orientation == VERTICAL) paddingTop else paddingLeft

        assertNotInLayoutOrScroll("Cannot drop a view during a scroll or layout calculation")
        ensureLayoutState()

        // The reverse flag is recomputed before the offsets are chosen; for horizontal RTL layouts
        // reverseLayout is inverted.
        mShouldReverseLayout = if (orientation != VERTICAL && isLayoutRTL) !reverseLayout else reverseLayout
        val viewIndex = getPosition(view)
        val targetIndex = getPosition(target)
        val forwardDirection = viewIndex < targetIndex
        if (mShouldReverseLayout) {
            if (forwardDirection) {
                // Reversed layouts measure the offset back from the end edge instead of from the
                // start.
                scrollToPositionWithOffset(targetIndex, mOrientationHelper.endAfterPadding - (mOrientationHelper.getDecoratedStart(target) + mOrientationHelper.getDecoratedMeasurement(view) - offset))
            } else {
                scrollToPositionWithOffset(targetIndex, mOrientationHelper.endAfterPadding - mOrientationHelper.getDecoratedEnd(target) - offset)
            }
        } else {
            if (!forwardDirection) {
                scrollToPositionWithOffset(targetIndex, mOrientationHelper.getDecoratedStart(target) - offset)
            } else {
                scrollToPositionWithOffset(targetIndex, mOrientationHelper.getDecoratedEnd(target) - mOrientationHelper.getDecoratedMeasurement(view) - offset)
            }
        }
    }

    override fun g1(
        recycler: Recycler,
        stateIn: State,
        anchorInfo: AnchorInfo,
        itemsShifted: Int
    ) {
        super.g1(recycler, stateIn, anchorInfo, itemsShifted)
        // After the superclass sets the anchor, it is moved to a section edge unless b() is zero
        // or g is set. itemsShifted is passed on as the direction.
        if (stateIn.b() > 0 && !stateIn.g) {
            alignAnchorToSection(stateIn, anchorInfo, itemsShifted)
        }
    }

    // Moves the anchor to the first item of its section when laying out towards the end,
    // otherwise to the last item of its section.
    fun alignAnchorToSection(
        state: State,
        anchorInfo: AnchorInfo,
        itemsShifted: Int
    ) {
        // Only 1 counts as towards the end; -1 or any other value walks forward to the section's
        // last item.
        val layoutTowardsEnd = itemsShifted == 1
        val anchorPos = anchorInfo.mPosition
        val sectionIndex = sectionHelper.sectionForPosition(anchorPos)
        if (layoutTowardsEnd) {
            // Example: sections covering positions 0–4 and 5–9 with anchor 7. Towards the end it
            // stops at 5; otherwise it stops at 9, and the state's last position caps the walk.
            while (anchorInfo.mPosition > 0) {
                if (sectionHelper.sectionForPosition(anchorInfo.mPosition - 1) != sectionIndex) {
                    break
                }
                anchorInfo.mPosition--
            }
        } else {
            while (anchorInfo.mPosition < state.b() - 1) {
                if (sectionHelper.sectionForPosition(anchorInfo.mPosition + 1) != sectionIndex) {
                    break
                }
                anchorInfo.mPosition++
            }
        }
    }

    /**
     * Clears the translation and restores the elevation of attached header children. Non-header
     * children and children without a valid position are left as they are. It does nothing when
     * the RecyclerView is not a UICollectionView.
     */
    fun clearDragTranslations() {
        val rv = recyclerView as? UICollectionView ?: return
        val childCount1 = childCount
        for (i in 0 until childCount1) {
            val c = getChildAt(i) ?: continue
            val p = getPosition(c)
            if (p < 0) continue
            val vh = rv.indexPathResultForPosition(p)
            if (!vh.isHeader) continue
            c.translationX = 0f
            c.translationY = 0f
            restoreElevation(c)
        }
    }

    /**
     * Lays out children around a given anchor. It copies the anchor into mAnchorInfo, aligns it to
     * a section edge, fills from the anchor in one direction and then the other, and finally
     * closes any gap at the start or end by scrolling. It reads the attached RecyclerView's
     * recycler and state directly, so a RecyclerView must be attached.
     */
    fun layoutChildrenWithAnchor(
        anchorInfo: AnchorInfo,
        stateIn: State
    ) {
        mAnchorInfo.mPosition = anchorInfo.mPosition
        mAnchorInfo.mLayoutFromEnd = anchorInfo.mLayoutFromEnd
        mAnchorInfo.mCoordinate = anchorInfo.mCoordinate
        ensureLayoutState()
        G()
        s!!.g = if (s!!.k >= 0) 1 else -1
        // Both entries stay 0, so the extra space per side is just the start padding and the end
        // padding.
        val extraLayoutSpace = intArrayOf(0, 0)
        var extraForStart = Math.max(0, extraLayoutSpace[0]) + mOrientationHelper.startAfterPadding
        var extraForEnd = Math.max(0, extraLayoutSpace[1]) + mOrientationHelper.endPadding
        // The anchor is aligned using this direction and the RecyclerView's own state. For
        // example, layout from end without reversal gives -1, which moves the anchor to its
        // section's last item; otherwise it moves to the first item.
        val addDirection = if (mAnchorInfo.mLayoutFromEnd xor mShouldReverseLayout) -1 else 1
        val recycler = recyclerView.mRecycler
        val rvState = recyclerView.mState
        alignAnchorToSection(rvState, mAnchorInfo, addDirection)
        s!!.m = resolveIsInfinite()
        s!!.j = 0
        var lastElementForEnd: Int
        var heightForEnd: Int
        // Two passes run from the anchor, one per side, each using the extra space set just before
        // it. A positive d left by the first pass is added to the second side's space. A positive
        // d after the second pass feeds a third pass on the first side.
        if (mAnchorInfo.mLayoutFromEnd) {
            s1(mAnchorInfo)
            s!!.i = extraForStart
            fillLayout(recycler!!, s!!, stateIn)
            lastElementForEnd = s!!.c
            val firstElement = s!!.e
            if (s!!.d > 0) {
                extraForEnd += s!!.d
            }
            q1(mAnchorInfo)
            s!!.i = extraForEnd
            s!!.e = s!!.e + s!!.f
            fillLayout(recycler, s!!, stateIn)
            heightForEnd = s!!.c
            if (s!!.d > 0) {
                val extra = s!!.d
                t1(firstElement, lastElementForEnd)
                s!!.i = extra
                fillLayout(recycler, s!!, stateIn)
                lastElementForEnd = s!!.c
            }
        } else {
            q1(mAnchorInfo)
            s!!.i = extraForEnd
            fillLayout(recycler!!, s!!, stateIn)
            heightForEnd = s!!.c
            val firstElement = s!!.e
            if (s!!.d > 0) {
                extraForStart += s!!.d
            }
            s1(mAnchorInfo)
            s!!.i = extraForStart
            s!!.e = s!!.e + s!!.f
            fillLayout(recycler, s!!, stateIn)
            lastElementForEnd = s!!.c
            if (s!!.d > 0) {
                val extra = s!!.d
                r1(firstElement, heightForEnd)
                s!!.i = extra
                fillLayout(recycler, s!!, stateIn)
                heightForEnd = s!!.c
            }
        }

        // With children attached, gaps are closed in two steps. In normal order the start gap goes
        // first with child offsetting allowed, and its shift is added to the end offset before the
        // end gap is handled. Reversed or stack-from-end layouts use the mirrored order.
        if (childCount > 0) {
            if (mShouldReverseLayout xor stackFromEnd) {
                fixLayoutStartGap(fixLayoutEndGap(heightForEnd, recycler, stateIn, true) + lastElementForEnd, recycler, stateIn, false)
                return
            }
            fixLayoutEndGap(fixLayoutStartGap(lastElementForEnd, recycler, stateIn, true) + heightForEnd, recycler, stateIn, false)
        }
    }

    /**
     * Lays out one section, or the part of it from the current position to the section's edge in
     * the fill direction, as a single chunk. It collects the views, adds them, and places each at
     * its helper rect moved into the section's slot. The size written to layoutChunkResult.a is
     * always the full section extent, not just the part collected. With reuseAttachedViews, a view
     * already attached for a position is taken instead of asking layoutState for one.
     */
    fun fillLayoutChunk(
        recycler: Recycler,
        stateIn: State,
        layoutState: LayoutState,
        layoutChunkResult: LayoutChunkResult,
        reuseAttachedViews: Boolean
    ) {
        val forward = layoutState.f == 1
        val fixedIndices = ArrayList<View>()
        val fixedIndices2 = ArrayList<Int>()
        val current = layoutState.e
        val sectionIndex = sectionHelper.sectionForPosition(current)
        val sectionStartPoints = sectionHelper.sectionStarts
        val uiv = recyclerView as UICollectionView
        val adapter = uiv.adapter as SectionedAdapter
        val maxPosition = adapter.a()
        // First position outside the current section in the layout direction
        val sectionLimit = if (forward) {
            // Example: section starts [0, 6, 15] and current position 8 in section 1. Forward
            // stops before 15 and backward stops at 5 (6 minus 1); forward in the last section
            // runs up to the helper's item count.
            if (sectionIndex + 1 < sectionStartPoints.size) {
                sectionStartPoints[sectionIndex + 1]
            } else {
                sectionHelper.items.size
            }
        } else {
            if (sectionIndex < sectionStartPoints.size) {
                sectionStartPoints[sectionIndex] - 1
            } else {
                -1
            }
        }

        var validItemCount = 0
        // Collects views while layoutState.b(state) holds. It stops at the section limit, when no
        // view is returned, or at a position at or past the adapter's count.
        while (layoutState.b(stateIn)) {
            val currentPos = layoutState.e
            // A position past the adapter count means layout and adapter disagree. A diagnostic
            // with the state counters and the adapter's section tables is logged and reported, and
            // the chunk ends with whatever was already collected.
            if (currentPos >= maxPosition) {
                val currentItems = adapter.currentItems
                val indexPathResultRow = uiv.indexPathResultForPosition(currentPos)
                val report = StringBuilder()
                report.append("postion strange!! position:" + currentPos + " itemCount:" + maxPosition + " ")
                report.append("state.itemCount: ${stateIn.b()} state.mItemCount ${stateIn.e} state.mInPreLayout ${stateIn.g} state.mPreviousLayoutItemCount ${stateIn.b} state.mDeletedInvisibleItemCountSincePreviousLayout ${stateIn.c}")
                report.append("currentItems start ")
                currentItems.forEach {
                    report.append("${it.size} ")
                }
                report.append("indexPathResultRow ${indexPathResultRow.isHeader} ${indexPathResultRow.isFooter} ${indexPathResultRow.indexPath.section} ${indexPathResultRow.indexPath.row} ")
                report.append("sectionIndex start ")
                adapter.sectionStartPositions.forEach {
                    report.append("$it ")
                }
                report.append("hasHeaderFooter start ")
                adapter.hasHeaderFooter.forEach {
                    report.append("hasHeaderFooter i start ")
                    it.forEach { b ->
                        report.append("$b ")
                    }
                }
                report.append("this $this ")
                // Finding the hosting fragment throws when there is none; runCatching keeps the
                // report going.
                runCatching {
                    val fragment = androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(uiv)
                    report.append("fragment $fragment ${fragment::class.java} ")
                }
                val reportString = report.toString()
                AppLogger.error("UICollectionViewFlowLayout", reportString)
                AppLogger.report(reportString)
                break
            }

            if (forward) {
                if (currentPos >= sectionLimit) {
                    break
                }
            } else {
                if (currentPos <= sectionLimit) {
                    break
                }
            }

            var view: View? = null

            // A reused attached view does not go through layoutState.c, so e is advanced here by
            // f.
            if (reuseAttachedViews) {
                view = findViewByPosition(currentPos)
                if (view != null) {
                    layoutState.e += layoutState.f
                }
            }
            if (view == null) {
                view = layoutState.c(recycler)
            }
            if (view == null) {
                break
            }
            fixedIndices.add(view)
            fixedIndices2.add(currentPos)
            validItemCount++
        }
        // ownSize runs for every collected view before any section offset or rect is read below.
        for (i in 0 until validItemCount) sectionHelper.ownSize(fixedIndices2[i], fixedIndices[i])
        // An empty chunk sets b, which ends the loop in fillLayout.
        if (validItemCount == 0) {
            layoutChunkResult.b = true
        } else {
            (0 until validItemCount).forEach { i ->
                val v = fixedIndices[i]
                // Forward views are appended; backward views are passed index 0, each in the order
                // they were collected. A non-null l selects the d(...) calls with true as the last
                // argument.
                if (layoutState.l == null) {
                    if (forward) {
                        addView(v)
                    } else {
                        d(v, 0, false)
                    }
                } else {
                    if (forward) {
                        d(v, -1, true)
                    } else {
                        d(v, 0, true)
                    }
                }
            }

            var extraForEnd = 0
            var extraForStart = 0
            // The section extent is the difference between the helper's cumulative end offsets.
            // For example, ends of 300 for section 0 and 750 for section 1 give 450 for section 1,
            // and 300 is subtracted from each rect to make it relative to the section.
            val heightForSection = sectionHelper.sectionEndOffset(sectionIndex)
            val heightForPreviousSection = if (sectionIndex == 0) {
                0
            } else {
                sectionHelper.sectionEndOffset(sectionIndex - 1)
            }
            val height = heightForSection - heightForPreviousSection
            layoutChunkResult.a = height
            // Orientation 1 is VERTICAL, so the base offset goes into extraForStart for vertical
            // layouts and extraForEnd for horizontal ones. When g is -1 the section ends at c, so
            // c 500 with height 450 starts it at 50.
            when (orientation) {
                1 -> {
                    extraForStart = if (layoutState.g == -1) {
                        layoutState.c - height
                    } else {
                        layoutState.c
                    }
                }
                else -> {
                    extraForEnd = if (layoutState.g == -1) {
                        layoutState.c - height
                    } else {
                        layoutState.c
                    }
                }
            }

            var previousRect: Rect? = null
            var previousItemRect: Rect? = null
            var rr: Rect
            var i2 = 0
            while (i2 < validItemCount) {
                val itemView = fixedIndices[i2]
                val position = fixedIndices2[i2]
                // rr is in whole-content coordinates. Each view is measured exactly to it, and
                // measuring is skipped when shouldMeasureChild reports the current size is usable.
                rr = sectionHelper.rectForPosition(position, stateIn)
                val lp = itemView.getLayoutParams() as androidx.recyclerview.widget.RecyclerView.LayoutParams
                val wSpec = View.MeasureSpec.makeMeasureSpec(rr.width(),  View.MeasureSpec.EXACTLY)
                val hSpec = View.MeasureSpec.makeMeasureSpec(rr.height(),  View.MeasureSpec.EXACTLY)
                if (shouldMeasureChild(itemView, wSpec, hSpec, lp)) {
                    itemView.measure(wSpec, hSpec)
                }
                val insets: Rect = lp.b
                if (orientation == VERTICAL) {
                    // Example: rr.top 400, previous section end 300 and base 120 put the view's
                    // top at 220.
                    itemView.layout(
                        rr.left,
                        rr.top - heightForPreviousSection + extraForStart,
                        rr.right,
                        rr.bottom - heightForPreviousSection + extraForStart
                    )
                    // The Rect from lp.b is filled so that, along the scroll axis, it spans from
                    // the section start to the view and from the view to the section end.
                    insets.top = rr.top - heightForPreviousSection
                    insets.bottom = heightForSection - rr.bottom

                    // Across the axis, the gap between neighbours in this chunk is split. Previous
                    // right 100 and this left 111 give a gap of 11: 5 goes to this view's leading
                    // side and 6 to the previous view's trailing side. The first view's leading
                    // side takes rr.left and the last view's trailing side takes rr.right.
                    if (forward) {
                        if (previousRect == null) {
                            insets.left = rr.left
                        } else {
                            val spaceAfterPrev = rr.left - previousItemRect!!.right
                            val sp = spaceAfterPrev / 2
                            insets.left = sp
                            previousRect.right = rr.left - previousItemRect.right - sp
                        }
                        if (i2 == validItemCount - 1) {
                            insets.right = rr.right
                        }
                    } else {
                        // In the other direction the same split is applied with left and right
                        // swapped.
                        if (previousRect == null) {
                            insets.right = rr.right
                        } else {
                            val spaceAfterPrev = previousItemRect!!.left - rr.right
                            val sp = spaceAfterPrev / 2
                            insets.right = sp
                            previousRect.left = previousItemRect.left - rr.right - sp
                        }
                        if (i2 == validItemCount - 1) {
                            insets.left = rr.left
                        }
                    }
                } else {
                    // Horizontal layout mirrors the vertical case with the axes exchanged: left
                    // and right run along the section, and top and bottom are split between
                    // neighbours.
                    itemView.layout(
                        rr.left - heightForPreviousSection + extraForEnd,
                        rr.top,
                        rr.right - heightForPreviousSection + extraForEnd,
                        rr.bottom
                    )
                    insets.left = rr.left - heightForPreviousSection
                    insets.right = heightForSection - rr.right

                    if (forward) {
                        if (previousRect == null) {
                            insets.top = rr.top
                        } else {
                            val spaceAfterPrev = rr.top - previousItemRect!!.bottom
                            val sp = spaceAfterPrev / 2
                            insets.top = sp
                            previousRect.bottom = rr.top - previousItemRect.bottom - sp
                        }
                        if (i2 == validItemCount - 1) {
                            insets.bottom = rr.bottom
                        }
                    } else {
                        if (previousRect == null) {
                            insets.bottom = rr.bottom
                        } else {
                            val spaceAfterPrev = previousItemRect!!.top - rr.bottom
                            val sp = spaceAfterPrev / 2
                            insets.bottom = sp
                            previousRect.top = previousItemRect.top - rr.bottom - sp
                        }
                        if (i2 == validItemCount - 1) {
                            insets.top = rr.top
                        }
                    }
                }
                layoutChunkResult.d = layoutChunkResult.d or itemView.hasFocusable()
                // The filled Rect and the item rect are kept so the next view can give the
                // previous one its trailing share of the gap.
                previousRect = insets
                previousItemRect = rr
                i2++
            }
        }
    }

    /**
     * In this hook each call lays out one section and creates views without reusing attached ones.
     */
    override fun f1(recycler: Recycler, state: State, layoutState: LayoutState, result: LayoutChunkResult) {
        fillLayoutChunk(recycler, state, layoutState, result, false)
    }

    /**
     * Repeats fillLayoutChunk, one section per step, subtracting each section's extent from the
     * available space. It stops when a chunk yields nothing, or when the space is used up and the
     * position has passed every attached child. Attached views are reused here.
     */
    fun fillLayout(
        recycler: Recycler,
        l2: LayoutState,
        stateIn: State
    ) {
        // leastPosition becomes the highest attached position when filling forward and the lowest
        // otherwise. Children at 3 to 8 give 8 forward and 3 backward, and the loop continues at
        // least until that position is passed, even with no space left.
        val currentPosition = if (l2.f == 1) 1 else 0
        var leastPosition = if (currentPosition != 0) {
            (0)
        } else {
            (Int.MAX_VALUE)
        }
        val childCount1 = childCount
        for (i in 0 until childCount1) {
            val rp = getChildAt(i)!!
            val pos = getPosition(rp)
            if (currentPosition != 0) {
                if (pos > leastPosition) {
                    leastPosition = pos
                }
            } else {
                if (pos < leastPosition) {
                    leastPosition = pos
                }
            }
        }
        var remainingSpace = l2.d

        // A negative d is added into h, when h is not MIN_VALUE, before any chunk is laid out.
        if (l2.h != Integer.MIN_VALUE && remainingSpace < 0) {
            l2.h += remainingSpace
        }
        val layoutChunkResult = this.layoutChunkResult
        // The space budget is d plus the extra space in i.
        remainingSpace += l2.i

        var l2Cur = l2
        var stateCur = stateIn
        var recyclerCur = recycler

        var l2Last: LayoutState
        var recyclerLast: Recycler
        // m, set from resolveIsInfinite() in layoutChildrenWithAnchor, keeps the loop going
        // regardless of space; b(state) must also hold.
        while ((l2Cur.m || remainingSpace > 0 || currentPosition != 0 && l2Cur.e <= leastPosition || currentPosition == 0 && l2Cur.e >= leastPosition) && l2Cur.b(
                stateCur
            )
        ) {
            // The shared result is reset before each chunk because fillLayoutChunk sets only some
            // of its fields: a only when views were found, b only when none were, and d by OR.
            layoutChunkResult.a = 0
            layoutChunkResult.b = false
            layoutChunkResult.c = false
            layoutChunkResult.d = false
            fillLayoutChunk(recyclerCur, stateCur, l2Cur, layoutChunkResult, true)
            if (!layoutChunkResult.b) {
                // c moves by the section extent in direction g. With d reduced by the same amount,
                // a 450 section on a 600 budget leaves 150.
                l2Cur.c += layoutChunkResult.a * l2Cur.g
                // The budget is charged unless c is set, l is null and g is true, all at once.
                if (!layoutChunkResult.c || l2Cur.l != null || !stateCur.g) {
                    l2Cur.d -= layoutChunkResult.a
                    remainingSpace -= layoutChunkResult.a
                }
                // When h is not MIN_VALUE it grows by the extent and, if d has gone negative,
                // shrinks by that overshoot.
                if (l2Cur.h != Integer.MIN_VALUE) {
                    l2Cur.h += layoutChunkResult.a
                    if (l2Cur.d < 0) {
                        l2Cur.h += l2Cur.d
                    }
                }
                l2Last = l2Cur
                recyclerLast = recyclerCur

            } else {
                break
            }
            l2Cur = l2Last
            recyclerCur = recyclerLast
            stateCur = stateIn
        }
    }

    /**
     * After each scroll the pinned header is repositioned, since the first visible section or the
     * next header's position may have changed.
     */
    override fun x0(dx: Int, recycler: Recycler, state: State): Int {
        val result = super.x0(dx, recycler, state)
        updateDragOverlay(state)
        return result
    }

    override fun z0(dy: Int, recycler: Recycler, state: State): Int {
        val result = super.z0(dy, recycler, state)
        updateDragOverlay(state)
        return result
    }

    /**
     * After the superclass layout, the view of the collection's current drag holder is placed at
     * its rect, shifted by the offset between the first child's rect and that child's actual
     * bounds. At least one child must be attached when a drag holder exists.
     */
    override fun l0(recycler: Recycler, state: State) {
        super.l0(recycler, state)
        val rv = recyclerView as? UICollectionView
        val dragVh = rv?.currentDragViewHolder
        val view = dragVh?.a
        if (view != null) {
            val viewPos = getPosition(view)
            val adapter = (recyclerView as UICollectionView).adapter as SectionedAdapter
            if (viewPos < adapter.a() && viewPos >= 0) {
                // Example: drag rect top 900 and first child rect top 800, with that child laid
                // out at top 40, give a top of 140.
                val rect = sectionHelper.rectForPosition(viewPos, state)
                val paddedView = getChildAt(0)!!
                val itemViewIndex = getPosition(paddedView)
                val paddedViewRect = sectionHelper.rectForPosition(itemViewIndex, null)
                view.layout(
                    (rect.left - paddedViewRect.left) + paddedView.left,
                    (rect.top - paddedViewRect.top) + paddedView.top,
                    (rect.right - paddedViewRect.right) + paddedView.right,
                    (rect.bottom - paddedViewRect.bottom) + paddedView.bottom
                )
            }
        }
        updateDragOverlay(state)
    }

    /**
     * Default params are WRAP_CONTENT (-2) wide and MATCH_PARENT (-1) tall in horizontal
     * orientation, and the reverse in vertical.
     */
    override fun v(): androidx.recyclerview.widget.RecyclerView.LayoutParams {
        return if (orientation == HORIZONTAL) {
            LayoutParams(-2, -1)
        } else {
            LayoutParams(-1, -2)
        }
    }

    override fun x(lp: ViewGroup.LayoutParams): androidx.recyclerview.widget.RecyclerView.LayoutParams {
        return if (lp is ViewGroup.MarginLayoutParams) {
            LayoutParams(lp)
        } else {
            LayoutParams(lp)
        }
    }

    /**
     * Only GridLayoutManager.LayoutParams are accepted, matching the type that v, x and w build.
     */
    override fun i(lp: androidx.recyclerview.widget.RecyclerView.LayoutParams): Boolean {
        return lp is LayoutParams
    }

    override fun w(c: Context, attrs: AttributeSet): androidx.recyclerview.widget.RecyclerView.LayoutParams {
        return LayoutParams(c, attrs)
    }

    /**
     * Only false is accepted; true throws and false is passed on.
     */
    override fun o1(reverseLayout: Boolean) {
        if (reverseLayout) {
            throw UnsupportedOperationException("GridLayoutManager does not support stack from end." +
                    " Consider using reverse layout")
        }
        super.o1(false)
    }

    /**
     * In horizontal orientation the count is the section of the last position plus one, so a last
     * position in section 3 gives 4. Vertical orientation returns 1 and an empty state returns 0.
     */
    override fun B(recycler: Recycler, state: State): Int {
        if (orientation == VERTICAL) {
            return 1
        }
        if (state.b() < 1) {
            return 0
        }
        val sectionIndex = state.b() - 1
        return sectionHelper.sectionForPosition(sectionIndex) + 1
    }

    /**
     * Same as B with the orientations swapped.
     */
    override fun R(recycler: Recycler, state: State): Int {
        if (orientation == HORIZONTAL) {
            return 1
        }
        if (state.b() < 1) {
            return 0
        }
        val sectionIndex = state.b() - 1
        return sectionHelper.sectionForPosition(sectionIndex) + 1
    }

    /**
     * If the content ends before the end padding edge, it scrolls by the gap and returns the shift
     * actually made. With canOffsetChildren, whatever gap remains is closed by moving the
     * children. Example: end 900 and limit 1000; if scrollBy(-100) returns -60, the shift is 60,
     * the remaining 40 is offset, and 100 is returned.
     */
    fun fixLayoutEndGap(
        endOffset: Int,
        recycler: Recycler,
        state: State,
        canOffsetChildren: Boolean
    ): Int {
        val gap = mOrientationHelper.endAfterPadding - endOffset
        var fixOffset = 0
        if (gap > 0) {
            val needOffset = gap
            fixOffset = -scrollBy(-needOffset, recycler, state)
            val newEndOffset = endOffset + fixOffset
            if (canOffsetChildren) {
                val endGap = mOrientationHelper.endAfterPadding - newEndOffset
                if (endGap > 0) {
                    mOrientationHelper.offsetChildren(endGap)
                    fixOffset += endGap
                }
            }
        }
        return fixOffset
    }

    /**
     * Mirror of the end case for content whose start lies past the start padding edge. It scrolls
     * forward by the gap and, if allowed, offsets the children back by the remainder; the returned
     * shift is zero or negative.
     */
    fun fixLayoutStartGap(
        startOffset: Int,
        recycler: Recycler,
        state: State,
        canOffsetChildren: Boolean
    ): Int {
        val gap = startOffset - mOrientationHelper.startAfterPadding
        var fixOffset = 0
        if (gap > 0) {
            val needOffset = gap
            fixOffset = -scrollBy(needOffset, recycler, state)
            val newEndOffset = startOffset + fixOffset
            if (canOffsetChildren) {
                val startGap = newEndOffset - mOrientationHelper.startAfterPadding
                if (startGap > 0) {
                    mOrientationHelper.offsetChildren(-startGap)
                    fixOffset -= startGap
                }
            }
        }
        return fixOffset
    }

    /**
     * After measuring, the RecyclerView's right and bottom are set from the measured width and
     * height. invalidatedViews and the helper are reset only when either dimension differs from
     * the last pass, for example when 1080x1920 becomes 1920x1080.
     */
    override fun B0(wSpec: Int, hSpec: Int) {
        super.B0(wSpec, hSpec)
        recyclerView.right = recyclerView.left + width
        recyclerView.bottom = recyclerView.top + height
        if (lastWidth != width || headerFooterSize_ != height) {
            invalidatedViews.clear()
            sectionHelper.invalidate()
        }
        lastWidth = width
        headerFooterSize_ = height
    }

    /**
     * True only while no saved state is pending.
     */
    override fun K0(): Boolean {
        return mPendingSavedState == null
    }

    // Reserves extra layout space of one header (or item) extent on both sides.
    override fun L0(state: State, extraLayoutSpace: IntArray) {
        super.L0(state, extraLayoutSpace)
        if (!usesSections) {
            return
        }
        // The extent is itemSize converted to pixels. When that is zero or less, the largest
        // attached header along the scroll axis is used instead, and at least 1 pixel is always
        // reserved per side.
        var extra = if (orientation == VERTICAL) {
            MathUtils.toPixels(itemSize.height).toInt()
        } else {
            MathUtils.toPixels(itemSize.width).toInt()
        }
        if (extra <= 0) {
            val childCount1 = childCount
            for (i in 0 until childCount1) {
                val child = getChildAt(i) ?: continue
                val p = getPosition(child)
                if (p < 0) continue
                val rv = recyclerView as? UICollectionView
                if (rv != null && rv.indexPathResultForPosition(p).isHeader) {
                    val size = if (orientation == VERTICAL) child.height else child.width
                    if (size > extra) {
                        extra = size
                    }
                }
            }
        }
        if (extra <= 0) {
            extra = 1
        }
        extraLayoutSpace[0] += extra
        extraLayoutSpace[1] += extra
    }

    /**
     * n and q both return O0, and o and r both return P0, so each pair gives the same value for
     * either axis.
     */
    override fun n(state: State): Int {
        return O0(state)
    }

    override fun q(state: State): Int {
        return O0(state)
    }

    override fun o(state: State): Int {
        return P0(state)
    }

    override fun r(state: State): Int {
        return P0(state)
    }

    // Keeps a copy of the header of the first visible section pinned in the RecyclerView overlay.
    fun updateDragOverlay(stateIn: State) {
        // When no header can be pinned, the overlay is removed. This covers sections being off, no
        // section found, a section without a header, a bad start position and an empty rect, and
        // all of these also reset header translations. An empty layout only removes the overlay.
        if (!usesSections) {
            clearDragTranslations()
            clearDragOverlay()
            return
        }
        if (childCount == 0 || stateIn.b() == 0) {
            clearDragOverlay()
            return
        }
        val rv = recyclerView as? UICollectionView ?: return
        val adapter = rv.adapter as? SectionedAdapter ?: return
        // Section of the first visible item
        val sectionIndex = run {
            val itemCount = stateIn.b()
            if (itemCount == 0) -1 else {
                val first = findFirstVisibleItemPosition()
                val last = findLastVisibleItemPosition()
                var out = -1
                if (first >= 0 && last >= first) {
                    // Footers are skipped, so when only a section's footer is visible at the top,
                    // the next section found is chosen.
                    for (i in first..last) {
                        val result = rv.indexPathResultForPosition(i)
                        if (result.isFooter) continue
                        val s = result.indexPath.section
                        if (s >= 0) {
                            out = s
                            break
                        }
                    }
                }
                out
            }
        }
        if (sectionIndex < 0) {
            clearDragTranslations()
            clearDragOverlay()
            return
        }
        if (sectionIndex >= adapter.hasHeaderFooter.size) {
            clearDragTranslations()
            clearDragOverlay()
            return
        }
        // Index 0 of the section's flag array is read as whether the section has a header.
        val sectionFlags = adapter.hasHeaderFooter[sectionIndex]
        val hasHeader = sectionFlags[0]
        if (!hasHeader) {
            clearDragTranslations()
            clearDragOverlay()
            return
        }
        // The section's start position is the item bound into the overlay; a missing entry becomes
        // -1 and is rejected.
        val itemIndex = adapter.sectionStartPositions.getOrNull(sectionIndex) ?: -1
        if (itemIndex < 0 || itemIndex >= stateIn.b()) {
            clearDragTranslations()
            clearDragOverlay()
            return
        }
        val targetRect = sectionHelper.rectForPosition(itemIndex, stateIn)
        if (targetRect.width() <= 0 || targetRect.height() <= 0) {
            clearDragTranslations()
            clearDragOverlay()
            return
        }

        val rv2: ViewGroup = recyclerView ?: return
        // A new holder is created and bound only when none exists, the section or position
        // changed, or the holder's f differs from viewType. Otherwise the existing view is reused
        // without rebinding.
        val viewType = adapter.c(itemIndex)
        val current = dragViewHolder
        if (current == null || dragSectionIndex != sectionIndex || dragItemIndex != itemIndex || current.f != viewType) {
            clearDragOverlay()
            val newVh = adapter.f(rv2, viewType)
            adapter.e(newVh, itemIndex)
            dragViewHolder = newVh
            dragSectionIndex = sectionIndex
            dragItemIndex = itemIndex
        }

        val overlayVh = dragViewHolder ?: return
        val itemView = overlayVh.a
        val visibleChildStartPos = (if (orientation == VERTICAL) {
            paddingTop
        } else {
            paddingLeft
        })

        val cCount = childCount
        // Headers in the list itself are reset on every call, so only the overlay copy is moved.
        for (i in 0 until cCount) {
            val c = getChildAt(i) ?: continue
            val p = getPosition(c)
            if (p < 0 || p >= stateIn.b()) continue
            val vh = rv.indexPathResultForPosition(p)
            if (vh.isHeader) {
                c.translationX = 0f
                c.translationY = 0f
                restoreElevation(c)
            }
        }
        // nextRect is the smallest leading edge among attached headers of later sections, or null
        // when none is attached.
        val nextRect: Int? = run {
            var nextStart: Int? = null
            val cCount = childCount
            for (i in 0 until cCount) {
                val child = getChildAt(i) ?: continue
                val p = getPosition(child)
                if (p < 0 || p >= stateIn.b()) continue
                val vh = rv.indexPathResultForPosition(p)
                if (!vh.isHeader) continue
                val section = vh.indexPath.section
                if (section > sectionIndex) {
                    val start = if (orientation == VERTICAL) child.top else child.left
                    if (nextStart == null || start < nextStart) {
                        nextStart = start
                    }
                }
            }
            nextStart
        }
        val width = targetRect.width()
        val height = targetRect.height()
        // The overlay view is measured and laid out at the origin only when the target rect's size
        // changed; after that it is positioned by translation alone.
        if (overlayWidth != width || overlayHeight != height) {
            itemView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            itemView.layout( 0, 0, width, height)
            overlayWidth = width
            overlayHeight = height
        }
        // Example: vertical, padding 0, overlay 60 tall and next header top at 40 give
        // maxTranslate -20, so the overlay is drawn 20 pixels above the top as if pushed out.
        var targetX = visibleChildStartPos
        if (nextRect != null) {
            val overlaySize = if (orientation == VERTICAL) itemView.height else itemView.width
            val maxTranslate = nextRect - overlaySize
            if (targetX > maxTranslate) targetX = maxTranslate
        }
        // Translations are written only when they differ from the last values applied. Vertical
        // layouts keep the header's own left, and horizontal layouts its own top.
        if (orientation == VERTICAL) {
            val newX = targetRect.left.toFloat()
            val newY = targetX.toFloat()
            if (overlayX != newX) {
                itemView.translationX = newX
                overlayX = newX
            }
            if (overlayY != newY) {
                itemView.translationY = newY
                overlayY = newY
            }
        } else {
            val newX = targetX.toFloat()
            val newY = targetRect.top.toFloat()
            if (overlayX != newX) {
                itemView.translationX = newX
                overlayX = newX
            }
            if (overlayY != newY) {
                itemView.translationY = newY
                overlayY = newY
            }
        }
        // The tag also acts as a marker, so elevation is saved and raised only while the tag is
        // empty. The new elevation is one above the highest child elevation, and restoreElevation
        // later clears the tag.
        if (itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            itemView.setTag(R.id.item_touch_helper_previous_elevation, ViewCompat.getElevation(itemView))
            val cCount = childCount
            var maxElevation = 0f
            for (i in 0 until cCount) {
                val child = getChildAt(i) ?: continue
                if (child === itemView) continue
                val elevation = ViewCompat.getElevation(child)
                if (elevation > maxElevation) maxElevation = elevation
            }
            ViewCompat.setElevation(itemView, maxElevation + 1f)
            // The shadow calls run only on API 28 (P) and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ShadowCompat.applyAmbientShadow(itemView)
                ShadowCompat.applySpotShadow(itemView)
            }
        }

        // The view is added only when it has no parent, so repeated calls do not add it again;
        // failures while adding are ignored.
        runCatching {
            if (itemView.parent == null) {
                rv2.overlay.add(itemView)
            }
        }
    }
}
