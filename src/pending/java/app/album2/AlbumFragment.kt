/*
 * Shows one vault album as two linked collection views: the inherited asset grid
 * (collectionViewInstance()) and a sub-album view (collectionView) inside a container above it.
 * loadData fills assetResults and subAlbumResults, and the overrides feed each view by checking
 * which view is asking. Selection spans both views: the superclass keeps selectedAssets and this
 * class keeps selectedAlbums, while updateDelegates and updateSelectAllState keep drag helpers and
 * toolbar items in step with that mix. Opening a locked sub-album goes through
 * AlbumPasswordDialog, and the request action is carried back to onFragmentResult as the result's
 * extra value. Move and delete work on both kinds of selection and report through AlertController
 * dialogs.
 */
package app.album2

import app.albumlist.AlbumViewHolder
import app.album4.AlbumOptionsVc
import renralix.AlbumToolbar
import renralix.AlbumToolbarDelegate
import renralix.RenraLixOption
import renralix.EditorClickListener
import renralix.RenraLixFragment
import alert.StyleBinding
import alert.ContentHost
import alert.AlertController
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.ui.ActionHost
import base.SkipAction
import base.TransitionFragment
import app.camera.CameraHelper
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIView
import collection.CellHolder
import collectionkit.CellType
import app.collectionview.CollectionTouchHelper
import collection.adapter.GridIndexPath
import com.bumptech.glide.d_2
import com.google.android.gms.internal.ads.RawQueryBuilder
import app.ui2.AssetGridFragment
import app.ui2.ItemStyle
import grid.PVFragment
import app.ui2.VaultAssetPageViewController
import hierarchy.AlbumHierarchy
import app.album3.ImportMenuDelegate
import app.album3.ImportOptionsMenu
import app.evnemex.picker.PickerButtonAction
import java.io.Serializable
import app.cloud.ui.SuspendBlock
import layout.CellLayoutConfig
import app.util.MathUtils
import app.vault2.AlbumFetchedResults
import app.vault2.AlbumType
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import app.vault2.VaultDao
import comparators.ItemComparator
import app.brabetix.AlbumPasswordDialog
import app.brabetix.PasswordMode
import app.brabetix.PasswordResult
import app.brabetix.PasswordResultType
import picker.ImportMenuHelper
import prefs.AppPrefsHolder
import purchase.PurchaseManager
import app.ads.RewardAdAlert
import app.settings.AlbumSectionOrder
import shared.StaticAction
import app.sortoptions.TitleStyle
import app.sortoptions.FileSortOrder
import sorting.HeightConstraintAction
import stats.AssetCountCache
import app.grid.SelectionMode
import utils.AlbumLoader
import utils.AlertButtonAction
import utils.AppDispatchers
import utils.BitmapProvider
import app.ui3.CommonUtil
import app.ui3.Insets2
import app.ui3.FloatOffset
import app.ui3.FontWeight
import utils.InsetOwner
import app.ui3.Localizer
import utils.OverlayView
import utils.ScrollAxis
import utils.TaskRunner
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.vault.VaultBloc
import app.ui3.ViewExtensions

/**
 * With a non-null album the grid shows that album's assets and sub-albums; with a null album
 * loadData instead queries albums and gives the grid an empty asset result.
 */
