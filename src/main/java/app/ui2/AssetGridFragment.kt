/*
 * Turns album results into grid sections and tracks a selection over them. Data comes from a
 * subclass's setUpBars through loadAssets, which stores currentSections; every position lookup,
 * the pager's data-source methods included, reads from that list. The selection holds assets
 * rather than positions, and after each change the bottom bar's enabled state is recomputed from
 * it. Each layout hook comes in a pair of overloads, and askingLayout records which flow layout
 * made the current call.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import app.album2.SelectionListener
import app.grid.AssetCell
import app.grid.PhotoGridFragment
import app.sortoptions.FileSortOrder
import app.ui.TransitionFragment
import app.ui3.FloatOffset
import app.ui3.Insets2
import app.ui3.Localizer
import app.vault.VaultBloc
import app.vault2.AlbumFetchedResults
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import collection.CellHolder
import collection.adapter.GridIndexPath
import renralix.RenraLixFragment
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * The album screens' grid of vault assets (album detail, the album-header grids): it shows the
 * sections of [dataSource] in the grid of [PhotoGridFragment], keeps the selected assets in
 * [selectedItems] while [selecting], shows the selection actions (export, move, delete) in a bar
 * at the bottom, opens a tapped asset in the pager (for which it is the data source) and reloads
 * in [sortOption]'s order. The subclasses load their data in [setUpBars] and hand each result to
 * [loadAssets]. Setup runs in [onDismissed], the kit's first-layout hook.
 */
