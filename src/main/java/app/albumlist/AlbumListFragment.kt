/*
 * Shows the vault's albums in a one-section grid. A second tab swaps the grid for a collections
 * view, and the screen also handles taps, multi-select, album picking, pull-to-sync and a native
 * ad slot. onCreateContent builds the views, bar items, observers and background jobs once. After
 * that, viewWillAppear, the currentMode setter and updateNavigationBar keep the tabs, navigation
 * bar, bottom toolbar, import menu and grid padding in step with the view model's selecting and
 * picking flags. The grid reads albumItems through the data-source overrides, reloadAlbums hands
 * that list back to it, and ads flow through requestAdIfNeeded, onAdLoaded and onAdClosed, which
 * add or remove an ad album in the view model.
 */
package app.albumlist

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.data.HttpRequestBuilder
import app.ads.AdListener
import app.ads.AdLoadCallback
import app.ads.AdManager
import app.ads.AdPlacement
import app.ads.LoadedAd
import app.album.DeferredLayoutListener
import app.album3.ImportLauncher
import app.album3.ImportMenuDelegate
import app.album3.ImportOptionsMenu
import app.album4.AlbumTaskRunner
import app.brabetix.AlbumPasswordDialog
import app.brabetix.PasswordMode
import app.brabetix.PasswordResult
import app.albumopen.OpenAlbumTask
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonStyle
import app.camera.CameraHelper as CameraLauncher
import app.cells.SelectableCell
import app.channel.AppChannel
import app.cloud2.CloudSyncManager
import app.collections.CollectionsView
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import app.collectionview.CollectionTouchHelper
import collectionkit.ContentInsetAdjustmentBehavior
import collection.adapter.GridIndexPath
import app.ui3.ScrollDirection
import app.concurrent.BackgroundScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import app.editor.AlertSequenceTask
import renralix.EditorClickListener
import app.empty.EmptyViews
import me.zhanghai.android.fastscroll.FastScroller
import me.zhanghai.android.fastscroll.FastScrollerBuilder
import app.fragments.FragmentUtils
import insets.SafeAreaInsets
import app.layout.ConstraintsBlock
import app.migration.MigrationStep
import app.navigation.DismissListener
import app.photo.util.AppFlags
import app.remote.RemoteAction
import app.startup.StartupActions
import drawables.Drawables
import app.scroll.ScrollbarCallback
import app.albumlist.CloudStatusView as AlbumHeaderView
import app.albumlist.ImageItem as SegmentedItem
import app.albumlist.ToolbarLayoutAction as ToolbarConstraints
import app.constraints.SafeAreaConstraints
import comparators.ItemComparator
import app.sticker.ui.ActionHandler
import app.store.VaultStore
import app.sync.MigrationManager
import app.sync.SyncViewModel
import app.tasks.SyncTask
import app.prefs.AppPrefs
import app.ui.MaintenanceTask
import app.ui.ConstraintSetter
import app.ui.UiSuspendLambda
import app.ui.PermissionCallback
import app.ui.TransitionFragment
import app.ui.ViewAttachListener
import app.ui2.AlertCallback
import app.ui2.ItemStyle
import app.ui2.ViewHolderRecord
import app.ui2.topInset
import app.ui2.ToolbarFragment
import app.ui3.FloatOffset
import uikit.CellLayoutStyle
import app.ui3.BlockingDispatcher
import uikit.NotificationCenter
import app.ui3.NotificationName
import uikit.PermissionHelper
import app.ui3.UiColor
import app.ui3.Insets2
import app.ui3.CroppedBitmap
import app.ui3.addSubview
import uikit.asyncAfter
import uikit.backgroundColor
import uikit.bounds
import uikit.ensureId
import uikit.isHidden
import app.ui3.Localizer.localized
import app.ui3.localizedString
import app.ui3.setSize
import app.util.MathUtils
import app.vault2.AlbumType
import app.vault.SpecialAlbum
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import cn.evnemex.pv.ads.admob.AdmobNativeAdPresenter
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import memories.MemoryCardCell
import memories.MemoryCluster
import memories.MemoryClusterController
import java.io.Serializable
import java.lang.ref.WeakReference

/**
 * One object is the grid's data source and delegate, the ad listener and load callback, the import
 * menu's delegate and the passcode callback, so grid callbacks, ad events and menu events all read
 * and write the same fields below.
 */
