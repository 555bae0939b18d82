/*
 * Shows one folder of a cloud account as a list of rows and lets the user select media items in it
 * and hand them to a transfer screen. onViewCreated wraps the collection view in a pull-to-refresh
 * layout, looks up the account session, creates the drive service and the bar buttons, and then
 * calls loadItems. loadItems lists the folder off the main thread and applies the result, view
 * refresh and toolbar update on the main thread. Selection is stored as the selected flag on each
 * CloudItem in items: row checkboxes flip it, and updateToolbar recomputes hasSelection from it to
 * pick titles and buttons. cloudDriveType and userLogin must be set before the view is created,
 * because the account lookup needs them; tapping a folder pushes a new instance configured that
 * way.
 */
package app.cloud.ui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.RecyclerView

import alert2.AlertViewController

import app.cells.EmptyFolderView
import app.cells.ExistingItemCell

import app.cloud.drive.CloudDriveService
import app.vault2.UserSession
import app.cloud.CloudCompat

import vault2.CloudItem
import app.cloud.drive.cacheKey
import app.cloud.drive.isMediaItem
import cn.evnemex.pv.R

import collection.CellHolder
import collectionkit.CellType
import collection.adapter.GridIndexPath

import common.App3Scope
import app.ui3.AppScope
import app.ui3.BlockingDispatcher
import app.ui3.CroppedBitmap
import app.ui3.DiskImageCache
import app.ui3.FloatOffset
import app.ui3.Localizer
import common.MediaType
import app.ui3.ThemedProgressBar
import app.ui3.UiColor
import app.ui3.ViewExtensions
import app.ui3.addToList
import common.formatString
import common.getMediaTypeByName
import common.lastOrNullSafe
import app.ui3.localized

import app.ui2.BaseViewController
import app.ui2.ItemStyle
import app.ui2.ViewHolderRecord

import app.cloud.callbacks.IndexedState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.util.MathUtils

import app.settings2.SettingAction

import cloud.rallalin.Cloud3rdTaskSession

import app.ui.ConstraintSetter
import app.ui.OrientationMode

import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat

class CloudItemListFragment : BaseViewController() {

    /**
     * Guards loadItems against overlapping requests: it is set when a load starts and cleared on
     * the main thread once the result has been applied.
     */
    @JvmField var loadRequested = false
    lateinit var emptyView: EmptyFolderView
    /**
     * Folder this screen lists; null means the account root, in which case listItems receives null
     * and the title falls back to the account label.
     */
    @JvmField var selectedItem: CloudItem? = null
    /**
     * Set by whoever creates this screen, before onViewCreated, where it is used with
     * cloudDriveType to find the account session.
     */
    lateinit var userLogin: String
    lateinit var cloudDriveType: IndexedState
    var alertController: AlertViewController? = null
    var pendingState: Any? = null
    @JvmField var isEditMode = false
    var isLoading = false
    var hasSelection = false
    /**
     * Created in onViewCreated from the account type, before loadItems runs; thumbnail downloads
     * in bindItem also use it.
     */
    lateinit var cloudDriveService: CloudDriveService
    /**
     * Assigned in onViewCreated from the lookup result through two force-unwrapped lastOrNullSafe
     * calls.
     */
    lateinit var cloudAccount: UserSession
    /**
     * Holds the list handed to the most recent download task.
     */
    var pendingValue: Any = emptyList<Any>()

    /**
     * Clears the selected flag on every item, not only media items, then calls updateToolbar so
     * hasSelection and the buttons follow.
     */
    fun deselectAll() {
        for (item in items) {
            item.selected = false
        }
        collectionView.G0()
        updateToolbar()
    }

    /**
     * Marks only media items as selected; folders and other files keep their flag. Unlike
     * deselectAll, it does not call updateToolbar.
     */
    fun selectAll() {
        for (item in items) {
            if (item.isMediaItem()) {
                item.selected = true
            }
        }
        collectionView.G0()
    }