abstract class AssetGridFragment : PhotoGridFragment(), VaultAssetPageDataSource, app.ui.CloudFile {
    /**
     * Holds assets, not index paths; each selection query maps a position to its asset through
     * assetAt and checks whether that asset is in this set.
     */
    @JvmField val selectedItems = HashSet<VaultAsset>()
    /**
     * Stays null until onDismissed fills it from getDefaultSortOption. That method also returns
     * null in this base class, so a subclass that doesn't override it keeps a null order.
     */
    @JvmField var sortOption: FileSortOrder? = null
    /** Sort changes are stored with the album only while this is set (the album list sets it). */
    @JvmField var pendingReload = false
    /** Set by the album list before the push: the screen has yet to load its data (setUpBars, at its first layout). */
    @JvmField var needsSetup = false
    /**
     * A tap picks the asset instead of opening it: the cover pickers hand it to [delegateRef]
     * (prirezo CoroutineTask 1, [onItemDeselected]), app.gallery2's grid as the fragment result
     * "KEY_PICK_ASSET_REQUEST".
     */
    @JvmField var singlePickerMode = false
    /**
     * The most recent pager opened from this grid; loadAssets asks it to reload so that an open
     * pager sees new results.
     */
    @JvmField var photoPager: VaultAssetPageViewController? = null
    /** The screen a cover picker reports its choice to (held weakly; each nested picker gets the same one). */
    @JvmField var delegateRef: java.lang.ref.WeakReference<ResultListener>? = null
    /** False while the screen has sent the user elsewhere (system settings, a permission request). */
    @JvmField var active = true
    /** The export writes into shared storage, which needs these permissions before Android Q. */
    @JvmField val storagePermissions: Array<String> = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q)
        arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE") else arrayOf()
    /** Asks for [storagePermissions]; the export runs once all are granted. */
    @JvmField val permissionLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) {
        // Reset first, because the permission request had taken the user away from the screen (see
        // active).
        active = true
        // A single denied permission skips the export, and this code shows no message for it; all
        // is true on an empty result map.
        if (it.values.all { granted -> granted }) exportSelectedAssets()
    }

    /** The results the grid shows; the two loaders store them under these names. */
    @JvmField var albumFetchedResults: AlbumFetchedResults? = null
    @JvmField var albumResults: AlbumFetchedResults? = null
    /**
     * Reads try albumResults first, then albumFetchedResults, and throw when neither is set, so
     * call hasDataSource wherever the results may still be missing. A write stores the value under
     * both names, so the two names always agree.
     */
    var dataSource: AlbumFetchedResults
        get() = albumResults ?: albumFetchedResults ?: throw UninitializedPropertyAccessException("dataSource")
        set(value) {
            albumResults = value
            albumFetchedResults = value
        }

    /** The sections as last handed to [loadAssets] (a list of lists). */
    var currentSections: List<Any?> = emptyList()
    /**
     * Cleared in the completion of the first loadAssets, so the scroll to the end and refresh that
     * follow it run once per fragment instance.
     */
    private var firstLoad = true

    /**
     * Rebuilt by buildMoreMenuItems; moreMenuItems returns this same list, not a copy.
     */
    val toolbarItems = ArrayList<ItemStyle>()
    /** The "more" menu's entries: the selection's bar items (a tapped entry runs its action). */
    val moreMenuItems: List<ItemStyle> get() = toolbarItems
    /**
     * Points at the export entry of the current toolbarItems and is replaced each time those items
     * are rebuilt.
     */
    var exportBarButtonItem: ItemStyle? = null
    /**
     * Created once along with the fragment, so getBarButtonItems hands out the same item every
     * time.
     */
    val selectBarButton = ItemStyle(null, Localizer.localize("Select")) { toggleSelectMode() }
    /**
     * Created in setupContentView. toolbarController checks isInitialized, so bar updates made
     * before that point do nothing instead of throwing.
     */
    lateinit var bottomBar: BottomBar
    val toolbarController: BottomBar?
        get() = if (this::bottomBar.isInitialized) bottomBar else null

    /**
     * True once either loader has stored results; it guards the dataSource reads that would
     * otherwise throw.
     */
    fun hasDataSource(): Boolean = albumResults != null || albumFetchedResults != null

    /**
     * Assumes fetchResults returns one list per section; any other shape fails at this cast or at
     * the per-section casts in loadAssets.
     */
    fun AlbumFetchedResults.sections(): List<List<*>> = fetchResults() as List<List<*>>

    /** Shows each new result of these results in the grid while the owner lives. */
    fun AlbumFetchedResults.observe(owner: LifecycleOwner) = observe(owner) { loadAssets(it as List<Any?>, null) }

    fun UICollectionView.registerClass(cellClass: Class<*>, kind: String, reuseId: String) = registerSupplementaryType(cellClass, kind, reuseId)

    fun collectionView(): UICollectionView = collectionView

    /** The grid under the name the export's completion reloads it by. */
    fun getGridController(): GridController = GridController(collectionView)

    /**
     * Each getGridController call creates a new wrapper around the view; the wrapper keeps no
     * state of its own.
     */
    class GridController(private val view: UICollectionView) {
        fun reload() = view.G0()
    }

    /** The selection's actions in the bottom bar (the "more" menu). */
    open fun showMenu() {
        buildMoreMenuItems()
        updateBottomBarState()
    }

    /** The results changed their loading state: show the sections again. */
    open fun onLoadStateChanged() = onSectionsChanged()

    fun z1(): UICollectionView = collectionView

    fun rootView(): ViewHolderRecord = getContentLayout()

    /** Loads the grid's data (in [sortOption]'s order) and observes it. */
    abstract fun setUpBars()

    open fun getTitle(): String? = null
    open fun getSubtitle(): String? = null
    open fun getTransitionFragment(): TransitionFragment = this
    open fun getCurrentAlbum(): VaultAlbum? = null
    open fun requiresPassword(): Boolean = false
    /** Once the albums are locked, a page of an album behind a passcode closes (MainActivity.onPause). */
    override fun isCloudReady(): Boolean = requiresPassword()
    open fun getSelectedCount(): Int = selectedItems.size
    open fun isEditableMode(): Boolean = false
    open fun isAscending(): Boolean = false
    open fun isCustomOrderVisible(): Boolean = false
    open fun getDefaultSortOption(): FileSortOrder? = null
    /** False for a single-pick screen (the cover picker): no Select button, no selection mode. */
    @JvmField var multiSelect = true
    /**
     * Returns only the Select item when multiSelect is on; the empty list leaves the right side of
     * the bar with no items.
     */
    open fun getBarButtonItems(): List<Any> = if (multiSelect) listOf(selectBarButton) else emptyList()
    /** The bar's right-hand items (the screen's own buttons); the left side keeps the back item. */
    open fun rightBarButtonItems(): List<Any> = getBarButtonItems()

    /**
     * Pins the bar to the parent's start, end and bottom with a width of 0, which ConstraintLayout
     * reads as match constraints, so the bar spans the full width. It starts hidden until
     * updateBottomBarState gives it items.
     */
    override fun setupContentView(view: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        super.setupContentView(view, context, savedInstanceState)
        // Must be assigned before any bar update, because toolbarController returns null until
        // this point.
        bottomBar = BottomBar(context)
        bottomBar.id = View.generateViewId()
        val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        view.addView(bottomBar, params)
        bottomBar.hide()
    }

    /**
     * The order matters. sortOption is set before setUpBars so that the first load uses it.
     * buildMoreMenuItems runs before updateSelectAllButton, whose bottom-bar update enables items
     * from toolbarItems.
     */
    override fun onDismissed() {
        super.onDismissed()
        // Keeps a sort order that was already set before the first layout; only a null order is
        // replaced.
        if (sortOption == null) sortOption = getDefaultSortOption()
        titleText.set(getTitle())
        buildMoreMenuItems()
        updateSelectAllButton()
        setUpBars()
        // Cleared only after setUpBars returns, so a setup that throws leaves the flag set.
        needsSetup = false
    }

    override fun onFragmentResult(fragmentClassName: String, payload: Serializable?, extra: Serializable?) {
        super.onFragmentResult(fragmentClassName, payload, extra)
        // Back from a presented screen (pager, picker ...): the assets may have changed.
        if (hasDataSource()) onSectionsChanged()
    }

    /** Reloads the grid from the current results. */
    open fun onSectionsChanged() {
        // Throws while no results are stored, which is why onFragmentResult checks hasDataSource
        // before calling this.
        loadAssets(dataSource.sections(), null)
    }

    /**
     * Shows [assets] (one list per section), each section cut to [getItemCountInSection], then
     * runs [loader]. After the first load an oldest-first grid scrolls to its end.
     */
    open fun loadAssets(assets: List<Any?>, loader: (() -> Unit)?) {
        // Stored before anything else, because getItemCountInSection and assetAt both read
        // currentSections.
        currentSections = assets
        // Each section is cut to getItemCountInSection. In this base class that count comes from
        // the sections just stored, so nothing is cut; a subclass returning 6 would show the first
        // 6 of 20. An element that is not a list throws here.
        val shown = assets.indices.map { (assets[it] as List<Any>).take(getItemCountInSection(it)) }
        collectionView.J0(shown) {
            loader?.invoke()
            if (firstLoad) {
                firstLoad = false
                // Only the two oldest-first orders jump to the end, which brings the newest items
                // into view. Every other order, null included, leaves the scroll position as it
                // is.
                if (sortOption == FileSortOrder.IMPORT_DATE_ASC || sortOption == FileSortOrder.CREATE_DATE_ASC) scrollToBottom(true)
                refresh()
            }
        }
        // Passes the new results to an open pager; this is null until a pager has been opened.
        photoPager?.reloadAssets()
        updateSelectAllButton()
    }

    fun setItems(items: List<Any?>, completion: (() -> Unit)?) = loadAssets(items, completion)
    /** The cover picker's name for it (app.album4.AlbumListCallback). */
    fun updateAlbumList(items: List<Any?>, completion: (() -> Unit)?) = loadAssets(items, completion)
    fun applySnapshot(snapshot: List<Any?>, completion: (() -> Unit)?) = loadAssets(snapshot, completion)
    fun reloadSections(sections: List<Any?>, completion: (() -> Unit)?) = loadAssets(sections, completion)

    /** Called once the first results are shown. */
    open fun refresh() {
        updateSelectAllButton()
    }

    open fun scrollToBottom(animated: Boolean) {
        // Takes the last section that has items: counts [4, 0] give section 0 and item index 3.
        // With no items at all, it returns without scrolling.
        val section = currentSections.indices.lastOrNull { getItemCountInSection(it) > 0 } ?: return
        collectionView.scrollToItem(GridIndexPath(getItemCountInSection(section) - 1, section), null)
    }

    /**
     * Returns 0 for an index past the end or for a section that is not a list, so callers may pass
     * any index.
     */
    open fun getItemCountInSection(section: Int): Int = (currentSections.getOrNull(section) as? List<*>)?.size ?: 0

    /**
     * Returns null for a position outside the stored sections or for one that holds something
     * other than an asset. The selection methods treat that as no asset.
     */
    fun assetAt(indexPath: GridIndexPath): VaultAsset? =
        (currentSections.getOrNull(indexPath.section) as? List<*>)?.getOrNull(indexPath.item) as? VaultAsset

    // Sorting: the sort sheet's choice; the default stores it and reloads.
    open fun applySortOption(sortOption: FileSortOrder) = setSortOption2(sortOption)

    /**
     * Goes through setUpBars, so the subclass loads again in the new order before the bar buttons
     * are updated.
     */
    open fun setSortOption2(sortOption: FileSortOrder) {
        this.sortOption = sortOption
        setUpBars()
        updateSelectAllButton()
    }

    // Selection
    fun isIndexPathSelected(indexPath: GridIndexPath): Boolean = assetAt(indexPath)?.let { it in selectedItems } == true

    override fun isItemSelected(indexPath: GridIndexPath): Boolean = isIndexPathSelected(indexPath)

    /**
     * Visits every position of every stored section and keeps the selected ones, so the cost grows
     * with the size of the grid, not of the selection.
     */
    override fun getSelectionPaths(): List<GridIndexPath> = currentSections.indices
        .flatMap { s -> (currentSections[s] as List<*>).indices.map { GridIndexPath(it, s) } }
        .filter { isItemSelected(it) }

    /**
     * Adds the asset before calling super, so super already sees it as selected through
     * isItemSelected.
     */
    override fun setItemSelected(indexPath: GridIndexPath, animated: Boolean) {
        assetAt(indexPath)?.let { selectedItems.add(it) }
        super.setItemSelected(indexPath, animated)
    }

    /**
     * Removes the asset from selectedItems before calling super; this is the deselect step of
     * handleCellTap.
     */
    override fun updateItemSelection(indexPath: GridIndexPath, animated: Boolean) {
        assetAt(indexPath)?.let { selectedItems.remove(it) }
        super.updateItemSelection(indexPath, animated)
    }

    /**
     * Checks the full stored sections, not the cut ones. An empty grid counts as all selected,
     * because containsAll of an empty list is true.
     */
    override fun isAllSelected(): Boolean =
        selectedItems.containsAll(currentSections.flatMap { it as List<*> }.filterIsInstance<VaultAsset>())

    /**
     * super runs first and the set is cleared afterwards, so super still sees the old selection
     * through isItemSelected.
     */
    override fun deselectAllItems() {
        super.deselectAllItems()
        selectedItems.clear()
    }

    /** Enters or leaves selection mode; leaving clears the selection. */
    open fun toggleSelectMode() {
        // The selection is cleared while still in selection mode, then the mode flips;
        // onEditingChanged receives the new mode.
        if (selecting) deselectAllItems()
        setSelectionMode(!selecting)
        onEditingChanged(selecting)
        collectionView.G0()
    }

    open fun onEditingChanged(editing: Boolean) {
        updateSelectAllButton()
    }

    /** While selecting the bar shows Select All and Cancel, otherwise the screen's own buttons. */
    override fun updateSelectAllButton() {
        // super runs first. Outside selection the screen's own items replace the bar's extras, and
        // updateBottomBarState then shows or clears the bottom bar to match.
        super.updateSelectAllButton()
        if (!selecting) navigationItem.setExtraItems(rightBarButtonItems())
        updateBottomBarState()
    }

    /**
     * Sends grid taps to handleCellTap, so subclasses only need to override one method.
     */
    override fun didSelectItem(view: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) = handleCellTap(view, indexPath, cell)

    /** While selecting a tap toggles the asset; otherwise it opens it. */
    override fun handleCellTap(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        if (!selecting) {
            onItemDeselected(indexPath)
            // Cleared right after the open or pick, so the grid keeps no highlight on the tapped
            // cell.
            collectionView.deselectItem(indexPath)
            return
        }
        // Membership is decided by selectedItems. Both branches cast the cell, so selection taps
        // require cells that implement SelectionListener.
        if (isItemSelected(indexPath)) {
            updateItemSelection(indexPath, true)
            handleUnselectedTap(indexPath, cell as SelectionListener)
        } else {
            setItemSelected(indexPath, true)
            onCellSelected(indexPath, cell as SelectionListener)
        }
        refreshToolbar()
    }

    open fun onCellSelected(indexPath: GridIndexPath, cell: SelectionListener) = cell.onSelected(true)

    open fun handleUnselectedTap(indexPath: GridIndexPath, cell: SelectionListener) = cell.onDeselected(true)

    /** A tap outside selection: picks the asset, or opens the pager at it. */
    override fun onItemDeselected(indexPath: GridIndexPath) {
        // Returns for a position that holds no asset, so a tap on such a position does nothing.
        val asset = assetAt(indexPath) ?: return
        if (singlePickerMode) {
            // A cover picker, at any depth: its delegate (the album's options) sets the cover and closes the pickers.
            app.prirezo.CoroutineTask(1, this, asset).invoke()
            return
        }
        val pager = VaultAssetPageViewController()
        pager.parentControllerRef = WeakReference(this)
        // Cuts each section with getSectionItemCount, the same count numberOfItems reports, and
        // drops anything that is not an asset.
        pager.setAssetSections(currentSections.indices.map { s ->
            (currentSections[s] as List<*>).take(getSectionItemCount(pager, s)).filterIsInstance<VaultAsset>()
        }, indexPath)
        // The pager's first load opens at its current position (the tapped item), as the search's tap sets it.
        pager.currentPosition = indexPath
        pager.isTrashMode = isEditableMode() // Recently Deleted (its bar's Recover/Delete): the viewer offers Delete and Recover
        pager.showsFullToolbar = !pager.isTrashMode
        // Kept so that later loadAssets calls can refresh this pager.
        photoPager = pager
        pushFragment(pager, true)
    }

    // The pager's data: the grid's sections.
    open fun getSectionItemCount(pageVc: VaultAssetPageViewController, section: Int): Int = getItemCountInSection(section)
    /**
     * Counts every section, empty ones included, so the pager's index paths line up with the
     * grid's.
     */
    override fun numberOfSections(page: VaultAssetPageViewController): Int = currentSections.size
    override fun numberOfItems(page: VaultAssetPageViewController, section: Int): Int = getSectionItemCount(page, section)
    /**
     * The !! throws for a position that holds no asset, so callers must stay within
     * numberOfSections and numberOfItems.
     */
    override fun assetAt(page: VaultAssetPageViewController, position: GridIndexPath): VaultAsset = assetAt(position)!!

    // Bottom bar: the selection actions while selecting.
    open fun buildMoreMenuItems() {
        // Cleared first, so repeated calls from onDismissed and showMenu do not duplicate entries.
        toolbarItems.clear()
        // The program's own actions: 8 share, 5 export (asks for storage first), 4 move, 7 delete.
        toolbarItems.add(ItemStyle(null, Localizer.localize("SHARE"), SettingsClickAction(this, 8)))
        // Stored in exportBarButtonItem as well as in the list.
        val export = ItemStyle(null, Localizer.localize("EXPORT"), SettingsClickAction(this, 5))
        exportBarButtonItem = export
        toolbarItems.add(export)
        toolbarItems.add(ItemStyle(null, Localizer.localize("MOVE TO"), SettingsClickAction(this, 4)))
        toolbarItems.add(ItemStyle(null, Localizer.localize("DELETE"), SettingsClickAction(this, 7)))
    }

    fun updateItems(items: List<ItemStyle>) {
        // Does nothing until setupContentView has created the bar.
        toolbarController?.setItems(items)
    }

    open fun reloadBarItems() = updateItems(toolbarItems)

    open fun clearItems() = updateItems(emptyList())

    open fun updateBottomBarState() {
        // Outside selection the bar gets an empty list, and setItems turns that into GONE.
        if (selecting) reloadBarItems() else clearItems()
        updateSelectionBarItems()
    }

    /** The selection actions work only with a selection. */
    open fun updateSelectionBarItems() {
        // An empty selection disables every action, and refresh then rebuilds the buttons in the
        // disabled state.
        val enabled = selectedItems.isNotEmpty()
        toolbarItems.forEach { it.enabled = enabled }
        toolbarController?.refresh()
    }

    open fun moveSelected() {
        // Does nothing with an empty selection, so the picker never opens for zero assets.
        if (selectedItems.isNotEmpty()) showMoveDialog()
    }

    /** Picks the target album (not the current one) and moves the selection there. */
    open fun showMoveDialog() {
        // A screen with no current album passes an empty set, so every album can be picked.
        val current = getCurrentAlbum()?.let { hashSetOf(it.albumId) } ?: HashSet()
        val picker = RenraLixFragment(Localizer.localize("Move To"), false, current, HashSet<Long>())
        picker.initialNavBarVisible = false
        // Only a VaultAlbum result triggers the move; any other result, null included, leaves the
        // selection untouched.
        TransitionFragment.presentWithListener(this, picker) { (it as? VaultAlbum)?.let(::moveSelectedTo) }
    }

    fun moveSelectedTo(album: VaultAlbum) {
        // Copies the set to a list for the move, because toggleSelectMode then clears
        // selectedItems and leaves selection mode.
        VaultBloc.moveAssetsToAlbum(selectedItems.toList(), album, null, null)
        toggleSelectMode()
    }

    /** Recently Deleted's Recover: the selection goes back to the default album (case 0). */
    open fun recoverSelected() {
        SettingsClickAction(this, 0).invoke(null)
    }

    open fun showDeleteConfirmation() {
        // Shows no alert when nothing is selected.
        if (selectedItems.isEmpty()) return
        // Exactly one item takes the singular message, and two or more take the plural one; the
        // chosen text is localized before formatting.
        val message = if (selectedItems.size > 1) "Do you want to delete these items from xxx ?" else "Do you want to delete this item from xxx ?"
        val alert = AlertViewController(Localizer.localize("Delete"), String.format(Localizer.localize(message), "PV"))
        // The program's own deletes: 10 moves the selection into Recently Deleted; in Recently
        // Deleted (the editable mode) 13 deletes it for good.
        alert.addAction(ButtonConfig(Localizer.localize("Delete"), ButtonVariant.DELETE, true, SettingsClickAction(this, if (isEditableMode()) 13 else 10)))
        alert.addAction(ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true) { })
        alert.presentFade(this, null)
    }

    /** Writes the selected assets' originals into the device's media and tells how many went. */
    fun exportSelectedAssets() {
        val assets = selectedItems.toList()
        // Counts a non-null result as exported. The alert says Done only when every asset went: 4
        // of 5 shows Failed with "4 / 5", and an empty selection shows Done with "0 / 0".
        val exported = assets.count { VaultBloc.exportAssetToMediaStore(it) != null }
        val alert = AlertViewController(Localizer.localize(if (exported == assets.size) "Done" else "Failed"), "$exported / ${assets.size}")
        alert.addAction(ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true) { })
        alert.presentFade(this, null)
        // Runs after the count has been taken, because leaving selection mode clears
        // selectedItems.
        toggleSelectMode()
    }

    // Cells and layout: the asset cells, and the layout hooks the screens override.
    override fun getFooterText(view: UICollectionView, indexPath: GridIndexPath, items: List<Any?>): String? = "PVGridCell"

    override fun configureCell(view: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) {
        super.configureCell(view, indexPath, items, cell)
        val asset = assetAt(indexPath) ?: return
        // The tag records which asset a reused cell shows, so the thumbnail is fetched only when
        // the cell now shows a different asset; !== compares by identity.
        if (cell is AssetCell && cell.tag !== asset) {
            cell.tag = asset
            cell.thumbnail.setImage(VaultBloc.getAssetThumbnail(asset))
        }
    }

    /** The flow layout whose hook runs (either layout of a pinch's transition, which the view holds meanwhile), else the view's. */
    private var askingLayout: UICollectionViewFlowLayout? = null
    /**
     * Inside a hook call this returns the layout that asked; outside one, it returns the view's
     * layout manager cast to a flow layout.
     */
    fun flowLayout() = askingLayout ?: collectionView.layoutManager as UICollectionViewFlowLayout
    /**
     * Saves the previous value and restores it in finally, so nested or throwing hook calls leave
     * askingLayout as it was.
     */
    private fun <T> asking(layout: UICollectionViewFlowLayout, hook: () -> T): T {
        val outer = askingLayout
        askingLayout = layout
        try { return hook() } finally { askingLayout = outer }
    }

    /**
     * The overload with a GridIndexPath? parameter is the one subclasses override; its default
     * passes flowLayout(), the asking layout, on to super.
     */
    open fun getHeaderSize(collectionView: UICollectionView, layout: GridIndexPath?, section: Int, items: List<Any?>): FloatOffset? =
        super.getHeaderSize(collectionView, flowLayout(), section, items as List<Any>)

    /**
     * The entry point the layout calls: it records the asking layout and calls the overridable
     * overload, whose default reaches super with that same layout.
     */
    override fun getHeaderSize(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int, items: List<Any>): FloatOffset? =
        asking(layout) { getHeaderSize(view, null as GridIndexPath?, section, items) }

    open fun getItemSizeFor(collectionView: UICollectionView, layout: GridIndexPath?, indexPath: GridIndexPath, items: List<Any?>): FloatOffset? =
        super.getItemSizeFor(collectionView, flowLayout(), indexPath, items as List<Any>)

    /**
     * Falls back to super with the asking layout when the overload returns null, because this
     * entry point must return a non-null size.
     */
    override fun getItemSizeFor(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<Any>): FloatOffset =
        asking(layout) { getItemSizeFor(collectionView, null as GridIndexPath?, indexPath, items) } ?: super.getItemSizeFor(collectionView, layout, indexPath, items)

    open fun getItemSpacing(collectionView: UICollectionView, layout: GridIndexPath?, section: Int): Float? =
        super.getItemSpacing(collectionView, flowLayout(), section)

    override fun getItemSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? =
        asking(layout) { getItemSpacing(collectionView, null as GridIndexPath?, section) }

    open fun getSectionSpacing(collectionView: UICollectionView, layout: GridIndexPath?, section: Int): Float? =
        super.getSectionSpacing(collectionView, flowLayout(), section)

    override fun getSectionSpacing(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? =
        asking(layout) { getSectionSpacing(view, null as GridIndexPath?, section) }

    /**
     * The overridable form is named getSectionInsets, and the entry point it serves is
     * getSectionInset.
     */
    open fun getSectionInsets(collectionView: UICollectionView, layout: GridIndexPath?, section: Int): Insets2? =
        super.getSectionInset(collectionView, flowLayout(), section)

    override fun getSectionInset(view: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2? =
        asking(layout) { getSectionInsets(view, null as GridIndexPath?, section) }

    /** The bar of action buttons at the bottom of the grid (one button per item). */
    class BottomBar(context: Context) : LinearLayout(context), ItemActionListener {
        private var items: List<ItemStyle> = emptyList()
        init { isBaselineAligned = false } // a two-line title ("MOVE TO") would push its button down, past the bar

        fun setItems(list: List<ItemStyle>) {
            items = list
            // Each item keeps a weak back-reference to this bar, so a change to an item can redraw
            // the bar without the item keeping the bar alive.
            list.forEach { it.listenerRef = WeakReference(this) }
            refresh()
            // An empty list hides the bar completely.
            visibility = if (list.isEmpty()) GONE else VISIBLE
        }

        fun hide() {
            visibility = GONE
        }

        fun refresh() {
            // Rebuilds every button from scratch, so titles, icons and enabled states follow the
            // items as they are now.
            removeAllViews()
            for (item in items) {
                val button = Button(context)
                button.text = item.title
                button.isEnabled = item.enabled
                item.iconResId?.let { button.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
                // Reads item.enabled again on click, so an item disabled after its button was
                // drawn does not run its action.
                button.setOnClickListener { if (item.enabled) item.owner.invoke(it) }
                // A width of 0 with weight 1 shares the bar's width equally, so four items take a
                // quarter each.
                addView(button, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }

        /**
         * Any change to an item redraws the whole bar.
         */
        override fun onDelete(style: ItemStyle) = refresh()
        override fun onOpen(style: ItemStyle) = refresh()
        override fun onRename(style: ItemStyle, name: String?) = refresh()
        override fun onToggle(style: ItemStyle, enabled: Boolean) = refresh()
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_INDEX = 0
        const val flags = 0
        const val INIT_MARKER = 0
        const val headerSectionIndex = 0
    }
}
