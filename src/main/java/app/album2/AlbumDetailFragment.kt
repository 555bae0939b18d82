/*
 * Shows one vault album as a grid of two sections, its sub-albums and its photos, and with a null
 * album lists albums in the order stored in preferences. setUpBars builds and observes the data
 * source. loadAssets passes each result on, with a collapsed section emptied. Layout, binding and
 * header callbacks then read the albums from the first group of primarySource and the photos from
 * the first group of secondarySource, placed by albumSectionIndex and photosSectionIndex.
 * Selection is split between the inherited selectedItems (assets) and selectedAlbums. Each change
 * re-runs updateToolbarState and updateBatchMode, which give the drag helper the grid or null.
 * onDismissed must run first: it fixes the section order and creates the import menu, the header
 * bar and the drag helper that the other methods use.
 */
package app.album2

import app.actions.AlertActionLambda
import app.data.HttpRequestBuilder
import app.ads.AdManager
import app.ads.RewardAdAlert
import app.albumlist.AlbumViewHolder
import app.brabetix.AlbumPasswordDialog
import app.brabetix.PasswordMode
import app.brabetix.PasswordResult
import app.brabetix.PasswordResultType
import app.album4.AlbumOptionsVc
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.camera.CameraHelper
import cells.cellConfig
import cells.usesChildAlbumCell
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.GridIndexPath
import app.collectionview.CollectionTouchHelper
import comparators.ItemComparator
import app.photo.util.AppFlags
import app.ui2.AssetGridFragment
import app.ui2.ItemStyle
import app.ui2.VaultAssetPageViewController
import app.album3.AlbumLauncher
import app.album3.ImportMenuDelegate
import app.album3.ImportOptionsMenu
import java.io.Serializable
import kotlin.jvm.internal.Ref
import app.util.MathUtils
import app.ui.ActionHost
import app.prefs.AppPrefs
import app.ui.ActionDispatcher as DeferredAction
import app.ui.TransitionFragment
import renralix.RenraLixFragment
import renralix.EditorClickListener
import prefs.getAlbumsSortOption
import prefs.getChildAlbumSectionOrder
import prefs.normalRewardCountToday
import prefs.setAlbumsSortOption
import app.settings.AlbumSectionOrder
import app.sortoptions.FileSortOrder
import app.sortoptions.TitleStyle
import app.cloud.ui.SuspendBlock as AlbumTask
import app.ui3.BlockingDispatcher
import app.ui3.ConstraintBlock as DialogAction
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Insets2
import app.ui3.Localizer
import app.ui3.ThumbnailUtils
import app.vault.VaultBloc
import app.ui3.WeightedLabel
import app.ui3.addToList
import app.ui3.firstOrNullSafe
import uikit.getBoundsRect
import uikit.getSizeAsRect
import uikit.launchOn
import uikit.launchWithStart
import app.ui3.localized
import app.ui3.measureText
import app.ui3.setInvisible
import app.ui3.sizeOfSet
import app.vault2.AlbumType
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.album2.PagedTaskRunner as MoveProgressCallback
import app.album2.FragmentActionTask as FragmentTask
import app.ads.AdCompleteListener as ContentHost

/**
 * A null album turns this screen into an album list. reloadBarItems and clearItems then do
 * nothing, getHeaderSize and getTitle return zero and an empty string, and setUpBars searches
 * albums with the stored sort key instead of loading one album's contents.
 */
open class AlbumDetailFragment(@JvmField var album: VaultAlbum?) : AssetGridFragment(), ImportMenuDelegate, ActionHost, ContentHost, app.gallery.SortBarDelegate, app.passcode.PasscodeCallback {
    // As on the album list (the import menu casts its host): leaving the app locks it, except into the media
    // permission's system dialog (ImportOptionsMenu, CallbackDispatcher 27 set it false / true); a resume sets it again.
    private var locksOnLeave = true
    override fun isLocked(): Boolean = locksOnLeave
    override fun onPasscodeResult(enabled: Boolean) { locksOnLeave = enabled }
    override fun onResume() { super.onResume(); locksOnLeave = true }
    /**
     * Which grid section holds the sub-albums. onDismissed sets it and photosSectionIndex to 0 and
     * 1, or to 1 and 0 when the stored order puts assets first. Every section test in this class
     * compares with these two fields rather than with fixed numbers; only scrollToBottom uses
     * fixed numbers.
     */
    @JvmField var albumSectionIndex = 0
    /**
     * Created in onDismissed around the drag callback. Until then it is null, and every call
     * through it with ?. does nothing.
     */
    var sectionUpdater: CollectionTouchHelper? = null
    @set:JvmName("storeSelectionEnabled") // PhotoGridFragment.setSelectionEnabled(Boolean) holds the plain name
    var selectionEnabled: Boolean = false

    var pendingAsset: VaultAsset? = null
    var isLoading: Boolean = false
    var pendingAlbum: VaultAlbum? = null
    /** Whether the album list includes hidden albums; null: the application's setting (the pickers may set it). */
    @JvmField var isProOverride: Boolean? = null
    lateinit var barButtonItemCreateAlbum: ItemStyle
    lateinit var barButtonItemImportFromGallary: ItemStyle
    lateinit var barButtonItemRecordVoice: ItemStyle
    lateinit var barButtonItemCamera: ItemStyle
    var renraLix: ImportOptionsMenu? = null
    /**
     * Collapse flags per section. In loadAssets a false flag replaces that section's items with an
     * empty list. updateCollapseIcon turns the header arrow by 180 degrees, and getSectionInsets
     * drops the album section's bottom margin.
     */
    @JvmField var isAlbumsExpanded = true
    @JvmField var isPhotosExpanded = true
    @JvmField var photosSectionIndex = 1

    // The drag-to-reorder state that the drag callback (UICollectionItemTouchHelperCallback mode 1)
    // keeps on the screen, under the names it reads: the pressed album or asset, the selected ones
    // dragged with it, the reordered sections and whether an order changed.
    var draggingAlbum: VaultAlbum? = null
    var draggingAsset: VaultAsset? = null
    val draggedAlbums = ArrayList<VaultAlbum>()
    val draggedAssets = ArrayList<VaultAsset>()
    var reorderedAlbums: List<List<VaultAlbum>> = emptyList()
    var reorderedAssets: List<List<VaultAsset>> = emptyList()
    var isOrderChanged = false
    var isAlbumOrderChanged = false
    var isAssetOrderChanged = false
    /** The sub-album cells observe their albums (built with the view's lifecycle owner), as the album list's do. */
    override val observerOwner: androidx.lifecycle.LifecycleOwner? get() = viewLifecycleOwner
    val fetchedResults get() = dataSource
    /**
     * Unchecked cast: this accessor, like nearly every method below, assumes dataSource is an
     * AlbumDataSource and throws ClassCastException for any other type.
     */
    val albumsData get() = (dataSource as AlbumDataSource).albums
    val albumSection get() = albumSectionIndex
    val assetSection get() = photosSectionIndex
    val isEditing get() = selecting
    val selectedAssets get() = selectedItems
    val folder get() = album
    val albumCollectionView get() = collectionView
    fun rootViewGroup(): android.view.ViewGroup = rootView()
    /** After a drop the callback leaves selection mode (the selection is cleared with it). */
    fun setEditing(editing: Boolean) { if (selecting != editing) toggleSelectMode() }
    fun updateNavigationItems() = updateSelectAllButton()
    fun updateToolbarItems() = updateBottomBarState()
    fun updateSelectionViews() = updateSelectionBarItems()
    fun reloadContent() = refresh()
    /** True while a drag runs (the drag callback's isScrollIdle reads it). */
    var isInitialized = false
    /** An asset dropped on an album moves the selection there, as the move dialog's pick does. */
    fun moveSelectedAssets(album: VaultAlbum) { FragmentActionFunction(this, 5).invoke(album) }
    // The same state under the names of the older screen's asset drag callback (AlbumDragCallback).
    var sectionData: VaultAsset? get() = draggingAsset
        set(value) { draggingAsset = value }
    var isBusy: Boolean get() = isAssetOrderChanged
        set(value) { isAssetOrderChanged = value }
    val pendingActions get() = draggedAssets
    val overlayContainer get() = rootViewGroup()
    val bottomBarLazy get() = collectionView
    val assetsLiveData get() = (dataSource as AlbumDataSource).primarySource
    /**
     * Built with the fragment itself. onDismissed later gives it an uploader made from the
     * activity and passes it, with pickerCallback, to the import menu.
     */
    val selectionDelegate = CameraHelper(this)
    val pickerCallback = AlbumLauncher(this)