    /**
     * Collects the selected items in list order, e.g. items [a, b(selected), c(selected)] gives
     * [b, c]. It wraps them in a Cloud3rdTaskSession for the current account and presents a
     * CloudTransferFragment with the navigation bar hidden.
     */
    fun downloadSelectedItems() {
        val selected = ArrayList<CloudItem>()
        for (item in items) {
            if (item.selected) {
                selected.add(item)
            }
        }
        pendingValue = selected
        val downloadTask = Cloud3rdTaskSession(cloudDriveService, cloudAccount.userId, selected)
        val fragment = CloudTransferFragment(downloadTask, cloudDriveType, cloudAccount.userId, cloudAccount.userLogin)
        fragment.initialNavBarVisible = false
        presentFragment(fragment)
    }

    /**
     * Runs at most one load at a time by returning early while isLoading or an earlier request is
     * pending. The listing runs on BlockingDispatcher.SYNC_DISPATCHER, and the result is applied
     * on the main thread.
     */
    fun loadItems() {
        if (isLoading) return
        if (loadRequested) return
        loadRequested = true
        App3Scope.launch(BlockingDispatcher.SYNC_DISPATCHER) {
            val loadedItems = cloudDriveService.listItems(cloudAccount.userId, selectedItem)
            withContext(Dispatchers.Main) {
                // The listing is passed to SuspendBlock wrapped in a ListResult whose first
                // argument is null.
                SuspendBlock(this@CloudItemListFragment, app.cloud.drive.ListResult(null, loadedItems), null, 0).invokeSuspend(Unit)
                // Cleared only after the result is applied, so a call made before this point still
                // returns early.
                loadRequested = false
                collectionView.G0()
                updateToolbar()
            }
        }
    }

