/*
 * Hosts a selectable photo grid with an optional header bar above it and a banner ad container.
 * onContentViewCreated builds the collection view and a pinch overlay. On each size change,
 * onDismissed works out the cell sizes for the portrait and landscape large and small grids. It
 * then picks one of three flow layouts from a saved preference index and wires up pinch zoom, the
 * fast scroller and drag selection. Every change to the selection goes through setItemSelected or
 * updateItemSelection, which keep the collection view's selection and the cell's visuals in step,
 * and is followed by a toolbar refresh. installHeaderView and onAdLoaded set headerHeight and
 * bottomInset, then call updateContentInset.
 */
package app.grid

import app.prefs.AppPrefs
import app.ui.ViewAttachListener
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionViewTransitionLayout
import app.fragments.FragmentUtils
import cn.evnemex.pv.R
import cn.evnemex.pv.ads.admob.AdmobBannerHolder
import cn.evnemex.pv.utilities.UIView
import app.util.MathUtils
import app.ads.AdListener
import app.ads.AdManager
import app.ads.AdPlacement
import app.ads.LoadedAd
import app.ui.animation.ScrollbarBuilder
import app.album.DeferredLayoutListener
import app.photo.util.AppFlags
import app.scroll.ScrollbarCallback as TokenStore
import app.cast.LayoutSwitchHandler
import app.cloud.ui.ScrollDispatcher
import app.ui2.ItemStyle
import app.ui2.ToolbarFragment
import app.ui2.ToolbarView
import app.ui2.ViewHolderRecord
import app.ui3.DragSelectTouchListener
import app.ui3.FloatOffset
import app.ui3.Insets2
import app.ui3.BlockingDispatcher
import app.ui3.PinchZoomTouchListener
import app.ui3.SelectionAction
import app.ui3.SelectionListener
import app.ui3.UIPinchGestureRecognizer
import app.ui3.UiColor
import app.ui3.Util
import app.ui3.ViewExtensions
import defaults.CollectionViewDefaults
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import collectionkit.ScrollBarType

/**
 * The fragment acts as its own data source, delegate, drag-select listener and ad listener.
 * Subclasses supply the selection model through the open hooks (getSelectionPaths, isItemSelected,
 * isAllSelected and others), which by default report nothing selected.
 */