open class AlbumListFragment : ToolbarFragment(),
    CollectionDataSource,
    DismissListener,
    AdListener,
    CollectionDelegate,
    AdLoadCallback,
    ImportMenuDelegate,
    app.passcode.PasscodeCallback {
    // Leaving the app from here locks it, except into the media permission's system dialog (ImportOptionsMenu,
    // CallbackDispatcher 27 set it false / true); every resume makes it true again.
    private var locksOnLeave = true
    override fun isLocked(): Boolean = locksOnLeave
    override fun onPasscodeResult(p0: Boolean) { locksOnLeave = p0 }

    /**
     * The last loaded ad. configureCell draws it into the ad cell, updateExcludedAlbums adds the
     * ad album to the excluded names while this is null, and onDestroy clears it.
     */
    var ad: LoadedAd? = null
    /**
     * Stamped when a request is sent and again when an ad arrives; requestAdIfNeeded sends nothing
     * until 20000 ms have passed since this value.
     */
    var lastAdRequestTime: Long = 0L
    /**
     * Set by onAdClosed. It stays 0 until the first close, so every cooldown check passes from the
     * start: now minus 0 is far above adCooldownMs.
     */
    var adClosedTime: Long = 0L
    /**
     * Points at the same layout as dampLayout once onCreateContent has run, and stays null before
     * that.
     */
    var pullLayout: PullToRefreshLayout? = null
    /** The album cells observe their albums (built with the view's lifecycle owner). */
    override val observerOwner: androidx.lifecycle.LifecycleOwner?
        get() = viewLifecycleOwner
    /**
     * Backing field for isCheckingPin; handleItemTap sets it to false before showing the PIN
     * dialog for a locked album.
     */
    var albumOpened: Boolean = false
    /** Set by an album's more button before its PIN check (EditorClickListener 18): a passed check
     *  then opens the album's options, not the album (AlbumListCallback 20). Tapping an album clears it. */
    var isCheckingPin: Boolean
        get() = albumOpened
        set(value) { albumOpened = value }
    /**
     * Assigned in onCreateContent. Methods that can run earlier, such as updateCollectionPadding,
     * check it inside runCatching, because touching an unset lateinit throws.
     */
    lateinit var collectionView: UICollectionView
    lateinit var emptyViewContainer: ConstraintLayout
    lateinit var settingsBarButtonItem: ItemStyle
    lateinit var multiSelectBarButtonItem: ItemStyle
    lateinit var selectAllBarButtonItem: ItemStyle
    lateinit var cancelSelectBarButtonItem: ItemStyle
    lateinit var searchBarButtonItem: ItemStyle
    lateinit var albumSortBarButtonItem: ItemStyle
    lateinit var moveToolBarItem: ItemStyle
    lateinit var deleteToolBarItem: ItemStyle
    /**
     * Chooses the pro button animation delay in viewDidAppear: 2.5 s while this is false, 1.0 s
     * once it is true.
     */
    var proAnimationShown: Boolean = false
    /**
     * viewDidAppear schedules the pro animation only while this is false and sets it to true as it
     * schedules, so repeated appearances never queue a second task.
     */
    @JvmField var proAnimationScheduled: Boolean = false
    lateinit var proBarButtonItem: ItemStyle
    var fastScroller: FastScroller? = null
    lateinit var dampLayout: PullToRefreshLayout
    lateinit var no_album_text_view: UILabel
    lateinit var no_album_image_view: ImageView
    /**
     * Column count the item size was last computed for; it stays 0 until updateCellLayout gets a
     * non-zero count.
     */
    var columnCount: Int = 0
    /**
     * Makes the startup permission request in viewDidAppear happen once per fragment instance.
     */
    @JvmField var startupChecked: Boolean = false
    var hasLoaded: Boolean = false
    /**
     * Filled by onAlbumNameEntered, and through it by addAlbum and setTitle2.
     */
    @JvmField var pendingAlbumName: String? = null

    // Drag-to-reorder state (ReorderTouchCallback mode 0): the albums sort option when the drag
    // began, and whether an album moved during it.
    @JvmField
    var sortPreference: Any? = null
    @JvmField
    var pendingRefresh: Boolean = false

    // Minimum time after an ad was closed before another one is requested
    val adCooldownMs: Long = 300000L
    /**
     * Built on first access with requireContext(), so nothing may touch it before the fragment is
     * attached; it shares importLauncher and cameraLauncher with the fragment.
     */
    val importMenu: ImportOptionsMenu by lazy { ImportOptionsMenu(requireContext(), importLauncher, cameraLauncher, true, null) }
    /**
     * Spacing value for both line and inter-item spacing, passed twice into the item size
     * computation; insetForSection uses the same 12.
     */
    val cellSpacing: Float = 12.0f
    /**
     * onCreateContent gives it two items: index 0 is album mode and index 1 is every other mode.
     */
    val albumTabs: SegmentedControl by lazy { SegmentedControl(requireContext()) }

    /**
     * Every assignment runs the whole setter, even when the value is unchanged; viewWillAppear
     * relies on this by assigning currentMode to itself. The setter calls updateNavigationBar,
     * which reads lateinit bar items, so it must not run before onCreateContent creates them.
     */
    var currentMode: AlbumSortMode = AlbumSortMode.album
        set(newValue) {
            field = newValue
            // Exactly one of the two views is visible: the album list in album mode, the
            // collections view in every other mode.
            albumListView.isHidden = field != AlbumSortMode.album
            collectionsView.isHidden = field == AlbumSortMode.album
            val tabs = albumTabs
            val tabIndex = if (field == AlbumSortMode.album) 0 else 1
            // Moves the tab indicator (animated) only when the target index exists and differs
            // from the current one, so a self-assignment leaves the tabs untouched.
            if (tabIndex < tabs.items.size && tabIndex != tabs.selectedIndex) {
                tabs.selectedIndex = tabIndex
                tabs.updateTints()
                tabs.moveIndicator(true)
            }
            setNavBarVisible(false)
            // Sort mode refreshes the lock badge on each visible memory card before the
            // collections view reloads.
            if (field == AlbumSortMode.sort) {
                val sectionCell =
                    collectionsView.sectionsCollectionView.getCellForItem(GridIndexPath(0, 0)) as? MemoryClusterController
                if (sectionCell != null) {
                    val cellCollectionView = sectionCell.collectionView
                    for (indexPath in cellCollectionView.indexPathsForVisibleItems) {
                        val position = indexPath.item
                        // Skips visible index paths beyond the cluster list, so a stale index
                        // cannot throw.
                        if (position >= 0 && position < sectionCell.clusters.size) {
                            val cluster = sectionCell.clusters[indexPath.item] as MemoryCluster
                            val card = cellCollectionView.getCellForItem(indexPath) as? MemoryCardCell
                            if (card != null) {
                                // A card shows as locked if any asset in its cluster belongs to a
                                // locked album. For example, a cluster of three assets with one
                                // from a locked album is locked.
                                card.setLocked(cluster.assets.any {
                                    (it as VaultAsset).album()?.isLocked() == true
                                })
                            }
                        }
                    }
                }
                // Passes the current sections to J0 with no completion, after the card badges have
                // been updated.
                collectionsView.collectionView.J0(collectionsView.sections(), null)
            }
            updateNavigationBar()
        }

    val albumListView: UIView by lazy { UIView(requireContext()) }
    /** The parent's safe-area guide the import button's bottom/right hang off (AlbumListCallback 6). */
    lateinit var parentSafeAreaView: UIView
    val collectionsView: CollectionsView by lazy { CollectionsView(requireContext()) }
    /**
     * Turned off through setAdEnabled. onResume turns it back on after a return from the import
     * launcher or from the camera's settings screen.
     */
    private var adEnabled: Boolean = true
    val syncViewModel: SyncViewModel by activityViewModels()
    /**
     * The factory comes from DeferredAction variant 11, cast to a ViewModelProvider.Factory.
     */
    val viewModel: AlbumListViewModel by viewModels(factoryProducer = { DeferredAction(this, 11).invoke() as androidx.lifecycle.ViewModelProvider.Factory })
    /**
     * The single section reloadAlbums gives the grid. configureCell and cellIdentifier index into
     * items[0], so it must hold VaultAlbum objects.
     */
    @JvmField var albumItems: List<Any> = emptyList()
    @JvmField val cameraLauncher = CameraLauncher(this)
    @JvmField val importLauncher = ImportLauncher(this)
    @JvmField var autoRefresh: Boolean = true
    /**
     * Style and size cached by updateCellLayout; sizeForItem returns itemSize for every cell.
     */
    var cellStyle: CellLayoutStyle = CellLayoutStyle.standard
    var itemSize: FloatOffset = FloatOffset(0, 0)
    /**
     * Read once when the fragment is built. updateExcludedAlbums reads the preference again each
     * time rather than using this value.
     */
    var sortOption = AppPrefs.albumSortOption()
    /**
     * Receives the album PIN dialog's result through onFragmentDismissed, or null when that result
     * is not a PasswordResult.
     */
    val onPasswordResult: (PasswordResult?) -> Unit = AlbumListAction(this, 20)

    final override fun topSpacing(view: UICollectionView, section: Int): Float = 0.0f

    /**
     * Only headers get a weak reference to the fragment, so a header view cannot keep the fragment
     * alive; footers are left as they are.
     */
    final override fun willDisplaySupplementaryView(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<*>,
        holder: CellHolder?
    ) {
        if (kind == "elementKindSectionHeader") {
            val header = holder as? AlbumHeaderView
            header?.fragmentReference = WeakReference(this)
        }
    }

    // The names the album list's Java callbacks (AlbumListCallback, DeferredAction) call these by.
    fun reloadAlbumList(completion: (() -> Unit)?) = reloadAlbums(completion)
    fun maybeShowAd(albums: List<VaultAlbum>) = requestAdIfNeeded(albums)
    fun getImportButton(): ImportOptionsMenu = importMenu
    fun getCollectionView2(): UICollectionView = collectionView
    /** An album cell config change (Albums Layout): the cells are laid out again. */
    fun refreshSortOption() = updateCellLayout()
    fun refreshExcludedAlbums() = updateExcludedAlbums()
    fun updateToolbarItems() = updateNavigationBar()
    fun isAllAlbumsSelected(): Boolean = isAllSelected()
    fun exitSelectionMode() = cancelSelection()
    fun getSortedAlbums(): List<VaultAlbum> = sortedSelectedAlbums()
    /** The screen's root layout (the toolbar's buttons are looked up in it), as the grid screens name it. */
    fun rootView(): ViewHolderRecord = getContentLayout()
    /** The notice chain's name for [showAlerts]. */
    fun confirmMessages(messages: List<*>, confirmCallbacks: List<*>, completion: (Boolean) -> Unit) =
        showAlerts(messages, confirmCallbacks, completion)
    /** A new album (Create New Album): the list scrolls to it once the albums update delivers it. */
    fun addAlbum(album: VaultAlbum) = onAlbumNameEntered(album.name)
    /** ... and it joins the selected albums. */
    fun addAlbumToSelected(album: VaultAlbum) {
        viewModel.selectedAlbums().add(album)
        updateNavigationBar()
    }
    /**
     * Assigning runs the currentMode setter in full, even for the mode already showing.
     */
    fun switchAlbumMode(mode: AlbumSortMode) {
        currentMode = mode
    }

    /**
     * Copies the selection into a list before sorting, so the view model's own collection is not
     * reordered.
     */
    fun sortedSelectedAlbums(): List<VaultAlbum> {
        return viewModel.selectedAlbums().toList().sortedWith(ItemComparator(24))
    }

    final override fun setAdEnabled(enabled: Boolean) {
        adEnabled = enabled
    }

    /** A presented screen's result (the album PIN dialog's) reaches the list's dismiss hook. */
    override fun onChildFragmentResult(fragmentClassName: String, result: Serializable?, extra: Serializable?) =
        onFragmentDismissed(fragmentClassName, result, extra)

    /**
     * Any dismissed screen first re-checks the ad rules. Only the PIN dialog's result goes on to
     * onPasswordResult. VaultStore is refreshed every time, whatever closed.
     */
    final override fun onFragmentDismissed(
        fragmentClassName: String,
        serializable: Serializable?,
        serializable1: Serializable?
    ) {
        val albums = viewModel.albums.value
        if (albums != null) {
            requestAdIfNeeded(albums)
        }
        if (AlbumPasswordDialog::class.java.name == fragmentClassName) {
            val result = serializable as? PasswordResult
            onPasswordResult(result)
        }
        VaultStore.refresh()
    }

    /**
     * Each rule can only turn a request off. For example: a selection in progress, an ad closed
     * two minutes ago, a list holding only Recently Deleted, or an ad album already present each
     * block it. With none of these and the last request 25 s ago, it loads a Folder ad and stamps
     * the time.
     */
    fun requestAdIfNeeded(albums: List<VaultAlbum>) {
        val picking = viewModel.isPickingAlbum()
        var shouldRequest = !picking && !viewModel.isSelecting()
        if (System.currentTimeMillis() - adClosedTime < adCooldownMs) {
            shouldRequest = false
        }
        // An empty list, or a list whose only album is Recently Deleted, gets no ad.
        if (shouldRequest && (albums.isEmpty()
                    || albums.size == 1 && albums.first().type == AlbumType.RecentlyDeleted.rawValue)
        ) {
            shouldRequest = false
        }
        if (shouldRequest && albums.any { it.type == AlbumType.AdAlbum.rawValue }) {
            shouldRequest = false
        }
        // Rate limit: at most one request per 20000 ms, however often albums change.
        if (shouldRequest && System.currentTimeMillis() - lastAdRequestTime >= 20000L) {
            lastAdRequestTime = System.currentTimeMillis()
            AdManager.loadAd(AdPlacement.Folder, this)
        }
    }

    /**
     * Clears the selecting flag first, so updateExcludedAlbums takes the normal branch. It then
     * reloads the grid so configureCell deselects every cell, and finally rebuilds the bars.
     */
    fun cancelSelection() {
        viewModel.savedState.put(false, "KEY_IS_SELECTING")
        viewModel.selectedAlbums().clear()
        updateExcludedAlbums()
        collectionView.allowsMultipleSelection = false
        reloadAlbums(null)
        collectionView.G0()
        updateNavigationBar()
    }

    /**
     * Only the height varies: 42 when the album banner preference is on and the user is not
     * premium, otherwise 0. hasHeader decides separately whether a header exists at all.
     */
    override fun referenceSizeForHeader(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
        items: List<*>
    ): FloatOffset {
        val bounds = collectionView.bounds
        if (AppPrefs.showsAlbumBanner() && !PVApplication.isPremium) {
            return FloatOffset(bounds.width, 42)
        }
        return FloatOffset(bounds.width, 0)
    }

    /** The collection view's size changed (DeferredLayoutListener 5): the cells follow the new width. */
    fun onCollectionFrameChanged() = updateCellLayout()

    /**
     * Recomputes the item size only when the cell style or column count has changed. A count of 0,
     * for example from a width of 0 before layout, returns early and leaves columnCount at 0, so
     * the next call tries again.
     */
    fun updateCellLayout() {
        val count = AppPrefs.albumCellStyle().columnCount(collectionView.bounds.width)
        // && binds tighter than ||, so this reads: (same style and same count) or count is 0.
        if (cellStyle == AppPrefs.albumCellStyle() && columnCount == count || count == 0) {
            return
        }
        cellStyle = AppPrefs.albumCellStyle()
        columnCount = count
        val style = AppPrefs.albumCellStyle()
        val width = collectionView.bounds.width
        val height = collectionView.bounds.width
        val spacing = cellSpacing
        // Both the width and height arguments are the grid's current width, and the spacing is
        // passed for both gaps.
        itemSize = AlbumViewHolder.itemSize(style, width, height, spacing, spacing)
        collectionView.G0()
    }

    /**
     * A fixed 12 on every side, the same as cellSpacing.
     */
    final override fun insetForSection(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int
    ): Insets2 {
        return Insets2(12, 12, 12, 12)
    }

    /**
     * Builds the names of special albums to leave out for the current mode. Picking drops ad and
     * browse-only, selecting drops ad, picker-only and browse-only, and normal mode drops
     * picker-only plus ad while no ad is loaded. For example, normal mode with an ad gives
     * [pickerOnly]. The names go into savedState together with the current sort option.
     */
    fun updateExcludedAlbums() {
        val excluded = ArrayList<String>()
        if (viewModel.isPickingAlbum()) {
            excluded.add(SpecialAlbum.ad.rawValue)
            excluded.add(SpecialAlbum.browseOnly.rawValue)
        } else if (viewModel.isSelecting()) {
            excluded.add(SpecialAlbum.ad.rawValue)
            excluded.add(SpecialAlbum.pickerOnly.rawValue)
            excluded.add(SpecialAlbum.browseOnly.rawValue)
        } else {
            excluded.add(SpecialAlbum.pickerOnly.rawValue)
            if (ad == null) {
                excluded.add(SpecialAlbum.ad.rawValue)
            }
        }
        viewModel.savedState.put(excluded.toTypedArray(), "KEY_EXCLUDED_ALBUMS")
        viewModel.savedState.put(AppPrefs.albumSortOption().rawValue, "KEY_ALBUM_SORT_OPTION")
        // With no ad in hand, tries to request one, so a later onAdLoaded can add the ad album.
        if (ad == null) {
            val albums = viewModel.albums.value
            if (albums != null) {
                requestAdIfNeeded(albums)
            }
        }
    }

    final override fun bottomSpacing(view: UICollectionView, section: Int): Float = 0.0f

    /**
     * Identity is the album id alone; any pair that isn't two VaultAlbums is never the same item.
     */
    final override fun areItemsTheSame(oldItem: Any?, newItem: Any?, view: UICollectionView): Boolean {
        return oldItem is VaultAlbum && newItem is VaultAlbum && oldItem.id == newItem.id
    }

    /**
     * An empty message list calls completion(true) at once, on the caller's thread. Otherwise the
     * whole sequence runs as one AlertSequenceTask on the main dispatcher.
     */
    fun showAlerts(messages: List<*>, confirmCallbacks: List<*>, completion: (Boolean) -> Unit) {
        if (messages.size == 0) {
            completion(true)
            return
        }
        BlockingDispatcher.main.async(AlertSequenceTask(messages, this, completion, confirmCallbacks, null, 13))
    }

    /**
     * The 41-high footer appears only when the banner is on, the user is not premium and the
     * empty-state view is hidden.
     */
    final override fun referenceSizeForFooter(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
        items: List<*>
    ): FloatOffset {
        val bounds = collectionView.bounds
        if (AppPrefs.showsAlbumBanner() && !PVApplication.isPremium && emptyViewContainer.isHidden) {
            return FloatOffset(bounds.width, 41)
        }
        return FloatOffset(bounds.width, 0)
    }

    /**
     * runCatching lets this run before collectionView exists, because it is reached from
     * updateNavigationBar and from safe-area changes.
     */
    fun updateCollectionPadding() {
        if (runCatching { collectionView }.isSuccess) {
            // Room kept for the tab bar: 0 while the tabs are hidden, otherwise the import
            // button's bottom margin plus 50. A margin of 16 gives 66, which becomes px and is
            // added to the safe-area bottom.
            val reservedHeight =
                if (albumTabs.isHidden) 0.0f else importMenu.importButtonBottomMargin + 50.0f
            val view: View = collectionView
            val top = topInset.toInt()
            val insets = safeAreaInsets
            val bottomInset = insets?.bottom?.toInt() ?: 0
            val bottom = MathUtils.dpToPx(reservedHeight) + bottomInset
            // The bottom padding adds another 20 dp on top of that.
            view.setPadding(0, top, 0, MathUtils.dpToPxInt(20) + bottom)
            // The fast scroller copies the grid's top and bottom padding, so its track stays
            // inside the padded area.
            fastScroller?.setPadding(0, collectionView.paddingTop, 0, collectionView.paddingBottom)
        }
    }

    /**
     * First syncs the selection look of any selectable cell with the view model's selection, then
     * fills section 0 cells, either as the ad slot or as an album cell.
     */
    final override fun configureCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any>,
        holder: CellHolder
    ) {
        val item = indexPath.item
        val section = indexPath.section
        val selectable = holder as? SelectableCell
        if (selectable != null) {
            // Outside selecting and picking, cells are always drawn deselected, whatever the
            // selection set still holds.
            if (!viewModel.isPickingAlbum() && !viewModel.isSelecting()) {
                selectable.deselect(false)
            } else {
                val album = (items[section] as List<*>)[item] as? VaultAlbum
                if (album != null) {
                    if (viewModel.selectedAlbums().contains(album)) {
                        selectable.select(false)
                    } else {
                        selectable.deselect(false)
                    }
                } else {
                    selectable.deselect(false)
                }
            }
        }
        if (section == 0) {
            val album = (items[0] as List<*>)[item] as VaultAlbum
            if (album.type == AlbumType.AdAlbum.rawValue) {
                val adCell = holder as ContentHost
                val loadedAd = ad
                if (loadedAd != null) {
                    val container = adCell.adContainer
                    val reference = adCell.adReference
                    // The ad is shown again only when the cell's weak reference points at a
                    // different ad, or the container has no children. Rebinding the same cell with
                    // the same ad leaves its views alone.
                    if (reference?.get() != loadedAd || container.childCount <= 0) {
                        (loadedAd as AdmobNativeAdPresenter).show(AdPlacement.Folder, container, this, null)
                        adCell.adReference = WeakReference(loadedAd)
                        return
                    }
                }
            } else {
                val albumCell = holder as AlbumViewHolder
                val menuButton = albumCell.menuButton
                albumCell.configure(album)
                albumCell.applyStyle(AppPrefs.albumCellStyle())
                menuButton.setOnClickListener(EditorClickListener(18, this, album))
                // The menu button and detail view are hidden while picking or selecting, so a tap
                // there only toggles selection.
                menuButton.isHidden = viewModel.isPickingAlbum() || viewModel.isSelecting()
                albumCell.detailView.isHidden = viewModel.isPickingAlbum() || viewModel.isSelecting()
            }
        }
    }

    /**
     * Rebuilds the bars for the current mode. In album mode there are three cases (picking,
     * selecting, normal), then the shared toolbar, tab and import-menu visibility. Collections
     * mode uses a fixed set of items. It ends by syncing content insets and grid padding with the
     * tab bar.
     */
    open fun updateNavigationBar() {
        val closeIconSize = 16
        val mode = currentMode
        val album = AlbumSortMode.album
        val noItems = emptyList<ItemStyle>()
        val navItem = navigationItem
        if (mode == album) {
            val title = viewModel.savedState.get("KEY_TITLE") as String?
            navItem.setTitle(title ?: "PV")
            if (viewModel.isPickingAlbum()) {
                val closeItem = ItemStyle(R.drawable.ic_close, null, AlbumListAction(this, 21), 2)
                closeItem.size = FloatOffset(closeIconSize, closeIconSize)
                navItem.setLeftItem(closeItem)
                navItem.setRightItem(selectAllBarButtonItem)
                setToolbarHidden(true)
            } else if (viewModel.isSelecting()) {
                navItem.setLeftItems(listOf(cancelSelectBarButtonItem))
                navItem.setRightItems(listOf(selectAllBarButtonItem))
                // The localized format takes the selected count, so three selected albums fill the
                // placeholder with 3.
                navItem.setTitle(
                    String.format(localized("x Items Selected"), viewModel.selectedAlbums().size)
                )
                // Move and delete are enabled only while at least one album is selected.
                val hasSelection = viewModel.selectedAlbums().size > 0
                moveToolBarItem.setEnabled(hasSelection)
                deleteToolBarItem.setEnabled(hasSelection)
            } else {
                val rightItems = ArrayList(listOf(searchBarButtonItem, albumSortBarButtonItem))
                // Only one app channel puts the pro button first among the right items, which is
                // the position viewDidAppear checks.
                if ("AliWei" == AppChannel.current) {
                    rightItems.add(0, proBarButtonItem)
                }
                navItem.setRightItems(rightItems)
                navItem.setLeftItems(listOf(settingsBarButtonItem, multiSelectBarButtonItem))
            }
            // Picking or selecting hides the import menu and the tabs and shows the move/delete
            // toolbar; normal mode does the reverse.
            if (!viewModel.isPickingAlbum() && !viewModel.isSelecting()) {
                importMenu.isHidden = false
                setToolbarItems(noItems)
                setToolbarHidden(true)
                albumTabs.isHidden = false
            } else {
                if (isAllSelected()) {
                    selectAllBarButtonItem.setTitle(localizedString("Unselect All", "Unselect All"))
                } else {
                    selectAllBarButtonItem.setTitle(localizedString("Select All", "Select All"))
                }
                importMenu.isHidden = true
                setToolbarItems(listOf(moveToolBarItem, deleteToolBarItem))
                setToolbarHidden(false)
                albumTabs.isHidden = true
            }
            // This last call decides the toolbar: it shows only while selecting, so picking mode
            // ends with it hidden despite the call just above.
            setToolbarHidden(!viewModel.isSelecting())
            albumTabs.bringToFront()
            importMenu.bringToFront()
        } else {
            navItem.setTitle(localized("Collections"))
            navItem.setRightItems(listOf(proBarButtonItem))
            navItem.setLeftItems(listOf(settingsBarButtonItem))
            setToolbarItems(noItems)
            setToolbarHidden(true)
            albumTabs.isHidden = false
            importMenu.isHidden = true
            setToolbarHidden(true)
            albumTabs.bringToFront()
        }
        // The bottom content inset uses the same reserved height as updateCollectionPadding. It is
        // reapplied only when it changed and contentView exists.
        val bottom: Float =
            if (albumTabs.isHidden) 0.0f else importMenu.importButtonBottomMargin + 50.0f
        val insets = Insets2(0, 0, bottom, 0)
        if (contentInsets != insets) {
            contentInsets = insets
            if (contentView != null) {
                applyContentInsets()
            }
        }
        updateCollectionPadding()
    }

    final override fun hostFragment(): TransitionFragment = this

    /**
     * A footer appears only under section 0, and only while the banner is on, the view model isn't
     * nested and the empty view is hidden.
     */
    final override fun hasFooter(view: UICollectionView, section: Int, items: ArrayList<*>): Boolean {
        if (section == 0) {
            if (AppPrefs.showsAlbumBanner() && !viewModel.isNested && emptyViewContainer.isHidden) {
                return true
            }
        }
        return false
    }

    /**
     * Any section gets a header whenever the banner is on and the view model isn't nested.
     */
    final override fun hasHeader(view: UICollectionView, section: Int, items: List<*>): Boolean {
        return AppPrefs.showsAlbumBanner() && !viewModel.isNested
    }

    /**
     * For non-premium users whose first right bar item is the pro button, schedules the pro
     * animation once. It also runs the startup permission request once, with AlbumListTask 7
     * handed on.
     */
    final override fun viewDidAppear() {
        if (!AppFlags.isPremiumUnlocked()) {
            val rightItems = navigationItem.rightItems
            val firstItem = if (rightItems != null) rightItems[0] else null
            if (firstItem == proBarButtonItem && !proAnimationScheduled) {
                proAnimationScheduled = true
                val delay = if (proAnimationShown) 1.0 else 2.5
                proAnimationShown = true
                BlockingDispatcher.main.asyncAfter((delay * 1000).toLong(), AlbumListTask(this, 6))
            }
        }
        if (!startupChecked) {
            startupChecked = true
            val task = AlbumListTask(this, 7)
            PermissionHelper.request(PermissionCallback(12, this, task))
        }
    }

    /**
     * Stamps the close time, which starts the five-minute cooldown, and removes the ad album. The
     * ad field itself keeps the old ad.
     */
    final override fun onAdClosed(ad: AdmobNativeAdPresenter) {
        adClosedTime = System.currentTimeMillis()
        viewModel.removeSpecialAlbum(AlbumType.AdAlbum.rawValue)
    }

    /**
     * Re-applies the current mode through its setter, hides the right toolbar button for premium
     * users, and rebuilds the bars. The toolbar shown here is overruled by updateNavigationBar's
     * final setToolbarHidden.
     */
    final override fun viewWillAppear() {
        PermissionHelper.check(AlbumListAction(this, 16))
        VaultStore.refresh()
        val button = rootView().findViewById<Button>(R.id.toolbar_right_button1)
        if (button != null) {
            button.isHidden = PVApplication.isPremium
        }
        currentMode = currentMode
        setToolbarHidden(false)
        updateNavigationBar()
    }

    /**
     * Ads that arrive inside the cooldown are dropped. Otherwise the ad is stored, and in normal
     * mode only the ad album is added and AlbumListTask 5 runs after 50 ms.
     */
    final override fun onAdLoaded(ad: LoadedAd) {
        if (System.currentTimeMillis() - adClosedTime < adCooldownMs) {
            return
        }
        this.ad = ad
        if (!viewModel.isSelecting() && !viewModel.isPickingAlbum()) {
            viewModel.addSpecialAlbum(AlbumType.AdAlbum.rawValue)
            FragmentUtils.runDelayed(50L, AlbumListTask(this, 5))
        }
        lastAdRequestTime = System.currentTimeMillis()
    }

    /**
     * Selecting and deselecting both route to handleItemTap. That method toggles by set
     * membership, so either event flips the album's selection.
     */
    final override fun didSelectItem(view: UICollectionView, indexPath: GridIndexPath, holder: CellHolder) {
        super<CollectionDelegate>.didSelectItem(view, indexPath, holder)
        handleItemTap(view, indexPath, holder)
    }

    /**
     * Headers get "AlbumHeader" and every other kind gets "AlbumFooter", matching the
     * registrations in onCreateContent.
     */
    final override fun supplementaryIdentifier(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<*>
    ): String {
        if (kind == "elementKindSectionHeader") {
            return "AlbumHeader"
        }
        return "AlbumFooter"
    }

    /**
     * Converts the new top inset to dp for the pull layout's top margin. It then re-constrains the
     * import menu and the collections view against the insets and the bottom toolbar, and
     * refreshes the grid padding.
     */
    final override fun onSafeAreaInsetsChanged(insets: SafeAreaInsets) {
        super.onSafeAreaInsetsChanged(insets)
        val top = MathUtils.toDp(insets.top())
        MathUtils.setMargins(dampLayout, 0, top, 0, 0)
        val toolbar = bottomToolbar
        com.bumptech.glide.d_2.x(importMenu.safeAreaLayoutGuide).B(ActionHandler(2, insets, toolbar))
        com.bumptech.glide.d_2.x(collectionsView.safeAreaLayoutGuide)
            .B(SafeAreaConstraints(insets, this, toolbar, 0))
        updateCollectionPadding()
    }

    /**
     * Inside the cooldown this is always false. Outside it, normal mode adds the ad album to the
     * view model and returns true if the album list holds no ad album yet. Otherwise the answer is
     * whether this fragment is the top fragment.
     */
    final override fun hasAd(): Boolean {
        if (System.currentTimeMillis() - adClosedTime >= adCooldownMs) {
            if (!viewModel.isSelecting() && !viewModel.isPickingAlbum()) {
                viewModel.addSpecialAlbum(AlbumType.AdAlbum.rawValue)
                val albums = viewModel.albums.value
                if (albums != null) {
                    if (albums.none { it.type == AlbumType.AdAlbum.rawValue }) {
                        return true
                    }
                }
            }
            return FragmentUtils.topFragment(this) === this
        }
        return false
    }

    final override fun isAdEnabled(): Boolean = adEnabled

    final override fun didDeselectItem(view: UICollectionView, indexPath: GridIndexPath, holder: CellHolder) {
        super<CollectionDelegate>.didDeselectItem(view, indexPath, holder)
        handleItemTap(view, indexPath, holder)
    }

    /**
     * The cell type always comes from items[0], whatever the section: ad albums get "AdHolder" and
     * everything else "AlbumHolder".
     */
    final override fun cellIdentifier(view: UICollectionView, indexPath: GridIndexPath, items: List<*>): String {
        val album = (items[0] as List<*>)[indexPath.item] as VaultAlbum
        if (album.type == AlbumType.AdAlbum.rawValue) {
            return "AdHolder"
        }
        return "AlbumHolder"
    }

    final override fun onAlbumNameEntered(albumName: String) {
        pendingAlbumName = albumName
    }

    /** The import menu created an album under this name. */
    final override fun setTitle2(title: String) = onAlbumNameEntered(title)

    /** The import menu's photo picker closed; after an import (true) the album list reloads its counts and covers. */
    final override fun setInteractive(interactive: Boolean) {
        // A false value leaves the list as it is.
        if (interactive) reloadAlbums(null)
    }

    /**
     * Builds the screen in dependency order: container views, the pull-to-sync header, the empty
     * state, the grid with its registrations and scroller, observers and background jobs,
     * notifications, then bar items and tabs. The bar items must exist before updateNavigationBar
     * runs at the end. viewWillAppear and viewDidAppear are then called directly.
     */
    override fun onCreateContent(layout: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        val noPadding = 0.0f
        val barIconSize = 24
        super.onCreateContent(layout, context, savedInstanceState)
        layout.addSubview(albumListView)
        layout.addSubview(collectionsView)
        com.bumptech.glide.d_2.x(albumListView).z(ConstraintSetter(layout, 27))
        com.bumptech.glide.d_2.x(collectionsView).z(ConstraintSetter(layout, 26))
        collectionsView.isHidden = true
        collectionsView.setVc(this)
        albumListView.backgroundColor = UiColor.albumListBackground
        dampLayout = PullToRefreshLayout(context)
        albumListView.addSubview(dampLayout)
        com.bumptech.glide.d_2.x(dampLayout).z(ConstraintsBlock(23))
        collectionView = UICollectionView(context, collectionkit.ScrollBarType.none)
        val deferredLayoutListener = DeferredLayoutListener(this)
        collectionView.addOnAttachStateChangeListener(ViewAttachListener(21, deferredLayoutListener))
        dampLayout.addSubview(collectionView)
        app.ui3.ViewExtensions.setSize(collectionView, -1, -1)
        collectionView.setClipChildren(false)
        collectionView.setClipToPadding(false)
        collectionView.contentInsetAdjustmentBehavior = ContentInsetAdjustmentBehavior.never
        collectionView.backgroundColor = UiColor.collectionBackground

        // Pull-to-sync header above the list
        val refreshLayout = dampLayout
        val header = refreshLayout.headerView
        val binding = refreshLayout.headerBinding
        // The content view is the first child, the grid added above, taken before the header is
        // inserted at index 0.
        refreshLayout.contentView = refreshLayout.getChildAt(0)
        val headerHeight = PullToRefreshLayout.HEADER_HEIGHT
        val params = LinearLayout.LayoutParams(-1, headerHeight)
        val value = TypedValue()
        // When the theme defines an action bar size, that size in pixels minus 1 becomes the
        // layout's actionBarHeight.
        if (refreshLayout.context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            refreshLayout.actionBarHeight =
                TypedValue.complexToDimensionPixelSize(value.data, refreshLayout.resources.displayMetrics) - 1
        }
        binding.arrowImageView.animate().rotation(180.0f)
        binding.titleTextView.text = localized("Pull to sync")
        val root = binding.root
        root.backgroundColor = UiColor.pullHeaderBackground
        // The header is as tall as the action bar plus the header height. A negative bottom margin
        // of the action bar height pulls the content up under it, and scrollBy(headerHeight)
        // starts the layout scrolled past the header.
        val height = refreshLayout.actionBarHeight + headerHeight
        refreshLayout.addView(header, 0, LinearLayout.LayoutParams(-1, height))
        MathUtils.setMargins(header, 0, 0, 0, -MathUtils.toDp(refreshLayout.actionBarHeight))
        refreshLayout.addView(refreshLayout.footerView, refreshLayout.childCount, params)
        refreshLayout.scrollBy(0, headerHeight)

        emptyViewContainer = EmptyViews.create(context)
        albumListView.addSubview(emptyViewContainer)
        val imageView = ImageView(context)
        // Gives the image view an id, so constraints can refer to it.
        imageView.ensureId()
        no_album_image_view = imageView
        no_album_text_view = UILabel(context)
        emptyViewContainer.addSubview(no_album_image_view)
        emptyViewContainer.addSubview(no_album_text_view)
        com.bumptech.glide.d_2.x(emptyViewContainer).z(ConstraintsBlock(24))
        // Starts hidden. Footer existence and footer size both read this flag, so the banner
        // footer shows only while the empty view is hidden.
        emptyViewContainer.isHidden = true
        no_album_image_view.setImageResource(R.drawable.noalbum)
        com.bumptech.glide.d_2.x(no_album_image_view).z(ConstraintsBlock(25))
        com.bumptech.glide.d_2.x(no_album_text_view).z(AlbumListAction(this, 14))
        no_album_text_view.setNumberOfLines(0)
        no_album_text_view.textAlignment = View.TEXT_ALIGNMENT_CENTER
        MathUtils.setMargins(
            no_album_text_view,
            MathUtils.dpToPxInt(16),
            MathUtils.dpToPxInt(32),
            MathUtils.dpToPxInt(16),
            null
        )
        pullLayout = dampLayout
        dampLayout.setWeakAlbumListFragment(WeakReference(this))
        collectionView.setLayoutManager(UICollectionViewFlowLayout())
        collectionView.dataSource = this
        // The identifiers registered here must match those returned by cellIdentifier and
        // supplementaryIdentifier, or those cells can't be created.
        collectionView.A0("AlbumHolder", CellType.Normal, AlbumViewHolder::class.java)
        collectionView.A0("AdHolder", CellType.Normal, ContentHost::class.java)
        collectionView.registerSupplementaryType(AlbumHeaderView::class.java, "elementKindSectionHeader", "AlbumHeader")
        collectionView.registerSupplementaryType(FooterViewHolder::class.java, "elementKindSectionFooter", "AlbumFooter")
        collectionView.delegate = this
        // Both scrollbar drawables must load; the !! throws if either is missing.
        val thumb = Drawables.load(requireContext(), R.drawable.scrollbar_thumb_drawable)!!
        val track = Drawables.load(requireContext(), R.drawable.scrollbar_track_drawable)!!
        val scrollerBuilder = FastScrollerBuilder(collectionView)
        scrollerBuilder.setThumbDrawable(thumb)
        scrollerBuilder.setTrackDrawable(track)
        scrollerBuilder.setViewHelper(ScrollbarCallback(15, collectionView))
        fastScroller = scrollerBuilder.build()
        // Drag-to-reorder is attached only outside picking mode, using ReorderTouchCallback mode
        // 0.
        if (!viewModel.isPickingAlbum()) {
            val touchCallback = ReorderTouchCallback(this, collectionView, 0)
            CollectionTouchHelper(touchCallback).attachTo(collectionView)
        }
        val nested = viewModel.isNested
        BackgroundScope.launch(block = AlbumPreloadTask(nested, null) as suspend CoroutineScope.() -> Unit)
        viewModel.albums.observe(viewLifecycleOwner, app.prirezo.ObserverWrapper(AlbumListAction(this, 15), 6))
        syncViewModel.syncState.observe(viewLifecycleOwner, SyncStateObserver(this))
        val activity = requireActivity()
        val hostActivity = requireActivity()
        cameraLauncher.assetUploader = HttpRequestBuilder(activity, hostActivity)
        // The migration runs on every view creation until the SETTING_OLD_VERSION_UPDATE_DONE
        // preference is true.
        if (!AppPrefs.prefs.getBoolean("SETTING_OLD_VERSION_UPDATE_DONE", false)) {
            MigrationManager.migrate(MigrationStep(23), RemoteAction(27))
        }
        val cloudSync = CloudSyncManager.shared
        cloudSync.queue.post(0, SyncTask(7, cloudSync))
        BackgroundScope.launch(block = MaintenanceTask(2, null, 5) as suspend CoroutineScope.() -> Unit)
        val backgroundQueue = BlockingDispatcher.global
        backgroundQueue.async(UiSuspendLambda(this, null, 24))
        val notificationCenter = NotificationCenter.default
        notificationCenter.addObserver(this, AlbumListAction(this, 0), NotificationName("IapReceiptUpdated"))
        notificationCenter.addObserver(this, AlbumListAction(this, 1), NotificationName("AlbumCellConfigChange"))
        // Outside picking mode, pending startup actions run now if StartupActions is initialized;
        // otherwise AlbumListAction 2 waits for the settings-updated notification.
        if (!viewModel.isPickingAlbum()) {
            if (StartupActions.initialized) {
                StartupActions.runPendingActions(requireContext(), this)
            } else {
                notificationCenter.addObserver(
                    this,
                    AlbumListAction(this, 2),
                    NotificationName("AliyunSettingUpdated")
                )
            }
        }
        // The pro item is 50 wide by 24 high and keeps its original colors.
        proBarButtonItem = ItemStyle(R.drawable.pro1, null, AlbumListAction(this, 3))
        proBarButtonItem.size = FloatOffset(50, barIconSize)
        proBarButtonItem.keepsOriginalColor = true
        settingsBarButtonItem = ItemStyle(R.drawable.setting, null, AlbumListAction(this, 4))
        searchBarButtonItem = ItemStyle(R.drawable.searchicon, null, AlbumListAction(this, 5))
        searchBarButtonItem.size = FloatOffset(barIconSize, barIconSize)
        searchBarButtonItem.imageSize = FloatOffset(24.0f, 24.0f)
        searchBarButtonItem.padding = FloatOffset(12.0f, 4.0f)
        parentSafeAreaView = overlayView().safeAreaLayoutGuide
        overlayView().addSubview(importMenu)
        overlayView().addSubview(albumTabs)
        com.bumptech.glide.d_2.x(albumTabs).z(AlbumListAction(this, 6))
        albumSortBarButtonItem = ItemStyle(R.drawable.albums_sort_icon, null, AlbumListAction(this, 7))
        albumSortBarButtonItem.imageSize = FloatOffset(24.0f, 24.0f)
        albumSortBarButtonItem.padding = FloatOffset(noPadding, noPadding)
        multiSelectBarButtonItem = ItemStyle(R.drawable.topbarselect, null, AlbumListAction(this, 8))
        selectAllBarButtonItem = ItemStyle(null, localized("Select All"), AlbumListAction(this, 9))
        cancelSelectBarButtonItem = ItemStyle(null, localized("Cancel"), AlbumListAction(this, 10), 1)
        moveToolBarItem = ItemStyle(R.drawable.pvmove, localized("MOVE TO"), AlbumListAction(this, 11))
        deleteToolBarItem = ItemStyle(R.drawable.pvdelete, localized("DELETE"), AlbumListAction(this, 12))
        albumTabs.setItems(
            listOf(
                SegmentedItem(CroppedBitmap(R.drawable.album_tab), CroppedBitmap(R.drawable.album_tab_chosen)),
                SegmentedItem(CroppedBitmap(R.drawable.album_sort_tab), CroppedBitmap(R.drawable.album_sort_tab_chosen))
            )
        )
        val tabs = albumTabs
        // Same tab sync as the currentMode setter, but the indicator moves without animation
        // during creation.
        val tabIndex = if (currentMode == AlbumSortMode.album) 0 else 1
        if (tabIndex < tabs.items.size && tabIndex != tabs.selectedIndex) {
            tabs.selectedIndex = tabIndex
            tabs.updateTints()
            tabs.moveIndicator(false)
        }
        albumTabs.selectionListener = AlbumListAction(this, 13)
        backgroundQueue.async(MaintenanceTask(2, null, 6))
        com.bumptech.glide.d_2.x(importMenu).z(ConstraintsBlock(22))
        importMenu.setDelegate(this)
        importMenu.setBluredView(layout)
        updateNavigationBar()
        viewWillAppear()
        viewDidAppear()
    }

    final override fun onDestroy() {
        super.onDestroy()
        ad = null
    }

    /**
     * Each resume turns leave-locking back on and restores ads after a return from the importer or
     * the camera's settings. Cloud sync starts on every resume until SETTING_FINISH_CLOUD_SYNC is
     * set, and the grid reloads with AlbumListTask 0 as completion.
     */
    final override fun onResume() {
        super.onResume()
        locksOnLeave = true
        val launcher = importLauncher
        val returning = launcher.isReturning
        val camera = cameraLauncher
        if (returning || camera.openedSettings) {
            camera.openedSettings = false
            launcher.isReturning = false
            adEnabled = true
        }
        if (!AppPrefs.prefs.getBoolean("SETTING_FINISH_CLOUD_SYNC", false)) {
            CloudSyncManager.shared.startSync()
        }
        reloadAlbums(AlbumListTask(this, 0) as () -> Unit)
    }

    /**
     * Contents match only when id, type and position are equal and the two albums are also equal
     * as objects.
     */
    final override fun areContentsTheSame(oldItem: Any?, newItem: Any?, view: UICollectionView): Boolean {
        if (oldItem is VaultAlbum && newItem is VaultAlbum) {
            if (oldItem.id == newItem.id && oldItem.type == newItem.type &&
                oldItem.position == newItem.position && oldItem == newItem
            ) {
                return true
            }
        }
        return false
    }

    /**
     * After the base class shows or hides the toolbar, the import menu and collections view are
     * re-constrained against it through ToolbarConstraints variants 0 and 1.
     */
    final override fun setToolbarHidden(hidden: Boolean) {
        super.setToolbarHidden(hidden)
        val toolbar = bottomToolbar
        com.bumptech.glide.d_2.x(importMenu.safeAreaLayoutGuide).B(ToolbarConstraints(this, toolbar, 0))
        com.bumptech.glide.d_2.x(collectionsView.safeAreaLayoutGuide).B(ToolbarConstraints(this, toolbar, 1))
    }

    final override fun minimumLineSpacing(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int
    ): Float = cellSpacing

    /**
     * A null or empty album list gives false, so the button reads "Select All". With 5 albums and
     * 5 selected it is true. Only the counts are compared.
     */
    fun isAllSelected(): Boolean {
        val albums = viewModel.albums.value
        return albums != null && albums.size > 0 && viewModel.selectedAlbums().size == albums.size
    }

    /**
     * Hands albumItems to J0 as the only section, passing the completion on, then calls G0.
     */
    fun reloadAlbums(completion: (() -> Unit)?) {
        collectionView.J0(listOf(albumItems), completion)
        collectionView.G0()
    }

    final override fun sizeForItem(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        indexPath: GridIndexPath,
        items: List<Any>
    ): FloatOffset = itemSize

    /**
     * Bounds-checks the tapped item against viewModel.albums rather than albumItems. In normal
     * mode, ad albums are ignored, Create Album opens a name dialog, a locked album opens the PIN
     * dialog, and any other album opens through OpenAlbumTask on the global queue. While selecting
     * or picking, a tap adds the album to the selection or removes it.
     */
    fun handleItemTap(view: UICollectionView, indexPath: GridIndexPath, holder: CellHolder?) {
        val item = indexPath.item
        if (indexPath.section == 0) {
            val selecting = viewModel.isSelecting()
            if (!selecting && !viewModel.isPickingAlbum()) {
                val albums = viewModel.albums.value
                if (albums != null && item < albums.size) {
                    val album = albums[item] as VaultAlbum
                    if (album.type != AlbumType.AdAlbum.rawValue) {
                        com.google.android.gms.internal.measurement.t_2.z(
                            3,
                            "AlbumListFragment",
                            "onVaultAlbumListItemTouched, item ${album.type} touched"
                        )
                        if (album.type == AlbumType.CreateAlbum.rawValue) {
                            val closeButton = ButtonConfig(ButtonStyle.TopRightClose, null, null, 30)
                            val alert = AlertViewController()
                            val saveButton = ButtonConfig(
                                ButtonStyle.Filled,
                                localized("Save"),
                                ActionHandler(4, alert, this),
                                4
                            )
                            alert.setTitle(localized("Create New Album"))
                            alert.addTextField(
                                null,
                                localized("Album Name"),
                                AlertCallback(alert, saveButton, 1),
                                AlbumTaskRunner(24, alert, this)
                            )
                            alert.addButton(saveButton)
                            alert.addButton(closeButton)
                            alert.present(this, null)
                            return
                        }
                        if (viewModel.isPickingAlbum()) {
                            val albumId: Long = album.id
                            parentFragmentManager.setFragmentResult("KEY_PICK_ALBUM_REQUEST",
                                bundleOf("KEY_PICKED_ALBUM_ID" to albumId),
                            )
                            return
                        }
                        if (album.isLocked()) {
                            // Clearing the flag makes a passed PIN check open the album itself
                            // rather than its options.
                            albumOpened = false
                            AlbumPasswordDialog(PasswordMode.checkPin, album).presentFade(this, null)
                            return
                        }
                        BlockingDispatcher.global.async(OpenAlbumTask(album, this, null, 11))
                        return
                    }
                }
            } else {
                val albums = viewModel.albums.value
                if (albums != null && albums.size > item) {
                    val album = albums[item] as VaultAlbum
                    // Adds an album not yet selected and returns. Otherwise it falls through and
                    // removes it. Either way the cell animates and the bars update.
                    if (!viewModel.selectedAlbums().contains(album)) {
                        val current = viewModel.albums.value
                        if (current != null && current.size > item) {
                            viewModel.selectedAlbums().add(current[item])
                        }
                        (collectionView.getCellForItem(indexPath) as? AlbumViewHolder)?.select(true)
                        updateNavigationBar()
                        return
                    }
                    val current = viewModel.albums.value
                    if (current != null && current.size > item) {
                        viewModel.selectedAlbums().remove(current[item])
                    }
                    (collectionView.getCellForItem(indexPath) as? AlbumViewHolder)?.deselect(true)
                    updateNavigationBar()
                }
            }
        }
    }

    final override fun onAdStateChanged(changed: Boolean) {}

    final override fun minimumInteritemSpacing(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int
    ): Float = cellSpacing

    /** Constants the Java callbacks read (each only loads the class; one of them reads it as Companion). */
    companion object Defaults {
        const val DEFAULT_INT = 0
        const val Companion = 0
    }
}
