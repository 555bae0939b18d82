/*
 * Gives a RecyclerView a UIKit-style collection view API: index paths of section and item,
 * registered cell types, selection, content insets and page snapping. Setting a data source wraps
 * it in the sectioned adapter, and most methods cast the adapter to that type, so a data source
 * must be set first. setSections flattens the sections into one position list with optional header
 * and footer entries and records where each section starts; the counting, lookup and selection
 * methods read those start indices and header/footer flags back. Safe insets from the toolbar host
 * are recomputed on every layout pass and added to the point-based content inset as padding.
 * Sitting in RecyclerView's own package gives the class the package-private mRecycler and mLayout
 * fields.
 */
package androidx.recyclerview.widget

import collectionkit.CellType
import collectionkit.CellTypeInfo
import collectionkit.CollectionSpanSizeLookup
import collectionkit.CollectionViewPostTask
import collectionkit.ContentInsetAdjustmentBehavior
import collection.adapter.GridIndexPath
import collectionkit.ItemInfo
import collection.adapter.SectionedAdapter as MimicIosAdapter
import collectionkit.ScrollBarType
import collectionkit.SectionFooterItem
import collectionkit.SectionHeaderItem
import collection.adapter.CollectionDataSource as UICollectionViewDataSource
import collection.adapter.CollectionDelegate as UICollectionViewDelegate
import diffing.SyncItemsLambda
import listeners.PagingScrollListener
import pvwidgets.CollectionItemDecoration
import pvwidgets.PvFastScroller
import pvwidgets.setContentPadding
import app.ui2.ViewHolderRecord as PureCodeToolbarFragmentView
import uicomponents.ScrollContentView
import app.cells.SelectableCell
import app.ui2.Mode
import uikit.UIColors
import app.ui3.Insets2
import uikit.UIKitUtils
import uikit.UIKitView
import app.ui3.FloatOffset
import app.ui3.ensureViewId
import uikit.setUIBackgroundColor
import units.Points
import app.ui.ViewAttachListener

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

import cn.evnemex.pv.R

open class UICollectionView : RecyclerView, UIKitView, ScrollContentView {

    /**
     * Each instance adds a ViewAttachListener and a PagingScrollListener to itself before any
     * constructor body runs, whichever constructor is used.
     */
    init {
        addOnAttachStateChangeListener(
            ViewAttachListener(19, this)
        )
        addOnScrollListener(
            PagingScrollListener(4, this)
        )
    }

    /**
     * Set by notifyVisibleDataSetChanged when a refresh arrives while currentDragViewHolder is
     * non-null; that method then returns without refreshing.
     */
    var ifNeedUpdateAfterDrag: Boolean = false

    /**
     * While this is non-null, notifyVisibleDataSetChanged only sets ifNeedUpdateAfterDrag and
     * returns.
     */
    var currentDragViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Pointer position of the latest event seen by dispatchTouchEvent, in this view's coordinates,
     * stored before any forwarding to the floating header.
     */
    var lastTouchX: Float = 0f

    var lastTouchY: Float = 0f

    /**
     * Read by scrollToItem, fling and snapToNearestPage; each of them also requires the layout
     * manager to be a UICollectionViewFlowLayout before any paging step runs.
     */
    var pagingEnabled = false

    // Scroll offset at which the current paging gesture started
    var currentPageOffset = DEFAULT_INDEX

    /**
     * fling sets isScrollRequested and stores the fling velocity along the paging axis, not a
     * pixel offset, in pendingScrollOffset; no method in this class reads either back.
     */
    var isScrollRequested = false
    var pendingScrollOffset = DEFAULT_INDEX

    /**
     * Weak reference to the toolbar host whose safe area updateContentInset measures against;
     * while it is null or cleared, that method keeps the current safe insets unless the behavior
     * is never.
     */
    var pureCodeToolbarFragmentView: WeakReference<PureCodeToolbarFragmentView>? = null

    var attachHelper: ViewAttachListener? = null

    /** This view's edge anchors (as UIKit's topAnchor ...), for anchor-style constraints. */
    val topAnchor get() = com.bumptech.glide.d_2.x(this).top
    val bottomAnchor get() = com.bumptech.glide.d_2.x(this).bottom
    val leadingAnchor get() = com.bumptech.glide.d_2.x(this).leading

    /** Kotlin callers set the fast scroller by the setter's name. */
    @JvmName("attachPvFastScroller")
    fun setPvFastScroller(scroller: PvFastScroller?) { pvFastScroller = scroller }

    /**
     * A null scroller is accepted; the self-assignment in the setter reruns the contentInset
     * setter so the padding is recomputed with the new scroller included.
     */
    var pvFastScroller: PvFastScroller? = null
        set(newValue) {
            field = newValue
            // Keeps the scroller's insets in sync with the current content inset.
            this.contentInset = this.contentInset
        }

    /**
     * Only never is tested: it zeroes the safe insets, and every other value measures against the
     * toolbar host.
     */
    var contentInsetAdjustmentBehavior: ContentInsetAdjustmentBehavior =
        ContentInsetAdjustmentBehavior.automatic
        set(newValue) {
            field = newValue
            this.updateContentInset()
        }

    /**
     * Safe-area part of the padding, in pixels, written only by updateContentInset; contentInset
     * is added on top of it.
     */
    var safeUIEdgeInsetsPx: Insets2 = Insets2(0, 0, 0, 0)