    /**
     * Cleared only by refresh. Outside selection mode, updateBatchMode hands the grid to the drag
     * helper only while this is still true.
     */
    @JvmField var isFirstLoad = true
    var headerItems: List<Any> = emptyList()
    // The album picker's names (its photos header's collapse button): the photos section's header,
    // its collapsed state, the scroll offset kept when it opens again, the reload and the icon.
    val headerItem: Int get() = photosSectionIndex
    var isCollapsed: Boolean get() = !isPhotosExpanded; set(value) { isPhotosExpanded = !value }
    var savedScrollOffset = 0
    fun reloadData(sections: List<Any?>, completion: (() -> Unit)?) = loadAssets(sections, completion)
    // The pickers' names (RenraLixFragment's source observer, the upload picker's storage refresh, its scroll restore).
    fun updateAssets(sections: List<Any?>, completion: (() -> Unit)?) = loadAssets(sections, completion)
    fun refreshData() = refresh()
    fun getListView() = collectionView
    fun updateHeader(section: Int, header: AlbumHeaderHolder) = updateCollapseIcon(section, header)
    /** The create-album button's action: the Pro check for a nested album, then the dialog. */
    fun presentCreateAlbum() = showProUpsellIfNeeded()
    // The sort bar: the sheet opens over this screen; a chosen order is stored and reloaded, a
    // chosen style (grid or list) redraws every cell.
    override fun getPhotoSource(): app.ui.SystemUiFragment = this
    override fun onSortOptionChanged(fileSortOrder: FileSortOrder) = applySortOption(fileSortOrder)
    override fun onStyleChanged(selectionMode: app.grid.SelectionMode) { style = selectionMode; collectionView.G0() }
    /**
     * The sort bar over the grid: its button opens the sort sheet (isAscending,
     * isCustomOrderVisible), a pick comes back as onSortOptionChanged. The drag callbacks show a
     * switch to custom order on it. The album pickers (AlbumToolbarDelegate) sort from their toolbar.
     */
    val sortBar: app.gallery.SortBar by lazy {
        // Built on first access; onDismissed sets it as the header unless this is an
        // AlbumToolbarDelegate. The delegate is a WeakReference, so the bar does not hold the
        // fragment strongly. A null sortOption shows as IMPORT_DATE_ASC.
        app.gallery.SortBar(requireContext()).also {
            it.delegate = java.lang.ref.WeakReference<app.gallery.SortBarDelegate>(this)
            it.setSortOption(sortOption ?: FileSortOrder.IMPORT_DATE_ASC)
            it.updateSortButton()
        }
    }
    fun sortOptionView(): app.gallery.SortBar = sortBar
    val pendingAlbums = ArrayList<VaultAlbum>()
    /**
     * The selected sub-albums, kept apart from the inherited asset selection. Being a HashSet, a
     * repeated add keeps one entry. getSelectedCount adds its size to the asset count.
     */
    @JvmField val selectedAlbums = HashSet<VaultAlbum>()
    /**
     * Filled by buildMoreMenuItems with the inherited toolbar items other than MOVE TO and DELETE.
     * updateToolbarState turns all of them off while any album is selected.
     */
    val toolbarItems2 = ArrayList<ItemStyle>()
    var displayedItems: List<Any> = emptyList()
    val extraItems = ArrayList<Any>()

    // The album pickers (move/import RenraLixFragment, upload AlbumRenraLixController) built on this screen.
    /** Off in the pickers: the screen only picks, it offers no editing. */
    @JvmField var allowsEditing = true
    /** Off in the pickers: no import button, and (extraActionsEnabled, the cover picker) no import/create bar items. */
    @JvmField var showsImportButton = true
    @JvmField var extraActionsEnabled = true
    /** The screen picks an album instead of browsing it (the move/import picker RenraLixFragment; the cover picker, which picks a photo, sets singlePickerMode). */
    @JvmField var isPickerMode = false
    /** Set on a picker pushed from a presented picker, so the whole chain counts as presented. */
    @JvmField var presentedModally = false
    fun isPresentedModally(): Boolean = presentedModally || pendingPresentation != null
    /** The root picker's left bar item: closes the picker with no result. */
    val backBarButtonItem: ItemStyle by lazy { ItemStyle(R.drawable.ic_close, null, { dismissWithResult(null) }) }
    fun getDefaultBarItem(): ItemStyle = backBarButtonItem
    /** The pickers' content set-up: the header view (none: null, 0) over the grid. */
    fun setUpContent(view: androidx.constraintlayout.widget.ConstraintLayout?, height: Int?) = setHeaderView(view, height)
    fun configureLayout(view: androidx.constraintlayout.widget.ConstraintLayout?, height: Int?) = setHeaderView(view, height)
    /** After the picker turns selection on: the drag updater follows the selection state. */
    fun setUpLayout() = updateBatchMode()
    fun isDataLoaded(): Boolean = hasDataSource()
    /** Clears every selected asset and album and redraws the cells. */
    fun resetSelection() {
        deselectAllItems()
        collectionView.G0()
        refreshToolbar()
    }
    /** The asset at [indexPath] in the photos section (null in the albums section or past the end). */
    fun findAsset(indexPath: GridIndexPath): VaultAsset? {
        if (indexPath.section != photosSectionIndex) return null
        // Only the first group of the results is read. getOrNull turns an index past the end into
        // null instead of throwing.
        val assets = (dataSource as AlbumDataSource).secondarySource?.fetchResults()?.firstOrNullSafe() as List<*>?
        return assets?.getOrNull(indexPath.item) as VaultAsset?
    }

    /**
     * On the album list nothing is rebuilt. A recently deleted album (isEditableMode) gets only
     * the localized Recover and Delete items in place of the inherited bar items.
     */
    final override fun reloadBarItems() {
        if (album == null) {
            return
        }

        if (isEditableMode()) {
            updateItems(
                listOf(
                    ItemStyle(
                        null,
                        Localizer.localize("Recover"),
                        FragmentActionFunction(this, 8),
                    ),
                    ItemStyle(null, Localizer.localize("Delete"), FragmentActionFunction(this, 9)),
                ),
            )
            return
        }

        super.reloadBarItems()
    }

    override fun updateBottomBarState() {
        super.updateBottomBarState()
        collectionView().G0()
    }

