/*
 * Shows the device's media-store albums as a drop-down list over a photo grid, loads the chosen
 * album's assets into the grid, and imports the picked assets into a vault album. Setup runs in
 * onDismissed: it builds the header, the import button, the loading overlay and the album list,
 * then starts an album query on a background dispatcher, and showAlbums fills the list when the
 * albums arrive. Tapping an album row saves its id and collapses the list, and loadAssets fills
 * dataSource, whose assets carry their own isSelected flags that the grid's selection overrides
 * read and write by row. The IMPORT button leads to importSelection, which copies the selection
 * into assetsToImport, settles importAlbum by asking the user or creating a default album, and
 * then runs importSelectedAssets behind a progress dialog. Most members force-unwrap dataSource or
 * use the lateinit importButton, so onDismissed has to run before them.
 */
package app.evnemex.picker

import app.prefs.AppPrefs
import app.ui.CallbackLambda
import app.ui.LoadImageCoroutine
import app.ui.MimeType
import app.ui.SystemUiFragment
import app.ui.CoroutineTask
import app.ui.VaultTaskContinuation
import app.ui.presentFragment
import app.ui.presentFragmentForResult
import app.sortoptions.TitleStyle
import app.sortoptions.FileSortOrder
import app.mp4.BoxComparator
import app.evnemex.picker.TaskCallback as PickerDataSource
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.UICollectionView
import app.ui3.BlockingDispatcher
import renralix.AlbumLoadCoroutine
import renralix.AssetImportCoroutine
import renralix.RenraLixFragment
import app.gallery.AlbumAccessView
import app.gallery.AlbumPickerListener
import app.gallery.DateSortBar
import app.gallery.SortBarDelegate
import app.vault.NearbyShareCoroutine
import app.vault.VaultBloc
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIView
import alert2.AlertViewController
import app.prefs.CommonUtils
import app.ads.AdManager
import app.ads.AdPlacement
import app.ads.AdShowAction
import app.ads.AdListener
import app.utils.PixelUtils
import app.editor2.CoverTransitionListener
import java.lang.ref.WeakReference
import app.importer.TransitionAction
import kotlin.math.abs
import app.startup.EmptyCompletion
import app.album5.ImageDecoder
import m8.MediaStoreQuery
import m8.MediaStoreReader
import m8.SysAlbum
import app.prirezo.DeferredAction
import app.ui2.AttachStateListener
import app.ui2.ItemStyle
import app.ui2.ModalFragment
import app.vault2.IndexedListView
import app.vault2.AlbumType
import app.vault2.VaultAlbum
import app.ui3.AppScope
import app.ui3.Blocs
import app.ui3.FloatOffset
import app.ui3.CommonUtilKt
import app.ui3.FontWeight
import app.ui3.ConstraintBlock
import app.ui3.Localizer
import app.ui3.ThemeMode
import app.ui3.ThemedProgressBar
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import app.ui3.frame
import androidx.core.view.isInvisible
import app.ui3.layer
import app.ui3.setBackgroundTint
import app.ui3.setInvisible
import org.apache.commons.lang3.time.DurationFormatUtils
import pp.TaskID
import rf.ActivityResultHandler
// The screen's listeners, blocks and title view under the names this file gives them.
import app.evnemex.picker.DismissClickListener as ImportButtonClickListener
import app.evnemex.picker.MomentsActionHandler as ConstraintSideAction
import app.evnemex.picker.SafeAreaLayoutAction as ScrollAction
import app.evnemex.picker.SelectorView as PHMomentsNavigationTitleView
import app.evnemex.picker.MomentsAlbumCell as AlbumCell
import app.jobs.PlanStyleAction
import collection.CellHolder
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import collection.adapter.GridIndexPath
import kotlinx.coroutines.launch
import app.passcode.PasscodeCallback
import app.grid.AssetCell
import app.grid.PhotoSelectionTutorialFragment
import app.grid.SelectionMode
import app.grid.PhotoGridFragment
import kotlinx.coroutines.CoroutineScope

/**
 * One fragment serves both collection views, the album list and the photo grid, so every
 * overridden collection callback first checks which view is calling before it does anything.
 */