    /**
     * Caller-facing inset in points. Each side's padding is that side's point value converted to
     * pixels plus the matching safe inset, e.g. a top inset that converts to 24 px plus a 50 px
     * safe top gives a top padding of 74 px.
     */
    var contentInset: Insets2 = Insets2(0, 0, 0, 0)
        get() {
            // Every read stamps the stored instance with a weak reference back to this view.
            field.owner = WeakReference(this)
            return field
        }
        set(newValue) {
            field = newValue

            // setPadding replaces all four sides, so padding set elsewhere is overwritten on the
            // next inset change.
            this.setPadding(
                Points.toPx(newValue.left) + this.safeUIEdgeInsetsPx.left.toInt(),
                Points.toPx(newValue.top) + this.safeUIEdgeInsetsPx.top.toInt(),
                Points.toPx(newValue.right) + this.safeUIEdgeInsetsPx.right.toInt(),
                Points.toPx(newValue.bottom) + this.safeUIEdgeInsetsPx.bottom.toInt()
            )
            // Apply the same padding to the fast scroller
            this.pvFastScroller?.setContentPadding(
                Points.toPx(newValue.left) + this.safeUIEdgeInsetsPx.left.toInt(),
                Points.toPx(newValue.top) + this.safeUIEdgeInsetsPx.top.toInt(),
                Points.toPx(newValue.right) + this.safeUIEdgeInsetsPx.right.toInt(),
                Points.toPx(newValue.bottom) + this.safeUIEdgeInsetsPx.bottom.toInt()
            )
        }

    var separatorStyle: Mode = Mode.ALTERNATE

    /**
     * Selected data items by section and item; the selection methods keep rows here even when they
     * are off screen, and only bound cells change their look.
     */
    @JvmField val indexPathsForSelectedItems: HashSet<GridIndexPath> = HashSet()

    /**
     * The three counters hand out view type ids from separate ranges: normal types from 1, headers
     * from 1 shl 28 = 268,435,456 and footers from 3 shl 27 = 402,653,184, so the ranges stay
     * apart while each counter stays below the next range's start (134,217,728 header ids).
     */
    private var nextNormalTypeId = 1
    private var nextHeaderTypeId = 1 shl 28
    private var nextFooterTypeId = 3 shl 27

    /**
     * Name to view type id for each kind; the same name may be registered in more than one kind,
     * each time with its own id.
     */
    val normalTypeMap: HashMap<String, Int> = HashMap()
    val headerTypeMap: HashMap<String, Int> = HashMap()
    val footerTypeMap: HashMap<String, Int> = HashMap()
    /**
     * View type id back to the name, kind and class it was registered with; one entry per
     * successful registration.
     */
    val typeMapReverse: HashMap<Int, CellTypeInfo> = HashMap()

    /**
     * Computes the safe insets in pixels from how far the toolbar host's safe area reaches over
     * this view, then reapplies the padding when they changed. Runs from onLayout and whenever the
     * adjustment behavior is set.
     */
    fun updateContentInset() {
        val newSafeInsets: Insets2

        if (this.contentInsetAdjustmentBehavior == ContentInsetAdjustmentBehavior.never) {
            newSafeInsets = Insets2(0, 0, 0, 0)
        } else {
            // Without a host the method returns before the comparison, so the earlier safe insets
            // stay in place.
            val fragment = this.pureCodeToolbarFragmentView?.get() ?: return

            // Toolbar host location and size in window coordinates
            val fragmentLocation = IntArray(2)
            fragment.getLocationInWindow(fragmentLocation)
            val fragmentLeft = fragmentLocation[0]
            val fragmentTop = fragmentLocation[1]
            val fragmentRight = fragmentLeft + fragment.width
            val fragmentBottom = fragmentTop + fragment.height

            // Collection view location and size in window coordinates
            val selfLocation = IntArray(2)
            this.getLocationInWindow(selfLocation)
            // Where layout puts this view: a passing translation (a pushed page's slide-in) is left out.
            var moved: View? = this
            // Translations of this view and of each ancestor below the host are subtracted, e.g. a
            // parent sliding in with translationX 400 is measured at its laid-out x; the loop also
            // stops at the root if the host is not an ancestor.
            while (moved != null && moved !== fragment) { selfLocation[0] -= moved.translationX.toInt(); selfLocation[1] -= moved.translationY.toInt(); moved = moved.parent as? View }
            val viewLeft = selfLocation[0]
            val viewTop = selfLocation[1]
            val viewRight = viewLeft + this.width
            val viewBottom = viewTop + this.height

            val safeArea = fragment.safeAreaInsetsPx

            // Each inset is the safe area inset minus the gap between the host's edge and this view's edge.
            val topGap = viewTop - fragmentTop
            // Example: a safe top of 80 px with the view 30 px below the host's top gives 50; 100
            // px below gives max(0, -20) = 0, so a view past the safe area gets no inset.
            val safeTopInset = max(0, safeArea.top.toInt() - topGap)

            val rightGap = fragmentRight - viewRight
            val safeRightInset = max(0, safeArea.right.toInt() - rightGap)

            val leftGap = viewLeft - fragmentLeft
            val safeLeftInset = max(0, safeArea.left.toInt() - leftGap)

            val bottomGap = fragmentBottom - viewBottom
            val safeBottomInset = max(0, safeArea.bottom.toInt() - bottomGap)

            // As UIKit's automatic adjustment: only the edges of the axis it scrolls along (a horizontal tool strip low
            // on a page takes no top inset from the page's bar; a list takes none at its sides from a page sliding in).
            val sideways = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            // Arguments are top, left, bottom, right; only a LinearLayoutManager (or subclass)
            // reporting HORIZONTAL counts as sideways, and every other layout manager takes the
            // vertical edges.
            newSafeInsets = Insets2(
                if (sideways) 0 else safeTopInset,
                if (sideways) safeLeftInset else 0,
                if (sideways) 0 else safeBottomInset,
                if (sideways) safeRightInset else 0
            )
        }

        // Comparing first means a layout pass with unchanged insets sets no padding, so onLayout
        // does not reapply padding on every pass.
        if (this.safeUIEdgeInsetsPx != newSafeInsets) {
            this.safeUIEdgeInsetsPx = newSafeInsets
            // Re-set the contentInset to apply the new safe area insets to the padding
            this.contentInset = this.contentInset
        }
    }