open class PhotoGridFragment : ToolbarFragment(), CollectionDataSource, CollectionDelegate, SelectionListener,
    AdListener {
    /**
     * Assigned only in onContentViewCreated; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var collectionView: UICollectionView
    /** The grid's collection view under the layout switch's name. */
    val collectionViewInstance: UICollectionView get() = collectionView
    /**
     * Read by bindCellStyle, getItemSpacing and getItemSizeFor; SELECTED switches the grid to
     * full-width rows 45 high with a spacing of 5.
     */
    lateinit var style: SelectionMode
    init { style = SelectionMode.PLAIN } // the plain grid until the sort bar switches it, as the bar starts
    var wasRestored = false
    var pendingRefresh = false
    /**
     * Written only through setSelectionMode, which also attaches or detaches drag selection; taps,
     * cell binding and the toolbar buttons all check it.
     */
    var selecting = false
    /**
     * Must be true, and ads must not be disabled by AppFlags, before onCoveredFragmentAppeared
     * requests a banner.
     */
    var adsEnabled = false
    var hasPendingState = false
    /**
     * Unsynchronized lazies: each view is built on first access through requireContext, so it may
     * only be touched on the main thread after the fragment is attached.
     */
    val rootViewLazy = lazy(LazyThreadSafetyMode.NONE, this::createRootView)
    val containerViewLazy = lazy(LazyThreadSafetyMode.NONE, this::createContainerView)
    /**
     * Created in onDismissed; while it is still null, setSelectionMode only stores the flag, and
     * onDismissed applies the stored flag when it creates the manager.
     */
    var selectionManager: DragSelectTouchListener? = null
    /**
     * Zero when no header is installed; added to the collection view's top inset.
     */
    @JvmField var headerHeight = 0
    /**
     * The loaded banner's height; counts toward the inset only while the ad container is not gone.
     */
    @JvmField var bottomInset = 0
    @JvmField var headerView: View? = null
    var headerController: ToolbarView? = null
    val selectAllActionLazy = lazy(LazyThreadSafetyMode.NONE, this::createSelectAllAction)
    /**
     * The list's order is fixed by createLayouts: index 0 is the list layout, 1 the header layout
     * and 2 the footer layout; the saved grid index selects among them.
     */
    val layoutsLazy = lazy(LazyThreadSafetyMode.NONE, this::createLayouts)
    val listLayoutLazy = lazy(LazyThreadSafetyMode.NONE, this::createListLayout)
    val headerLayoutLazy = lazy(LazyThreadSafetyMode.NONE, this::createHeaderLayout)
    val footerLayoutLazy = lazy(LazyThreadSafetyMode.NONE, this::createFooterLayout)
    val queue = BlockingDispatcher("com.example.LargeImageLoadQueue")
    /**
     * Always present in the selection toolbar; it leaves selection mode through cancelSelection.
     */
    val cancelAction = ItemStyle(
        null, Util.toSafeString("Cancel", "Cancel"),
        { cancelSelection() },
    )

    val selectAllAction: ItemStyle
        get() = selectAllActionLazy.value

    val layouts: List<Any>
        get() = layoutsLazy.value

    var zoomLevel = 1f
    /**
     * Not a zoom factor in the size maths: onDismissed uses it as the pixel gap between cells.
     */
    val pinchScale = 1.5f
    var zoomStep = 1f
    var transitionLayout: UICollectionViewTransitionLayout? = null
    // The pinch between grid layouts (LayoutSwitchHandler 3): the gesture's start and target
    // scales are the zoom fields; the layouts it steps through are the grid's layouts.
    var pinchStartScale: Float
        get() = zoomLevel
        set(value) { zoomLevel = value }
    var pinchTargetScale: Float
        get() = zoomStep
        set(value) { zoomStep = value }
    var isPinching = false
    var isPinchFinished = false
    /**
     * The cast is unchecked, so an override of createLayouts that returns anything other than flow
     * layouts fails only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    val gridLayouts: List<UICollectionViewFlowLayout>
        get() = layouts as List<UICollectionViewFlowLayout>
    /** The grid's display style; a pinch works only on the plain grid. */
    val selectionMode: SelectionMode
        get() = style
    /**
     * Placeholder sizes; onDismissed replaces them once the content view has a size.
     */
    var largeItemSize = FloatOffset(50f, 50f)
    var largeWideItemSize = FloatOffset(50f, 50f)
    var smallItemSize = FloatOffset(50f, 50f)
    var smallWideItemSize = FloatOffset(50f, 50f)
    /**
     * Number of large columns across the shorter side, computed by onDismissed; it stays 1 until
     * then.
     */
    var columnCount = 1
    var wideColumnCount = 1

    override val observerOwner: LifecycleOwner?
        get() = null

    /**
     * The default null makes getSelectedItems empty and turns deselectAllItems into a no-op.
     */
    open fun getSelectionPaths(): List<GridIndexPath>? {
        return null
    }

    override fun getSelectedKeys(): Set<*> =
        emptySet<Any>()

    override fun onCoveredFragmentDisappeared() {
        // The saved index defaults to 1, the header layout. The layout is assigned only when it
        // differs from the current one, so returning to this screen does not set the same layout
        // again.
        val layoutIndex = Util.getIntPref(AppPrefs.prefs, "SETTING_GRID_LAYOUT_INDEX") ?: 1
        val layout = layouts[layoutIndex] as UICollectionViewFlowLayout
        if (collectionView.layoutManager != layout) {
            collectionView.layoutManager = layout
        }
    }

    final override fun canSelect(indexPath: GridIndexPath): Boolean {
        return true
    }

    /**
     * Inverts the item's current state, so a drag that starts on a selected item deselects and one
     * that starts on an unselected item selects.
     */
    final override fun getSelectState(indexPath: GridIndexPath): SelectionAction {
        return if (isItemSelected(indexPath)) SelectionAction.deselect else SelectionAction.select
    }

    open fun isItemSelected(indexPath: GridIndexPath): Boolean {
        return false
    }

    /**
     * Returns the section's item count rather than a position.
     */
    final override fun mapPosition(section: Int): Int {
        return collectionView.getItemCountInSection(section)
    }

    final override fun onSelectionRangeChanged(start: Int, end: Int, section: Int, selectionMode: SelectionAction) {
        selectRangeInternal(start, end, section, selectionMode)
    }

    /**
     * The range is inclusive, so start 2 and end 4 touch items 2, 3 and 4; if start is greater
     * than end, nothing runs. With select the target is on; with recover it is whatever the drag
     * manager recorded as selected; any other action means off. Only items whose state differs are
     * changed, and none of them animate.
     */
    open fun selectRangeInternal(start: Int, end: Int, section: Int, selectionMode: SelectionAction) {
        for (item in start..end) {
            val indexPath = GridIndexPath(item, section)
            val currentSelection = isItemSelected(indexPath)
            val desiredSelection = when (selectionMode) {
                SelectionAction.select -> true
                SelectionAction.recover -> selectionManager?.let { it.selectionState.selectedItems.contains(indexPath) } == true
                else -> false
            }

            if (desiredSelection != currentSelection) {
                if (desiredSelection) {
                    setItemSelected(indexPath, false)
                } else {
                    updateItemSelection(indexPath, false)
                }
            }
        }
    }

    /**
     * After a drag that actually started a selection, the swipe-guide count is set to 3; the
     * toolbar is refreshed either way.
     */
    override fun onSelectionFinished(startedSelection: Boolean) {
        if (startedSelection) {
            app.prefs.AppPrefs.setSwipeSelectionGuideCount(3)
        }
        refreshToolbar()
    }

    final override fun isSelectionActive(): Boolean {
        return true
    }

    /**
     * A reused cell must show the current selection, so both the collection view's selection and
     * the cell's look are set again on each bind. Outside selection mode every cell is shown as
     * deselected. Asset cells then get their style binding.
     */
    override fun configureCell(view: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) {
        val selectableItem = cell as? app.album2.SelectionListener
        if (selectableItem != null) {
            if (selecting) {
                if (isItemSelected(indexPath)) {
                    view.selectItem(indexPath)

                    selectableItem.onSelected(false)
                } else {
                    view.deselectItem(indexPath)

                    selectableItem.onDeselected(false)
                }
            } else {
                selectableItem.onDeselected(false)
            }
        }

        if (cell is AssetCell) {
            configureAssetCell(view, indexPath, items, cell)
        }
    }

    /** The photo picker's hook for an asset cell's binding (its badges and loads on top of the style). */
    open fun configureAssetCell(view: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: AssetCell) =
        bindCellStyle(view, indexPath, items, cell)

    /** The picker's names: the large-image queue (the detail of a cell wider than 80% of the screen), a queue
     * for the file sizes, selection on/off, the toolbar refresh after a selection change, and whether the
     * select-all button shows in selection mode. */
    val detailLoadQueue: BlockingDispatcher get() = queue
    /**
     * A separate queue from the detail queue, so file-size loads do not wait behind large-image
     * loads.
     */
    val sizeLoadQueue = BlockingDispatcher("com.example.SizeLoadQueue")
    fun setSelectionEnabled(enabled: Boolean) = setSelectionMode(enabled)
    fun refreshSelection() = refreshToolbar()
    var showsSelectAllButton = true

    /**
     * The select-all button is refreshed only while the view is visible. Entering selection mode
     * attaches the drag listener to the grid and leaving detaches it; if the manager does not
     * exist yet, only the flag changes.
     */
    fun setSelectionMode(selecting: Boolean) {
        this.selecting = selecting
        if (isViewVisible) {
            updateSelectAllButton()
        }

        if (selecting) {
            val manager = selectionManager
            if (manager != null) {
                manager.setRecyclerView(collectionView)
                return
            }
        } else {
            val manager = selectionManager
            if (manager != null) {
                manager.setRecyclerView(null)
            }
        }
    }

    open fun onSelectionModeEntered() {
    }

    open fun onSelectionCleared() {
    }

    /**
     * bindState runs only when the cell's state differs from the fragment's style, so a cell
     * already in the right style is not rebound on every configure.
     */
    open fun bindCellStyle(view: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: AssetCell) {
        val expectedStyle = style
        if (cell.displayState != expectedStyle) {
            cell.displayState = expectedStyle
            cell.bindState()
        }
    }

    /** The photo picker's name for [installHeaderView] (its sort bar or album access bar above the grid). */
    fun setHeaderView(view: ConstraintLayout?, height: Int?) = installHeaderView(view, height)

    /**
     * Removing the old header first keeps at most one header in the content view. When view is
     * non-null, height must be too, or the !! throws. Passing null clears the header and sets
     * headerHeight to 0. Both paths end by recomputing the inset.
     */
    fun installHeaderView(view: ConstraintLayout?, height: Int?) {
        val previousHeader = headerView
        if (previousHeader != null) {
            ViewExtensions.removeFromSuperview(previousHeader)
        }
        headerView = view
        if (view != null) {
            ViewExtensions.addViewDetached(getContentView2(), view)
            headerView = view
            headerHeight = height!!
            // The header (the album page's sort bar) across the safe area's top, headerHeight high: the top inset keeps its room.
            com.bumptech.glide.d_2.x(view).B { it.top.connectSides(com.bumptech.glide.d_2.x(getContentView2().safeAreaLayoutGuide).top); it.left.connectSideToParent(); it.right.connectSideToParent(); it.height.setMargin(headerHeight) }
            com.bumptech.glide.d_2.x(getContainerView()).B { }
        } else {
            headerHeight = 0
            com.bumptech.glide.d_2.x(getContainerView()).B { }
        }
        updateContentInset()
    }

    /**
     * The ad must be an AdmobBannerHolder, or the cast throws ClassCastException. An Android view
     * can have only one parent, so the banner is detached from any previous parent before the
     * emptied container adopts it. The container is then made visible and its height becomes
     * bottomInset.
     */
    final override fun onAdLoaded(ad: LoadedAd) {
        val bannerHolder = ad as AdmobBannerHolder
        val view = ad.ad as View
        val container = view.parent as? ViewGroup
        container?.removeView(view)
        ViewExtensions.setInvisible(getContainerView(), false)
        ViewExtensions.setBackgroundTint(getContainerView(), UiColor.BACKGROUND)
        getContainerView().removeAllViews()
        getContainerView().addView(view)
        bottomInset = bannerHolder.getAdHeight()
        if (headerView != null) {
            com.bumptech.glide.d_2.x(getContainerView()).B { }
        } else {
            com.bumptech.glide.d_2.x(getContainerView()).B { }
        }

        com.bumptech.glide.d_2.x(view).B { }
        updateContentInset()
    }

    /**
     * Only the topmost fragment reports having an ad, so a covered grid does not claim the banner.
     */
    override fun hasAd(): Boolean {
        return FragmentUtils.topFragment(this) === this
    }

    final override fun getInsetForSection(view: UICollectionView, section: Int): Insets2 {
        return CollectionViewDefaults.getInsetForSection(view)
    }

    /**
     * Spacing is 5 in the SELECTED style; otherwise the layout's own minimum interitem spacing is
     * used.
     */
    override fun getItemSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? {
        return if (style == SelectionMode.SELECTED) 5f else (layout as UICollectionViewFlowLayout).minimumInteritemSpacing
    }

    final override fun getLineSpacing(view: UICollectionView, section: Int): Float {
        return 0f
    }

    final override fun getInteritemSpacing(view: UICollectionView, section: Int): Float {
        return 0f
    }

    /**
     * A null selection from the hook becomes an empty list.
     */
    final override fun getSelectedItems(): List<GridIndexPath> {
        return getSelectionPaths() ?: emptyList<GridIndexPath>()
    }

    override fun registerSupplementaryView(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<Any>,
        cell: CellHolder
    ) {
    }

    override fun canDropItem(dragOp: Any, item: Any, view: UICollectionView): Boolean {
        return CollectionViewDefaults.canDropItem(dragOp, item, view)
    }

    override fun isHighlightEnabled(view: UICollectionView, section: Int, items: ArrayList<Any>): Boolean {
        return false
    }

    /**
     * Only in selection mode does a deselect tap clear the item and update the toolbar; outside it
     * nothing happens.
     */
    override fun didDeselectItem(view: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        if (selecting) {
            updateItemSelection(indexPath, true)
            refreshToolbar()
        }
    }

    override fun getFooterText(view: UICollectionView, indexPath: GridIndexPath, items: List<Any?>): String? {
        return ""
    }

    override fun getSectionInset(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? {
        return null
    }

    override fun canShowContextMenu(view: UICollectionView, section: Int, items: ArrayList<Any>): Boolean {
        return false
    }

    override fun getHeaderSize(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<Any>): FloatOffset? {
        return null
    }

    final override fun getFooterSize(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<Any>): FloatOffset? {
        return null
    }

    override fun getHeaderText(view: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any>): String? {
        return ""
    }

    override fun getSectionSpacing(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? {
        return null
    }

    open fun onItemDeselected(indexPath: GridIndexPath) {
    }

    override fun onCellRecycled(cell: CellHolder) {
    }

    override fun canPerformDrop(dragOp: Any?, item: Any?, view: UICollectionView): Boolean {
        return CollectionViewDefaults.canPerformDrop(dragOp, item, view)
    }

    /**
     * In selection mode a tap selects the item and refreshes the toolbar. Otherwise the tap goes
     * to onItemDeselected and its selection is cleared at once, so no item stays selected outside
     * selection mode.
     */
    override fun didSelectItem(view: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        if (selecting) {
            setItemSelected(indexPath, true)
            refreshToolbar()
            return
        }
        onItemDeselected(indexPath)
        view.deselectItem(indexPath)
    }

    open fun isAllSelected(): Boolean {
        return false
    }

    fun getContainerView(): UIView {
        return containerViewLazy.value
    }

    /**
     * The top inset is the ad height, if the container is not gone, plus the header height: a 48
     * header with a visible 50 banner gives 98. The inset is written back only through its owner
     * reference; if that owner is gone, nothing is set.
     */
    open fun updateContentInset() {
        val adInset = if (!ViewExtensions.isGone(getContainerView())) bottomInset.toFloat() else 0f
        val headerInset = headerHeight
        val inset = collectionView.contentInset
        inset.top = adInset + headerInset

        val owner = inset.owner?.get()
        if (owner != null) {
            (owner as UICollectionView).contentInset = inset
        }
    }

    /**
     * The container's lazy outlives the view, so its banner child is removed here along with the
     * view.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        getContainerView().removeAllViews()
    }

    /**
     * Does nothing outside selection mode. The title follows isAllSelected, and
     * showsSelectAllButton false leaves the main slot empty, while cancelAction always fills the
     * extra slot.
     */
    open fun updateSelectAllButton() {
        if (this.selecting) {
            if (isAllSelected()) {
                selectAllAction.setTitle(Util.toSafeString("Unselect All", "Unselect All"))
            } else {
                selectAllAction.setTitle(Util.toSafeString("Select All", "Select All"))
            }

            val action = selectAllAction
            val group = this._toolbarHandler
            group.setItem(if (showsSelectAllButton) action else null)
            group.setExtraItems(null)
            group.setExtraItem(cancelAction)
        }
    }

    fun cancelSelection() {
        setSelectionMode(false)
        collectionView.G0()
    }

    /**
     * Selects everything unless all items are already selected, in which case it clears them, then
     * refreshes the grid and the toolbar.
     */
    open fun toggleSelectAll() {
        if (!isAllSelected()) {
            selectAllItems()
        } else {
            deselectAllItems()
        }

        collectionView.G0()
        refreshToolbar()
    }

    fun createRootView(): UIView {
        return UIView(requireContext())
    }

    fun createContainerView(): UIView {
        return UIView(requireContext())
    }

    /**
     * The pinch overlay is added after the grid, so it is drawn above it and receives touches
     * first. Sizing and wiring wait for the attach listener's deferred layout callback.
     */
    final override fun onContentViewCreated(root: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        collectionView = UICollectionView(context, ScrollBarType.none)
        val attachListener = DeferredLayoutListener(this)

        collectionView.addOnAttachStateChangeListener(ViewAttachListener(28, attachListener))

        ViewExtensions.addViewDetached(root, collectionView)
        root.addView(rootViewLazy.value)
    }

    /** The grid's size changed (DeferredLayoutListener 7, first from zero): size the cells and pick the layout again. */
    fun onCollectionFrameChanged() = onDismissed()

    /**
     * Can run again on every size change, so it recomputes all four size pairs and reselects the
     * layout each time.
     */
    override fun onDismissed() {
        val containerView = getContainerView()
        headerController = navigationBar

        com.bumptech.glide.d_2.x(collectionView).z { it.edges.equalToSuperview() } // the grid fills the screen

        val contentSize = ViewExtensions.getBoundsRect(getContentView2()).toFloatOffset()
        val width = contentSize.x
        val height = contentSize.y
        val padding = 0f
        // The shorter side sets the portrait sizes and the longer side the landscape ones, so the
        // values do not depend on the current orientation.
        val portraitWidth = minOf(width, height) - padding * 2
        val landscapeWidth = maxOf(contentSize.x, height) - padding * 2

        // Square cells that fill the width for the column count, with item spacing between them
        columnCount = portraitWidth.toInt() / MathUtils.dpToPx(110)
        // Integer division truncates the column counts. For example, on 1080 by 2340 with
        // dpToPx(110) at 330, there are 3 columns, each (1080 - 2 * 1.5) / 3 = 359 wide.
        val portraitColumns = columnCount.toFloat()
        val largeSide = (portraitWidth - (portraitColumns - 1) * pinchScale) / portraitColumns
        largeItemSize = FloatOffset(largeSide, largeSide)
        // With dpToPx(65) at 195 the small grid gets 5 columns, each (1080 - 4 * 1.5) / 5 = 214.8
        // wide.
        val smallColumns = (portraitWidth.toInt() / MathUtils.dpToPx(65)).toFloat()
        val smallSide = (portraitWidth - (smallColumns - 1) * pinchScale) / smallColumns
        smallItemSize = FloatOffset(smallSide, smallSide)
        // With dpToPx(120) at 360, the 2340 side gives 6 landscape columns, each (2340 - 5 * 1.5)
        // / 6 = 388.75 wide.
        wideColumnCount = landscapeWidth.toInt() / MathUtils.dpToPx(120)
        val landscapeColumns = wideColumnCount.toFloat()
        val largeWideSide = (landscapeWidth - (landscapeColumns - 1) * pinchScale) / landscapeColumns
        largeWideItemSize = FloatOffset(largeWideSide, largeWideSide)
        val smallLandscapeColumns = (landscapeWidth.toInt() / MathUtils.dpToPx(70)).toFloat()
        val smallWideSide = (landscapeWidth - (smallLandscapeColumns - 1) * pinchScale) / smallLandscapeColumns
        smallWideItemSize = FloatOffset(smallWideSide, smallWideSide)

        // The same preference and default as onCoveredFragmentDisappeared, so both paths pick the
        // same layout.
        val layoutIdx = Util.getIntPref(AppPrefs.prefs, "SETTING_GRID_LAYOUT_INDEX") ?: 1
        collectionView.layoutManager = layouts[layoutIdx] as UICollectionViewFlowLayout

        com.bumptech.glide.d_2.x(rootViewLazy.value).z { it.edges.equalToSuperview() } // the pinch overlay covers the grid

        // Pinches on the overlay go through PinchZoomTouchListener to the recognizer, which calls
        // onPinch.
        val pinchRecognizer = UIPinchGestureRecognizer(this::onPinch)
        val pinchState = PinchZoomTouchListener(collectionView)
        val pinchTarget: View = rootViewLazy.value
        pinchState.listeners.add(pinchRecognizer)
        pinchTarget.setOnTouchListener(pinchState)

        collectionView.addOnScrollListener(ScrollDispatcher(5, pinchState))
        collectionView.A0("PVGridCell", CellType.Normal, AssetCell::class.java)
        // Needed so that selection mode can hold more than one selected item at once.
        collectionView.allowsMultipleSelection = true
        collectionView.delegate = this
        collectionView.dataSource = this

        // The !! throws if either scrollbar drawable cannot be loaded.
        val thumbDrawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.scrollbar_thumb_drawable)!!
        val trackDrawable = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.scrollbar_track_drawable)!!

        val builder = ScrollbarBuilder(collectionView)
        builder.thumbDrawable = thumbDrawable
        builder.trackDrawable = trackDrawable
        builder.viewHelper = TokenStore(15, collectionView)

        val fastScroller = builder.build()
        collectionView.setPvFastScroller(fastScroller)

        val context = requireContext()
        // The new manager follows the stored selecting flag, which may have been set before the
        // view existed.
        val manager = DragSelectTouchListener(context, this)
        selectionManager = manager
        if (selecting) {
            manager.setRecyclerView(collectionView)
        } else {
            manager.setRecyclerView(null)
        }

        // The ad container stays invisible until onAdLoaded shows it.
        ViewExtensions.addViewDetached(getContentView2(), containerView)
        ViewExtensions.setInvisible(containerView, true)
    }

    /**
     * A new handler is created for each pinch callback and given this fragment and the pinch
     * switch code.
     */
    open fun onPinch(recognizer: UIPinchGestureRecognizer) {
        LayoutSwitchHandler(this, 3).invoke(recognizer)
    }

    open fun refreshToolbar() {
        updateSelectAllButton()
    }

    /**
     * The banner result arrives later through onAdLoaded.
     */
    final override fun onCoveredFragmentAppeared() {
        if (adsEnabled && !AppFlags.isAdsDisabled()) {
            AdManager.showPlacement(AdPlacement.Banner, this)
        }
    }

    override fun isDragEnabled(view: UICollectionView, section: Int, items: List<Any>): Boolean {
        return false
    }

    /**
     * Always clears the collection view's selection. The cell's look is updated only when a cell
     * implementing SelectionListener is returned; otherwise configureCell restores it when that
     * cell is bound.
     */
    open fun updateItemSelection(indexPath: GridIndexPath, animated: Boolean) {
        collectionView.deselectItem(indexPath)

        val cell = collectionView.getCellForItem(indexPath)
        val selectableCell = cell as? app.album2.SelectionListener
        if (selectableCell != null) {
            selectableCell.onDeselected(animated)
        }
    }

    /**
     * Mirrors updateItemSelection for the selected state.
     */
    open fun setItemSelected(indexPath: GridIndexPath, animated: Boolean) {
        collectionView.selectItem(indexPath)

        val cell = collectionView.getCellForItem(indexPath)
        val selectableCell = cell as? app.album2.SelectionListener
        if (selectableCell != null) {
            selectableCell.onSelected(animated)
        }
    }

    /**
     * Visits every item in every section without animation; the caller refreshes the grid and the
     * toolbar afterwards.
     */
    open fun selectAllItems() {
        for (section in 0..<collectionView.numberOfSections) {
            for (item in 0..<collectionView.getItemCountInSection(section)) {
                setItemSelected(GridIndexPath(item, section), false)
            }
        }
    }

    /**
     * Clears only the paths the subclass reports, so the default null hook leaves everything as it
     * is.
     */
    open fun deselectAllItems() {
        getSelectionPaths()?.let { items ->
            for (item in items) {
                updateItemSelection(item, false)
            }
        }
    }

    fun createSelectAllAction(): ItemStyle {
        return ItemStyle(
            null, Util.toSafeString("Select All", "Select All"),
            { toggleSelectAll() }
        )
    }

    /**
     * Each lazy builds its layout once, so the same instances are compared by identity in
     * getItemSizeFor.
     */
    open fun createLayouts(): List<Any> {
        return listOf(listLayoutLazy.value, headerLayoutLazy.value, footerLayoutLazy.value)
    }

    fun createHeaderLayout(): UICollectionViewFlowLayout {
        return UICollectionViewFlowLayout()
    }

    fun createListLayout(): UICollectionViewFlowLayout {
        return UICollectionViewFlowLayout()
    }

    fun createFooterLayout(): UICollectionViewFlowLayout {
        return UICollectionViewFlowLayout()
    }

    override fun getItemSizeFor(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        indexPath: GridIndexPath,
        items: List<Any>
    ): FloatOffset {
        // The order of the cases matters: the SELECTED style wins over any layout. The list layout
        // spans the width inside its insets. The header layout gets the large sizes and the footer
        // layout the small sizes, with portrait sizes when width is less than height. For example,
        // 1080 by 2340 with the header layout yields largeItemSize.
        return when {
            style == SelectionMode.SELECTED -> {
                val sectionInfo = (layout as UICollectionViewFlowLayout).J

                val screenSize = ViewExtensions.getBoundsRect(collectionView).toFloatOffset()

                // Row spans the width inside the section insets
                FloatOffset(screenSize.x - sectionInfo.left - sectionInfo.right, 45f)
            }

            layout === listLayoutLazy.value -> {
                val padding = (layout as UICollectionViewFlowLayout).J

                val screenSize = ViewExtensions.getBoundsRect(collectionView).toFloatOffset()

                // Calculate available width after removing padding
                val availableWidth = screenSize.x - padding.left - padding.right

                createItemSize(availableWidth, indexPath)
            }

            else -> {
                val viewSize = ViewExtensions.getBoundsRect(getContentView2()).toFloatOffset()
                val height = viewSize.y

                if (layout === headerLayoutLazy.value) {
                    if (viewSize.x < height) largeItemSize else largeWideItemSize
                } else {
                    if (viewSize.x < height) smallItemSize else smallWideItemSize
                }
            }
        }
    }

    /**
     * Square by default; a subclass can override it to vary the size per item.
     */
    open fun createItemSize(availableWidth: Float, indexPath: GridIndexPath): FloatOffset {
        return FloatOffset(availableWidth, availableWidth)
    }

    /** Constants the Java callbacks read (each only loads the class). */
    companion object {
        const val DEFAULT_INDEX = 0
        const val DEFAULT_MODE = 0
    }
}