    /**
     * Derives the whole toolbar from items: hasSelection, which batch button is shown and whether
     * it is enabled, the navigation item's main button, its extra buttons and its title.
     */
    fun updateToolbar() {
        var anySelected = false
        val itemsList = items
        val lastSelectionState = hasSelection
        // Stops at the first selected item, because only whether any item is selected matters
        // here.
        for (item in itemsList) {
            if (item.selected) {
                anySelected = true
                break
            }
        }
        // The view is refreshed only when the selection state flips, e.g. when the first item is
        // checked or the last one is unchecked.
        if (anySelected != lastSelectionState) {
            hasSelection = anySelected
            for (item in items) {
            }
            collectionView.G0()
        }
        // Both batch buttons share one enabled state, but only one of them is installed, chosen by
        // isEditMode.
        if (hasSelection) {
            batchDownloadBarButtonItem.isEnabled = true
            batchDeleteBarButtonItem.isEnabled = true
        } else {
            batchDownloadBarButtonItem.isEnabled = false
            batchDeleteBarButtonItem.isEnabled = false
        }

        if (isEditMode) {
            setBarButtonItems(listOf(batchDeleteBarButtonItem))
        } else {
            setBarButtonItems(listOf(batchDownloadBarButtonItem))
        }
        setBottomToolbarVisible(false)
        val currentLoadingState = isLoading
        val navigationItem = itemGroup
        // The do/while(false) lets the break skip the Select All / empty choice once Unselect All
        // has been set.
        do {
            if (currentLoadingState) {
                // "Unselect All" is offered only when every media item is already selected
                var hasMediaItem = false
                // Starts true, so finding one unselected media item is enough to disprove it;
                // non-media items are ignored.
                var allMediaSelected = true
                val iterator = itemsList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.isMediaItem()) {
                        hasMediaItem = true
                        if (!item.selected) {
                            allMediaSelected = false
                            break
                        }
                    }
                }
                // hasMediaItem is checked as well because, with no media items at all,
                // allMediaSelected would stay true.
                if (hasMediaItem && allMediaSelected) {
                    navigationItem.setItem(unselectAllBarButtonItem)
                    break
                }
            }
            // Select All is offered only while something is selected; with nothing selected the
            // slot is emptied.
            if (hasSelection) {
                navigationItem.setItem(selectAllBarButtonItem)
            } else {
                navigationItem.setItem(null)
            }
        } while (false)

        // In selection mode the title counts selected items, e.g. three checked rows pass 3 into
        // the x Items Selected format, and Cancel is offered. Otherwise the close and
        // create-folder buttons are shown, and the title is the folder name or, at the root, the
        // account label.
        if (hasSelection) {
            navigationItem.setExtraItems(listOf(cancelBarButtonItem))
            val format = localized("x Items Selected", "x Items Selected")
            navigationItem.setTitle(formatString(format, itemsList.count {
                it.selected
            }))
        } else {
            navigationItem.setExtraItems(listOf(closeBarButtonItem, createFolderBarButtonItem))
            val item = selectedItem
            if (item != null) {
                navigationItem.setTitle(item.name)
            } else {
                navigationItem.setTitle(cloudAccount.label)
            }
        }
        // The bottom toolbar is tinted only when getOrCreateBottomToolbar returns one.
        getOrCreateBottomToolbar()?.let { ViewExtensions.setBackgroundTint(it, Localizer.backgroundColor()) }
    }

    /**
     * Bar buttons are built in onViewCreated; updateToolbar reads all of them, so it can run only
     * after they are assigned.
     */
    lateinit var selectAllBarButtonItem: ItemStyle
    lateinit var unselectAllBarButtonItem: ItemStyle
    lateinit var batchDeleteBarButtonItem: ItemStyle
    lateinit var batchDownloadBarButtonItem: ItemStyle
    lateinit var closeBarButtonItem: ItemStyle
    lateinit var createFolderBarButtonItem: ItemStyle
    lateinit var cancelBarButtonItem: ItemStyle
    /**
     * Backing rows of this screen; addItems appends to it, and the selection flags live on its
     * elements.
     */
    @JvmField val items = ArrayList<CloudItem>()
    fun getItems() = items
    /**
     * Pull-to-refresh wrapper that hosts the collection view, created in onViewCreated.
     */
    lateinit var dampLayout: PullRefreshLayout

    /**
     * Two rows count as the same item when their paths match, so a reloaded CloudItem with an
     * unchanged path is not treated as a new row.
     */
    override fun areItemsSame(oldItem: Any, newItem: Any, collectionView: UICollectionView): Boolean {
        return (oldItem as CloudItem).path == (newItem as CloudItem).path
    }

    /**
     * Locks this screen to portrait.
     */
    override fun getOrientationMode(): OrientationMode {
        return OrientationMode.portrait
    }

    /**
     * Only folder taps act, and only outside selection mode. The tapped folder opens in a new
     * CloudItemListFragment with this account's type and login and the same edit mode. Taps at
     * positions past the end of items are ignored.
     */
    override fun didSelectItem(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        cell: CellHolder
    ) {
        val select = indexPath.item
        val items1 = items
        if (select < items1.size) {
            val item = items1[select]
            if (!item.isFolder) return
            if (hasSelection) return
            val next = CloudItemListFragment()
            // These two values are what the new screen's onViewCreated uses to find the account
            // session again.
            next.cloudDriveType = IndexedState(cloudAccount.type)
            next.userLogin = cloudAccount.userLogin
            next.selectedItem = item
            next.isEditMode = isEditMode
            pushFragment(next, true)
        }
    }

    /**
     * Every row is a fixed 60 dp tall, converted to pixels.
     */
    override fun getItemHeight(indexPath: GridIndexPath): Float {
        return MathUtils.dpToPxFloat(60f)
    }

    override fun onViewCreated(
        root: ViewHolderRecord,
        context: Context,
        state: Bundle?
    ) {
        super.onViewCreated(root, context, state)

        // The empty-folder view is added to root before the list wrapper.
        val defaultEmptyView = EmptyFolderView(context)
        emptyView = defaultEmptyView
        ViewExtensions.addViewDetached(root, defaultEmptyView)
        com.bumptech.glide.d_2.x(emptyView).z(SettingAction(25))

        UICollectionViewFlowLayout().orientation = RecyclerView.VERTICAL

        // Detaches the collection view from its current parent so it can be re-added inside the
        // pull-to-refresh layout.
        ViewExtensions.removeFromParent(collectionView)
        val view = collectionView
        val layout = PullRefreshLayout(context)
        // The header and footer sit above and below the list; the footer holds the progress bar.
        val header = ConstraintLayout(layout.context)
        ViewExtensions.ensureViewId(header)
        val footer = ConstraintLayout(layout.context)
        ViewExtensions.ensureViewId(footer)

        layout.animator = PullBackAnimator(layout)
        layout.couldRefreshCloud = true
        ViewExtensions.ensureViewId(layout)
        layout.orientation = LinearLayout.VERTICAL
        layout.weakVc = WeakReference(this)
        layout.addView(view)
        layout.collectionView = view

        // actionBarSize comes from the theme, minus one pixel; if the theme does not resolve the
        // attribute, the layout keeps its own value.
        val typedValue = TypedValue()
        if (context.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                typedValue,
                true
            )
        ) {
            layout.actionBarSize = TypedValue.complexToDimensionPixelSize(
                typedValue.data,
                layout.resources.displayMetrics
            ) - 1
        }
        // The header and footer both span the full width (-1 is MATCH_PARENT) and share the
        // refreshOffset height.
        val constraintHeight = PullRefreshLayout.refreshOffset
        layout.addView(
            header,
            0,
            LinearLayout.LayoutParams(
                -1,
                constraintHeight
            )
        )
        // Inserting at childCount places the footer after the collection view.
        layout.addView(
            footer,
            layout.childCount,
            LinearLayout.LayoutParams(
                -1,
                constraintHeight
            )
        )

        val progressBar = ThemedProgressBar(context, 0)
        ViewExtensions.ensureViewId(progressBar)
        ViewExtensions.addViewDetached(footer, progressBar)
        com.bumptech.glide.d_2.x(progressBar).z(SettingAction(27))

        // keep the header scrolled out of sight until the user pulls
        layout.scrollBy(0, constraintHeight)
        dampLayout = layout

        ViewExtensions.setBackgroundTint(dampLayout, Localizer.backgroundColor())
        ViewExtensions.addViewDetached(root, dampLayout)
        com.bumptech.glide.d_2.x(dampLayout).z(ConstraintSetter(root, 14))
        ViewExtensions.setSize(collectionView, FloatOffset(-1, -1))

        // The account is looked up by the raw drive type, read as a Number and converted to Int,
        // together with userLogin.
        val queryResult = CloudCompat.queryCloudAccount(
            AppScope.scope,
            (cloudDriveType.rawValue as Number).toInt(),
            userLogin
        )
        if (queryResult != null) {
            cloudAccount = lastOrNullSafe(lastOrNullSafe(queryResult.fetchResults())!!)!! as UserSession
        }

        // The service has to exist before loadItems is called below.
        cloudDriveService = CloudDriveService.create(IndexedState(cloudAccount.type))
        // Close and create-folder are icon-only buttons; select all, unselect all and cancel are
        // text-only; delete and download carry both an icon and text.
        closeBarButtonItem = ItemStyle(
            R.drawable.shutdown,
            null,
            CloudFileActionLambda(this, 6),
            2
        )
        closeBarButtonItem.image = FloatOffset(14, 14)
        createFolderBarButtonItem = ItemStyle(
            R.drawable.createfoldersmall,
            null,
            CloudFileActionLambda(this, 7),
            2
        )
        createFolderBarButtonItem.image = FloatOffset(22, 20)
        selectAllBarButtonItem = ItemStyle(
            null,
            localized("Select All", "Select All"),
            CloudFileActionLambda(this, 8),
            1
        )
        unselectAllBarButtonItem = ItemStyle(
            null,
            localized("Unselect All", "Unselect All"),
            CloudFileActionLambda(this, 9),
            1
        )
        batchDeleteBarButtonItem = ItemStyle(
            R.drawable.pvdelete,
            localized("DELETE", "DELETE"),
            CloudFileActionLambda(this, 0)
        )
        batchDeleteBarButtonItem.image = FloatOffset(28, 24)
        // Both batch buttons start disabled; updateToolbar enables them once something is
        // selected.
        batchDeleteBarButtonItem.isEnabled = false
        batchDownloadBarButtonItem = ItemStyle(
            R.drawable.pvclouddownload,
            localized("DOWNLOAD", "DOWNLOAD"),
            CloudFileActionLambda(this, 1)
        )
        batchDownloadBarButtonItem.image = FloatOffset(28, 24)
        batchDownloadBarButtonItem.isEnabled = false
        cancelBarButtonItem = ItemStyle(
            null,
            Localizer.localize("Cancel"),
            CloudFileActionLambda(this, 2)
        )
        // Called only after every bar button exists, since updateToolbar reads all of them.
        updateToolbar()

        collectionView.A0(
            ExistingItemCell::class.java.name,
            CellType.Normal,
            ExistingItemCell::class.java
        )
        // The wrapper is set invisible before the first load is requested.
        ViewExtensions.setInvisible(dampLayout, true)
        loadItems()
        collectionView.addOnScrollListener(ScrollDispatcher(0, this))
        ViewExtensions.setBackgroundTint(root, Localizer.backgroundColor())
    }

    /** The list's rows are bound by bindItem (BaseViewController's configureCell binds nothing). */
    override fun configureCell(view: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) = bindItem(view, indexPath, items, cell)

    /**
     * Draws one row from the CloudItem list held in items[0]. The name, timestamp, icon, checkbox
     * and existing-file label depend on whether the item is a folder, a media item or another
     * file. Indexes past the end of that list get a blank row.
     */
    override fun bindItem(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any>,
        baseHolder: CellHolder
    ) {
            val holder = baseHolder as ExistingItemCell
            val existingLabel = holder.existingTextView
            val checkboxImageView = holder.checkboxImageView
            val container = holder.container
            val subTitleLabel = holder.subTitleLabel
            val iconView = holder.fileNamePvFontIcon
            val textView = holder.textView
            // A new formatter is created on every bind; it prints year-month-day and then
            // hours:minutes:seconds on a 24-hour clock.
            val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val checkboxButton = holder.checkboxButton
            // Clears any listener left over from an earlier binding of this recycled holder; only
            // media rows install a new one.
            checkboxButton.setOnClickListener { }
            val index = indexPath.item
            if (index < (items[0] as List<*>).size) {
                ViewExtensions.setInvisible(container, true)
                val cloudPath = (items[0] as List<*>)[index] as CloudItem
                val fileName = cloudPath.name
                val timeStamp = cloudPath.time
                // Records which item this holder currently shows; the thumbnail callback compares
                // against it.
                holder.clickListener = cloudPath
                textView.text = fileName
                subTitleLabel.text = timeStamp?.let { formatter.format(it) } ?: ""
                // Without a timestamp the subtitle is empty, so the name is shifted down by 0.7 of
                // the subtitle's bottom edge; e.g. a bottom of 40 px moves it down 28 px.
                if (timeStamp == null) {
                    textView.translationY = MathUtils.doubleToFloat(ViewExtensions.getBoundsRect(subTitleLabel).bottom * 0.7)
                } else {
                    textView.translationY = 0f
                }
                // Folders get the folder icon and are shown without the selection checkbox or the
                // existing-file label.
                if (cloudPath.isFolder) {
                    iconView.image = CroppedBitmap(R.drawable.folder)
                    ViewExtensions.setInvisible(container, true)
                    textView.isEnabled = true
                    subTitleLabel.isEnabled = true
                    ViewExtensions.setInvisible(checkboxImageView, false)
                    ViewExtensions.setInvisible(checkboxButton, true)
                    ViewExtensions.setInvisible(existingLabel, true)
                } else {
                    ViewExtensions.setInvisible(checkboxImageView, true)
                    if (cloudPath.isMediaItem()) {
                        // Audio files get a fixed icon; photos and videos use the cached image
                        // stored under the item's cacheKey when there is one.
                        if (getMediaTypeByName(fileName) == MediaType.AUDIO) {
                            com.google.android.gms.internal.measurement.t_2.q(R.drawable.audiosmall, iconView)
                        } else {
                            val image =
                                DiskImageCache.instance_cache.readImage(cloudPath.cacheKey())
                            if (image == null) {
                                // request the thumbnail only once per item
                                if (!cloudPath.thumbnailRequested) {
                                    cloudPath.thumbnailRequested = true
                                    App3Scope.launch(BlockingDispatcher.SYNC_DISPATCHER) {
                                        val thumbnail = cloudDriveService.downloadThumbnail(cloudPath)
                                        withContext(Dispatchers.Main) {
                                            // By the time the download finishes, the holder may
                                            // have been recycled for another item. The image is
                                            // set only if the holder still shows the same
                                            // CloudItem, and a null thumbnail leaves the
                                            // placeholder in place.
                                            if (thumbnail != null && holder.clickListener == cloudPath) {
                                                holder.fileNamePvFontIcon.image = thumbnail
                                                ViewExtensions.setInvisible(holder.container, true)
                                            }
                                        }
                                    }
                                }
                                // Until the thumbnail arrives, a video or photo placeholder icon
                                // is shown.
                                if (getMediaTypeByName(fileName) == MediaType.VIDEO) {
                                    com.google.android.gms.internal.measurement.t_2.q(R.drawable.videofile, iconView)
                                } else {
                                    com.google.android.gms.internal.measurement.t_2.q(R.drawable.photofile, iconView)
                                }
                                ViewExtensions.setInvisible(container, false)
                            } else {
                                iconView.image = image
                            }
                        }
                        textView.isEnabled = true
                        subTitleLabel.isEnabled = true
                        // A tap flips the item's flag; updateToolbar then recomputes the selection
                        // state and the list is refreshed.
                        checkboxButton.setOnClickListener {
                            cloudPath.selected = !cloudPath.selected
                            updateToolbar()
                            this.collectionView.G0()
                        }
                        // Checkbox visibility depends on isNewItem, which addItems sets on every
                        // item it appends.
                        if (cloudPath.isNewItem) {
                            ViewExtensions.setInvisible(checkboxButton, false)
                        } else {
                            ViewExtensions.setInvisible(checkboxButton, true)
                        }
                        // Selected rows use the accent tint and the filled icon; unselected rows
                        // use the unselected tint and the empty icon.
                        if (cloudPath.selected) {
                            checkboxButton.setTintColor(Localizer.color(R.color.colorAccent))
                            checkboxButton.setImage(CroppedBitmap(R.drawable.pvalbumlistallselected))
                        } else {
                            checkboxButton.setTintColor(UiColor.unselectedTint)
                            checkboxButton.setImage(CroppedBitmap(R.drawable.pvalbumlistnoneselected))
                        }
                    } else {
                        // Files that are neither folders nor media are shown disabled, with a
                        // generic icon and no checkbox.
                        textView.isEnabled = false
                        subTitleLabel.isEnabled = false
                        iconView.image = CroppedBitmap(R.drawable.file)
                        ViewExtensions.setInvisible(checkboxButton, true)
                    }
                    // Looks up a stored file record by source, account and id; the existing label
                    // is shown only when that record converts to an asset with a non-null file
                    // name.
                    val cloudFile = CloudCompat.queryCloudFile(
                        AppScope.scope,
                        cloudPath.source,
                        cloudAccount.userId,
                        cloudPath.id
                    )
                    ViewExtensions.setInvisible(existingLabel, cloudFile?.convertToVaultAsset()?.fileName == null)
                }
            } else {
                // Blank row: text, icon and controls are cleared so that a recycled holder shows
                // nothing stale.
                ViewExtensions.setInvisible(checkboxImageView, true)
                textView.text = ""
                subTitleLabel.setText("")
                iconView.image = null
                ViewExtensions.setInvisible(container, true)
                ViewExtensions.setInvisible(checkboxButton, true)
            }

    }

    /**
     * List changes are applied without animation.
     */
    override fun shouldAnimateChange(
        oldItems: Any,
        newItems: Any,
        collectionView: UICollectionView
    ): Boolean {
        return false
    }

    /**
     * Observers tied to this screen follow the view's lifecycle rather than the fragment's.
     */
    override val observerOwner: LifecycleOwner? get() {
        return viewLifecycleOwner
    }

    /**
     * Appends each item through addToList after marking it new and unselected. It does not refresh
     * the view or the toolbar.
     */
    fun addItems(items: ArrayList<CloudItem>) {
        for (item in items) {
            item.isNewItem = true
            item.selected = false
            addToList(this.items, item)
        }
    }

    companion object {
        /** The decompiled callers' unused copies of the list's first state and of the companion's id. */
        const val INITIAL_STATE = 0
        const val companionId = 0
    }
}