    /**
     * The order is kept in sortOption first. Inside an album it is written to the album only while
     * pendingReload is set. On the album list it is stored as a TitleStyle, the reverse of
     * getDefaultSortOption's table: CREATE_DATE_DESC is stored as TYPE_FOURTH and read back as
     * CREATE_DATE_DESC. Any order outside the five, such as IMPORT_DATE_ASC, is stored as
     * TYPE_FIFTH and comes back as CUSTOM_ORDER. Both branches then rebuild the source through
     * setUpBars.
     */
    final override fun setSortOption2(sortOption: FileSortOrder) {
        this.sortOption = sortOption
        val album = this.album
        if (album != null) {
            if (pendingReload) {
                VaultBloc.setAlbumSortOption(album, sortOption)
            }
        } else {
            if (sortOption == FileSortOrder.CREATE_DATE_ASC) {
                AppPrefs.sharedPreferences.setAlbumsSortOption(TitleStyle.TYPE_THIRD)
            } else if (sortOption == FileSortOrder.CREATE_DATE_DESC) {
                AppPrefs.sharedPreferences.setAlbumsSortOption(TitleStyle.TYPE_FOURTH)
            } else if (sortOption == FileSortOrder.CUSTOM_ORDER) {
                AppPrefs.sharedPreferences.setAlbumsSortOption(TitleStyle.TYPE_FIFTH)
            } else if (sortOption == FileSortOrder.FILE_NAME_ASC) {
                AppPrefs.sharedPreferences.setAlbumsSortOption(TitleStyle.TYPE_FIRST)
            } else if (sortOption == FileSortOrder.FILE_NAME_DESC) {
                AppPrefs.sharedPreferences.setAlbumsSortOption(TitleStyle.TYPE_SECOND)
            } else // Default
                AppPrefs.sharedPreferences.setAlbumsSortOption(TitleStyle.TYPE_FIFTH)
        }
        setUpBars()
        updateSelectAllButton()
    }

    /**
     * Fills a section header with a count. The album section counts the first group of
     * primarySource and the other section counts the first group of secondarySource; with no
     * source or no results the count stays 0. The count goes through String.format into the
     * localized "xxx Albums" or "xxx Item" text, which is appended in parentheses to the section
     * label.
     */
    override fun configureSupplementaryView(collectionView: UICollectionView, kind: String, indexPath: GridIndexPath, items: List<Any?>, cell: CellHolder) {
        // Assumes the header holder registered in onDismissed; any other holder type throws here.
        val header: AlbumHeaderHolder = cell as AlbumHeaderHolder
        val headerView = header.header
        val section = indexPath.section
        if (section == albumSectionIndex) {
            val parentDataSource = (dataSource as AlbumDataSource).primarySource
            var itemCount = 0

            parentDataSource?.fetchResults()?.let { result ->
                (result.firstOrNullSafe() as List<*>?)?.let { albums ->
                    itemCount = albums.size
                }
            }

            val baseLabel = Localizer.localize("Sub-album")
            val itemFormat = Localizer.localize("xxx Albums")
            val withCount = String.format(itemFormat, itemCount)
            headerView.label.text = "$baseLabel ($withCount)"
        } else {
            val secondaryDataSource = (dataSource as AlbumDataSource).secondarySource
            var itemCount = 0

            secondaryDataSource?.fetchResults()?.let { result ->
                (result.firstOrNullSafe() as List<*>?)?.let { assets ->
                    itemCount = assets.size
                }
            }

            val baseLabel = Localizer.localize("Photos")
            val itemFormat = Localizer.localize("xxx Item")
            val withCount = String.format(itemFormat, itemCount)
            headerView.label.text = "$baseLabel ($withCount)"
        }

        updateCollapseIcon(section, header)
        // A new listener on every bind, built with the section and this header, so the collapse
        // button acts on the section it is drawn in.
        headerView.collapseButton.setOnClickListener(SelectionClickListener(section, this, header))
    }

    /**
     * An album with hasVisibleAncestor first gets a PIN-check dialog. The action string s travels
     * as its dismiss argument and comes back as serializable1 in onFragmentResult, which opens the
     * album only after a passed check. Any other album runs the action at once.
     */
    fun openAlbumWithPin(album: VaultAlbum, s: String?) {
        if (album.hasVisibleAncestor()) {
            val passwordDialog = AlbumPasswordDialog(PasswordMode.checkPin, album)
            passwordDialog.setAdditionalDismissArg(s)
            passwordDialog.presentFade(this, null)
        } else {
            openAlbumAction(album, s)
        }
    }

    /** A sub-album cell's more button (EditorClickListener 10, 12): [openAlbumWithPin] by its callers' name. */
    fun onMoreButtonTouched(album: VaultAlbum, s: String?) = openAlbumWithPin(album, s)

    /** The name the move-result callbacks of the older album screen use for [runMoveOperation]. */
    fun startMoveOperation(
        alert: AlertViewController,
        totalCount: Int,
        assets: List<Any?>?,
        excludedCount: Int,
        targetAlbum: VaultAlbum,
        onFinished: (Int) -> Unit,
    ) = runMoveOperation(alert, totalCount, assets, excludedCount, targetAlbum, onFinished)

    /**
     * Turns the alert into a progress view for moving assets into targetAlbum. The Ref holders are
     * shared mutable cells: the progress callback, the Skip action, the move task and the worker
     * all read and update the same processed and moved counts, skip flag and task reference.
     */
    fun runMoveOperation(
        alert: AlertViewController,
        totalCount: Int,
        assets: List<Any?>?,
        excludedCount: Int,
        targetAlbum: VaultAlbum,
        onFinished: (Int) -> Unit,
    ) {
        alert.setBodyText(null)

        val skipped = Ref.BooleanRef()
        val processedCount = Ref.IntRef()
        val movedCount = Ref.IntRef()
        val taskRef = Ref.ObjectRef<Any?>()
        val progressCallback = MoveProgressCallback(processedCount, assets, onFinished, movedCount, taskRef, targetAlbum, 1)
        val skipButton = ButtonConfig(
            Localizer.localize("Skip"),
            ButtonVariant.FILLED,
            false,
            DeferredAction(alert, skipped, progressCallback, 23),
        )
        val stopButton = ButtonConfig(
            Localizer.localize("Stop"),
            ButtonVariant.DELETE,
            true,
            DialogAction(10, alert, this),
        )

        alert.resetProgress()

        // The maximum nesting depth is read once here and passed to the move task.
        val maxChildLevels = VaultBloc.getAlbumMaxChildLevels()
        val moveTask = AlbumMoveTask(
            processedCount,
            maxChildLevels,
            movedCount,
            skipped,
            progressCallback,
            alert,
            totalCount,
            excludedCount,
            skipButton,
            stopButton,
            taskRef,
            1,
        )
        // Filled only after AlbumMoveTask is built, because the task, the progress callback and
        // the worker all took taskRef before the task existed. It must be set before the launch
        // below, which reads it.
        taskRef.element = moveTask

        // Starts the forwarder over the assets on BlockingDispatcher.SYNC_DISPATCHER. It shares
        // processedCount and taskRef with the move task and the progress callback above.
        launchWithStart(
            BlockingDispatcher.SYNC_DISPATCHER,
            ListItemForwarder(taskRef, assets, processedCount, targetAlbum, null, 2),
        )
    }

    /**
     * In the album section the index is looked up in the first group of primarySource and checked
     * against selectedAlbums; a row past the end counts as not selected. Photo rows use the
     * inherited check.
     */
    override fun isItemSelected(indexPath: GridIndexPath): Boolean {
        return if (indexPath.section == albumSectionIndex) {
            val items = (dataSource as AlbumDataSource).primarySource?.fetchResults()
            val albums = items?.firstOrNullSafe() as List<*>?
            if (albums != null && albums.size > indexPath.item) {
                val childAlbum = albums.get(indexPath.item) as VaultAlbum
                selectedAlbums.contains(childAlbum)
            } else {
                false
            }
        } else {
            isIndexPathSelected(indexPath)
        }
    }