    /**
     * Weak: the view does not keep its delegate alive, so once the caller drops its own reference,
     * delegate reads null.
     */
    private var delegateRef: WeakReference<UICollectionViewDelegate?>? = null

    /**
     * Setting removes every item decoration, including ones added by other code, and adds one new
     * CollectionItemDecoration, so exactly one decoration remains after each set, even when the
     * delegate is null.
     */
    var delegate: UICollectionViewDelegate?
        get() = this.delegateRef?.get()
        set(newValue) {
            this.delegateRef = WeakReference(newValue)
            while (itemDecorationCount > 0) {
                removeItemDecoration(getItemDecorationAt(0))
            }

            addItemDecoration(CollectionItemDecoration(2, this))
        }

    /**
     * Reading requires the adapter to be the sectioned adapter, and the cast fails with no
     * adapter. Each set builds a new adapter around the source; null removes the adapter.
     */
    var dataSource: UICollectionViewDataSource?
        get() = (this.adapter as MimicIosAdapter).dataSourceRef.get()
        set(newValue) {
            this.adapter = newValue?.let { MimicIosAdapter(this, it) }
        }

    /** The setters as functions for Kotlin callers (UIKit's setDataSource/setDelegate/setContentInset). */
    @JvmName("assignDataSource")
    fun setDataSource(source: UICollectionViewDataSource?) { dataSource = source }

    @JvmName("assignDelegate")
    fun setDelegate(newDelegate: UICollectionViewDelegate?) { delegate = newDelegate }

    @JvmName("assignContentInset")
    fun setContentInset(inset: Insets2) { contentInset = inset }

