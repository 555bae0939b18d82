/*
 * Subclasses LinearLayoutManager from inside its package to reach its package-private state and
 * steps, then shows them under short names. Each overridden library callback forwards to an open
 * short-named function whose body calls the library's version, so a subclass that overrides the
 * short name replaces the callback. t1 and r1 set up the layout state before a fill, and the
 * extension properties below map short names onto the fields of the library's nested classes.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager.AnchorInfo
import androidx.recyclerview.widget.LinearLayoutManager.LayoutChunkResult
import androidx.recyclerview.widget.LinearLayoutManager.LayoutState
import androidx.recyclerview.widget.RecyclerView.Recycler
import androidx.recyclerview.widget.RecyclerView.State

/**
 * The kit's base layout manager: a LinearLayoutManager made without a Context (it needs none),
 * in this package so that subclasses such as UICollectionViewFlowLayout can override its
 * package-private layout steps. The flow layout was written against the library's shrunk member
 * names; each of them stands here for the real member (properties for fields, open functions that
 * the real callbacks call, so that overriding the short name overrides the callback).
 */
open class UICollectionLinearLayoutManager : LinearLayoutManager {
    /**
     * Vertical and not reversed, as the library's one-argument constructor gives.
     */
    constructor() : super(null as Context?)
    /**
     * Uses the given orientation and is never reversed.
     */
    constructor(orientation: Int) : super(null, orientation, false)

    // The recycler view, the layout state (s, read by reflection) and a reusable chunk result
    val recyclerView: RecyclerView get() = mRecyclerView
    /**
     * Read by reflection on every access. It is null until the library first creates the layout
     * state.
     */
    val s: LayoutState? get() = layoutStateField.get(this) as LayoutState?
    val layoutChunkResult: LayoutChunkResult = LayoutChunkResult()

    /**
     * Disappearing children go through addDisappearingView so the item animator can animate them
     * out; other children are added normally at the index.
     */
    fun d(child: View, index: Int, disappearing: Boolean) =
        if (disappearing) addDisappearingView(child, index) else addView(child, index)
    /**
     * Call the library's vertical scroll offset and range directly, past the q and r overrides
     * below, so a subclass that replaces q or r can still reach the stock values.
     */
    fun O0(state: State): Int = super.computeVerticalScrollOffset(state)
    fun P0(state: State): Int = super.computeVerticalScrollRange(state)

    /** As the library's resolveShouldLayoutReverse: a horizontal right-to-left layout reverses. */
    fun G() {
        // Example: vertical with reverseLayout false stays false; horizontal, right-to-left and
        // not reversed becomes true.
        mShouldReverseLayout = if (mOrientation == VERTICAL || !isLayoutRTL) reverseLayout else !reverseLayout
    }

    /**
     * Take the anchor's position and coordinate and fill from them: s1 towards the start, q1
     * towards the end.
     */
    fun s1(anchorInfo: AnchorInfo) = t1(anchorInfo.mPosition, anchorInfo.mCoordinate)
    fun q1(anchorInfo: AnchorInfo) = r1(anchorInfo.mPosition, anchorInfo.mCoordinate)

    /** Prepares the layout state to fill towards the start from offset (updateLayoutStateToFillStart). */
    fun t1(position: Int, offset: Int) {
        // Throws a null pointer exception if the layout state does not exist yet. Example: offset
        // 500 with 20 px of start padding leaves 480 px to fill.
        val state = s!!
        state.mAvailable = offset - mOrientationHelper.startAfterPadding
        state.mCurrentPosition = position
        // A start fill walks items backwards unless the layout is reversed.
        state.mItemDirection = if (mShouldReverseLayout) LayoutState.ITEM_DIRECTION_TAIL else LayoutState.ITEM_DIRECTION_HEAD
        state.mLayoutDirection = LayoutState.LAYOUT_START
        state.mOffset = offset
        // NaN marks that the state is not being set up for a scroll, so no scroll-driven recycling
        // applies.
        state.mScrollingOffset = LayoutState.SCROLLING_OFFSET_NaN
    }

    /** Prepares the layout state to fill towards the end from offset (updateLayoutStateToFillEnd). */
    fun r1(position: Int, offset: Int) {
        val state = s!!
        // Example: 1000 at the end after padding and offset 300 leave 700 px to fill.
        state.mAvailable = mOrientationHelper.endAfterPadding - offset
        state.mItemDirection = if (mShouldReverseLayout) LayoutState.ITEM_DIRECTION_HEAD else LayoutState.ITEM_DIRECTION_TAIL
        state.mCurrentPosition = position
        state.mLayoutDirection = LayoutState.LAYOUT_END
        state.mOffset = offset
        state.mScrollingOffset = LayoutState.SCROLLING_OFFSET_NaN
    }