    /**
     * The depth of the album to be created is the current album's ancestors, plus the album, plus
     * the new one. With one ancestor that gives 1 + 1 + 1 = 3, which reaches the limit, so without
     * Pro the upsell alert shows. A top-level album gives 0 + 1 + 1 = 2, and the album list gives
     * 0 + 1 = 1; both go straight to the dialog.
     */
    fun showProUpsellIfNeeded() {
        if ((album?.let { it.getAncestors().size + 1 } ?: 0) + 1 >= 3 && !AppFlags.isPremiumUnlocked()) {
            val alert = AlertViewController(
                "Get Pro".localized("Get Pro"),
                Localizer.localize("This is a premium feature, please upgrade to Pro."),
            )
            alert.addAction(ButtonConfig("Get Pro".localized("Get Pro"), ButtonVariant.PRO, true, FragmentActionFunction(this, 10)))
            alert.addAction(ButtonConfig("Cancel".localized("Cancel"), ButtonVariant.CANCEL, true, AlertActionLambda(18)))
            alert.presentFade(this, null)
            return
        }
        // renraLix is created in onDismissed; before that this call does nothing.
        renraLix?.showCreateAlbumDialog()
    }

    /**
     * Dispatches on the class name of the fragment that finished. Another AlbumDetailFragment only
     * updates the select-all button. After AlbumOptionsVc, a task is launched when the album has
     * an id; a null album pops this screen, and otherwise the album's sort key is reloaded,
     * setUpBars runs and the grid's G0 is called. A password dialog's result opens the album with
     * the action string it carried.
     */
    final override fun onFragmentResult(fragmentClassName: String, serializable: Serializable?, serializable1: Serializable?) {
        super.onFragmentResult(fragmentClassName, serializable, serializable1)
        if (fragmentClassName == AlbumDetailFragment::class.java.name) {
            val album = this.album
            if (album != null) {
                this.album = album
                updateSelectAllButton()
                return
            }
        } else if (fragmentClassName == AlbumOptionsVc::class.java.name) {
            if (album?.albumId != null) {
                app.ui3.CoroutineLauncher.launch(BlockingDispatcher.SYNC_DISPATCHER) { FragmentTask(this@AlbumDetailFragment, 2).invoke() }
            }

            val album = this.album
            if (album == null) {
                TransitionFragment.popFragment(this)
                return
            }
            sortOption = album.getSortKey()
            setUpBars()
            collectionView().G0()
            return
        } else if (fragmentClassName == AlbumPasswordDialog::class.java.name) {
            // Both values are cast with as?, so a result of any other type leaves the screen
            // unchanged.
            val result = serializable as? PasswordResult
            val action = serializable1 as? String
            if (result != null && action != null) {
                val resultAlbum = result.album
                if (resultAlbum != null) {
                    val resultType = result.resultType
                    if (resultType == PasswordResultType.AlbumPasswordCheckPassed || resultType == PasswordResultType.VerificationCodeCheckPassed) {
                        // Only the two passed result types get here. The album is reported as
                        // updated before it is opened with the original action.
                        VaultBloc.notifyAlbumUpdated(resultAlbum)
                        openAlbumAction(resultAlbum, action)
                    }
                }
            }
        }
    }

    /**
     * Turns the move progress alert into a result. Success picks the singular text for a count of
     * exactly 1 and the plural text otherwise, fills in the count and the target's name, and
     * finishes the progress. With no target the message stays null. Failure shows only the failure
     * icon. Both branches clear the old buttons and set the progress maximum to 0 before adding
     * OK.
     */
    fun showMoveResult(
        alert: AlertViewController,
        success: Boolean,
        count: Int,
        targetAlbum: VaultAlbum?,
    ) {
        val title: String
        var message: String? = null

        if (success) {
            title = Localizer.localize("Done")
            val format = if (count == 1) {
                "xxx item has been moved to xxx".localized("xxx item has been moved to xxx")
            } else {
                "xxx items have been moved to xxx".localized("xxx items have been moved to xxx")
            }

            if (targetAlbum != null) {
                message = String.format(format, count, targetAlbum.name)
            }
            alert.showSuccessIcon()
            alert.finishProgress()
        } else {
            title = Localizer.localize("Failed")
            alert.showFailureIcon()
        }

        alert.setTitle(title)
        alert.setSubtitle(message)
        alert.clearActions()
        alert.setProgressMax(0)
        alert.addAction(
            ButtonConfig("OK".localized("OK"), ButtonVariant.FILLED, true, FragmentActionFunction(this, 7)),
        )
    }

    /**
     * handleCellTap calls this for a tap outside selection mode. Photo rows go to the inherited
     * handler. A sub-album row opens that album with "PresentAction", behind the PIN check; a row
     * past the end does nothing.
     */
    override fun onItemDeselected(indexPath: GridIndexPath) {
        if (indexPath!!.section == photosSectionIndex) {
            super.onItemDeselected(indexPath)
            return
        }

        val row = indexPath.item
        val items = (dataSource as AlbumDataSource).primarySource?.fetchResults()
        val albums = if (items != null) (items.firstOrNullSafe() as List<*>?) else null

        if (albums != null && albums.size > row) {
            val childAlbum = albums.get(row) as VaultAlbum
            openAlbumWithPin(childAlbum, "PresentAction")
        }
    }