    /**
     * Adapter positions of attached child views; children at a negative position are left out, and
     * a null layout manager yields an empty set.
     */
    private val allVisiblePosition: HashSet<Int>
        get() {
            val positions = HashSet<Int>()
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                val pos = layoutManager?.getPosition(view)

                if (pos != null && pos >= 0) {
                    positions.add(pos)
                }
            }
            return positions
        }

    /**
     * Maps visible positions to index paths, dropping headers, footers and entries whose item is
     * -1; the order is the hash set's, not screen order.
     */
    val indexPathsForVisibleItems: List<GridIndexPath>
        get() {
            val indexPathSet: MutableList<GridIndexPath> = mutableListOf()
            for (i in allVisiblePosition) {
                val itemInfo = getItemInfo(i)
                if (itemInfo.isHeader || itemInfo.isFooter) {
                    continue
                }
                val indexPath = itemInfo.indexPath
                if (indexPath.item == -1) {
                    continue
                } else {
                    indexPathSet.add(indexPath)
                }
            }
            return indexPathSet
        }

    /**
     * Throws when the adapter is not the sectioned adapter.
     */
    fun getItemInfo(position: Int): ItemInfo =
        (this.adapter as MimicIosAdapter).itemInfoAt(position)

    /**
     * sectionStartIndices holds one entry per section plus the closing total, so [0, 4, 7] means 2
     * sections; an empty list or a different adapter gives 0.
     */
    val numberOfSections: Int
        get() {
            val sections = (this.adapter as? MimicIosAdapter)?.sectionStartIndices?.size
            return if (sections != null && sections > 0) {
                sections - 1
            } else {
                0
            }
        }

    /**
     * Off the main thread it records and logs the caller's stack trace and then carries on. While
     * a drag holds a view holder it defers; otherwise it posts CollectionViewPostTask with code 0
     * to run on a later turn of the main message loop.
     */
    fun notifyVisibleDataSetChanged() {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            val stackTrace = Throwable().stackTraceToString()
            UIKitUtils.recordMessage("notifyVisibleDataSetChanged $stackTrace")
            UIKitUtils.logError("UICollectionView", "notifyVisibleDataSetChanged $stackTrace")
        }
        if (currentDragViewHolder != null) {
            ifNeedUpdateAfterDrag = true
            return
        }

        // Empties the recycler's attached scrap and cached views before the task is posted, so no
        // view is taken from those caches afterwards.
        mRecycler.clear()
        this.post(CollectionViewPostTask(this, 0))
    }

    /**
     * Notifies a change for each index path that maps to a position, visible or not; paths with no
     * position are skipped.
     */
    fun refreshVisibleIndexes(indexPaths: List<GridIndexPath>) {
        indexPaths.forEach { indexPath ->
            val index = (this.adapter as MimicIosAdapter).positionOf(indexPath)
            if (index != null) {
                this.adapter!!.notifyItemChanged(index)
            }
        }
    }

    /**
     * Counts data items from the section bounds minus the header and footer slots. With
     * startIndices [0, 4, 7] and a header only in section 0, section 0 has 4 - 0 - 1 = 3 items. A
     * section at or past the section count gives 0, as does a different adapter.
     */
    fun getItemCountInSection(section: Int): Int {
        val adapter = this.adapter as? MimicIosAdapter ?: return 0
        val startIndices = adapter.sectionStartIndices

        if (startIndices.size > section + 1) {
            val start = startIndices[section]
            val end = startIndices[section + 1]

            // Header and footer occupy positions of their own and are not data items
            val itemsToSubtract = (if (adapter.sectionFlags[section][0]) 1 else 0) +
                    (if (adapter.sectionFlags[section][1]) 1 else 0)

            return end - start - itemsToSubtract
        }

        return 0
    }

    /**
     * at is an offset in points from the start edge, converted to pixels; null puts the item at
     * the start. Index paths with no position do nothing.
     */
    fun scrollToItem(indexPath: GridIndexPath, at: Int?) {
        val adapter = this.adapter as MimicIosAdapter
        val itemIndex = adapter.positionOf(indexPath)

        if (itemIndex != null) {
            if (at == null) {
                // Scroll to beginning of item
                (layoutManager as? LinearLayoutManager)?.scrollToPosition(itemIndex)
                (layoutManager as? UICollectionLinearLayoutManager)?.scrollToPosition(itemIndex)
            } else {
                // Scroll to the item with the given offset
                (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(itemIndex, Points.toPx(at.toFloat()))
                (layoutManager as? UICollectionLinearLayoutManager)?.scrollToPositionWithOffset(itemIndex, Points.toPx(at.toFloat()))
            }
            // With paging on a flow layout, CollectionViewPostTask with code 1 is queued behind
            // the scroll request.
            if (pagingEnabled && layoutManager is UICollectionViewFlowLayout) {
                this.post(CollectionViewPostTask(this, 1))
            }
        }
    }

    /**
     * Only records the request; the fling itself is always left to RecyclerView, and its return
     * value is passed through.
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (pagingEnabled && layoutManager is UICollectionViewFlowLayout) {
            val flowLayout = layoutManager as UICollectionViewFlowLayout
            pendingScrollOffset = (if (flowLayout.orientation == VERTICAL) velocityY else velocityX)
            isScrollRequested = true
        }
        return super.fling(velocityX, velocityY)
    }

    // Snaps the content to the nearest page without animation.
    fun snapToNearestPage() {
        // Example with a 1000 px viewport and maxOffset 4500: offset 2600 rounds to page 3 and
        // scrolls by 400; offset 4500 rounds to page 5, but coerceAtMost caps the target at 4500,
        // so delta is 0. Deltas of 1 px or less are ignored, negative offsets count as 0, and
        // content no longer than the viewport does nothing.
        if (pagingEnabled && layoutManager is UICollectionViewFlowLayout) {
            val flowLayout = layoutManager as? UICollectionViewFlowLayout ?: return
            // The viewport leaves out padding, so the page size follows the content inset and the
            // safe insets.
            val viewportSize = if (flowLayout.orientation == VERTICAL) {
                height - paddingTop - paddingBottom
            } else {
                width - paddingLeft - paddingRight
            }
            if (viewportSize > 0) {
                var scrollOffset = getPagingScrollOffsetPx()
                if (scrollOffset < 0) {
                    scrollOffset = 0
                }
                val maxOffset = getPagingMaxOffsetPx()
                if (maxOffset > 0) {
                    val pageSize = viewportSize.toFloat()
                    val page = (scrollOffset / pageSize).roundToInt()
                        .coerceAtMost((maxOffset / pageSize).roundToInt())
                    val delta = (page * viewportSize).coerceAtMost(maxOffset) - scrollOffset
                    if (abs(delta) > 1) {
                        // stopScroll ends any running fling or smooth scroll before the jump.
                        stopScroll()
                        if (flowLayout.orientation == VERTICAL) {
                            scrollBy(0, delta)
                            return
                        }
                        scrollBy(delta, 0)
                    }
                }
            }
        }
    }

    // Smoothly scrolls to the page chosen from the fling velocity or the drag distance.
    fun settleToPage(offset: Int?, velocity: Int?) {
        // offset, when given, replaces the measured scroll offset; velocity must not be null. The
        // start page comes from currentPageOffset, the offset where the gesture began.
        val flowLayout = layoutManager as? UICollectionViewFlowLayout ?: return
        val viewportSize = if (flowLayout.orientation == VERTICAL) {
            height - paddingTop - paddingBottom
        } else {
            width - paddingLeft - paddingRight
        }
        if (viewportSize > 0) {
            var scrollOffset = offset ?: getPagingScrollOffsetPx()
            if (scrollOffset < 0) {
                scrollOffset = 0
            }
            val maxOffset = getPagingMaxOffsetPx()
            if (maxOffset > 0) {
                val pageSize = viewportSize.toFloat()
                val currentPage = scrollOffset / pageSize
                val startPage = (currentPageOffset / pageSize).roundToInt()
                val flingVelocity = velocity!!
                // A velocity above 150 or below -150 moves exactly one page from the start page,
                // whatever the drag distance.
                var targetPage = if (flingVelocity > 150) {
                    startPage + 1
                } else if (flingVelocity < -150) {
                    startPage - 1
                } else {
                    // Slow release, viewport 1000 and currentPageOffset 2000: at 2600 the drag of
                    // 600 passes half a page, giving page 3 and a smooth scroll of 400; at 2300
                    // the drag of 300 rounds back to page 2, a scroll of -300; at 1400 the drag of
                    // -600 gives page 1.
                    val dragDistance = scrollOffset - currentPageOffset
                    val halfViewport = viewportSize / 2
                    if (dragDistance > halfViewport) {
                        startPage + 1
                    } else if (dragDistance >= -halfViewport) {
                        currentPage.roundToInt()
                    } else {
                        startPage - 1
                    }
                }
                // The target is clamped to 0 and to the rounded last page, and the final offset to
                // maxOffset, so the last page lines up with the end of the content.
                val lastPage = maxOffset / pageSize
                if (targetPage < 0) {
                    targetPage = 0
                }
                val clampedPage = if (targetPage > lastPage.roundToInt()) lastPage.roundToInt() else targetPage
                val delta = (clampedPage * viewportSize).coerceAtMost(maxOffset) - scrollOffset
                if (abs(delta) > 1) {
                    if (flowLayout.orientation == VERTICAL) {
                        smoothScrollBy(0, delta)
                        return
                    }
                    smoothScrollBy(delta, 0)
                    return
                }
            }
        }
    }

    /**
     * Scroll offset along the paging axis: where rectForPosition places the first visible position
     * minus where its view sits now, e.g. a rectangle top of 2400 and a view top of 100 give 2300.
     * Returns 0 when nothing is visible or the layout is not a flow layout.
     */
    private fun getPagingScrollOffsetPx(): Int {
        val flowLayout = layoutManager as? UICollectionViewFlowLayout ?: return 0
        val topIndex = flowLayout.findFirstVisibleItemPosition()
        if (topIndex < 0) return 0
        val topView = flowLayout.findViewByPosition(topIndex) ?: return 0
        val layoutRect = flowLayout.P.rectForPosition(topIndex, null)
        return if (flowLayout.orientation == VERTICAL) {
            // Vertical: content offset derived from position relative to viewport
            layoutRect.top - topView.top
        } else {
            // Horizontal: content offset derived from position relative to viewport
            layoutRect.left - topView.left
        }
    }

    /**
     * Largest scroll offset: the far edge of the last item's rectangle minus the viewport, e.g. a
     * bottom of 5500 with a 1000 px viewport gives 4500; never negative, and 0 with no items or no
     * viewport.
     */
    private fun getPagingMaxOffsetPx(): Int {
        val flowLayout = layoutManager as? UICollectionViewFlowLayout ?: return 0
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount <= 0) return 0
        val lastRect = flowLayout.P.rectForPosition(itemCount - 1, null)
        val contentEnd = if (flowLayout.orientation == VERTICAL) lastRect.bottom else lastRect.right
        val viewportSize = if (flowLayout.orientation == VERTICAL) {
            height - paddingTop - paddingBottom
        } else {
            width - paddingLeft - paddingRight
        }
        if (viewportSize <= 0) return 0
        return max(0, contentEnd - viewportSize)
    }

    /**
     * A name already registered in that kind is ignored, so the first class given for a name stays
     * and no new id is used.
     */
    fun registerCellType(name: String, type: CellType, clz: Class<*>) {

        val reverseMap = this.typeMapReverse
        if (type == CellType.Normal) {
            if (!normalTypeMap.containsKey(name)) {
                normalTypeMap[name] = nextNormalTypeId
                reverseMap[nextNormalTypeId] = CellTypeInfo(name, type, clz)
                nextNormalTypeId++
            }
        } else if (type == CellType.Header) {
            if (!headerTypeMap.containsKey(name)) {
                headerTypeMap[name] = nextHeaderTypeId
                reverseMap[nextHeaderTypeId] = CellTypeInfo(name, type, clz)

                nextHeaderTypeId++
            }
        } else if (type == CellType.Footer) {
            if (!footerTypeMap.containsKey(name)) {
                footerTypeMap[name] = nextFooterTypeId
                reverseMap[nextFooterTypeId] = CellTypeInfo(name, type, clz)

                nextFooterTypeId++
            }
        }

    }

    /**
     * Only the exact kind string elementKindSectionHeader makes a header; any other kind string
     * registers a footer.
     */
    fun registerSupplementaryType(supplementaryClass: Class<*>, kind: String, cell: String) {
        if (kind == "elementKindSectionHeader") {
            registerCellType(cell, CellType.Header, supplementaryClass)
        } else {
            registerCellType(cell, CellType.Footer, supplementaryClass)
        }
    }

    /**
     * Compares the selection size with the data item count summed over all sections; an empty
     * selection gives false even when there are no items. Only counts are compared, not which
     * paths are selected.
     */
    fun areAllItemsSelected(): Boolean {
        if (UIKitUtils.countOf(indexPathsForSelectedItems) > 0) {
            var totalItems = 0
            for (section in 0 until numberOfSections) {
                totalItems += getItemCountInSection(section)
            }
            if (UIKitUtils.countOf(indexPathsForSelectedItems) == totalItems) {
                return true
            }
        }
        return false
    }

    /**
     * Flattens the sections into one position list for the adapter's differ. Example: section 0
     * with a header and items a, b, c and section 1 with items d, e and a footer give [H0, a, b,
     * c, d, e, F1], startIndices [0, 4, 7] and flags [[true, false], [false, true]].
     */
    fun setSections(items: List<List<Any>>, completion: (() -> Unit)?) {
        val ds = this.adapter as MimicIosAdapter
        val collectionView = ds.collectionView

        // Every call drops the whole selection before the new items are applied.
        collectionView.indexPathsForSelectedItems.clear()

        // Each inner list is copied, so later changes to the caller's lists do not reach the lists
        // given to the data source and the differ callback; the items themselves are shared.
        val sectionItems: MutableList<List<Any?>> = mutableListOf()
        for (i in items) {
            val sec = mutableListOf<Any?>()
            for (cell in i) {
                sec.add(cell)
            }
            sectionItems.add(sec)
        }

        val newContents: MutableList<Any?> = mutableListOf()
        val startIndices: MutableList<Int> = mutableListOf()
        val sectionsHaveHD: MutableList<Array<Boolean>> = mutableListOf()

        val dataSource = ds.dataSourceRef.get()

        // Without a data source no section is built: the differ gets an empty list and empty start
        // indices, which numberOfSections reads as 0.
        if (dataSource != null) {
            // Iterate over all sections
            for (i in 0 until sectionItems.size) {
                startIndices.add(newContents.size)
                val arr = arrayOf(false, false)
                arr[0] = false
                arr[1] = false
                // Reference sizes are asked only when the layout is a flow layout and the data
                // source also implements the delegate interface; otherwise hasHeader and hasFooter
                // alone decide.
                val headerSize: FloatOffset? = if (collectionView.layoutManager is UICollectionViewFlowLayout && dataSource is UICollectionViewDelegate) {
                    (dataSource as UICollectionViewDelegate).referenceSizeForHeader(collectionView, collectionView.layoutManager as UICollectionViewFlowLayout, i, sectionItems)
                } else {
                    null
                }

                val footerSize: FloatOffset? = if (collectionView.layoutManager is UICollectionViewFlowLayout && dataSource is UICollectionViewDelegate) {
                    (dataSource as UICollectionViewDelegate).referenceSizeForFooter(collectionView, collectionView.layoutManager as UICollectionViewFlowLayout, i, sectionItems)
                } else {
                    null
                }

                // Header Handling: Decide if we include the Header item in this section's array
                if (dataSource.hasHeader(
                        collectionView,
                        i,
                        sectionItems
                    ) || (headerSize != null && headerSize != FloatOffset.zero)
                ) {
                    newContents.add(
                        SectionHeaderItem(
                            i
                        )
                    )
                    arr[0] = true
                }

                // Data Handling: Add main data
                val data: List<*> = if (dataSource.isSectionCollapsed(collectionView, i, sectionItems)) {
                    listOf<Any>()
                } else {
                    sectionItems[i]
                }
                // A collapsed section adds no data items, but its header and footer still get
                // their slots, so its item count becomes 0.
                newContents.addAll(data)

                // Footer Handling: Decide if we include the Footer item
                if (dataSource.hasFooter(
                        collectionView,
                        i,
                        sectionItems
                    ) || (footerSize != null && footerSize != FloatOffset.zero)
                ) {
                    newContents.add(
                        SectionFooterItem(
                            i
                        )
                    )
                    arr[1] = true
                }
                sectionsHaveHD.add(arr)
            }
            // The closing entry is the total position count; getItemCountInSection uses it as the
            // last section's end.
            startIndices.add(newContents.size)
        }

        // The completion is not called here; it is added to the adapter's completions list.
        if (completion != null) {
            ds.completions.add(completion)
        }
        // SyncItemsLambda carries the start indices, flags and copied sections and is passed to
        // submitList along with the new list.
        val runnable = SyncItemsLambda(ds, startIndices, sectionsHaveHD, sectionItems, 1)
        ds.differ.submitList(newContents, runnable)
    }

    /**
     * Does nothing unless multiple selection is allowed. Every data item joins the selection; only
     * those whose position is currently attached get setItemSelected, the rest just enter the set.
     */
    fun selectAllItems() {
        if (this.allowsMultipleSelection) {
            val visibleIndexPaths = allVisiblePosition
            for (section in 0 until numberOfSections) {
                val rows = getItemCountInSection(section)
                for (row in 0 until rows) {
                    val indexPath = GridIndexPath(row, section)
                    if (!indexPathsForSelectedItems.contains(indexPath)) {
                        if ((this.adapter as MimicIosAdapter).positionOf(indexPath) in visibleIndexPaths) {
                            setItemSelected(indexPath, true)
                        }
                        indexPathsForSelectedItems.add(indexPath)
                    }
                }
            }
        }
    }

    /**
     * Selecting a path that is already selected does nothing. In single selection, the previous
     * paths are cleared on screen and dropped before the new one is added.
     */
    fun selectItem(at: GridIndexPath) {
        if (!indexPathsForSelectedItems.contains(at)) {
            if (!this.allowsMultipleSelection) {
                indexPathsForSelectedItems.forEach {
                    setItemSelected(it, false)
                }
                indexPathsForSelectedItems.clear()
            }
            indexPathsForSelectedItems.add(at)
            setItemSelected(at, true)
        }
    }

    /**
     * Drops every selected path, visible or not; only cells whose position is attached get
     * setItemSelected(false). A copy is iterated because the loop removes from the live set, which
     * would break iteration over that set.
     */
    fun deselectInvisibleItems() {
        val visibleIndexPaths = allVisiblePosition
        val indexPathsForSelectedItemsCopy = HashSet<GridIndexPath>()
        indexPathsForSelectedItemsCopy.addAll(indexPathsForSelectedItems)

        for (v in indexPathsForSelectedItemsCopy) {
            if (indexPathsForSelectedItems.contains(v)) {
                if ((this.adapter as MimicIosAdapter).positionOf(v) in visibleIndexPaths) {
                    setItemSelected(v, false)
                }
                indexPathsForSelectedItems.remove(v)
            }
        }
    }

    /**
     * Removes the path and updates any bound cell even if the path was not selected; it never
     * looks at allowsMultipleSelection.
     */
    fun deselectItem(at: GridIndexPath) {
        indexPathsForSelectedItems.remove(at)
        setItemSelected(at, false)
    }

    /**
     * Only the cell's look changes; the selection set is left to the callers. Paths with no
     * position and holders that are not SelectableCell are ignored.
     */
    fun setItemSelected(item: GridIndexPath, selected: Boolean) {
        val adapter = this.adapter as MimicIosAdapter
        val position = adapter.positionOf(item)
        if (position != null) {
            // 只有当 View 还在屏幕内（绑定在 ViewHolder 上）才刷新 UI
            val holder = this.findViewHolderForAdapterPosition(position)
            if (holder is SelectableCell) {
                holder.setCellSelected(selected, true)
            }
        }
    }

    /**
     * Read by selectItem and selectAllItems; turning it off does not trim a selection that already
     * holds several paths.
     */
    var allowsMultipleSelection: Boolean = false

    companion object {
        const val DEFAULT_INDEX = 0
        /** The class's stability marker (`$stable`) the blocks read, and the default mode: 0. */
        const val C1 = 0
        const val DEFAULT_MODE = 0

        /**
         * Walks up from the view's parent and returns the nearest ancestor of the host type; null
         * once a parent is not a View. The view itself is never returned.
         */
        @JvmStatic
        fun findToolbarFragmentView(view: View): PureCodeToolbarFragmentView? {
            val parent = view.parent as? View ?: return null
            if (parent is PureCodeToolbarFragmentView) {
                return parent
            }
            return findToolbarFragmentView(parent)
        }
    }

    /**
     * Uses the vertical scrollbar style.
     */
    constructor(context: Context) : this(context, scrollBarType = ScrollBarType.vertical)

    /**
     * The layout manager is set after the themed setup, so setLayoutManager's grid hook applies to
     * it; null leaves no layout manager.
     */
    constructor(
        context: Context,
        manager: UICollectionLinearLayoutManager?,
        scrollBarType: ScrollBarType
    ) : this(context, scrollBarType) {
        setLayoutManager(manager)
    }

    /**
     * Used for inflation: only the init block runs here, so the view id, clipping and background
     * setup of the scrollbar constructor are skipped.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Any scrollbar type other than none wraps the context in the matching scrollbar style; none
     * uses the context as given.
     */
    constructor(
        context: Context,
        scrollBarType: ScrollBarType
    ) : super(if (scrollBarType != ScrollBarType.none)
                  ContextThemeWrapper(
                      context,
                      if (scrollBarType == ScrollBarType.vertical) {
                          R.style.ScrollbarVerticalRecyclerView
                      } else {
                          R.style.ScrollbarHorizontalRecyclerView
                      }
                  )
              else
                  context, null) {
        ensureViewId()
        // With clipping to padding off, items scroll through the padding area made by contentInset
        // and the safe insets instead of being cut at its edge.
        clipChildren = false
        clipToPadding = false
        setUIBackgroundColor(UIColors.systemBackground())
    }

    fun getCellForItem(indexPath: GridIndexPath): RecyclerView.ViewHolder? {
        val adapter = this.adapter as MimicIosAdapter

        // 1. 转换 GridIndexPath 到绝对位置
        val position = adapter.positionOf(indexPath) ?: return null

        // 2. 借用 layoutManager 查找 View，不可见（被回收）时返回 null
        val view = layoutManager?.findViewByPosition(position) ?: return null

        // 3. 获取 ViewHolder
        return this.getChildViewHolder(view)
    }

    /**
     * Looks up the header slot at the section's start index, ignoring the item part of the index
     * path. Returns null for sections without a header, sections out of range, or a header not
     * attached; with startIndices [0, 4, 7] the header of section 0 is position 0.
     */
    fun getHeaderCellAt(indexPath: GridIndexPath): RecyclerView.ViewHolder? {
        val adapter = this.adapter as MimicIosAdapter

        val section = indexPath.section
        val headerPosition = if (section + 1 < adapter.sectionStartIndices.size) {
            val start = adapter.sectionStartIndices[section]
            if (adapter.sectionFlags[section][0]) {
                start
            } else {
                null
            }
        } else {
            null
        } ?: return null

        // 借用 layoutManager 查找 View，不可见（被回收）时返回 null
        val view = layoutManager?.findViewByPosition(headerPosition) ?: return null

        // 获取 ViewHolder
        return this.getChildViewHolder(view)
    }

    /**
     * Coordinates are stored before anything else, so they also hold for touches the floating
     * header takes.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        lastTouchX = ev.x
        lastTouchY = ev.y

        // Touches on the floating header view are forwarded to it before normal handling
        val layout = layoutManager as? UICollectionViewFlowLayout
        if (layout != null && dispatchToFloatingHeader(layout, ev)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Hit-tests the floating header, taking its translation as its top-left corner and its size as
     * its extent, and forwards the gesture to it.
     */
    private fun dispatchToFloatingHeader(layout: UICollectionViewFlowLayout, ev: MotionEvent): Boolean {
        if (!layout.L) {
            layout.Z = false
            return false
        }
        val headerView = layout.U?.itemView
        if (headerView == null) {
            layout.Z = false
            return false
        }
        val left = headerView.translationX
        val top = headerView.translationY
        val right = headerView.width + left
        val bottom = headerView.height + top
        val isInside = ev.x >= left && ev.x <= right && ev.y >= top && ev.y <= bottom
        // A down inside the box sets Z, and later events of that gesture are forwarded only while
        // Z is true, even when they leave the box; a down outside clears Z and leaves the gesture
        // to RecyclerView.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            if (!isInside) {
                layout.Z = false
                return false
            }
            layout.Z = true
        } else if (!layout.Z) {
            return false
        }
        // The copy is shifted into the header's own coordinates, leaving ev unchanged for
        // RecyclerView, and is recycled once dispatched.
        val event = MotionEvent.obtain(ev)
        event.offsetLocation(-left, -top)
        val handled = headerView.dispatchTouchEvent(event)
        event.recycle()
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            layout.Z = false
        }
        // When the header does not consume the event, dispatchTouchEvent passes it on to
        // RecyclerView as well.
        return handled
    }

    /**
     * Safe insets are recomputed after each layout pass, since this view's place relative to the
     * toolbar host can change; being final, subclasses cannot drop this step.
     */
    final override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        super.onLayout(changed, l, t, r, b)
        updateContentInset()
    }

    /**
     * A grid layout gets a CollectionSpanSizeLookup, built over this view and the layout, assigned
     * to its N before RecyclerView takes the layout.
     */
    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        if (layout is UICollectionGridLayoutManager) {
            layout.N = CollectionSpanSizeLookup(this, layout)
        }
        super.setLayoutManager(layout)
    }


    // The members under the short names the callers use
    // The interactive layout transition (UIKit's startInteractiveTransition(to:completion:)) as the pinch's
    // caller writes it: RecyclerView's layout field under its shrunk name (recyclerview 1.2.1), and the
    // transition's completion.
    var m: RecyclerView.LayoutManager?
        get() = mLayout
        set(value) { mLayout = value }
    /**
     * Stored only; no method in this class reads or calls it.
     */
    @JvmField var transitionCompletion: Any? = null

    /**
     * Both forward unchanged to the register methods.
     */
    fun registerCell(name: String, type: CellType, clz: Class<*>) = registerCellType(name, type, clz)
    fun registerSupplementaryView(supplementaryClass: Class<*>, kind: String, cell: String) = registerSupplementaryType(supplementaryClass, kind, cell)

    /** Selects each of the index paths (selectItem). */
    fun selectItems(indexPaths: List<GridIndexPath>) = indexPaths.forEach { selectItem(it) }
    fun numberOfItemsInSection(section: Int): Int = getItemCountInSection(section)
    /** The sections to show (setSections), then the completion. */
    fun setItems(items: List<*>, completion: Function0<*>?) = J0(items, completion)
    /**
     * Same as reloadData.
     */
    fun refresh() = reloadData()

    /** Redraws every cell from the data source's current items (UIKit's reloadData). */
    fun reloadData() {
        // Notifies a full data set change; with no adapter set, nothing happens.
        adapter?.notifyDataSetChanged()
    }
    /**
     * Same as registerCellType.
     */
    fun A0(name: String, type: CellType, clz: Class<*>) = registerCellType(name, type, clz)
    /**
     * items must be a list of lists; the unchecked cast is only checked when setSections iterates
     * each section, where a non-list element fails with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun J0(items: List<*>, completion: (() -> Unit)?) = setSections(items as List<List<Any>>, completion)
    /** The same with a completion written as a Java class (a raw Function0). */
    @JvmName("J0Java")
    @Suppress("UNCHECKED_CAST")
    fun J0(items: List<*>, completion: Function0<*>?) = setSections(items as List<List<Any>>, completion?.let { c -> { c.invoke(); Unit } })
    /**
     * Same as notifyVisibleDataSetChanged, including its deferral during a drag.
     */
    fun G0() = notifyVisibleDataSetChanged()
    /** Redraws the one item (the payload, as notifyItemChanged's, may be null). */
    fun reloadItem(indexPath: GridIndexPath, payload: Any?) {
        (this.adapter as MimicIosAdapter).positionOf(indexPath)?.let { this.adapter!!.notifyItemChanged(it, payload) }
    }
    /**
     * Same as getItemInfo.
     */
    fun indexPathResultForPosition(position: Int): ItemInfo = getItemInfo(position)

    /** Recomputes the content inset with the safe area (updateContentInset). */
    fun adjustContentInset() = updateContentInset()
}