    // Callbacks: the real one calls the short name, whose default is the library's behaviour
    override fun onAttachedToWindow(view: RecyclerView) = E0(view)
    /**
     * RecyclerView calls only the long names. A subclass that overrides a long name instead of its
     * short name bypasses any short-name override.
     */
    open fun E0(recyclerView: RecyclerView?) = super.onAttachedToWindow(recyclerView)
    override fun onDetachedFromWindow(view: RecyclerView, recycler: Recycler) = a0(view, recycler)
    open fun a0(recyclerView: RecyclerView?, recycler: Recycler) = super.onDetachedFromWindow(recyclerView, recycler)
    override fun onItemsAdded(view: RecyclerView, start: Int, count: Int) = g0(view, start, count)
    /**
     * The short names take a nullable view, but the library call needs a non-null one, so passing
     * null directly throws.
     */
    open fun g0(recyclerView: RecyclerView?, positionStart: Int, itemCount: Int) = super.onItemsAdded(recyclerView!!, positionStart, itemCount)
    override fun onItemsRemoved(view: RecyclerView, start: Int, count: Int) = i0(view, start, count)
    open fun i0(recyclerView: RecyclerView?, positionStart: Int, itemCount: Int) = super.onItemsRemoved(recyclerView!!, positionStart, itemCount)
    override fun onItemsMoved(view: RecyclerView, from: Int, to: Int, count: Int) = j0(view, from, to)
    /**
     * The short name has no count parameter, so the library is always given a count of 1.
     */
    open fun j0(recyclerView: RecyclerView?, from: Int, to: Int) = super.onItemsMoved(recyclerView!!, from, to, 1)
    override fun onItemsUpdated(view: RecyclerView, start: Int, count: Int) = k0(view, start, count)
    open fun k0(recyclerView: RecyclerView?, positionStart: Int, itemCount: Int) = super.onItemsUpdated(recyclerView!!, positionStart, itemCount)
    override fun onItemsChanged(view: RecyclerView) = h0(view)
    open fun h0(recyclerView: RecyclerView?) = super.onItemsChanged(recyclerView!!)
    override fun prepareForDrop(view: View, target: View, x: Int, y: Int) = b(view, target)
    /**
     * Forwards with x and y of 0; the drop coordinates from the real callback are not passed on.
     */
    open fun b(view: View, target: View) = super.prepareForDrop(view, target, 0, 0)
    override fun onAnchorReady(recycler: Recycler, state: State, anchorInfo: AnchorInfo, direction: Int) = g1(recycler, state, anchorInfo, direction)
    /**
     * The library's direction argument arrives here as itemsShifted and is passed on unchanged.
     */
    open fun g1(recycler: Recycler, stateIn: State, anchorInfo: AnchorInfo, itemsShifted: Int) = super.onAnchorReady(recycler, stateIn, anchorInfo, itemsShifted)
    override fun layoutChunk(recycler: Recycler, state: State, layoutState: LayoutState, result: LayoutChunkResult) = f1(recycler, state, layoutState, result)
    /**
     * The main hook for custom placement: a subclass that overrides f1 lays out each chunk and
     * fills result in place, as the library does.
     */
    open fun f1(recycler: Recycler, state: State, layoutState: LayoutState, result: LayoutChunkResult) = super.layoutChunk(recycler, state, layoutState, result)
    override fun scrollHorizontallyBy(dx: Int, recycler: Recycler, state: State): Int = x0(dx, recycler, state)
    open fun x0(dx: Int, recycler: Recycler, state: State): Int = super.scrollHorizontallyBy(dx, recycler, state)
    override fun scrollVerticallyBy(dy: Int, recycler: Recycler, state: State): Int = z0(dy, recycler, state)
    open fun z0(dy: Int, recycler: Recycler, state: State): Int = super.scrollVerticallyBy(dy, recycler, state)
    override fun onLayoutChildren(recycler: Recycler, state: State) = l0(recycler, state)
    /**
     * A subclass override of l0 replaces the whole layout pass.
     */
    open fun l0(recycler: Recycler, state: State) = super.onLayoutChildren(recycler, state)
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams = v()
    open fun v(): RecyclerView.LayoutParams = super.generateDefaultLayoutParams()
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = x(lp)
    open fun x(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams = super.generateLayoutParams(lp)
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean = i(lp)
    open fun i(lp: RecyclerView.LayoutParams): Boolean = super.checkLayoutParams(lp)
    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams = w(c, attrs)
    open fun w(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams = super.generateLayoutParams(c, attrs)
    override fun setStackFromEnd(stackFromEnd: Boolean) = o1(stackFromEnd)
    open fun o1(reverseLayout: Boolean) = super.setStackFromEnd(reverseLayout)
    override fun getColumnCountForAccessibility(recycler: Recycler, state: State): Int = B(recycler, state)
    open fun B(recycler: Recycler, state: State): Int = super.getColumnCountForAccessibility(recycler, state)
    override fun getRowCountForAccessibility(recycler: Recycler, state: State): Int = R(recycler, state)
    open fun R(recycler: Recycler, state: State): Int = super.getRowCountForAccessibility(recycler, state)
    override fun setMeasureSpecs(wSpec: Int, hSpec: Int) = B0(wSpec, hSpec)
    /**
     * Measure specs go through B0, so a subclass can adjust them before the library stores them.
     */
    open fun B0(wSpec: Int, hSpec: Int) = super.setMeasureSpecs(wSpec, hSpec)
    override fun supportsPredictiveItemAnimations(): Boolean = K0()
    open fun K0(): Boolean = super.supportsPredictiveItemAnimations()
    override fun calculateExtraLayoutSpace(state: State, extraLayoutSpace: IntArray) = L0(state, extraLayoutSpace)
    open fun L0(state: State, extraLayoutSpace: IntArray) = super.calculateExtraLayoutSpace(state, extraLayoutSpace)
    override fun computeHorizontalScrollOffset(state: State): Int = n(state)
    open fun n(state: State): Int = super.computeHorizontalScrollOffset(state)
    override fun computeVerticalScrollOffset(state: State): Int = q(state)
    open fun q(state: State): Int = super.computeVerticalScrollOffset(state)
    override fun computeHorizontalScrollRange(state: State): Int = o(state)
    open fun o(state: State): Int = super.computeHorizontalScrollRange(state)
    override fun computeVerticalScrollRange(state: State): Int = r(state)
    open fun r(state: State): Int = super.computeVerticalScrollRange(state)

    private companion object {
        // Looked up once, when the companion is first used, and made accessible; a missing field
        // throws at that point.
        val layoutStateField = LinearLayoutManager::class.java.getDeclaredField("mLayoutState").apply { isAccessible = true }
    }
}

// The library's nested classes' fields under their short names
var LayoutState.c: Int
    get() = mOffset
    set(value) { mOffset = value }
/**
 * Each short-named property here reads and writes the library field directly, with no copy, so a
 * change affects the live layout state.
 */
var LayoutState.d: Int
    get() = mAvailable
    set(value) { mAvailable = value }
var LayoutState.e: Int
    get() = mCurrentPosition
    set(value) { mCurrentPosition = value }
var LayoutState.f: Int
    get() = mItemDirection
    set(value) { mItemDirection = value }
var LayoutState.g: Int
    get() = mLayoutDirection
    set(value) { mLayoutDirection = value }
var LayoutState.h: Int
    get() = mScrollingOffset
    set(value) { mScrollingOffset = value }
var LayoutState.i: Int
    get() = mExtraFillSpace
    set(value) { mExtraFillSpace = value }
var LayoutState.j: Int
    get() = mNoRecycleSpace
    set(value) { mNoRecycleSpace = value }
/**
 * Read-only: the library sets the last scroll delta and the scrap list, not the callers.
 */
val LayoutState.k: Int get() = mLastScrollDelta
val LayoutState.l: List<RecyclerView.ViewHolder>? get() = mScrapList
var LayoutState.m: Boolean
    get() = mInfinite
    set(value) { mInfinite = value }
/**
 * b reports whether items remain for the adapter state. c takes the next view from the recycler or
 * the scrap list and moves the current position on.
 */
fun LayoutState.b(state: State): Boolean = hasMore(state)
fun LayoutState.c(recycler: Recycler): View? = next(recycler)

/**
 * Chunk results: a is the pixels consumed, b marks the end of the fill, c tells the fill loop not
 * to count the consumed space, and d records whether the chunk took focus.
 */
var LayoutChunkResult.a: Int
    get() = mConsumed
    set(value) { mConsumed = value }
var LayoutChunkResult.b: Boolean
    get() = mFinished
    set(value) { mFinished = value }
var LayoutChunkResult.c: Boolean
    get() = mIgnoreConsumed
    set(value) { mIgnoreConsumed = value }
var LayoutChunkResult.d: Boolean
    get() = mFocusable
    set(value) { mFocusable = value }

/**
 * The function b() gives the state's item count, while the property b is the count from the
 * previous layout; the call parentheses tell them apart.
 */
fun State.b(): Int = itemCount
val State.b: Int get() = mPreviousLayoutItemCount
val State.c: Int get() = mDeletedInvisibleItemCountSincePreviousLayout
val State.e: Int get() = mItemCount
/**
 * True during the pre-layout pass of predictive animations.
 */
val State.g: Boolean get() = mInPreLayout

val RecyclerView.ViewHolder.a: View get() = itemView
val RecyclerView.ViewHolder.f: Int get() = itemViewType
/**
 * The decor insets are the live rect inside the params, not a copy, so writing to it changes the
 * stored insets.
 */
val RecyclerView.LayoutParams.b: android.graphics.Rect get() = mDecorInsets

/**
 * Adapter calls under short names. f runs createViewHolder, which calls onCreateViewHolder and
 * records the view type, and e binds through bindViewHolder.
 */
fun RecyclerView.Adapter<*>.a(): Int = itemCount
fun RecyclerView.Adapter<*>.c(position: Int): Int = getItemViewType(position)
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.f(parent: ViewGroup, viewType: Int): VH = createViewHolder(parent, viewType)
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.e(holder: VH, position: Int) = bindViewHolder(holder, position)