    /**
     * "PresentAction" launches a task for the album on the sync dispatcher. "MoreButtonAction"
     * presents the album's options screen with its nav bar hidden, and its result returns through
     * onFragmentResult. Any other string, or null, does nothing.
     */
    open fun openAlbumAction(album: VaultAlbum, s: String?) {
        if (s == "PresentAction") {
            launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, AlbumTask(album, this, null, 20))
        } else if (s == "MoreButtonAction") {
            val optionsVc = AlbumOptionsVc(album)
            optionsVc.initialNavBarVisible = false
            TransitionFragment.presentFragment(this, optionsVc)
        }
    }

    /**
     * Headers show only inside an album when both sections have items: 45 high across the grid's
     * width. If either section is empty, every header has zero size, so a lone section is drawn
     * without a header.
     */
    override fun getHeaderSize(collectionView: UICollectionView, layout: GridIndexPath?, section: Int, items: List<Any?>): FloatOffset? {
        if (album == null) {
            return FloatOffset.ZERO
        }

        val bounds = collectionView.getBoundsRect()
        var hasSub = false
        var hasPhotos = false

        (dataSource as AlbumDataSource).primarySource?.fetchResults()?.let { it.firstOrNullSafe() as List<*>? }?.let { albums ->
            if (albums.size > 0) {
                hasSub = true
            }
        }

        (dataSource as AlbumDataSource).secondarySource?.fetchResults()?.let { it.firstOrNullSafe() as List<*>? }?.let { assets ->
            if (assets.size > 0) {
                hasPhotos = true
            }
        }

        if (hasSub) {
            if (hasPhotos) {
                return FloatOffset(bounds.width, 45f)
            }
        }
        return FloatOffset.ZERO
    }

    /**
     * Any selected album turns off every toolbarItems2 entry and the export item. The export item
     * keeps its current state otherwise, so this method only ever turns it off, never on. A
     * missing export item counts as enabled.
     */
    fun updateToolbarState() {
        val exportEnabled = exportBarButtonItem?.enabled ?: true
        val noAlbumsSelected = selectedAlbums.isEmpty()

        toolbarItems2.forEach { item -> item.enabled = noAlbumsSelected }

        exportBarButtonItem?.enabled = exportEnabled && noAlbumsSelected
    }

    /**
     * The album section has fixed insets with a bottom of 39 only while it has sub-albums and is
     * expanded, and 0 otherwise. Other sections take flowLayout().J unchanged.
     */
    override fun getSectionInsets(collectionView: UICollectionView, layout: GridIndexPath?, section: Int): Insets2 {
        if (section == albumSectionIndex) {
            val items = (dataSource as AlbumDataSource).primarySource?.fetchResults()
            val albums = items?.firstOrNullSafe() as List<*>?
            val bottom = if (albums != null && albums.size > 0 && isAlbumsExpanded) {
                39.0f
            } else {
                0.0f
            }

            AlbumItemViewHolder.EMPTY_CONFIG.usesChildAlbumCell()
            return Insets2(0, 12.0f, bottom, 12.0f)
        } else {
            return flowLayout().J
        }
    }

    /**
     * Binds the sub-album at the cell's row; a row past the end leaves the cell as it was. A plain
     * AlbumViewHolder gets the shared child-album config. The more button and the overlay are
     * hidden while selecting. select or deselect follows membership in selectedAlbums.
     */
    open fun bindAlbumCell(cell: AlbumViewHolder, index: GridIndexPath) {
        val contentView = cell.moreButton
        val row = index.item
        val items = (dataSource as AlbumDataSource).primarySource?.fetchResults()
        val albums = items?.firstOrNullSafe() as List<*>?

        if (albums != null && albums.size > row) {
            val childAlbum = albums[row] as VaultAlbum
            cell.bindAlbum(childAlbum)

            if (cell !is AlbumItemViewHolder) {
                cell.setConfig(AlbumItemViewHolder.EMPTY_CONFIG.cellConfig())
            }

            // Setup click handler
            contentView.setOnClickListener(EditorClickListener(12, this, childAlbum))

            contentView.setInvisible(selecting)
            cell.overlayView.setInvisible(selecting)

            if (selectedAlbums.contains(childAlbum)) {
                cell.select(false)
            } else {
                cell.deselect(false)
            }
        }
    }

    /**
     * After the inherited select-all, selectedAlbums is cleared and refilled from every group of
     * primarySource, not only the first. Once both kinds are selected, updateBatchMode passes null
     * to the drag helper.
     */
    final override fun selectAllItems() {
        super.selectAllItems()
        selectedAlbums.clear()
        val sections = (dataSource as AlbumDataSource).primarySource?.fetchResults()
        sections?.forEach { group ->
            group as List<VaultAlbum>
            group.forEach { childAlbum ->
                selectedAlbums.add(childAlbum)
            }
        }
        updateBatchMode()
    }

    /**
     * Counts the selected kinds, assets and albums. Zero or one kind gives the helper the grid;
     * both kinds give it null. For example, two photos and one album count 2, so update(null) is
     * called. Outside selection mode the grid is given only while isFirstLoad holds, and otherwise
     * the helper is left as it was.
     */
    fun updateBatchMode() {
        if (!selecting) {
            if (isFirstLoad) {
                sectionUpdater?.update(collectionView())
            }
        } else {
            var selectedGroups = 0
            if (selectedItems.sizeOfSet() > 0) {
                selectedGroups++
            }
            if (selectedAlbums.sizeOfSet() > 0) {
                selectedGroups++
            }

            if (selectedGroups > 1) {
                sectionUpdater?.update(null)
            } else {
                sectionUpdater?.update(collectionView())
            }
        }
    }

    /**
     * Two assets follow the inherited rule, two albums pass only with equal albumIds, and a mixed
     * pair never passes.
     */
    final override fun canPerformDrop(
        first: Any?,
        second: Any?,
        collectionView: UICollectionView,
    ): Boolean {
        return if (first is VaultAsset && second is VaultAsset) {
            super.canPerformDrop(first, second, collectionView)
        } else if (first is VaultAlbum && second is VaultAlbum) {
            first.albumId == second.albumId
        } else {
            false
        }
    }

    /**
     * Adds the item at the index path to the set for its section and refreshes only that index. An
     * out-of-range row or a failed cast is swallowed by the try, and the item stays null, so
     * nothing changes. The selected flag is not read.
     */
    override fun setItemSelected(indexPath: GridIndexPath, selected: Boolean) {
        val row = indexPath!!.item
        val section = indexPath.section
        if (section == photosSectionIndex) {
            var item: VaultAsset? = null
            try {
                val items = (dataSource as AlbumDataSource).secondarySource?.fetchResults()
                val vaultAssets = items?.firstOrNullSafe() as List<*>?
                if (vaultAssets != null) {
                    item = vaultAssets.get(row) as VaultAsset?
                }
            } catch (e: Throwable) {
            }
            if (item != null) {
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item)
                }
                collectionView().refreshVisibleIndexes(listOf(indexPath))
            }
        } else {
            var item: VaultAlbum? = null
            try {
                val items = (dataSource as AlbumDataSource).primarySource?.fetchResults()
                val vaultAlbums = items?.firstOrNullSafe() as List<*>?
                if (vaultAlbums != null) {
                    item = vaultAlbums.get(row) as VaultAlbum?
                }
            } catch (e: Throwable) {
            }
            if (item != null) {
                if (!selectedAlbums.contains(item)) {
                    selectedAlbums.add(item)
                }
                collectionView().refreshVisibleIndexes(listOf(indexPath))
            }
        }
    }

    /**
     * 0 degrees for an expanded section and 180 for a collapsed one, each section by its own flag.
     */
    fun updateCollapseIcon(
        section: Int,
        cell: AlbumHeaderHolder
    ) {
        val headerView = cell.header
        if (section == albumSectionIndex) {
            headerView.collapseButton?.imageView?.rotation = if (isAlbumsExpanded) 0f else 180f
        } else {
            headerView.collapseButton?.imageView?.rotation = if (isPhotosExpanded) 0f else 180f
        }
    }

    override fun bindCell(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any?>, cell: CellHolder) {
        if (cell is AlbumViewHolder) {
            bindAlbumCell(cell, indexPath)
        } else {
            super.bindCell(collectionView, indexPath, items, cell)
        }
    }

    /**
     * The incoming list is indexed by the section fields, and a collapsed section becomes an empty
     * list. Both branches put entry 0 first: albums 0 and photos 1 add albums then photos, while
     * albums 1 and photos 0 add photos then albums. The only net change is emptying collapsed
     * sections. The list needs at least two entries.
     */
    final override fun loadAssets(
        assets: List<Any?>,
        loader: (() -> Unit)?
    ) {
        val sections = java.util.ArrayList<Any?>()

        val albumItems: List<*> = if (isAlbumsExpanded) assets[albumSectionIndex] as List<*> else emptyList<Any?>()
        val photoItems: List<*> = if (isPhotosExpanded) assets[photosSectionIndex] as List<*> else emptyList<Any?>()

        if (albumSectionIndex < photosSectionIndex) {
            sections.add(albumItems)
            sections.add(photoItems)
        } else {
            sections.add(photoItems)
            sections.add(albumItems)
        }

        super.loadAssets(sections, loader)
    }

    final override fun getTransitionFragment(): TransitionFragment {
        return this
    }

    /**
     * While selecting, a tap on an album switches its membership in selectedAlbums and then
     * updates the toolbar and the drag helper. A tap on a photo takes the inherited path. Both
     * refresh the select-all button. Outside selection mode the tap opens the item through
     * onItemDeselected, and the grid drops its own selection.
     */
    override fun handleCellTap(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        cell: CellHolder
    ) {
        if (this.selecting) {
            if (indexPath.section == this.albumSectionIndex) {
                val childAlbum = (dataSource as AlbumDataSource).primarySource?.fetchResults()?.let { it.firstOrNullSafe() as List<*>? }?.let {
                    it[indexPath.item] as VaultAlbum?
                }

                if (childAlbum != null) {
                    if (selectedAlbums.contains(childAlbum)) {
                        this.handleUnselectedTap(indexPath, cell as SelectionListener)
                    } else {
                        this.onCellSelected(indexPath, cell as SelectionListener)
                    }
                }

                this.updateToolbarState()
                this.updateBatchMode()
            } else {
                super.handleCellTap(collectionView, indexPath, cell)
            }

            this.updateSelectAllButton()
        } else {
            this.onItemDeselected(indexPath)
            collectionView.deselectItem(indexPath)
        }
    }

    /**
     * The album section reports 0 here, so only the photo section's items count for the page
     * controller.
     */
    final override fun getSectionItemCount(
        pageVc: VaultAssetPageViewController,
        section: Int
    ): Int {
        return if (section == albumSectionIndex) 0 else getItemCountInSection(section)
    }

    /**
     * Builds the four import and create items, which clearItems needs before it reads them. Each
     * inherited toolbar item titled neither with the localized MOVE TO nor with DELETE then goes
     * into toolbarItems2, the set that updateToolbarState disables while albums are selected.
     */
    final override fun buildMoreMenuItems() {
        super.buildMoreMenuItems()

        barButtonItemImportFromGallary = ItemStyle(R.drawable.gridiconphoto, null, FragmentActionFunction(this, 1))
        barButtonItemRecordVoice = ItemStyle(R.drawable.gridiconrecord, null, FragmentActionFunction(this, 2))
        barButtonItemCamera = ItemStyle(R.drawable.gridiconcamera, null, FragmentActionFunction(this, 3))
        barButtonItemCreateAlbum = ItemStyle(R.drawable.gridiconaddalbum, null, FragmentActionFunction(this, 4))

        for (item in toolbarItems) {
            item as ItemStyle
            val title = item.title
            if (title == Localizer.localize("MOVE TO") || title == Localizer.localize("DELETE")) continue
            addToList(toolbarItems2, item)
        }
    }

    /**
     * The same rule as getHeaderSize: true only inside an album whose sub-album and photo sections
     * both have items.
     */
    override fun shouldMoveCell(
        collectionView: UICollectionView,
        section: Int,
        items: List<Any?>
    ): Boolean {
        if (album != null) {
            val albumResults = (dataSource as AlbumDataSource).primarySource?.fetchResults()
            val albums = albumResults?.firstOrNullSafe() as List<*>?
            val hasSub = if (albums != null && albums.size > 0) true else false
            val assetResults = (dataSource as AlbumDataSource).secondarySource?.fetchResults()
            val photos = assetResults?.firstOrNullSafe() as List<*>?
            val hasPhotos = if (photos != null && photos.size > 0) true else false
            return hasSub && hasPhotos
        } else {
            return false
        }
    }

    /**
     * A photo cell only gets its visual deselect here. An album cell is removed from
     * selectedAlbums and deselected only if it was in the set, and the toolbar is refreshed either
     * way.
     */
    final override fun handleUnselectedTap(
        indexPath: GridIndexPath,
        cell: SelectionListener
    ) {
        if (indexPath.section == photosSectionIndex) {
            cell.deselect(true)
        } else {
            val childAlbum = ((dataSource as AlbumDataSource).primarySource?.fetchResults()?.let {
                (it.firstOrNullSafe() as List<*>?)?.let { albums ->
                    if (albums.size > indexPath.item) {
                        albums.get(indexPath.item) as VaultAlbum?
                    }
                    else null
                }
            })

            if (childAlbum != null && selectedAlbums.contains(childAlbum)) {
                selectedAlbums.remove(childAlbum)
                cell.deselect(true)
            }
            updateToolbarState()
        }
        updateBatchMode()
    }

    /**
     * Performs the screen's set-up. The section indices are read from preferences before
     * super.onDismissed runs. The import menu is created only once and reused afterwards. The sort
     * bar becomes the 44-high header unless this is an AlbumToolbarDelegate. A new drag helper is
     * built and handed out through updateBatchMode.
     */
    override fun onDismissed() {
        val sectionOrder = AppPrefs.sharedPreferences.getChildAlbumSectionOrder()
        if (sectionOrder == AlbumSectionOrder.assetsFirst) {
            albumSectionIndex = 1
            photosSectionIndex = 0
        } else {
            albumSectionIndex = 0
            photosSectionIndex = 1
        }

        super.onDismissed()
        val activity1 = requireActivity()
        val activity2 = requireActivity()
        val activityHelper = HttpRequestBuilder(activity1, activity2)
        selectionDelegate.assetUploader = activityHelper

        if (renraLix == null) {
            val currentAlbum = album
            val context = requireContext()

            renraLix = ImportOptionsMenu(context, pickerCallback, selectionDelegate, false, currentAlbum).apply {
                setDelegate(this@AlbumDetailFragment)
            }
        }

        if (this !is renralix.AlbumToolbarDelegate) setHeaderView(sortBar, 44)
        // Each call builds a fresh callback and helper and replaces the previous sectionUpdater.
        val dragCallback = UICollectionItemTouchHelperCallback(this, collectionView())
        sectionUpdater = CollectionTouchHelper(dragCallback)
        updateBatchMode()
        updateBottomBarState()

        // These identifiers, "PVChildAlbumCell", AlbumViewHolder's class name and
        // "elementKindSectionHeader", are the strings getFooterText and configureSupplementaryView
        // expect for album cells and headers.
        collectionView().A0("PVChildAlbumCell", CellType.Normal, AlbumItemViewHolder::class.java)
        collectionView().A0(AlbumViewHolder::class.java.name, CellType.Normal, AlbumViewHolder::class.java)
        collectionView().registerSupplementaryType(AlbumHeaderHolder::class.java, "elementKindSectionHeader", AlbumHeaderHolder::class.java.name)
    }

    final override fun onEditingChanged(editing: Boolean) {
        super.onEditingChanged(editing)
        updateBatchMode()
    }

    final override fun updateSelectionBarItems() {
        super.updateSelectionBarItems()
        updateToolbarState()
    }

    final override fun isAscending(): Boolean {
        album?.let { return VaultBloc.isAlbumPinned(it) }
        return false
    }

    final override fun getCurrentAlbum(): VaultAlbum? {
        return album
    }

    /**
     * True only for an album with hasVisibleAncestor, the same test openAlbumWithPin uses before
     * it asks for a PIN.
     */
    final override fun requiresPassword(): Boolean {
        return if (album != null) album!!.hasVisibleAncestor() else false
    }

    /**
     * Assets plus albums: three photos and two sub-albums give 5.
     */
    final override fun getSelectedCount(): Int {
        val count = selectedItems.size + selectedAlbums.sizeOfSet()
        return count
    }

    /**
     * For a nested album, shows the ancestor names joined by "/", shortened until they fit. A
     * top-level album, or one without ancestors, gets null. The width is the root view's own, or
     * the display width converted by pxToDp while the view has none, minus the safe-area insets
     * and 100.
     */
    final override fun getSubtitle(): String? {
        val album = this.album ?: return null

        if (album.parentId != null) {
            val ancestors = album.getAncestors()
            if (ancestors.isNotEmpty()) {
                val names = ancestors.map { ancestor -> (ancestor as VaultAlbum).name }.toMutableList()
                val screenWidth = if (rootView().getSizeAsRect().width > 0) {
                    rootView().getSizeAsRect().width
                } else {
                    MathUtils.pxToDp(resources.displayMetrics.widthPixels).toFloat()
                }
                val availableWidth = screenWidth - rootView().safeAreaInsets.left - rootView().safeAreaInsets.right - 100
                val font = WeightedLabel(12.0f, FontWeight.REGULAR)

                // Shorten the longest name until the joined path fits
                while (names.joinToString("/").measureText(font, Int.MAX_VALUE).width > availableWidth) {
                    // maxByOrNull returns the first of several equally long names. For example,
                    // "Holidays/Beach" shrinks through "Holiday" and "Holida" to "Holid", ties
                    // with "Beach", and then "Holid" loses a character first. The loop stops once
                    // the text fits or the longest name is one character.
                    val longestIndex = names.indices.maxByOrNull { names[it].length } ?: break

                    if (names[longestIndex].length <= 1) {
                        break
                    }

                    names[longestIndex] = names[longestIndex].dropLast(1)
                }
                return names.joinToString("/")
            }
        }

        return null
    }

    override fun getTitle(): String? {
        val title: String?
        val album = this.album ?: return ""

        if (isEditableMode()) {
            title = Localizer.localize(album.name)
        } else {
            title = album.name
        }

        return title
    }

    final override fun isCustomOrderVisible(): Boolean {
        return true
    }

    /**
     * Returns the cell identifier for the section, matching the strings onDismissed gives:
     * "PVGridCell" for photos, and for albums the child album cell or AlbumViewHolder's class
     * name, depending on usesChildAlbumCell.
     */
    override fun getFooterText(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any?>
    ): String? {
        var footer = "PVGridCell"
        if (indexPath.section == albumSectionIndex) {
            if (AlbumItemViewHolder.EMPTY_CONFIG.usesChildAlbumCell()) {
                footer = "PVChildAlbumCell"
            } else {
                footer = AlbumViewHolder::class.java.name
            }
        }
        return footer
    }

    /** The screen the import menu presents its pickers and dialogs on. */
    final override fun hostFragment(): TransitionFragment = this

    /** Enters or leaves selection mode (the import menu and the bar actions leave it before they act). */
    final override fun setInteractive(interactive: Boolean) {
        // Selection mode is switched first, so the onEditingChanged that follows lets
        // updateBatchMode read the new state.
        setSelectionMode(interactive)
        onEditingChanged(interactive)
    }

    /** Ready once the screen is attached and has its view. */
    final override fun isReady(): Boolean = isAdded && view != null

    /**
     * The reward-ad prompt of the move ("move"): a watched ad, an ad-free user or an ad that could
     * not load lets the move go on.
     */
    final override fun onComplete(source: String, adFree: Boolean, granted: Boolean, error: Error?) {
        if (source == "move" && (adFree || granted || error != null)) {
            showMoveDialog()
        }
    }

    final override fun setTitle2(albumName: String) {
    }

    /**
     * Only a recently deleted album is in this mode; it switches the bar to Recover and Delete and
     * localizes the title.
     */
    final override fun isEditableMode(): Boolean {
        album?.let { return it.isRecentlyDeleted() }
        return false
    }

    /**
     * Without a selected album, the inherited asset move dialog opens. Otherwise a picker is
     * presented with the current album's id in the excluded set, the selected albums' ids, and
     * whether no assets are selected. Its pick returns through FragmentActionFunction(this, 5),
     * the same path moveSelectedAssets uses.
     */
    final override fun showMoveDialog() {
        if (selectedAlbums.isEmpty()) {
            super.showMoveDialog()
            return
        }

        val title = Localizer.localize("Move To")
        val noAssetsSelected = selectedItems.isEmpty()
        var excludedAlbumIds = HashSet<Long>()
        if (this@AlbumDetailFragment.album != null) {
            val currentAlbum = album!!
            excludedAlbumIds = HashSet(setOf(currentAlbum.albumId))
        }
        val selectedAlbumIds = HashSet(selectedAlbums.map { selectedAlbum -> selectedAlbum.albumId })
        val pickerVc = RenraLixFragment(title, noAssetsSelected, excludedAlbumIds, selectedAlbumIds)
        pickerVc.initialNavBarVisible = false
        TransitionFragment.presentWithListener(this, pickerVc, FragmentActionFunction(this, 5))
    }

    override fun getBarButtonItems(): List<Any> {
        return listOf(selectBarButton)
    }

    /**
     * Two albums are accepted when name, cover asset id and modified date all match; ids are not
     * compared here, unlike canPerformDrop. Two assets follow the inherited rule, and mixed pairs
     * are refused.
     */
    final override fun canDropItem(
        first: Any,
        second: Any,
        collectionView: UICollectionView,
    ): Boolean {
        var allowed = false

        if (first is VaultAsset && second is VaultAsset) {
            allowed = super.canDropItem(first, second, collectionView)
        } else if (first is VaultAlbum && second is VaultAlbum) {
            if (first.name == second.name && first.coverAssetId == second.coverAssetId && first.modifiedDate == second.modifiedDate) {
                allowed = true
            }
        }

        return allowed
    }

    /**
     * Only clears isFirstLoad and does not reload anything. reloadContent and refreshData lead
     * here, and afterwards updateBatchMode no longer gives the helper the grid outside selection
     * mode.
     */
    final override fun refresh() {
        isFirstLoad = false
    }

    /**
     * The selected albums are sorted with ItemComparator(15) and given to the delete action.
     */
    final override fun showDeleteConfirmation() {
        val albums = selectedAlbums.toList().sortedWith(ItemComparator(15))

        // The plural text is used when albums plus assets exceed 1; one album and one photo give
        // 2. Both texts fill "PV" into the placeholder.
        val message = if (albums.size + selectedItems.sizeOfSet() > 1) {
            String.format(
                "Do you want to delete these items from xxx ?".localized("Do you want to delete these items from xxx ?"),
                "PV",
            )
        } else {
            String.format(
                "Do you want to delete this item from xxx ?".localized("Do you want to delete this item from xxx ?"),
                "PV",
            )
        }

        val alert = AlertViewController(Localizer.localize("Delete"), message)
        val delete = ButtonConfig(
            "Delete".localized("Delete"),
            ButtonVariant.DELETE,
            true,
            DialogAction(9, this, albums),
        )
        val cancel = ButtonConfig("Cancel".localized("Cancel"), ButtonVariant.FILLED, true, AlertActionLambda(17))
        alert.addAction(delete)
        alert.addAction(cancel)
        alert.presentFade(this, null)
    }

    /**
     * An empty selection does nothing.
     */
    final override fun moveSelected() {
        if (selectedItems.isEmpty() && selectedAlbums.isEmpty()) return

        // When AdManager reports the A/B exclusion and today's normal reward count is 0 or less, a
        // reward-ad alert tagged "move" shows first, and onComplete opens the move dialog
        // afterwards.
        if (AdManager.isAbTestExcluded() && AppPrefs.sharedPreferences.normalRewardCountToday <= 0) {
            val promptDialog = RewardAdAlert("move")
            promptDialog.listener = this
            promptDialog.presentFade(this, null)
            return
        }

        showMoveDialog()
    }

    override fun getItemSpacing(collectionView: UICollectionView, layout: GridIndexPath?, section: Int): Float? {
        if (section == albumSectionIndex) {
            return AlbumItemViewHolder.EMPTY_CONFIG.spacing()
        } else {
            return super.getItemSpacing(collectionView, layout, section)
        }
    }

    /**
     * Any album missing from selectedAlbums in any group returns false at once, and a missing
     * source also gives false. With every album selected, or none present, the inherited asset
     * check decides.
     */
    override fun isAllSelected(): Boolean {
        (dataSource as AlbumDataSource).primarySource?.fetchResults()?.let { sections ->
            sections.forEach { section ->
                section as List<VaultAlbum>
                section.forEach { childAlbum ->
                    if (!selectedAlbums.contains(childAlbum)) {
                        return false
                    }
                }
            }
            return super.isAllSelected()
        } ?: run {
            return false
        }
    }

    /**
     * Clears both kinds of selection and then refreshes the toolbar and the drag helper, which
     * gets the grid again once nothing is selected.
     */
    final override fun deselectAllItems() {
        super.deselectAllItems()
        selectedAlbums.clear()
        updateToolbarState()
        updateBatchMode()
    }

    /**
     * Inside an album, the album's stored order is rebuilt from its raw value. On the album list,
     * the TitleStyle preference maps back to one of five orders, and an unknown key gives null.
     * setSortOption2 holds the matching write table.
     */
    final override fun getDefaultSortOption(): FileSortOrder? {
        var sortOrder: FileSortOrder? = null
        val album = this.album
        if (album != null) {
            sortOrder = FileSortOrder(album.sortOrder.rawValue())
        } else {
            val key = AppPrefs.sharedPreferences.getAlbumsSortOption()
            if (key == TitleStyle.TYPE_THIRD) {
                sortOrder = FileSortOrder.CREATE_DATE_ASC
            } else if (key == TitleStyle.TYPE_FOURTH) {
                sortOrder = FileSortOrder.CREATE_DATE_DESC
            } else if (key == TitleStyle.TYPE_FIFTH) {
                sortOrder = FileSortOrder.CUSTOM_ORDER
            } else if (key == TitleStyle.TYPE_FIRST) {
                sortOrder = FileSortOrder.FILE_NAME_ASC
            } else if (key == TitleStyle.TYPE_SECOND) {
                sortOrder = FileSortOrder.FILE_NAME_DESC
            } else {
                sortOrder = null
            }
        }
        return sortOrder
    }

    /**
     * Album cells take their size from the shared child-album config at the grid's width; photo
     * cells use the inherited size.
     */
    override fun getItemSizeFor(collectionView: UICollectionView, layout: GridIndexPath?, indexPath: GridIndexPath, items: List<Any?>): FloatOffset? {
        if (indexPath.section == albumSectionIndex) {
            val width = collectionView.getBoundsRect().width
            return AlbumItemViewHolder.EMPTY_CONFIG.itemSize(width)
        } else {
            return super.getItemSizeFor(collectionView, layout, indexPath, items)
        }
    }

    /**
     * The reverse of setItemSelected: removes the item at the index path from its section's set
     * and refreshes that index. Errors from bad rows or casts are swallowed, and selected is not
     * read.
     */
    override fun updateItemSelection(indexPath: GridIndexPath, selected: Boolean) {
        val row = indexPath.item
        val section = indexPath.section
        if (section == photosSectionIndex) {
            var item: VaultAsset? = null
            try {
                val items = (dataSource as AlbumDataSource).secondarySource?.fetchResults()
                val vaultAssets = items?.firstOrNullSafe() as List<*>?
                if (vaultAssets != null) {
                    item = vaultAssets.get(row) as VaultAsset?
                }
            } catch (e: Throwable) {
            }
            if (item != null) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                }
                collectionView().refreshVisibleIndexes(listOf(indexPath))
            }
        } else {
            var item: VaultAlbum? = null
            try {
                val items = (dataSource as AlbumDataSource).primarySource?.fetchResults()
                val vaultAlbums = items?.firstOrNullSafe() as List<*>?
                if (vaultAlbums != null) {
                    item = vaultAlbums.get(row) as VaultAlbum?
                }
            } catch (e: Throwable) {
            }
            if (item != null) {
                if (selectedAlbums.contains(item)) {
                    selectedAlbums.remove(item)
                }
                collectionView().refreshVisibleIndexes(listOf(indexPath))
            }
        }
    }

    /**
     * Old observers are removed before a new source is set, so stale results stop reaching the
     * fragment. Inside an album, a missing sort option falls back to IMPORT_DATE_ASC. The album
     * list includes hidden albums per isProOverride, or the application flag when that is
     * null.
     */
    override fun setUpBars() {
        if (hasDataSource()) {
            dataSource.removeObservers(viewLifecycleOwner)
        }
        val album = this.album
        if (album != null) {
            val albumID = album.albumId
            val currentSortOption = sortOption
            // Inside an album the sorted contents are requested from ThumbnailUtils with this
            // fragment and a callback; a missing sort option becomes IMPORT_DATE_ASC.
            ThumbnailUtils.showSortedList(albumID, currentSortOption ?: FileSortOrder.IMPORT_DATE_ASC, null, this, FragmentActionFunction(this, 0), 12)
        } else {
            val sortKey = AppPrefs.sharedPreferences.getAlbumsSortOption()
            val includeHidden = isProOverride ?: PVApplication.flag
            // Only normal, default and shared album types are listed, ordered by the stored
            // TitleStyle key.
            val albumTypes = listOf(AlbumType.NORMAL.label, AlbumType.DEFAULT.label, AlbumType.SHARED.label)
            val fetchedResults = VaultBloc.searchAssetsWithDefaults(includeHidden, null, albumTypes, null, sortKey)
            val albumDataSource = AlbumDataSource(fetchedResults, null)
            dataSource = albumDataSource
            // viewLifecycleOwner throws while the fragment has no view, so this branch runs only
            // after the view exists. Observers are removed again at the top of the next setUpBars
            // call.
            albumDataSource.observe(viewLifecycleOwner, FragmentActionFunction(this, 6))
        }
    }

    /**
     * A photo cell is only selected visually here. An album row past the end is ignored, and an
     * album already in selectedAlbums is not selected again.
     */
    final override fun onCellSelected(
        indexPath: GridIndexPath,
        cell: SelectionListener
    ) {
        if (indexPath.section == this.photosSectionIndex) {
            cell.select(true)
        } else {
            val childAlbum = ((dataSource as AlbumDataSource).primarySource?.fetchResults()?.let {
                (it.firstOrNullSafe() as List<*>?)?.let { albums ->
                    if (albums.size > indexPath.item) {
                        albums.get(indexPath.item) as VaultAlbum?
                    }
                    else null
                }
            })

            if (childAlbum != null) {
                if (!selectedAlbums.contains(childAlbum)) {
                    selectedAlbums.add(childAlbum)
                    cell.select(true)
                }
            }
            this.updateToolbarState()
        }
        this.updateBatchMode()
    }

    /**
     * Uses the fixed numbers 1 then 0, not the section fields: it scrolls to the item at count - 1
     * of section 1, or of section 0 when section 1 is empty. Nothing happens when both are empty
     * or enabled is false.
     */
    final override fun scrollToBottom(enabled: Boolean) {
        if (enabled) {
            for (section in 1 downTo 0) {
                val count = getItemCountInSection(section)
                if (count > 0) {
                    this.collectionView().scrollToItem(GridIndexPath(count - 1, section), null)
                    return
                }
            }
        }
    }

    override fun getSectionSpacing(collectionView: UICollectionView, layout: GridIndexPath?, section: Int): Float? {
        if (section == albumSectionIndex) {
            return AlbumItemViewHolder.EMPTY_CONFIG.spacing()
        } else {
            return flowLayout().minimumLineSpacing
        }
    }

    /**
     * Sets the bar items rather than removing them. A recently deleted album uses the inherited
     * version. Any other album, with both showsImportButton and extraActionsEnabled on, gets the
     * four import and create items. The album list and pickers get nothing.
     */
    override fun clearItems() {
        if (album != null) {
            if (isEditableMode()) {
                super.clearItems()
            } else if (showsImportButton && extraActionsEnabled) {
                // These four are lateinit and built in buildMoreMenuItems; reading them before it
                // runs throws UninitializedPropertyAccessException.
                val items = listOf<ItemStyle>(barButtonItemImportFromGallary, barButtonItemCreateAlbum, barButtonItemRecordVoice, barButtonItemCamera)
                updateItems(items)
            }
        }
    }
}