class AlbumFragment(
    var album: VaultAlbum?
) : AssetGridFragment(), ImportMenuDelegate, ActionHost, AlbumToolbarDelegate, ContentHost {
    var selectedPosition: Int? = null

    /**
     * Sub-album results. Most readers use only the first section, through CommonUtil.firstSection;
     * selectAll and isAllSelected walk every section.
     */
    var subAlbumResults: AlbumFetchedResults? = null

    /**
     * Touch helper for the asset grid, built in setupViews. updateDelegates attaches it to or
     * detaches it from collectionViewInstance().
     */
    var collectionDataSourceA: CollectionTouchHelper? = null

    /**
     * Same as collectionDataSourceA, but for the sub-album view collectionView.
     */
    var collectionDataSourceB: CollectionTouchHelper? = null

    var isBusy: Boolean = false

    var isScrollLocked: Boolean = false

    var coverAsset: VaultAsset? = null

    /**
     * Built in setupViews with a horizontal axis. updateBottomBarState points it at collectionView
     * only while editing with sub-albums expanded and visible, and otherwise clears its target.
     */
    var sectionHelperRef: BitmapProvider? = null

    var hasLoaded: Boolean = false

    var currentAlbumRef: VaultAlbum? = null

    /**
     * The four import-bar items are assigned in setupBarButtonItems. reloadImportBarItems reads
     * them, so it must not run before that setup.
     */
    lateinit var barButtonItemCreateAlbum: ItemStyle

    lateinit var barButtonItemImportFromGallary: ItemStyle

    lateinit var barButtonItemRecordVoice: ItemStyle

    lateinit var barButtonItemCamera: ItemStyle

    /**
     * Assigned in setupViews, not setupBarButtonItems. rightBarButtonItems depends on it having
     * run.
     */
    lateinit var barButtonItemMore: ItemStyle

    /**
     * Created once in setupViews and reused on later setups, because of the null check there.
     */
    var importMenu: ImportOptionsMenu? = null

    /**
     * Added hidden to the overlay container in setupViews. Choosing a style or sort hides it
     * again, together with overlayView.
     */
    val sectionFilterBar: AlbumToolbar by lazy { AlbumToolbar(requireContext()) }

    /**
     * Dim layer at 0.1 alpha black, shown alongside sectionFilterBar. Clicking it goes to
     * ToggleClickListener(this, 0).
     */
    val overlayView: OverlayView by lazy { OverlayView(requireContext()) }

    /**
     * Controls whether the sub-album view gets its albums or one empty section, and sets the
     * header height in updateHeaderLayout (cell height + 55 versus 45).
     */
    var isSubAlbumsExpanded: Boolean = true

    /**
     * When false, applySections shows one empty asset section. The header count still comes from
     * assetResults, so it keeps showing the full number.
     */
    var isAssetsExpanded: Boolean = true

    /**
     * Holds subAlbumHeader and collectionView. Its hidden flag is the shared signal that no
     * sub-albums exist, read by updateBottomBarState and updateContentInset.
     */
    val containerView: UIView by lazy { UIView(requireContext()) }

    val subAlbumHeader: AlbumHeaderView by lazy { AlbumHeaderView(requireContext()) }

    /**
     * The sub-album view. Overrides compare the view they receive against this instance to tell it
     * from the inherited asset grid.
     */
    val collectionView: UICollectionView by lazy { UICollectionView(requireContext()) }

    /**
     * Background strip that is hidden and shown together with containerView.
     */
    private val headerView: UIView by lazy { UIView(requireContext()) }

    val cameraHelper: CameraHelper = CameraHelper(this)

    val pickerCallback: PickerButtonAction = PickerButtonAction(this)

    /**
     * Starts true. disableReordering sets it false, after which updateDelegates detaches both
     * touch helpers whatever the selection is.
     */
    var isInitialized: Boolean = true

    val pendingItems = ArrayList<Any?>()

    /**
     * Albums selected in the sub-album view. It is a set, so selecting the same album twice keeps
     * one entry. selectedCount counts each album as one; getSelectedSize counts its cached assets
     * instead.
     */
    val selectedAlbums = HashSet<VaultAlbum>()

    /**
     * Handed to the BitmapProvider created in setupViews.
     */
    val selectionDelegateState: AutoScrollDelegate = AutoScrollDelegate(this)

    /**
     * Filled in setupBarButtonItems with every selection item except MOVE TO and DELETE.
     * updateSelectAllState enables these only while no sub-album is selected.
     */
    val selectionToolbarItems = ArrayList<ItemStyle>()

    val extraItems = ArrayList<Any?>()

    /**
     * A null album changes nothing here, not even the superclass items. A system album
     * (isEditableMode) gets Recover and Delete; any other album gets the superclass items.
     */
    override fun reloadBarItems() {
        if (album != null) {
            if (isEditableMode()) {
                updateItems(
                    listOf(
                        ItemStyle(null, Localizer.localizedString("Recover"), ScreenActionFunction(this, 16)),
                        ItemStyle(null, Localizer.localizedString("Delete"), ScreenActionFunction(this, 17))
                    )
                )
                return
            }
            super.reloadBarItems()
        }
    }

    override fun updateBottomBarState() {
        super.updateBottomBarState()
        // The provider targets collectionView only while the sub-album view can take part in
        // editing: editing on, sub-albums expanded, and the container visible.
        if (isEditing && isSubAlbumsExpanded && !ViewExtensions.isHidden(containerView)) {
            sectionHelperRef?.setTarget(collectionView)
        } else {
            sectionHelperRef?.setTarget(null)
        }
        collectionViewInstance().G0()
        collectionView.G0()
    }

    /**
     * Inside an album the option is saved to that album, but only while isActive. With no album it
     * becomes the global album-list preference. Options with no name or creation-date match, such
     * as an import-date order, fall back to CREATE_DATE_ASC. The data is reloaded and the title
     * redrawn either way.
     */
    override fun applySortOption(sortOption: FileSortOrder) {
        this.sortOption = sortOption
        val album = this.album
        if (album != null) {
            if (isActive) {
                VaultBloc.setAlbumSortOption(album, sortOption)
            }
        } else if (sortOption == FileSortOrder.FILE_NAME_ASC) {
            AppPrefsHolder.setAlbumsSortOption(TitleStyle.NAME_ASC)
        } else if (sortOption == FileSortOrder.FILE_NAME_DESC) {
            AppPrefsHolder.setAlbumsSortOption(TitleStyle.NAME_DESC)
        } else if (sortOption == FileSortOrder.CREATE_DATE_ASC) {
            AppPrefsHolder.setAlbumsSortOption(TitleStyle.CREATE_DATE_ASC)
        } else if (sortOption == FileSortOrder.CREATE_DATE_DESC) {
            AppPrefsHolder.setAlbumsSortOption(TitleStyle.CREATE_DATE_DESC)
        } else if (sortOption == FileSortOrder.CUSTOM_ORDER) {
            AppPrefsHolder.setAlbumsSortOption(TitleStyle.CUSTOM_ORDER)
        } else {
            AppPrefsHolder.setAlbumsSortOption(TitleStyle.CREATE_DATE_ASC)
        }
        loadData()
        updateTitleBar()
    }

    override fun configureSupplementaryView(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<*>,
        holder: CellHolder
    ) {
        // Section headers belong to the asset grid only; the sub-album view gets no header setup.
        if (view == collectionView) {
            return
        }
        val headerHolder = holder as AlbumHeaderHolder
        val header = headerHolder.header
        // The count is the size of the first asset section, taken from assetResults rather than
        // the shown sections. With 12 photos collapsed the label still reads 12 items.
        val photos = CommonUtil.firstSection(assetResults.currentValue()) as List<*>?
        val count = photos?.size ?: 0
        header.getLabel().setText(
            Localizer.localizedString("Photos") + " (" +
                String.format(Localizer.localizedString("xxx Item"), count) + ")"
        )
        // The collapse arrow is rotated 180 degrees while assets are collapsed and 0 while
        // expanded.
        header.getCollapseButton()?.imageView?.rotation = if (isAssetsExpanded) 0.0f else 180.0f
        header.getCollapseButton().setOnClickListener(EditorClickListener(11, this, headerHolder))
    }

    /**
     * Sizes the sub-album cells (itemSize for collectionView and updateHeaderLayout). Width comes
     * from the asset grid's frame, not the sub-album view's. In grid mode the root view counts as
     * portrait only when its width is less than its height, so a square frame uses
     * landscapeColumns.
     */
    fun getPhotoCellLayout(): FloatOffset {
        val layout = AlbumItemViewHolder.layout
        if (!layout.isGridMode()) {
            return layout.listCellSize(ViewExtensions.frameOf(collectionViewInstance()).width)
        }
        val size = ViewExtensions.frameOf(rootView()).size()
        val columns = if (size.width < size.height) portraitColumns else landscapeColumns
        return CellLayoutConfig.gridCellSize(ViewExtensions.frameOf(collectionViewInstance()).width, columns)
    }

    /**
     * For a password-protected album, openAction rides on the dialog as its result argument.
     * onFragmentResult gets it back as extra and calls openAlbumAction only after a passing check.
     * Unlocked albums open at once.
     */
    fun openAlbumWithCheck(album: VaultAlbum, openAction: String?) {
        if (album.hasPassword()) {
            val dialog: TransitionFragment = AlbumPasswordDialog(PasswordMode.checkPin, album)
            dialog.setResultArgument(openAction)
            dialog.present(this, null)
            return
        }
        openAlbumAction(album, openAction)
    }

    override fun onFragmentResult(fragmentClassName: String, result: Serializable?, extra: Serializable?) {
        super.onFragmentResult(fragmentClassName, result, extra)
        if (fragmentClassName == AlbumFragment::class.java.name) {
            val album = this.album
            if (album != null) {
                this.album = album
                updateTitleBar()
                return
            }
        } else if (fragmentClassName == AlbumOptionsVc::class.java.name) {
            // The reload is launched on the main dispatcher before the null check below, so it
            // also runs when the fragment is about to dismiss itself.
            if (album?.id != null) {
                CommonUtil.launchOn(AppDispatchers.main, ReloadFunction(this, 0))
            }
            val currentAlbum = this.album
            // A null album after the options screen makes this fragment dismiss itself instead of
            // reloading.
            if (currentAlbum == null) {
                TransitionFragment.dismissSelf(this)
                return
            }
            // Re-reads the album's own sort key, because the options screen may have changed it,
            // then reloads and redraws the grid.
            sortOption = currentAlbum.getSortKey()
            loadData()
            collectionViewInstance().G0()
        } else if (fragmentClassName == AlbumPasswordDialog::class.java.name) {
            // Both casts must succeed and the result must carry an album. Only the album-password
            // or verification-code pass types lead to opening; any other result type does nothing.
            val passwordResult = result as? PasswordResult
            val action = extra as? String
            if (passwordResult != null && action != null) {
                val checkedAlbum = passwordResult.album
                if (checkedAlbum != null) {
                    val resultType = passwordResult.resultType
                    if (resultType == PasswordResultType.AlbumPasswordCheckPassed ||
                        resultType == PasswordResultType.VerificationCodeCheckPassed
                    ) {
                        VaultBloc.notifyAlbumUpdated(checkedAlbum)
                        openAlbumAction(checkedAlbum, action)
                    }
                }
            }
        }
    }

    override fun refreshViews() {
        super.refreshViews()
        collectionViewInstance().G0()
        collectionView.G0()
    }

    /**
     * Gives the asset grid a full-width, 45-tall header only when an album is open and both
     * sub-albums and assets are non-empty. For example, 3 sub-albums and 0 photos gives ZERO.
     * These are the same conditions hasSectionHeader checks, so the two stay consistent.
     */
    override fun headerSize(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
        items: List<*>
    ): FloatOffset {
        if (collectionView == this.collectionView) {
            return FloatOffset.ZERO
        }
        if (album == null) {
            return FloatOffset.ZERO
        }
        val frame = ViewExtensions.frameOf(collectionView)
        val subAlbums = subAlbumResults?.currentValue()?.let { CommonUtil.firstSection(it) } as List<*>?
        val hasSubAlbums = (subAlbums?.size ?: 0) > 0
        val photos = CommonUtil.firstSection(assetResults.currentValue()) as List<*>?
        val hasAssets = (photos?.size ?: 0) > 0
        if (!hasSubAlbums) {
            return FloatOffset.ZERO
        }
        if (!hasAssets) {
            return FloatOffset.ZERO
        }
        return FloatOffset(frame.width, 45.0f)
    }

    override fun refreshLayout() {
        super.refreshLayout()
        collectionView.G0()
    }

    override fun sectionInset(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2 {
        if (collectionView == this.collectionView) {
            // Insets2 takes top, left, bottom, right (the order used in
            // updateContentInsetsAndBars), so sub-album cells get 12 on each side and none above
            // or below.
            return Insets2(0, 12.0f, 0, 12.0f)
        }
        return (layout as UICollectionViewFlowLayout).J
    }

    /**
     * The superclass selects the assets first. selectedAlbums is then rebuilt from every sub-album
     * section, so stale entries are dropped. With both kinds now selected, updateDelegates
     * detaches the drag helpers.
     */
    override fun selectAll() {
        super.selectAll()
        val set = selectedAlbums
        set.clear()
        val sections = subAlbumResults?.currentValue()
        if (sections != null) {
            for (section in sections) {
                for (subAlbum in section as List<VaultAlbum>) {
                    set.add(subAlbum)
                }
            }
        }
        updateDelegates()
    }

    /**
     * Counts a selected sub-album as its number of assets from AssetCountCache; an album missing
     * from the cache adds 0. For example, 4 selected assets plus an album cached at 10 gives 14.
     */
    fun getSelectedSize(): Int {
        var size = selectedAssets.size
        for (subAlbum in selectedAlbums) {
            val count = (AssetCountCache.instance.countsByAlbum as Map<Long, Int>)[subAlbum.id]
            size += count ?: 0
        }
        return size
    }

    /**
     * On the sub-album view only two VaultAlbums with equal ids match. On the asset grid assets go
     * to the superclass and albums are matched by id; mixed or other types never match.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any, view: UICollectionView): Boolean {
        if (view == collectionView) {
            if (oldItem !is VaultAlbum || newItem !is VaultAlbum || oldItem.id != newItem.id) {
                return false
            }
        } else {
            if (oldItem is VaultAsset && newItem is VaultAsset) {
                return super.areItemsTheSame(oldItem, newItem, view)
            }
            if (oldItem !is VaultAlbum || newItem !is VaultAlbum || oldItem.id != newItem.id) {
                return false
            }
        }
        return true
    }

    /**
     * Expanded height is one sub-album cell plus 10 plus the 45-tall header; collapsed shows the
     * header alone. For example, a cell height of 120 gives 175.
     */
    fun updateHeaderLayout() {
        val cellHeight = getPhotoCellLayout().height
        val height = if (isSubAlbumsExpanded) cellHeight + 10 + 45 else 45.0f
        d_2.x(containerView).B(HeightConstraintAction(height, this, 3))
    }

    override fun updateContentInset() {
        // When sub-albums are shown and assets are not ordered first, the asset grid's top inset
        // is set to 0 in place of the superclass inset. The changed inset is written back through
        // its owner reference, since it is reached through that holder.
        if (AppPrefsHolder.gridOrder() != AlbumSectionOrder.assetsFirst && !ViewExtensions.isHidden(containerView)) {
            val contentInset = collectionViewInstance().contentInset
            contentInset.top = 0.0f
            val ownerRef = contentInset.ownerRef
            val owner = ownerRef?.get() as InsetOwner?
            if (owner != null) {
                (owner as UICollectionView).contentInset = contentInset
            }
        } else {
            super.updateContentInset()
        }
        // The header height is refreshed after either branch, so inset and header stay in step.
        updateHeaderLayout()
    }

    /**
     * Moves assets with a progress dialog. Counters and the skip flag are Ref holders, so the step
     * handler, finish handler and task all read and write the same values. finishHandler receives
     * nextStep while it is still empty.
     */
    fun runMoveWithProgress(
        dialog: AlertController,
        total: Int,
        assets: List<*>,
        albumCount: Int,
        target: VaultAlbum?,
        onFinished: Function<*>
    ) {
        // The dialog's detail is cleared before the progress UI is shown.
        dialog.setDetail(null)
        val skipped = kotlin.jvm.internal.Ref.BooleanRef()
        val movedRef = kotlin.jvm.internal.Ref.IntRef()
        val failedRef = kotlin.jvm.internal.Ref.IntRef()
        val nextStep = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
        val finishHandler = MoveFinishHandler(movedRef, assets, onFinished, failedRef, nextStep, target, 0)
        val skipAction = StyleBinding(
            Localizer.localizedString("Skip"),
            ContentHost.normal,
            false,
            SkipAction(dialog, skipped, finishHandler, 21)
        )
        val stopAction = StyleBinding(
            Localizer.localizedString("Stop"),
            ContentHost.destructive,
            true,
            AlertButtonAction(6, dialog, this)
        )
        dialog.showProgress()
        val progressMap = VaultBloc.moveProgressMap()
        val stepHandler = MoveStepHandler(
            movedRef, progressMap, failedRef, skipped, finishHandler, dialog,
            total, albumCount, skipAction, stopAction, nextStep, 0
        )
        // the step handler schedules itself again through this holder
        nextStep.element = stepHandler
        // The task receives the holder, not the handler, so nextStep.element must be set before
        // this launch.
        TaskRunner.launch(AppDispatchers.main, MoveAssetsTask(nextStep, assets, movedRef, target, null, 0))
    }

    override fun configureCell(view: UICollectionView, indexPath: GridIndexPath, items: List<*>, holder: CellHolder) {
        // For the sub-album view, the album list is rebuilt from the first section on every call,
        // skipping any item that is not a VaultAlbum.
        if (view == collectionView && holder is AlbumViewHolder) {
            val albums: List<*>
            if (!items.isEmpty()) {
                val section = items[0] as Iterable<*>
                val found = ArrayList<VaultAlbum>()
                albums = found
                for (item in section) {
                    val subAlbum = item as? VaultAlbum
                    if (subAlbum != null) {
                        found.add(subAlbum)
                    }
                }
            } else {
                albums = emptyList<Any>()
            }
            val row = indexPath.item
            val container = holder.itemContainer
            // A row past the end of the list binds nothing and only refreshes the holder's
            // appearance.
            if (albums.size > row) {
                val subAlbum = albums[row] as VaultAlbum
                holder.bind(subAlbum)
                if (holder !is AlbumItemViewHolder) {
                    holder.applyStyle(AlbumItemViewHolder.layout.cellStyle())
                }
                container.setOnClickListener(EditorClickListener(10, this, subAlbum))
                // While editing, the item container and accessory view are hidden.
                ViewExtensions.setHidden(container, isEditing)
                ViewExtensions.setHidden(holder.accessoryView, isEditing)
                // Selection is restored from selectedAlbums without animation, so a reused holder
                // shows the current state rather than its previous one.
                if (selectedAlbums.contains(subAlbum)) {
                    holder.select(false)
                } else {
                    holder.deselect(false)
                }
            }
            holder.updateAppearance()
            return
        }
        super.configureCell(view, indexPath, items, holder)
    }

    /**
     * The singular text is chosen only when count is exactly 1. The message stays null on failure
     * or when target is null. Progress is hidden only on success. Existing actions are replaced by
     * a single OK and progress is reset to 0.
     */
    fun showMoveResult(dialog: AlertController, succeeded: Boolean, count: Int, target: VaultAlbum?) {
        var message: String? = null
        val title: String
        if (succeeded) {
            title = Localizer.localizedString("Done")
            val format = if (count == 1) {
                CommonUtil.localized("xxx item has been moved to xxx", "xxx item has been moved to xxx")
            } else {
                CommonUtil.localized("xxx items have been moved to xxx", "xxx items have been moved to xxx")
            }
            if (target != null) {
                message = String.format(format, count, target.name)
            }
            dialog.hideProgress()
            dialog.showSuccessIcon()
        } else {
            title = Localizer.localizedString("Failed")
            dialog.showFailureIcon()
        }
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.removeAllActions()
        dialog.setProgress(0)
        dialog.addAction(
            StyleBinding(CommonUtil.localized("OK", "OK"), ContentHost.normal, true, ScreenActionFunction(this, 15))
        )
    }

    /**
     * Only the strings "PresentAction" and "MoreButtonAction" do anything; any other value,
     * including null, is ignored. Results from the options screen come back through the
     * AlbumOptionsVc branch of onFragmentResult.
     */
    fun openAlbumAction(album: VaultAlbum, actionTrigger: String?) {
        if (actionTrigger == "PresentAction") {
            TaskRunner.launch(AppDispatchers.main, SuspendBlock(album, this, null, 18))
            return
        }
        if (actionTrigger == "MoreButtonAction") {
            val albumMoreOptions: PVFragment = AlbumOptionsVc(album)
            albumMoreOptions.presentsModally = false
            TransitionFragment.presentFragment(this, albumMoreOptions, null, null, null, 62)
        }
    }

    override fun updateTitleBar() {
        super.updateTitleBar()
        // The title uses getSelectedSize, so a selected album counts by its assets. For example, 2
        // assets plus an album of 10 shows 12. This happens only while editing with at least one
        // item selected. When the selection bar is not shown, the selection items are refreshed
        // first.
        val selectionBarShown = isSelectionBarShown
        val navigationBar = navigationBar
        if (selectionBarShown) {
            if (isEditing && selectedCount() > 0) {
                navigationBar.setTitle(String.format(Localizer.localizedString("x Items Selected"), getSelectedSize()))
                return
            }
        } else if (isEditing && selectedCount() > 0) {
            updateSelectionItems()
            navigationBar.setTitle(String.format(Localizer.localizedString("x Items Selected"), getSelectedSize()))
        }
    }

    fun updateSelectAllState() {
        // Select-all stays enabled only if it already was and no sub-album is selected; this
        // method never turns it back on. A missing select-all item reads as enabled.
        val isSelectAllEnabled = selectAllItem?.isEnabled ?: true
        val isSelectionEmpty = selectedAlbums.isEmpty()
        for (item in selectionToolbarItems) {
            item.setEnabled(isSelectionEmpty)
        }
        selectAllItem?.setEnabled(isSelectAllEnabled && isSelectionEmpty)
    }

    fun updateSubAlbumHeader() {
        // Skipped until a data source exists. The label counts the first sub-album section and the
        // arrow rotates 180 degrees when collapsed.
        if (hasDataSource()) {
            val subAlbums = subAlbumResults?.currentValue()?.let { CommonUtil.firstSection(it) } as List<*>?
            val count = subAlbums?.size ?: 0
            subAlbumHeader.getLabel().setText(
                Localizer.localizedString("Sub-album") + " (" +
                    String.format(Localizer.localizedString("xxx Albums"), count) + ")"
            )
            subAlbumHeader.getCollapseButton().imageView.rotation = if (isSubAlbumsExpanded) 0.0f else 180.0f
        }
    }

    /**
     * Only the first incoming section is ever shown. Collapsed assets or empty input give one
     * empty section. For example, three sections while expanded show just the first.
     */
    override fun applySections(assets: List<*>, completion: (() -> Unit)?) {
        val sections = ArrayList<Any?>()
        sections.add(if (isAssetsExpanded && !assets.isEmpty()) assets[0] as List<*> else emptyList<Any>())
        super.applySections(sections, completion)
    }

    fun updateContentInsetsAndBars() {
        val subAlbums = subAlbumResults?.currentValue()?.let { CommonUtil.firstSection(it) } as List<*>?
        val hasSubAlbums = (subAlbums?.size ?: 0) > 0
        updateSubAlbumHeader()
        // With no sub-albums the container and header strip are hidden, the asset grid's bottom
        // inset is zeroed, and collectionView is not given new data.
        if (!hasSubAlbums) {
            ViewExtensions.setHidden(containerView, true)
            ViewExtensions.setHidden(headerView, true)
            d_2.x(collectionViewInstance()).B(ScreenActionFunction(this, 10))
            collectionViewInstance().contentInset = Insets2(
                collectionViewInstance().contentInset.top,
                collectionViewInstance().contentInset.left,
                0.0f,
                collectionViewInstance().contentInset.right
            )
            updateContentInset()
            return
        }
        ViewExtensions.setHidden(containerView, false)
        ViewExtensions.setHidden(headerView, false)
        d_2.x(collectionViewInstance()).B(ScreenActionFunction(this, 10))
        updateContentInset()
        updateHeaderLayout()
        // The sub-album view always gets exactly one section: the albums when expanded, or an
        // empty list when collapsed.
        val shownAlbums = subAlbums ?: emptyList<Any>()
        val sections = if (isSubAlbumsExpanded) {
            listOf(shownAlbums)
        } else {
            listOf(emptyList<Any>())
        }
        collectionView.J0(sections, null)
    }

    override fun hostFragment(): TransitionFragment {
        return this
    }

    /**
     * Helpers are detached when reordering is disabled. They are attached outside editing. While
     * editing they stay attached only if the selection holds at most one kind of item.
     */
    fun updateDelegates() {
        if (!isInitialized) {
            collectionDataSourceA?.attach(null)
            collectionDataSourceB?.attach(null)
        } else if (!isEditing) {
            collectionDataSourceA?.attach(collectionViewInstance())
            collectionDataSourceB?.attach(collectionView)
        } else {
            // drag selection only while a single kind of item (assets or albums) is selected
            var selectedKinds = if (CommonUtil.countOf(selectedAssets) > 0) 1 else 0
            if (CommonUtil.countOf(selectedAlbums) > 0) {
                selectedKinds++
            }
            if (selectedKinds > 1) {
                collectionDataSourceA?.attach(null)
                collectionDataSourceB?.attach(null)
            } else {
                collectionDataSourceA?.attach(collectionViewInstance())
                collectionDataSourceB?.attach(collectionView)
            }
        }
    }

    /**
     * In the sub-album view, editing toggles the album in selectedAlbums and the view's selection
     * together. Select-all, helpers and title are then refreshed, even when the row is out of
     * range.
     */
    override fun onItemSelected(view: UICollectionView, indexPath: GridIndexPath, holder: CellHolder) {
        val row = indexPath.item
        if (view == collectionView) {
            if (isEditing) {
                val sections = subAlbumResults?.currentValue()
                val subAlbums = if (sections != null) CommonUtil.firstSection(sections) as List<*>? else null
                val subAlbum = if (subAlbums != null && subAlbums.size > row) subAlbums[row] as VaultAlbum else null
                if (subAlbum != null) {
                    val set = selectedAlbums
                    if (set.contains(subAlbum)) {
                        view.deselectItem(indexPath)
                        set.remove(subAlbum)
                        if (holder is AlbumDelegate) {
                            holder.deselect(true)
                        }
                    } else {
                        view.selectItem(indexPath)
                        set.add(subAlbum)
                        if (holder is AlbumDelegate) {
                            holder.select(true)
                        }
                    }
                }
                updateSelectAllState()
                updateDelegates()
                updateTitleBar()
                return
            }
            // Outside editing, a tap opens the sub-album through the password check and clears the
            // tap selection.
            val sections = subAlbumResults?.currentValue()
            val subAlbums = if (sections != null) CommonUtil.firstSection(sections) as List<*>? else null
            if (subAlbums != null && subAlbums.size > row) {
                openAlbumWithCheck(subAlbums[row] as VaultAlbum, "PresentAction")
            }
            view.deselectItem(indexPath)
            return
        }
        // Asset taps go to the superclass while editing. Otherwise the asset opens and its
        // selection is cleared.
        if (isEditing) {
            super.onItemSelected(view, indexPath, holder)
            updateTitleBar()
            return
        }
        openAsset(indexPath)
        view.deselectItem(indexPath)
    }

    override fun getSectionItemCount(pageVc: VaultAssetPageViewController, i: Int): Int {
        return getItemCountInSection(i)
    }

    override fun setupBarButtonItems() {
        super.setupBarButtonItems()
        barButtonItemImportFromGallary = ItemStyle(R.drawable.gridiconphoto, null, ScreenActionFunction(this, 3))
        barButtonItemRecordVoice = ItemStyle(R.drawable.gridiconrecord, null, ScreenActionFunction(this, 4))
        barButtonItemCamera = ItemStyle(R.drawable.gridiconcamera, null, ScreenActionFunction(this, 5))
        barButtonItemCreateAlbum = ItemStyle(R.drawable.gridiconaddalbum, null, ScreenActionFunction(this, 6))
        for (obj in selectionItems) {
            val itemStyle = obj as ItemStyle
            val title = itemStyle.title
            // Items are filtered by comparing localized titles, so MOVE TO and DELETE are left out
            // only when their titles match these strings exactly.
            if (title != Localizer.localizedString("MOVE TO") && title != Localizer.localizedString("DELETE")) {
                CommonUtil.addItem(selectionToolbarItems, itemStyle)
            }
        }
    }

    /**
     * Returns true under the same conditions under which headerSize gives a non-zero size.
     */
    override fun hasSectionHeader(view: UICollectionView, section: Int, items: List<*>): Boolean {
        if (view != collectionView && album != null) {
            val subAlbums = subAlbumResults?.currentValue()?.let { CommonUtil.firstSection(it) } as List<*>?
            val hasSubAlbums = (subAlbums?.size ?: 0) > 0
            val photos = CommonUtil.firstSection(assetResults.currentValue()) as List<*>?
            val hasAssets = (photos?.size ?: 0) > 0
            if (hasSubAlbums && hasAssets) {
                return true
            }
        }
        return false
    }

    /**
     * Deselecting can change the selected kinds, so the drag helpers are rechecked.
     */
    override fun onCellDeselected(indexPath: GridIndexPath, cell: AlbumDelegate) {
        cell.deselect(true)
        updateDelegates()
    }

    /**
     * Both sub-album cell types are registered before cellIdentifier can name them. cellIdentifier
     * picks "PVChildAlbumCell" in grid mode and the AlbumViewHolder class name otherwise.
     */
    override fun setupViews() {
        ViewExtensions.setBackgroundColor(headerView, Localizer.systemBackgroundColor())
        val view = collectionView
        view.A0("PVChildAlbumCell", CellType.Normal, AlbumItemViewHolder::class.java)
        collectionView.A0(AlbumViewHolder::class.java.name, CellType.Normal, AlbumViewHolder::class.java)
        ViewExtensions.setBackgroundColor(containerView, Localizer.systemBackgroundColor())
        ViewExtensions.setBackgroundColor(subAlbumHeader, UiColor.groupedBackground)
        updateSubAlbumHeader()
        subAlbumHeader.getCollapseButton().setOnClickListener(ToggleClickListener(this, 1))
        ViewExtensions.addSubview(rootView(), headerView)
        ViewExtensions.addSubview(rootView(), containerView)
        ViewExtensions.addSubview(containerView, subAlbumHeader)
        ViewExtensions.addSubview(containerView, collectionView)
        d_2.x(headerView).z(ScreenActionFunction(this, 7))
        d_2.x(subAlbumHeader).z(StaticAction(6))
        d_2.x(collectionView).z(ScreenActionFunction(this, 8))
        barButtonItemMore = ItemStyle(R.drawable.more, null, ScreenActionFunction(this, 0))
        // The superclass setup runs after the header and container are added to rootView(). The
        // touch helpers and BitmapProvider are created after this call, and updateDelegates needs
        // them to exist.
        super.setupViews()
        setRightBarButtons(null, 0)
        cameraHelper.activityLauncher = ImportMenuHelper(requireActivity(), requireActivity())
        // The import menu is built only once; later setups reuse it with the album captured at
        // first creation.
        if (importMenu == null) {
            val album = this.album
            val context = requireContext()
            val menu = ImportOptionsMenu(context, pickerCallback, cameraHelper, false, album)
            importMenu = menu
            menu.setDelegate(this)
        }
        collectionDataSourceA = CollectionTouchHelper(AlbumDragCallback(this, collectionViewInstance()))
        collectionDataSourceB = CollectionTouchHelper(UICollectionItemTouchHelperCallback(this, collectionView))
        sectionHelperRef = BitmapProvider(requireContext(), selectionDelegateState, ScrollAxis.horizontal)
        updateDelegates()
        updateBottomBarState()
        // Registers the header holder under "elementKindSectionHeader" for the asset grid, whose
        // headers configureSupplementaryView fills.
        collectionViewInstance().registerSupplementaryType(
            AlbumHeaderHolder::class.java,
            "elementKindSectionHeader",
            AlbumHeaderHolder::class.java.name
        )
        sectionFilterBar.setVisibleSections(listOf(RenraLixOption.style, RenraLixOption.sort))
        sectionFilterBar.setDelegate(this)
        ViewExtensions.addSubview(overlayContainer(), overlayView)
        d_2.x(overlayView).z(StaticAction(5))
        ViewExtensions.setBackgroundColor(overlayView, UiColor.black.withAlpha(0.1))
        ViewExtensions.setHidden(overlayView, true)
        overlayView.setOnClickListener(ToggleClickListener(this, 0))
        ViewExtensions.addSubview(overlayContainer(), sectionFilterBar)
        ViewExtensions.setHidden(sectionFilterBar, true)
        // The first layout of sub-album visibility and insets runs once every view is in place.
        updateContentInsetsAndBars()
        (collectionViewInstance().layoutManager as UICollectionViewFlowLayout).L = true
    }

    /**
     * Editing changes which helpers may attach, so the helpers are rechecked.
     */
    override fun onEditingModeChanged(editing: Boolean) {
        super.onEditingModeChanged(editing)
        updateDelegates()
    }

    override fun updateSelectionItems() {
        super.updateSelectionItems()
        updateSelectAllState()
    }

    /**
     * Without an album nothing can be imported; otherwise VaultBloc decides for that album.
     */
    override fun canImport(): Boolean {
        val album = this.album
        if (album != null) {
            return VaultBloc.canImportInto(album)
        }
        return false
    }

    override fun currentAlbum(): VaultAlbum? {
        return album
    }

    override fun isAlbumLocked(): Boolean {
        val album = this.album
        if (album != null) {
            return album.hasPassword()
        }
        return false
    }

    /**
     * Counts each selected sub-album as one item, unlike getSelectedSize, which counts its assets.
     */
    override fun selectedCount(): Int {
        val size = selectedAssets.size
        return CommonUtil.countOf(selectedAlbums) + size
    }

    /**
     * Only for an album with a parent. The ancestor names are joined with "/" in the order
     * ancestors() returns. The width limit is the root view's width minus safe-area insets minus
     * 100. Before layout, when that width is 0, the screen width in dp is used instead.
     */
    override fun subtitleText(): String? {
        val album = this.album
        if (album != null && album.parentId != null) {
            val ancestors = album.ancestors()
            if (!ancestors.isEmpty()) {
                val parts = ancestors.map { it.name }.toMutableList()
                val maxWidth = (
                    if (ViewExtensions.boundsOf(rootView()).width > 0.0f) {
                        ViewExtensions.boundsOf(rootView()).width
                    } else {
                        MathUtils.pxToDp(resources.displayMetrics.widthPixels)
                    }
                    ) - rootView().safeAreaInsets.left - rootView().safeAreaInsets.right - 100
                val font = WeightedLabel(12.toFloat(), FontWeight.regular)
                // shorten the longest name one step at a time until the path fits
                while (CommonUtil.measureText(parts.joinToString("/"), font, Int.MAX_VALUE).width > maxWidth) {
                    val longestIndex = parts.indices.maxByOrNull { parts[it].length } ?: break
                    if (parts[longestIndex].length <= 1) {
                        break
                    }
                    parts[longestIndex] = parts[longestIndex].dropLast(1)
                }
                return parts.joinToString("/")
            }
        }
        return null
    }

    /**
     * System albums use their stored name as a localization key; user albums show it as is.
     * Without an album the title is empty.
     */
    override fun titleText(): String {
        val album = this.album
        if (album != null) {
            if (isEditableMode()) {
                return Localizer.localizedString(album.name)
            }
            return album.name
        }
        return ""
    }

    /**
     * The asset grid always uses "PVGridCell". The sub-album view follows the shared sub-album
     * layout mode.
     */
    override fun cellIdentifier(view: UICollectionView, indexPath: GridIndexPath, items: List<*>): String {
        if (view == collectionView) {
            if (AlbumItemViewHolder.layout.isGridMode()) {
                return "PVChildAlbumCell"
            }
            return AlbumViewHolder::class.java.name
        }
        return "PVGridCell"
    }

    /**
     * Once a sort is chosen the filter bar and its dim overlay close together.
     */
    override fun onSortOptionSelected(sortOption: FileSortOrder) {
        super.onSortOptionSelected(sortOption)
        ViewExtensions.setHidden(overlayView, true)
        ViewExtensions.setHidden(sectionFilterBar, true)
    }

    /**
     * Editable mode is true only for an album whose isSystem() is true.
     */
    override fun isEditableMode(): Boolean {
        val album = this.album
        if (album != null) {
            return album.isSystem()
        }
        return false
    }

    override fun onStyleSelected(style: SelectionMode) {
        super.onStyleSelected(style)
        ViewExtensions.setHidden(overlayView, true)
        ViewExtensions.setHidden(sectionFilterBar, true)
    }

    override fun onAlbumNameEntered(albumName: String) {
    }

    /**
     * With no sub-albums selected the superclass move flow is used. Otherwise the picker gets the
     * ids related to the current album as excluded targets, the ids of the albums being moved, and
     * whether the move is albums only. The choice comes back through ScreenActionFunction(this,
     * 14).
     */
    override fun showMoveTo() {
        val set = selectedAlbums
        if (set.isEmpty()) {
            super.showMoveTo()
            return
        }
        val title = Localizer.localizedString("Move To")
        val noAssetsSelected = selectedAssets.isEmpty()
        val excludedIds: HashSet<Long> = if (this.album != null) {
            HashSet(AlbumHierarchy.relatedIds(album!!.id))
        } else {
            HashSet()
        }
        val movingIds = HashSet(set.map { it.id })
        val picker: PVFragment = RenraLixFragment(title, noAssetsSelected, excludedIds, movingIds)
        picker.presentsModally = false
        TransitionFragment.presentWithCallback(this, picker, ScreenActionFunction(this, 14), 62)
    }

    override fun rightBarButtonItems(): List<ItemStyle> {
        return listOf(barButtonItemMore, barButtonItemSelect)
    }

    /**
     * Album contents count as unchanged only when name, cover and updatedAt all match. On the
     * asset grid, asset pairs go to the superclass.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any, view: UICollectionView): Boolean {
        if (view == collectionView) {
            if (oldItem !is VaultAlbum || newItem !is VaultAlbum) {
                return false
            }
            if (oldItem.name != newItem.name || oldItem.cover != newItem.cover || oldItem.updatedAt != newItem.updatedAt) {
                return false
            }
        } else {
            if (oldItem is VaultAsset && newItem is VaultAsset) {
                return super.areContentsTheSame(oldItem, newItem, view)
            }
            if (oldItem !is VaultAlbum || newItem !is VaultAlbum) {
                return false
            }
            if (oldItem.name != newItem.name || oldItem.cover != newItem.cover || oldItem.updatedAt != newItem.updatedAt) {
                return false
            }
        }
        return true
    }

    /**
     * Turns off drag handling; it takes effect on the next updateDelegates call.
     */
    override fun disableReordering() {
        isInitialized = false
    }

    override fun confirmDelete() {
        // Selected albums are sorted by ItemComparator(15) before going to the delete action. The
        // plural message is used when albums plus assets exceed 1; one album and no assets gives
        // the singular.
        val albums = selectedAlbums.toList().sortedWith(ItemComparator(15))
        val assetCount = CommonUtil.countOf(selectedAssets)
        val message = if (albums.size + assetCount > 1) {
            String.format(
                CommonUtil.localized(
                    "Do you want to delete these items from xxx ?",
                    "Do you want to delete these items from xxx ?"
                ),
                "PV"
            )
        } else {
            String.format(
                CommonUtil.localized(
                    "Do you want to delete this item from xxx ?",
                    "Do you want to delete this item from xxx ?"
                ),
                "PV"
            )
        }
        val dialog = AlertController(Localizer.localizedString("Delete"), message)
        val deleteAction = StyleBinding(
            CommonUtil.localized("Delete", "Delete"),
            ContentHost.destructive,
            true,
            AlertButtonAction(5, this, albums)
        )
        val cancelAction = StyleBinding(
            CommonUtil.localized("Cancel", "Cancel"),
            ContentHost.normal,
            true,
            StaticAction(8)
        )
        dialog.addAction(deleteAction)
        dialog.addAction(cancelAction)
        dialog.present(this, null)
    }

    /**
     * Does nothing when nothing is selected. For restricted users with no move credits left (0 or
     * fewer), a reward-ad alert is shown instead of the move picker.
     */
    override fun moveSelected() {
        if (selectedAssets.isEmpty() && selectedAlbums.isEmpty()) {
            return
        }
        if (PurchaseManager.isRestricted()) {
            if (AppPrefsHolder.moveCredits() <= 0) {
                val upgradeDialog = RewardAdAlert("move")
                upgradeDialog.setListener(this)
                upgradeDialog.present(this, null)
                return
            }
        }
        showMoveTo()
    }

    /**
     * The sub-album view uses 5 between items and 10 between lines (lineSpacing); the asset grid
     * uses the superclass or layout values.
     */
    override fun interitemSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? {
        if (collectionView == this.collectionView) {
            return 5.0f
        }
        return super.interitemSpacing(collectionView, layout, section)
    }

    override fun onImportMenuDismissed() {
    }

    /**
     * Every sub-album in every section must be selected before the superclass asset check applies.
     * With no sub-album results at all this returns false, even if all assets are selected.
     */
    override fun isAllSelected(): Boolean {
        val sections = subAlbumResults?.currentValue()
        if (sections != null) {
            for (section in sections) {
                for (subAlbum in section as List<VaultAlbum>) {
                    if (!selectedAlbums.contains(subAlbum)) {
                        return false
                    }
                }
            }
            return super.isAllSelected()
        }
        return false
    }

    /**
     * Both collection views are redrawn after the superclass reload, since the superclass only
     * knows its own grid.
     */
    override fun reloadAll() {
        super.reloadAll()
        collectionViewInstance().G0()
        collectionView.G0()
    }

    /**
     * Clears the album half of the selection after the superclass clears assets, then re-enables
     * toolbar items and rechecks helpers.
     */
    override fun deselectAll() {
        super.deselectAll()
        selectedAlbums.clear()
        updateSelectAllState()
        updateDelegates()
    }

    /**
     * Inside an album the option is built from the album's stored raw value. Otherwise the global
     * preference is mapped back, the reverse of applySortOption; a preference with no match
     * returns null.
     */
    override fun defaultSortOption(): FileSortOrder? {
        val album = this.album
        if (album != null) {
            val rawValue = album.sortConfig.value()
            return FileSortOrder(rawValue)
        }
        val option = AppPrefsHolder.albumsSortOption()
        if (option == TitleStyle.NAME_ASC) {
            return FileSortOrder.FILE_NAME_ASC
        }
        if (option == TitleStyle.NAME_DESC) {
            return FileSortOrder.FILE_NAME_DESC
        }
        if (option == TitleStyle.CREATE_DATE_ASC) {
            return FileSortOrder.CREATE_DATE_ASC
        }
        if (option == TitleStyle.CREATE_DATE_DESC) {
            return FileSortOrder.CREATE_DATE_DESC
        }
        if (option == TitleStyle.CUSTOM_ORDER) {
            return FileSortOrder.CUSTOM_ORDER
        }
        return null
    }

    /**
     * Sub-album cells take their size from getPhotoCellLayout; asset cells use the superclass
     * size.
     */
    override fun itemSize(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        indexPath: GridIndexPath,
        items: List<*>
    ): FloatOffset {
        if (collectionView == this.collectionView) {
            return getPhotoCellLayout()
        }
        return super.itemSize(collectionView, layout, indexPath, items)
    }

    override fun loadData() {
        // Observers from the previous load are removed first, so reloads do not stack them. This
        // step is skipped when no data source exists yet.
        if (hasDataSource()) {
            assetResults.removeObservers(viewLifecycleOwner)
            subAlbumResults?.removeObservers(viewLifecycleOwner)
        }
        val album = this.album
        if (album != null) {
            // An album without a sort option loads in IMPORT_DATE_ASC order.
            AlbumLoader.load(
                album.id,
                sortOption ?: FileSortOrder.IMPORT_DATE_ASC,
                null,
                this,
                ScreenActionFunction(this, 1),
                12
            )
            return
        }
        val albumsSortOption = AppPrefsHolder.albumsSortOption()
        val isAlternateVault = PVApplication.isAlternateVault
        // Without an album, standard, folder and linked albums are queried with the global sort.
        // The asset side gets an empty query and one empty section, and only the album results are
        // observed.
        val types = listOf(AlbumType.standard.rawValue, AlbumType.folder.rawValue, AlbumType.linked.rawValue)
        subAlbumResults = VaultBloc.queryAlbums(isAlternateVault, null, types, null, albumsSortOption, 104)
        assetResults = AlbumFetchedResults(Any::class.java, RawQueryBuilder("", null), VaultBloc.database.dao as VaultDao, null)
        applySections(listOf(emptyList<Any>()), null)
        subAlbumResults?.observe(viewLifecycleOwner, ScreenActionFunction(this, 2))
    }

    /**
     * Selecting a cell can change the selected kinds, so the drag helpers are rechecked.
     */
    override fun onCellSelected(indexPath: GridIndexPath, cell: AlbumDelegate) {
        cell.select(true)
        updateDelegates()
    }

    /**
     * Walks sections from last to first and scrolls to the last item of the first non-empty one.
     * For example, section sizes [5, 0] scroll to the index path built from 4 and section 0. If
     * every section is empty, nothing scrolls.
     */
    override fun scrollToLastItem(scroll: Boolean) {
        if (scroll) {
            val sectionCount = if (hasDataSource()) assetResults.sectionList().size else 0
            for (section in sectionCount - 1 downTo 0) {
                val itemCount = getItemCountInSection(section)
                if (itemCount > 0) {
                    collectionViewInstance().scrollToItem(GridIndexPath(itemCount - 1, section), null)
                    return
                }
            }
        }
    }

    override fun lineSpacing(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float? {
        if (collectionView == this.collectionView) {
            return 10.0f
        }
        return (layout as UICollectionViewFlowLayout).minimumLineSpacing
    }

    /**
     * A null album changes nothing. A system album uses the superclass import items. Any other
     * album shows gallery import, create album, record voice and camera, in that order.
     */
    override fun reloadImportBarItems() {
        if (album != null) {
            if (isEditableMode()) {
                super.reloadImportBarItems()
                return
            }
            updateItems(
                listOf(
                    barButtonItemImportFromGallary,
                    barButtonItemCreateAlbum,
                    barButtonItemRecordVoice,
                    barButtonItemCamera
                )
            )
        }
    }
}