class PHPickerMomentsViewController : PhotoGridFragment(), AdListener, SortBarDelegate, AlbumPickerListener,
    PasscodeCallback, SysAlbumRepository {
    /**
     * Stores the passcode answer, which isLocked returns; onResume sets it back to true when
     * resetPasscodeOnResume is set.
     */
    override fun onPasscodeResult(required: Boolean) {
        passcodeRequired = required
    }

    companion object {

        /**
         * Queue for each photo cell's size job in configureAssetCell; sharedDispatcher is the same
         * object, so work sent through either name lands on one queue.
         */
        @JvmField
        val sizeLoadQueue = BlockingDispatcher("size")
        // Read by the picker's Java pieces (the alert's thumbnail callbacks, its view factory).
        @JvmField
        val sharedDispatcher: BlockingDispatcher = sizeLoadQueue

        /**
         * Static, so the picker's Java code can call it without an instance; it hands the
         * interstitial placement to AdManager.
         */
        @JvmStatic
        fun showInterstitialAd() {
            AdManager.showPlacement(AdPlacement.Interstitial, AdShowAction(6))
        }
    }

    /**
     * The system album shown in the grid: didSelectItem sets it, onSortOptionChanged reloads it,
     * and configureCell force-unwraps it, so album rows must not be bound before an album is
     * chosen.
     */
    var selectedAlbum: SysAlbum? = null
    /**
     * Destination vault album; while it is null, importSelectedAssets returns at once and
     * importSelection either asks for an album or creates one.
     */
    var importAlbum: VaultAlbum? = null
    // AlbumLauncher's launch (Java fields): the grid opened in selection mode, and a presentation
    // without animation (B's presentWithListener animates always: not read).
    @JvmField var multipleSelection = false
    @JvmField var animated = true
    // The album list's layout (SafeAreaLayoutAction): the content view's safe area, under the nav bar.
    override fun getRootView(): app.ui2.ViewHolderRecord = contentView()
    fun getNavigationContainer(): View = navigationBar()
    // The "Import To" choice (BranchedSuspendAction 1, which names this screen AlbumPhotosFragment):
    // the chosen album, then the import into it.
    var album: VaultAlbum?
        get() = importAlbum
        set(value) { importAlbum = value }
    /**
     * Despite the name, this starts the import of assetsToImport into importAlbum and does not
     * reload the grid.
     */
    fun reloadData() = importSelectedAssets()
    /**
     * Assigned in onDismissed; refreshToolbar and loadAssets touch it, so calling them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var importButton: UIButton
    /**
     * Created in onDismissed only if absent; the grid overrides force-unwrap it and throw a
     * NullPointerException while it is null.
     */
    @JvmField var dataSource: PickerDataSource? = null
    /**
     * Set true by the load completion in loadAssets; importSelection ignores the IMPORT button
     * until then.
     */
    var isAssetsLoaded: Boolean = false
    /**
     * One-shot flag: the next onResume clears it and puts passcodeRequired back to true.
     */
    var resetPasscodeOnResume: Boolean = false
    /**
     * Refilled from the grid selection by importSelection; importSelectedAssets copies it into an
     * array, so the import that starts works on that snapshot.
     */
    val assetsToImport = ArrayList<ImageDecoder>()
    /**
     * Created on first use, and only added to the header when access is limited to the media the
     * user picked.
     */
    val albumAccessView by lazy {
        val res = AlbumAccessView(requireContext())
        res
    }
    /**
     * Albums by section, indexed [section][item] by didSelectItem; onDismissed clears it before
     * starting the album query.
     */
    var albumSections = ArrayList<ArrayList<SysAlbum>>()
    // fetchAlbums (AlbumLoadCoroutine case 11) stores the media store's albums here.
    override var albums: List<List<SysAlbum>>
        get() = albumSections
        set(value) { albumSections = value.mapTo(ArrayList()) { ArrayList(it) } }
    /**
     * The drop-down album list; the delegate and data source overrides tell it apart from the
     * photo grid by reference (===).
     */
    val albumCollectionView: UICollectionView by lazy {
        val res = UICollectionView(requireContext())
        res
    }
    /**
     * Holds albumCollectionView; showing or hiding it opens or closes the list, and it is the root
     * of collapseAlbumList's bounds transition.
     */
    val albumContainerView: UIView by lazy {
        val res = UIView(requireContext())
        res
    }
    /**
     * Starts true to match the hidden container; toggleAlbumList sets it false when opening, and
     * collapseAlbumList sets it true and animates only if it was false.
     */
    var isAlbumListCollapsed: Boolean = true
    /**
     * Shown with its background while loadAssets runs (and from setup onward), and hidden by the
     * load's completion.
     */
    private val loadingIndicator by lazy {
        val res = ThemedProgressBar(requireContext())
        res
    }
    private val loadingBackgroundView by lazy {
        val res = UIView(requireContext())
        res
    }
    /**
     * Passed to the loader on each loadAssets call; onSortOptionChanged replaces it and reloads
     * the shown album.
     */
    var sortOption: FileSortOrder = FileSortOrder.DEFAULT
    val dateSortBar: DateSortBar by lazy {
        val res = DateSortBar(requireContext())
        res
    }
    /**
     * Registered in a field initializer because AndroidX requires registration before the fragment
     * is started; it asks for several permissions in one request.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ActivityResultHandler(5, this))
    /**
     * Starts true, so the screen counts as locked until onPasscodeResult reports otherwise.
     */
    private var passcodeRequired: Boolean = true

    /**
     * Reads the selected flag of the asset at the row, ignoring the section because all assets sit
     * in one section; a row past the end counts as unselected.
     */
    override fun isItemSelected(indexPath: GridIndexPath): Boolean {
        val state = dataSource!!
        val row = indexPath.item
        if (row < state.assets.size) {
            return state.assets[row].isSelected
        }
        return false
    }


    /**
     * Builds one section-0 path per selected asset, in asset order, with count as the row index:
     * flags [true, false, true] give items 0 and 2.
     */
    override fun getSelectionPaths(): List<GridIndexPath> {
        val state = dataSource!!
        val assets = ArrayList<GridIndexPath>()
        var count = 0
        state.assets.forEach {
            if (it.isSelected) {
                assets.add(GridIndexPath(count, 0))
            }
            count++
        }
        return assets
    }

    /**
     * After the base class handles the grid, clears the asset's flag, the opposite of
     * setItemSelected; a row past the end leaves the data untouched.
     */
    override fun updateItemSelection(indexPath: GridIndexPath, bySwipe: Boolean) {
        super.updateItemSelection(indexPath, bySwipe)
        val state = dataSource!!
        val row = indexPath.item
        if (row < state.assets.size) {
            state.assets[row].isSelected = false
        }
    }

    override fun isCustomOrderVisible(): Boolean {
        return false
    }
    // The system albums have no pinned order (as in the gallery grids).
    override fun isAscending(): Boolean = false


    override fun isLocked(): Boolean {
        return passcodeRequired
    }

    /**
     * Returns false at the first unselected asset; an empty asset list gives true.
     */
    override fun isAllSelected(): Boolean {
        val state = dataSource!!
        state.assets.forEach { asset ->
            if (!asset.isSelected) return false
        }
        return true
    }

    /**
     * Closes the picker with animation and imports nothing.
     */
    fun cancelPicking() {
        dismiss(true, null, EmptyCompletion(24))
    }

    override fun getPhotoSource(): SystemUiFragment {
        return this
    }

    /**
     * Marks the asset at the row selected, then may show the swipe tutorial once: only when the
     * selection was made by swipe, the selection holds exactly four assets, and the guide count is
     * still 0.
     */
    override fun setItemSelected(indexPath: GridIndexPath, bySwipe: Boolean) {
        super.setItemSelected(indexPath, bySwipe)
        val state = dataSource!!
        val row = indexPath.item
        if (row < state.assets.size) {
            state.assets[row].isSelected = true
        }
        if (bySwipe && selectedAssets(false).size == 4 &&
            AppPrefs.shared.getInt("SETTING_SWIPE_SELECTION_GUIDE_COUNT", 0) == 0
        ) {
            // The count is stored before the tutorial is shown, so later swipes that reach four
            // items again do not show it a second time.
            CommonUtils.setSwipeSelectionGuideCount(1)
            presentFragment(this, PhotoSelectionTutorialFragment(), null, null, null, 62)
        }
    }


    /**
     * Handles only taps on album rows; taps on the photo grid go to the base class.
     */
    override fun didSelectItem(
        view: UICollectionView,
        indexPath: GridIndexPath,
        cell: CellHolder
    ) {
        if (view === albumCollectionView) {
            val album: SysAlbum? = albumSections[indexPath.section][indexPath.item]
            selectedAlbum = album
            val albumId = album?.id
            // The chosen album's id becomes the saved default; apply writes it in the background,
            // and under SharedPreferences a null id removes the key.
            AppPrefs.shared.edit().putString("SETTING_DEFAULT_IMPORT_ALBUM", albumId).apply()
            val titleView = navigationItem.titleView as PHMomentsNavigationTitleView
            // The arrow turns to 180° here, and collapseAlbumList then turns it back to 0.
            titleView.btnPick.animate().rotation(180f).setDuration(300L).start()
            titleView.setTitle(album!!.name)
            albumContainerView.setInvisible(true)
            // The collapse gets the chosen album in its deferred action, while toggleAlbumList
            // passes null.
            collapseAlbumList(DeferredAction(19, this, album))
            return
        }
        super.didSelectItem(view, indexPath, cell)
    }

    /**
     * Binds an album row: name, cover, colors and row tag; grid cells go to the base class.
     */
    override fun configureCell(view: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) {
        if (view === albumCollectionView) {
            val row = indexPath.item
            val ctx = context ?: return
            val viewHolder = cell as AlbumCell
            val checkmarkView = viewHolder.checkmarkView
            val itemView = viewHolder.itemView
            val labelTitle = viewHolder.titleLabel
            val album = (items[indexPath.section] as List<*>)[row] as SysAlbum
            labelTitle.text = album.name
            val coverView = viewHolder.coverImageView
            val mediaType = album.mediaType
            // Albums whose mediaType is 2 get the audio icon and no cover load; a null or any
            // other mediaType loads the cover from coverUri.
            if (mediaType == null || mediaType != 2) {
                val uri = Uri.parse(album.coverUri ?: "")
                // The new id is stored on the holder and passed to the load, which lets a late
                // result from an earlier load on this recycled holder be told apart; the previous
                // job is cancelled for the same reason.
                val taskID = TaskID.shared.next()
                viewHolder.loadTaskId = taskID

                viewHolder.loadJob?.let { it.cancel() }

                coverView.setImageResource(R.drawable.emptyfolder)
                // A missing coverUri skips the load, so the empty-folder placeholder set just
                // above stays.
                if (uri.toString() != "") {
                    viewHolder.loadJob = AppScope.launch(
                        BlockingDispatcher.shared,
                        LoadImageCoroutine(uri, ctx, viewHolder, taskID, coverView, null)
                    )
                }
            } else {
                coverView.setImageResource(R.drawable.audiosmall)
            }
            itemView.setBackgroundTint(Localizer.cellBackgroundColor())
            labelTitle.setTextColor(UiColor.primaryText)
            // Force-unwrapped, so binding an album row before any album has been chosen throws.
            val currentAlbum = this.selectedAlbum!!
            if (currentAlbum.id == album.id) {
                checkmarkView.setInvisible(true)
            } else {
                checkmarkView.setInvisible(true)
            }
            itemView.tag = row
            return
        }
        super.configureCell(view, indexPath, items, cell)
    }

    /**
     * Binds a photo cell: the thumbnail, a larger detail image for wide cells, the unavailable
     * overlay, and the video, size and GIF badges.
     */
    override fun configureAssetCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any>,
        cell: AssetCell
    ) {
        val cellState = cell.titleTextView
        super.configureAssetCell(view, indexPath, items, cell)
        val state = dataSource!!
        val row = indexPath.item
        val asset = if (row < state.assets.size) state.assets[row] else null
        if (asset == null) {
            return
        }
        val syncIconView = cell.syncIconView
        val videoIndicatorView = cell.videoIndicatorView
        val itemView = cell.itemView
        val gifBadgeView = cell.gifBadgeView
        val label = cell.durationLabel
        val context = context ?: return

        val isUnavailable = asset.isUnavailable()

        val previousBoundAsset = cell.boundAsset as? ImageDecoder
        // The thumbnail is reloaded only when another asset gets bound to the cell
        val shouldSetImage = !(previousBoundAsset != null && previousBoundAsset.id == asset.id)
        cell.boundAsset = asset

        // An unavailable asset never starts a load; it only gets the overlay and title below.
        if (!isUnavailable) {
            val cellSize = itemView.frame.size()
            // && binds tighter than ||, so a load starts for a newly bound asset, or for a wide
            // cell that has no detail job yet. With a content width of 1080 px, a 900 px cell
            // gives 0.83, which is over 0.8, while a 360 px cell gives 0.33.
            if (shouldSetImage ||
                cellSize.width / contentView().frame.size().width > 0.8 && cell.detailJob == null
            ) {
                // One id serves both the thumbnail and the detail load of this bind.
                val taskID = TaskID.shared.next()
                if (shouldSetImage) {
                    cell.thumbnailTaskId = taskID
                    cell.thumbnailJob?.let { it.cancel() }
                    // Placeholder shown until the thumbnail job finishes.
                    cell.thumbnailView.setImageResource(R.drawable.ic_default_thumbnail)
                    cell.thumbnailJob = AppScope.launch(
                        BlockingDispatcher.shared,
                        CoroutineTask(asset, context, cell, taskID, null, 14)
                    )
                }
                cell.detailTaskId = taskID
                cell.detailJob?.let { it.cancel() }
                val isVideo = asset.isVideo()
                // Only cells wider than 80% of the content view get a detail job; narrower cells
                // record none, so a later bind can start one if the cell grows.
                if (cellSize.width / contentView().frame.size().width > 0.8) {
                    cell.detailJob = detailLoadQueue.launch(
                        block =
                        LoadThumbnailCoroutine(isVideo, asset, cellSize, cell, taskID, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    cell.detailJob = null
                }
            }
        }

        val overlayView = cell.overlayView
        // The overlay and title label are shown only for unavailable assets.
        overlayView.setInvisible(!isUnavailable)
        cellState.setInvisible(!isUnavailable)
        itemView.addOnAttachStateChangeListener(AttachStateListener(cell, 1))
        // Badges change only when a new asset is bound, so rebinding the same asset keeps the
        // badges it has.
        if (!isUnavailable && shouldSetImage) {
            if (asset.isVideo()) {
                videoIndicatorView.setInvisible(false)
                // A null or negative duration is shown as 00:00. With "mm:ss", DurationFormatUtils
                // puts hours into the minutes: 75000 ms gives 01:15, and 3900000 ms gives 65:00.
                var duration = asset.duration ?: 0L
                if (duration < 0L) {
                    duration = 0L
                }
                label.text = DurationFormatUtils.formatDuration(duration, "mm:ss")
                label.setInvisible(false)
                syncIconView.setInvisible(true)
                gifBadgeView.setInvisible(true)
            } else {
                videoIndicatorView.setInvisible(true)
                label.setInvisible(true)

                // The size job gets its own id, separate from the thumbnail id, so each job can be
                // matched to its latest bind.
                val syncIdentifier = abs(TaskID.shared.next())
                cell.sizeTaskId = syncIdentifier
                cell.sizeJob?.let { it.cancel() }

                syncIconView.setInvisible(true)
                // The sync icon stays hidden until this job sets it.
                cell.sizeJob = sizeLoadQueue.launch(
                    block =
                    NearbyShareCoroutine(asset, cell, syncIdentifier, null, 12) as suspend CoroutineScope.() -> Unit
                )
                // The GIF badge follows the asset's media format, and only for still images.
                if (asset.mediaFormat == MimeType.GIF) {
                    gifBadgeView.setInvisible(false)
                } else {
                    gifBadgeView.setInvisible(true)
                }
            }
        }
        val titleText = asset.title ?: ""
        cellState.text = titleText
        // Both badges are hidden on every bind.
        cell.topBadgeView.visibility = View.INVISIBLE
        cell.bottomBadgeView.visibility = View.INVISIBLE
    }

    /**
     * The import button is shown as soon as any asset is selected and hidden when none is; the bar
     * title is reset from selectionTitle in both cases.
     */
    override fun refreshToolbar() {
        super.refreshToolbar()
        val state = dataSource!!
        for (asset in state.assets) {
            if (asset.isSelected) {
                importButton.setInvisible(false)
                navigationItem.setTitle(selectionTitle())
                return
            }
        }
        importButton.setInvisible(true)
        navigationItem.setTitle(selectionTitle())
    }

    /**
     * Acts as the screen's setup, as its log line shows: it builds the views, sets the header and
     * starts the album query. dataSource is created only if absent, so a repeat call keeps it.
     */
    override fun onDismissed() {
        // The gallery's assets and their loader (TaskCallback kind 0): nothing else creates them.
        if (dataSource == null) dataSource = PickerDataSource(requireActivity())
        super.onDismissed()
        // Opens the grid directly in selection mode when the caller asked for multiple selection.
        if (multipleSelection) setSelectionMode(true)
        val context = this.requireContext()
        CommonUtilKt.log("PHPickerMomentsViewController", "PHPickerMomentsViewController viewDidLoad begin")
        showsSelectAllButton = false
        var isPartialSelectionLimited = false
        // On API 34 and later, limited access means READ_MEDIA_VISUAL_USER_SELECTED is granted
        // while both full permissions are denied: a denied set of {IMAGES, VIDEO} gives true, and
        // all three denied gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val permissions = CommonUtilKt.deniedPermissions(
                this.requireContext(),
                arrayOf(
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.READ_MEDIA_VIDEO,
                    android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                )
            )
            // Only the media the user picked are readable
            isPartialSelectionLimited =
                !permissions.contains(android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                        && permissions.contains(android.Manifest.permission.READ_MEDIA_IMAGES)
                        && permissions.contains(android.Manifest.permission.READ_MEDIA_VIDEO)
        }

        dateSortBar.apply {
            delegate = WeakReference(this@PHPickerMomentsViewController)
        }

        // With limited access, the header stacks the access view above the sort bar and takes 88
        // instead of the 44 used for the sort bar alone.
        if (isPartialSelectionLimited) {
            albumAccessView.apply {
                delegate = this@PHPickerMomentsViewController
            }
            val accessView = UIView(this.requireContext())
            accessView.addViewDetached(albumAccessView)
            accessView.addViewDetached(dateSortBar)
            com.bumptech.glide.d_2.x(albumAccessView).makeConstraints(PlanStyleAction(20))
            com.bumptech.glide.d_2.x(dateSortBar).makeConstraints(
                ConstraintSideAction(this@PHPickerMomentsViewController, 0)
            )

            this@PHPickerMomentsViewController.setHeaderView(accessView, 88)
        } else {
            this@PHPickerMomentsViewController.setHeaderView(dateSortBar, 44)
        }
        val fragmentActivity = this.requireActivity()
        // The continuation given to the album query, built once for this setup.
        val callback = VaultTaskContinuation(this@PHPickerMomentsViewController, fragmentActivity, context, 25)
        // The album query is skipped entirely when the fragment has no activity or application.
        this@PHPickerMomentsViewController.activity?.application?.let { application ->
            albumSections.clear()
            val reader = MediaStoreReader()
            // Before API 29 the rows are also grouped by bucket
            val selection = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                "(media_type=? OR media_type=? OR media_type=?) AND _size>0) GROUP BY (bucket_id"
            } else {
                "(media_type=? OR media_type=? OR media_type=?) AND _size>0"
            }
            // The three placeholders are bound in order to the image, video and audio media types;
            // rows with a size of 0 are excluded.
            val query = MediaStoreQuery(
                application, selection,
                arrayOf(
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString(),
                    MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO.toString()
                )
            )
            AppScope.launch(
                BlockingDispatcher.shared,
                AlbumLoadCoroutine(reader, query, this@PHPickerMomentsViewController, callback, null, 11)
            )
        }
        // The dp sizes are turned into rounded pixels: at density 3 the button is 750×150 px, the
        // font 54, and the bottom padding 180.
        val density = PVApplication.density
        var buttonWidth = PixelUtils.round(250f * density).toFloat()
        var buttonHeight = PixelUtils.round(50f * density).toFloat()
        var titleFontSize = PixelUtils.round(18f * density).toFloat()
        var bottomPadding = PixelUtils.round(density * 60f).toFloat()

        importButton = UIButton(context, ThemeMode.custom).apply {
            setTitle(CommonUtilKt.localizedString("IMPORT", "IMPORT"))
            setTitleColor(UiColor.buttonTitle)
            setOnClickListener(ImportButtonClickListener(this@PHPickerMomentsViewController, 0))
            titleLabel.setFont(WeightedLabel(titleFontSize, FontWeight.MEDIUM))
            // A radius of half the height gives round ends, 75 px at density 3.
            layer.setCornerRadius(buttonHeight / 2)
            setOnClickListener(ImportButtonClickListener(this@PHPickerMomentsViewController, 1))
            setTitle(CommonUtilKt.localizedString("IMPORT", "IMPORT"))
            setBackgroundTint(Localizer.color(R.color.colorAccent))
            elevation = 2F
        }
        contentView().addViewDetached(importButton)
        // Hidden until refreshToolbar finds a selected asset.
        importButton.setInvisible(true)
        com.bumptech.glide.d_2.x(importButton).makeConstraints(
            TransitionAction(
                buttonWidth,
                buttonHeight,
                this@PHPickerMomentsViewController,
                bottomPadding,
                2
            )
        )

        contentView().addViewDetached(loadingBackgroundView)
        com.bumptech.glide.d_2.x(loadingBackgroundView).makeConstraints(
            ConstraintSideAction(this@PHPickerMomentsViewController, 9)
        )
        loadingBackgroundView.setBackgroundTint(UiColor.loadingBackground)

        contentView().addViewDetached(loadingIndicator)
        com.bumptech.glide.d_2.x(loadingIndicator).makeConstraints(PlanStyleAction(22))
        // The loading overlay covers the grid from setup until the first loadAssets completion,
        // and the title stays empty meanwhile.
        loadingBackgroundView.setInvisible(false)
        navigationItem.setTitle(null)
        loadingIndicator.setInvisible(false)
        navigationItem.setLeftBarButtonItem(
            ItemStyle(
                null,
                Localizer.localized("Cancel"),
                ConstraintSideAction(this@PHPickerMomentsViewController, 10),
                1
            )
        )

        albumContainerView.addViewDetached(albumCollectionView)
        contentView().addViewDetached(albumContainerView)
        com.bumptech.glide.d_2.x(albumContainerView).makeConstraints(ConstraintSideAction(this@PHPickerMomentsViewController, 9)) // hidden, it lies where it opens: its list takes no bar inset
        // The title (the gallery album shown, an arrow) opens and closes the list of the gallery's albums over the grid;
        // the list's rows are bound and tapped through this screen (configureCell, sizeForItem, didSelectItem).
        navigationItem.setTitleView(PHMomentsNavigationTitleView(context).apply {
            titleLabel = cn.evnemex.pv.utilities.UILabel(context)
            arrowIconView = cn.evnemex.pv.utilities.UIImageView(context, R.drawable.ic_arrow_drop_down)
            button = UIButton(context, ThemeMode.custom)
            leftPaddingView = UIView(context)
            for (view in listOf(leftPaddingView, titleLabel, arrowIconView, button)) addViewDetached(view)
            button.setOnClickListener { toggleAlbumList() }
            setTitle("")
        })
        // This fragment is the list's delegate and data source, so its rows reach configureCell,
        // sizeForItem and didSelectItem above.
        albumCollectionView.layoutManager = UICollectionViewFlowLayout()
        albumCollectionView.A0(AlbumCell::class.java.name, collectionkit.CellType.Normal, AlbumCell::class.java)
        albumCollectionView.delegate = this
        albumCollectionView.dataSource = this
        // Starts hidden, which matches isAlbumListCollapsed starting as true.
        albumContainerView.setInvisible(true)
    }

    /** The gallery's albums are in (VaultTaskContinuation 25): the list gets them, the title the album shown. */
    fun showAlbums(shown: SysAlbum) {
        (navigationItem.titleView as PHMomentsNavigationTitleView).setTitle(shown.name)
        // The list gets every section at once.
        albumCollectionView.setItems(albumSections, null)
    }

    /**
     * Opens the list when it is collapsed, and closes it without a pick when it is open.
     */
    fun toggleAlbumList() {
        if (!isAlbumListCollapsed) {
            albumContainerView.setInvisible(true)
            collapseAlbumList(DeferredAction(19, this, null)) // closed without a pick: nothing reloads
            return
        }
        isAlbumListCollapsed = false
        // Grid selection is turned off while the list is open, and collapseAlbumList turns it back
        // on.
        setSelectionEnabled(false)
        (navigationItem.titleView as PHMomentsNavigationTitleView).btnPick.animate().rotation(180f).setDuration(300L).start()
        // Constraints are remade on each open, replacing the ones collapseAlbumList made.
        com.bumptech.glide.d_2.x(albumContainerView).remakeConstraints(ConstraintSideAction(this, 9))
        com.bumptech.glide.d_2.x(albumCollectionView).remakeConstraints { make: app.ui.ConstraintMaker -> make.edges.equalToSuperview() }
        albumContainerView.setInvisible(false)
    }

    /**
     * Imports the queued assets into importAlbum behind a progress dialog. It returns without any
     * UI when there is no album or nothing is queued.
     */
    fun importSelectedAssets() {
        val album = importAlbum ?: return
        val assetsToImport = this.assetsToImport.toTypedArray()
        if (assetsToImport.isEmpty()) {
            return
        }
        // Only more than one asset needs sorting with BoxComparator before the import.
        if (assetsToImport.size > 1) {
            assetsToImport.sortWith(BoxComparator(20))
        }
        val dialog = AlertViewController()
        dialog.setTitleText(Localizer.localized("Importing ..."))
        // The message starts at zero done, for example "0 / 3" for three assets.
        dialog.setMessageText("0 / ${assetsToImport.size}")
        dialog.showProgressBar()
        val asset0 = assetsToImport[0]
        if (!asset0.isUnavailable()) {
            // Only the first asset's thumbnail is requested, for the dialog, and only when that
            // asset is available.
            ImageDecoder.requestThumbnail(asset0, ThumbnailCallback(asset0, dialog, 0))
        }
        dialog.show(this, null)

        // Both callbacks get the dialog; the first also gets the asset array and the second this
        // screen.
        val callback = CallbackLambda(10, dialog, assetsToImport)
        val completion = CallbackLambda(11, dialog, this)

        val outResults = ArrayList<Any>()
        if (assetsToImport.isEmpty()) {
            completion.complete(null, outResults)
            return
        }

        // The import runs on the shared dispatcher and collects its results in outResults.
        AppScope.launch(
            BlockingDispatcher.shared,
            AssetImportCoroutine(assetsToImport, album, outResults, callback, completion, null, 2)
        )
    }

    // The bar's title while items are picked; none picked leaves the album name in the title view.
    fun selectionTitle(): String? {
        // The localized pattern gets the count as its only argument; with no selection the title
        // is null.
        val count = selectedAssets(false).size
        return if (count > 0) String.format(Localizer.localized("x Items Selected"), count) else null
    }

    /**
     * Maps the grid's selection paths back to assets. Rows past the end, or a null dataSource, are
     * skipped, so the result can be shorter than the path list.
     */
    fun selectedAssets(forImport: Boolean): ArrayList<ImageDecoder> {
        val assetArray = ArrayList<ImageDecoder>()
        for (indexPath in getSelectionPaths()) {
            val ds = dataSource
            ds?.let { assetDS ->
                val row = indexPath.item
                val asset = if (row < assetDS.assets.size) assetDS.assets[row] else null
                asset?.let {
                    assetArray.add(it)
                }
            }
        }
        return assetArray
    }

    /**
     * Updates the sort bar, then reloads the shown album in the new order; when no album is
     * chosen, nothing reloads.
     */
    override fun onSortOptionChanged(sortOption: FileSortOrder) {
        this.sortOption = sortOption
        dateSortBar.setSortOption(sortOption)
        dateSortBar.prepareCollectionView()

        selectedAlbum?.let {
            loadAssets(it)
        }

    }

    /**
     * Closes the album list: it turns grid selection back on, marks the list collapsed, rotates
     * the arrow back and re-constrains the list and container above any visible bottom bar.
     */
    fun collapseAlbumList(transitionCompletion: DeferredAction) {
        val wasCollapsed = isAlbumListCollapsed
        setSelectionEnabled(true)
        isAlbumListCollapsed = true
        val titleView = navigationItem.titleView as PHMomentsNavigationTitleView
        titleView.btnPick.animate().rotation(0f).setDuration(300L).start()
        val bottomBarTranslation = if (bottomToolbar()?.isInvisible != false) 0f else toolbarHeight // no bar made: none shown
        com.bumptech.glide.d_2.x(albumCollectionView).makeConstraints(
            ScrollAction(this@PHPickerMomentsViewController, bottomBarTranslation, 0)
        )
        com.bumptech.glide.d_2.x(albumContainerView).makeConstraints(
            ScrollAction(this@PHPickerMomentsViewController, bottomBarTranslation, 1)
        )
        // The bounds transition, and with it the listener holding transitionCompletion, runs only
        // if the list was open. beginDelayedTransition animates the constraint changes just made
        // over the next layout pass, for 400 ms.
        if (!wasCollapsed) {
            val transitionSet: Transition = ChangeBounds()
            transitionSet.duration = 400L
            transitionSet.addListener(CoverTransitionListener(2, transitionCompletion))
            TransitionManager.beginDelayedTransition(albumContainerView, transitionSet)
        }
    }

    /**
     * Shows the loading overlay, hides the import button and empties the title, then asks the data
     * source's loader for the album's assets in the current sort order. album is force-unwrapped,
     * so null throws despite the nullable type.
     */
    fun loadAssets(album: SysAlbum?) {
        importButton.setInvisible(true)
        loadingBackgroundView.setInvisible(false)
        navigationItem.setTitle(null)
        loadingIndicator.setInvisible(false)
        val ds = dataSource!!
        val order = this.sortOption
        // The completion captures ds, so it fills the grid from the data source that started the
        // load, and it is what first sets isAssetsLoaded.
        val completion = {
            isAssetsLoaded = true
            collectionView.setItems(listOf(ds.assets), null) // the grid shows the album's assets (one section)
            loadingBackgroundView.setInvisible(true)
            loadingIndicator.setInvisible(true)
        }
        ds.loader.loadAssets(album!!, order, ConstraintBlock(23, ds, completion))
    }

    fun showsSearchBar(): Boolean {
        return false
    }

    override fun onStyleChanged(style: SelectionMode) {}

    // The IMPORT button (ImportButtonClickListener): the loaded selection goes to importSelection's checks.
    fun checkImportAndStart() = importSelection()

    /**
     * Runs only after assets have loaded. It replaces assetsToImport with the current selection,
     * then imports into importAlbum, asks for an album, or creates a default one.
     */
    fun importSelection() {
        if (isAssetsLoaded) {
            val selectedItems = selectedAssets(true)
            val currentAssetsToImport = assetsToImport
            CommonUtilKt.removeAllItems(currentAssetsToImport)
            currentAssetsToImport.addAll(selectedItems)
            // Without a destination, the vault's albums are fetched without the built-in types so
            // the user can be asked for one.
            if (importAlbum == null) {
                val vaultBloc = Blocs.vault
                val albumGroups = VaultBloc.fetchAlbums(
                    vaultBloc,
                    PVApplication.currentVault,
                    null,
                    listOf(AlbumType.shared.rawValue, AlbumType.vault.rawValue, AlbumType.deleted.rawValue), // the built-ins, as the "Import To" list leaves them out
                    null,
                    TitleStyle.DEFAULT,
                    104
                ).results()
                var albumCount = 0
                // Only the first group is counted: no groups, or an empty first group, leaves 0,
                // which creates the default album.
                if (albumGroups.size > 0) {
                    val group = albumGroups[0] as IndexedListView
                    if (group.count() > 0) {
                        albumCount = group.albums().size
                    }
                }
                if (albumCount > 0) {
                    val picker: ModalFragment = RenraLixFragment(Localizer.localized("Import To"), false, null, null, 14)
                    // The user cannot dismiss the picker without choosing; its result is handled
                    // through ConstraintSideAction.
                    picker.allowsDismiss = false
                    presentFragmentForResult(this, picker, ConstraintSideAction(this, 1), 60)
                    return
                }
                // With no album to choose from, a default-named album is created in the current
                // vault and the import starts right away.
                importAlbum = vaultBloc.createAlbum(
                    Localizer.localized(VaultBloc.DEFAULT_ALBUM_NAME),
                    null,
                    PVApplication.currentVault
                )
                importSelectedAssets()
                return
            }
            importSelectedAssets()
        }
    }

    override fun onResume() {
        super.onResume()
        // The reset happens only once per flag set, so a later resume leaves passcodeRequired as
        // it is.
        if (resetPasscodeOnResume) {
            resetPasscodeOnResume = false
            passcodeRequired = true
        }
    }

    /**
     * Album rows span the list's full width at a height of 80; grid cells take the base size,
     * which is force-unwrapped.
     */
    override fun sizeForItem(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        indexPath: GridIndexPath,
        items: List<Any>
    ): FloatOffset {
        if (collectionView === albumCollectionView) {
            return FloatOffset(albumCollectionView.frame.width, 80)
        }
        return super.sizeForItem(collectionView, layout, indexPath, items)!!
    }

}
