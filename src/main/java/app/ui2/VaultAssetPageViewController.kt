/*
 * Drives a full-screen, swipeable viewer for vault photos and videos. It shows a title with place
 * or date, a bottom bar with the caption note and tags, and a toolbar of actions. reloadAssets
 * pulls sections of assets from the parent data source, and setAssetSections flattens them into
 * pageItems and sectionOffsets. getAssetAt, findSectionPosition and toGlobalIndex then translate
 * between flat pager positions and section/item paths through those offsets. Pages are built on
 * demand by createPage and held weakly in pageCache, and each page change runs handlePageSelected,
 * which sets currentIndex and then refreshPageInfo. Export and move pass through a reward-ad gate
 * that resumes in rewardFlowDidFinish.
 */
package app.ui2

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.UICollectionView
import androidx.viewpager2.widget.ViewPager2

import app.ads.AdManager
import app.ads.AdPlacement
import app.ads.AdCompleteListener
import app.ads.RewardAdAlert
import albums.AlbumPickerViewController
import app.ui2.AssetGridFragment as AssetGridViewController
import app.prefs.AppPrefs
import cn.evnemex.pv.AppearanceObserver
import cn.evnemex.pv.AssetExporter
import cn.evnemex.pv.CurrentAlbumProvider
import cn.evnemex.pv.R
import app.ui.StatusBarStyle
import app.ui.AssetLargeViewFragment
import app.ui.VaultAssetPagerAdapter
import cn.evnemex.pv.VaultAssetPagerDataSource
import cn.evnemex.pv.VaultFiles
import app.vault2.TagAlbum
import app.vault2.VaultAsset
import cn.evnemex.pv.popViewController
import cn.evnemex.pv.pushViewController
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import collection.adapter.GridIndexPath
import collection.CellHolder
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import dimens.toPx
import dimens.toPxF
import dimens.toPxFloat
import gallery.GalleryPageHost
import gallery.GalleryPreviewSource
import gallery.GalleryViewController
import geo.GeoHashEncoder
import navigation.ChildControllerObserver
import progress.ProgressViewController
import scopes.mainScope
import store.AssetStore
import app.gesture.AssetPreviewFragment
import app.model2.TagCellHolder
import app.model2.TagStyle
import timing.runAfterDelay
import traits.TraitCollection
import transition.ZoomTransitionSource
import app.ui3.FloatOffset
import app.ui3.BlockingDispatcher
import app.ui3.UiColor
import app.ui3.ThemeMode
import app.ui3.Insets2
import app.ui3.WeightedLabel
import uikit.UIFontWeight
import uikit.UITextView
import app.ui3.addSubview
import uikit.addingBorder
import uikit.applyBackgroundColor
import uikit.applyShadow
import uikit.applyTextColor
import uikit.assignGeneratedId
import uikit.boundingSize
import uikit.fileExtension
import uikit.fragmentStack
import app.ui3.frame
import uikit.itemCount
import uikit.launchOn
import app.ui3.Localizer.localized
import uikit.removeAllItems
import uikit.removeFromSuperview
import uikit.runDelayed
import app.ui3.setHidden
import uikit.syncOn
import util.drawableToBitmap
import util.logWarning

import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import java.text.DateFormat
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as its own pager data source and zoom-transition source, and as data source and delegate of
 * the tag strip under the caption; the collection callbacks below (spacing, insets, sizes, cell
 * binding, diffing) all serve that one strip.
 */
open class VaultAssetPageViewController :
    BaseViewController(), VaultAssetPagerDataSource, ZoomTransitionSource, CollectionDataSource,
    CollectionDelegate, AdCompleteListener, ChildControllerObserver, CurrentAlbumProvider,
    AppearanceObserver, GalleryPreviewSource, GalleryPageHost, app.editor2.CoverTarget,
    app.settings3.SlideDataSource, app.settings3.SlideController {
    /**
     * Flat pager position of the shown page. getAssetAt, getCurrentPageController and the caption
     * code all read it, so it must follow viewpager.currentItem; handlePageSelected and
     * setCurrentIndexPath keep the two in step.
     */
    @JvmField
    var currentIndex: Int = 0
    /**
     * Held weakly so this screen does not keep its source screen alive; once the reference is
     * cleared, reloadAssets treats the source as having zero sections.
     */
    var parentControllerRef: WeakReference<VaultAssetPageDataSource>? = null
    /**
     * Read by layoutBottomBar: when true, a caption taller than 32.toPx() gets the expanded text
     * view; when false, it is cut to a single 32.toPx() strip.
     */
    var isLandscapeLayout = false
    /** The caption note shown in full (the note button, ClickRouter 20, toggles it). */
    var noteExpanded: Boolean
        get() = isLandscapeLayout
        set(v) { isLandscapeLayout = v }
    /** Set when the search screen opened the viewer. */
    @JvmField
    var openedFromSearch = false
    /**
     * These four are assigned in viewDidLoad. Reading them earlier throws
     * UninitializedPropertyAccessException, which is why reloadAssets checks viewpager before
     * doing anything.
     */
    lateinit var titleLabel: UILabel
    lateinit var subtitleLabel: UILabel
    lateinit var live_photo_badge_view: UIImageView
    lateinit var viewpager: ViewPager2

    /**
     * Built in viewDidLoad; which ones are non-null depends on showsFullToolbar and isTrashMode.
     * refreshPageInfo enables or disables exportItem on each page change.
     */
    var shareItem: ToolbarItem? = null
    var deleteItem: ToolbarItem? = null
    var editItem: ToolbarItem? = null
    var moreItem: ToolbarItem? = null
    var exportItem: ToolbarItem? = null
    var recoverItem: ToolbarItem? = null

    /**
     * Only consulted when showsFullToolbar is false: true gives the Delete/Recover toolbar, false
     * hides the toolbar entirely.
     */
    @JvmField var isTrashMode = false
    /** Whether leaving the app from the viewer locks it; the share chooser clears it, and MainActivity then skips that one pause. */
    @JvmField var lockOnLeave = true
    var hidesToolbar = false
    /**
     * Set just before popViewController in dismissIfNeeded, so a pending retry or a later empty
     * reload cannot pop this screen a second time.
     */
    var isActivityPopped = false
    var hasStartedPostponedTransition = false
    /**
     * False until the first reloadAssets. That first call positions the pager from currentPosition
     * instead of running the empty-list dismiss check.
     */
    var hasLoadedInitialPage: Boolean = false

    /**
     * Set back to true by onResume and exportCurrentAsset.
     */
    final override var isPageActive: Boolean = true
    /** Whether the bars and captions show (a tap on the page toggles them; the MORE actions hide them). */
    @JvmField
    var isChromeVisible = true
    val isChromeHidden: Boolean get() = !isChromeVisible

    /**
     * When set and still alive, reloadAssets rebuilds this gallery's prefetch list after every
     * reload.
     */
    var galleryRef: WeakReference<GalleryViewController>? = null
    /** The slideshow started from the MORE menu, held weakly (it holds this screen the same way). */
    @JvmField
    var slideShowRef: WeakReference<*>? = null
    /**
     * Section/item path of the shown asset, reported to the listener. reloadAssets uses it as the
     * start path, falling back to item 0 of section 0.
     */
    var currentPosition: GridIndexPath? = null
    var listenerRef: WeakReference<VaultAssetPageListener>? = null

    /**
     * Maps a pager position to its page fragment, held weakly and filled by createPage. Entries
     * whose fragment was collected stay until releasePageCache prunes them.
     */
    @JvmField val pageCache = HashMap<Int, WeakReference<AssetLargeViewFragment>>()
    /**
     * One list per section, cleared and refilled in place by setAssetSections; its indexes line up
     * with sectionOffsets.
     */
    val pageItems = ArrayList<ArrayList<VaultAsset>>()

    // Start index of every section in the flat page list, followed by the total count
    @JvmField
    var sectionOffsets = ArrayList<Int>()

    /**
     * All sections concatenated in pager order and handed to the adapter. If a later reload leaves
     * it empty, the viewer dismisses itself.
     */
    var pageItemsAny: List<VaultAsset> = emptyList()

    /** The tag strip under the photo: its cells are this screen's tags (LazyViewFactory 0 builds it). */
    val thumbnailStripView: UICollectionView by lazy { LazyViewFactory(this, 0).invoke() as UICollectionView }
    /**
     * Font used to measure the caption height in layoutBottomBar.
     */
    val captionFont = WeightedLabel(14.toPx().toFloat(), UIFontWeight.Medium)
    /**
     * These views are created on first use with requireContext, so they must not be touched before
     * the fragment is attached. layoutBottomBar re-parents them on every rebuild.
     */
    val captionLabel: UILabel by lazy { UILabel(requireContext()) }
    val dimmedTextView: UITextView by lazy { UITextView(requireContext()) }
    val livePhotoButton: UIButton by lazy { UIButton(requireContext(), ThemeMode.custom) }
    val bottomBarContainer: UIView by lazy { UIView(requireContext()) }

    /**
     * When true, viewDidLoad builds the five-button toolbar and ignores isTrashMode.
     */
    @JvmField var showsFullToolbar = true
    val preferredStyle: StatusBarStyle = StatusBarStyle.LightContent
    /**
     * Returned as is by currentZoomScale.
     */
    var zoomScale: Float = 1.0f

    // Storage permissions are only requested below Android 10
    val captionPermissions: Array<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        } else {
            emptyArray()
        }
    /** The names the viewer's MORE-menu handlers (Java) use for the members above. */
    @JvmField
    val storagePermissions: Array<String> = captionPermissions
    @JvmField
    val textFont = captionFont
    /**
     * Pass-through aliases for callers that use these names; each forwards to the method named on
     * the right.
     */
    fun getViewPager(): ViewPager2 = viewpager
    fun assetAt(index: Int): VaultAsset? = getAssetAt(index)
    fun findAsset(index: Int): VaultAsset? = getAssetAt(index)
    fun requestExport() = startExport()
    fun updateCaptionText() = updateCaption()
    fun moveAssets() = moveCurrentAsset()
    /** The rename alert's Save (MultiActionLambda 20): renames the asset, null or the error to show. */
    fun validateName(name: String): String? = saveRenameResult(name)

    /**
     * Registered as a property initializer, as the Activity Result API requires registration
     * before the fragment is started. The result map is not read: startExport runs once the
     * permission dialog returns.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()) {
            startExport()
        }

    companion object {
        // Class markers its lambdas read (Compose-style stability and the default index/tag).
        const val DEFAULT_INDEX = 0
        const val DEFAULT_TAG = 0
        const val stability = 0
        @JvmField val `$stable` = 0
        /**
         * Runs from the pager's page-change callback. It converts the new flat position to a
         * section path and tells the listener. It stores the index before refreshPageInfo, so the
         * title, badge and bar describe the new page.
         */
        @JvmStatic
        fun handlePageSelected(controller: VaultAssetPageViewController) {
            val indexPath = controller.findSectionPosition(controller.viewpager.currentItem)
            controller.currentPosition = indexPath
            controller.listenerRef?.get()?.didScrollTo(indexPath)
            controller.currentIndex = controller.viewpager.currentItem
            controller.refreshPageInfo()
        }
    }

    /**
     * The strip's cell spacing comes from lineSpacingForSection and interitemSpacingForSection;
     * these two minimums stay zero.
     */
    final override fun minimumLineSpacing(collectionView: UICollectionView, section: Int): Float = 0.0f

    /**
     * Returns the current page's content view and image view for the zoom transition, skipping any
     * that are null. The list is empty when the page at currentIndex is not cached or was
     * collected.
     */
    final override fun transitionViews(): List<View> {
        val page = getCurrentPageController()
        if (page != null) {
            val list = ArrayList<View>()
            val view = page.contentView()
            if (view != null) {
                list.add(view)
            }
            val imageView = page.imageView
            if (imageView != null) {
                list.add(imageView)
            }
            return list
        }
        return emptyList()
    }

    /**
     * Shows or hides the navigation bar, toolbar, status bar and bottom bar together. The badge is
     * then updated because it hides whenever the chrome does.
     */
    override fun chromeVisibilityDidChange() {
        setNavigationBarVisible(!isChromeHidden)
        setToolbarHidden(isChromeHidden)
        if (isChromeHidden) {
            statusBarVisible = false
            updateStatusBarAppearance()
            bottomBarContainer.setHidden(true)
        } else {
            statusBarVisible = true
            updateStatusBarAppearance()
            bottomBarContainer.setHidden(false)
        }
        updateLivePhotoBadge()
        // Live pages re-lay out for the new chrome state, and dead cache entries are dropped in
        // the same pass.
        releasePageCache()
    }

    /**
     * Converts a section and item to a flat pager index. Example: offsets [0, 3, 3, 7] and
     * GridIndexPath(item 1, section 2) give 3 + 1 = 4. The section must be below the number of
     * sections.
     */
    fun toGlobalIndex(pos: GridIndexPath): Int {
        return sectionOffsets[pos.section] + pos.item
    }

    final override fun onChildControllerDismissed(
        fragmentClassName: String,
        result: Serializable?,
        extra: Serializable?,
    ) {
        // Returning from caption (notes) or tags edit only refreshes the bottom bar. A grid result that is an
        // GridIndexPath jumps the pager to that page.
        if (AssetPreviewFragment::class.java.name == fragmentClassName || app.model2.AddTagViewController::class.java.name == fragmentClassName) {
            updateCaption()
            return
        }
        // A grid dismissal whose result is not a GridIndexPath falls through and changes nothing.
        if (AssetGridViewController::class.java.name == fragmentClassName) {
            val moveTarget = result as? GridIndexPath
            if (moveTarget != null) {
                viewpager.currentItem = toGlobalIndex(moveTarget)
                return
            }
        } else if (ProgressViewController::class.java.name == fragmentClassName) {
            val controller = getCurrentPageController()
            if (controller != null) {
                val asset = controller.asset
                if (asset != null) {
                    launchOn(BlockingDispatcher.main) {
                        controller.reload(asset)
                    }
                }
            }
        }
    }

    /**
     * Opens an album picker that leaves out the asset's own album. Nothing happens when there is
     * no current asset or it has no album. Both ad placements are preloaded before the picker
     * opens.
     */
    fun moveCurrentAsset() {
        val asset = getAssetAt(currentIndex)
        val album = asset?.album()
        if (asset != null && album != null) {
            AdManager.preload(AdPlacement.Interstitial, null)
            AdManager.preload(AdPlacement.Result, null)
            val picker: ToolbarFragment = AlbumPickerViewController(
                localized("Move To"),
                excludedAlbumIds = HashSet(listOf(album.id)),
            )
            // The picker can only be closed through its own controls, not by swiping it away.
            picker.allowsSwipeDismiss = false
            pushViewController(picker) {
                // the picker hands back the album picked (none when closed): the photo moves there
                (it as? app.vault2.VaultAlbum)?.let { target -> app.vault.VaultBloc.moveAssetsToAlbum(listOf(asset), target, null, null) }
                // Runs on every picker close, whether an album was picked or not; if the move left
                // no assets, reloadAssets dismisses the viewer.
                reloadAssets()
            }
        }
    }

    final override fun insetForSection(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
    ): Insets2 {
        // Fixed insets for every section of the strip, converted to pixels.
        return Insets2(0.toPx(), 22.toPx(), 0.toPx(), 12.toPx())
    }

    /**
     * Jumps without animation. If the item actually changes, the page callback then runs
     * handlePageSelected, which refreshes the title and bar.
     */
    fun setCurrentIndexPath(indexPath: GridIndexPath) {
        currentPosition = indexPath
        listenerRef?.get()?.didScrollTo(indexPath)
        currentIndex = toGlobalIndex(indexPath)
        viewpager.setCurrentItem(currentIndex, false)
    }

    final override fun minimumInteritemSpacing(collectionView: UICollectionView, section: Int): Float = 0.0f

    /**
     * Linear search over the adapter's asset ids, jumping without animation to the first match. It
     * does nothing if the asset is absent or the adapter has no id list.
     */
    fun scrollToAsset(asset: VaultAsset) {
        val adapter = viewpager.adapter as VaultAssetPagerAdapter
        val list = adapter.assetIds
        if (list != null) {
            list.forEachIndexed { index, itemId ->
                if (itemId == asset.id) {
                    viewpager.setCurrentItem(index, false)
                    return
                }
            }
        }
    }

    /** The editor opened from this viewer saved [cover]: show it (ApplyCoverAction). */
    fun applyCover(cover: VaultAsset) {
        // Reload first so the saved cover is in the adapter's id list before scrollToAsset
        // searches it.
        reloadAssets()
        scrollToAsset(cover)
    }

    /**
     * Tag identity is the name, so two tags with the same name count as one cell even when their
     * colours differ; areContentsTheSame adds the colour check. Both casts throw if an item is not
     * a TagAlbum.
     */
    final override fun areItemsTheSame(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean {
        val oldTag = oldItem as TagAlbum
        val newTag = newItem as TagAlbum
        return oldTag.name == newTag.name
    }

    /**
     * Re-lays out every live page. Dead keys are collected first and removed after the loop,
     * because removing from a HashMap while iterating its keys throws
     * ConcurrentModificationException.
     */
    fun releasePageCache() {
        val cachedKeys: MutableList<Int> = mutableListOf()
        for (k in pageCache.keys) {
            val value = pageCache[k]?.get()
            if (value != null) {
                value.refreshLayout()
            } else {
                cachedKeys.add(k)
            }
        }
        for (k in cachedKeys) {
            pageCache.remove(k)
        }
    }

    /**
     * Rebuilds the page list from the parent data source. It asks each section for its count and
     * fetches every item, skipping positions whose asset is null, so a section can end up shorter
     * than reported. It then updates offsets, the adapter and any gallery's prefetch list.
     */
    fun reloadAssets() {
        // Returns early if viewDidLoad has not yet created the pager.
        if (!this::viewpager.isInitialized) return
        val parent = getParentController()
        val sections: List<List<VaultAsset>> = if (parent == null) {
            emptyList()
        } else {
            val rows = mutableListOf<List<VaultAsset>>()
            val numberOfSections = parent.numberOfSections(this)

            for (sectionIndex in 0 until numberOfSections) {
                val rowItems = mutableListOf<VaultAsset>()
                val numberOfItems = parent.numberOfItems(this, sectionIndex)
                for (itemIndex in 0 until numberOfItems) {
                    val pos = GridIndexPath(itemIndex, sectionIndex)
                    parent.assetAt(this, pos)?.let { rowItems.add(it) }
                }
                rows.add(rowItems)
            }
            rows
        }
        // Also sets currentIndex from the start path; with no known position the first page is
        // used.
        setAssetSections(sections, currentPosition ?: GridIndexPath(0, 0))
        val visibleItems = ArrayList<VaultAsset>()
        for (section in sections) {
            visibleItems.addAll(section)
        }
        pageItemsAny = visibleItems
        val libPageAdapter = viewpager.adapter as? VaultAssetPagerAdapter
        libPageAdapter?.submitAssets(pageItemsAny)

        val gallery = galleryRef?.get()
        if (gallery != null) {
            val visibleAssets = gallery.visibleAssets()
            val prefetchItems = gallery.prefetchItems
            // The gallery's prefetch list is replaced, not appended to, with items derived from
            // its visible assets.
            prefetchItems.removeAllItems()
            prefetchItems.addAll(gallery.prefetchItemsFor(visibleAssets))
        }
        // First load only. Example: currentPosition item 1 of section 2 with offsets [0, 3, 3, 7]
        // gives 3 + 1 = 4. Without a path whose section is in range, it uses the path's item or
        // else the pager's current page.
        if (!hasLoadedInitialPage) {
            hasLoadedInitialPage = true
            val position = currentPosition
            currentIndex = if (sectionOffsets.isNotEmpty() && position != null && position.section < sectionOffsets.size) {
                sectionOffsets[position.section] + position.item
            } else {
                currentPosition?.item ?: viewpager.currentItem
            }
            viewpager.setCurrentItem(currentIndex, false)
            // Returning here skips the empty check, so an empty first load never dismisses the
            // screen.
            return
        }
        if (pageItemsAny.isEmpty()) {
            dismissIfNeeded()
        }
    }

    /**
     * Binds one tag cell: the strip is given a single section holding the current asset's tag list
     * (layoutBottomBar passes listOf(tags)), so items[0] is that list and indexPath.item picks the
     * tag.
     */
    final override fun configureCell(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any>,
        cell: CellHolder,
    ) {
        val tagCell = cell as TagCellHolder
        val tag = (items[0] as List<*>)[indexPath.item] as TagAlbum
        tagCell.titleLabel.text = tag.name
        tagCell.setTagColor(UiColor(tag.color.toInt()))
        tagCell.setStyle(TagStyle.FILL)
    }

    /**
     * Returns null when there is nothing to show (success or unchanged name), otherwise a
     * localized error. Example: fileName "IMG_1.jpg" and input "trip" give "trip.jpg"; if that
     * file already exists, nothing is renamed and "File already exists" comes back.
     */
    fun saveRenameResult(newName: String): String? {
        var name = newName
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            val directory = VaultFiles.assetsDirectory
            val file = File(directory, asset.fileName)
            val extension = fileExtension(asset.fileName)
            // The old extension is appended whenever there is one, so the user edits only the base
            // name; a file without an extension keeps the input as typed.
            if (extension != null) {
                name = "$name.$extension"
            }
            // The comparison runs after the extension is added, so retyping the old base name is a
            // no-op.
            if (asset.fileName == name) {
                logWarning("VaultBloc", "DBManager: renameAsset, file name not changed, " + asset.fileName + ")")
                return null
            }
            val target = File(directory, name)
            if (!target.exists()) {
                try {
                    // File.renameTo reports failure by returning false rather than throwing, so
                    // false is turned into an exception to share the catch below.
                    if (!file.renameTo(target)) {
                        throw Exception("fail rename")
                    }
                } catch (e: Throwable) {
                    logWarning("VaultBloc", "DBManager: renameAsset, rename file error, " + e.localizedMessage)
                    return localized("Failed")
                }
                // The record changes only after the disk rename succeeded, keeping store and disk
                // names in step; the store write runs synchronously on the main dispatcher.
                asset.isModified = true
                asset.fileName = name
                syncOn(BlockingDispatcher.main) {
                    AssetStore.update(asset)
                }
                return null
            }
            logWarning("VaultBloc", "DBManager: renameAsset, file does not exist, " + asset.fileName)
            return localized("File already exists")
        }
        logWarning(
            "VaultAssetPageViewController",
            "VaultAssetPageViewController: saveRenameResult getCurrentVaultAsset return nil",
        )
        return localized("Failed")
    }

    /**
     * Example: rows of 3, 0 and 4 assets give pageItems of those sizes, offsets [0, 3, 3, 7], and
     * with startIndex item 2 of section 0, currentIndex 2. startIndex.section must be at most
     * rows.size; with no rows the offsets are [0] and item 0 of section 0 gives 0.
     */
    open fun setAssetSections(rows: List<List<VaultAsset>>, startIndex: GridIndexPath) {
        val items = pageItems
        // pageItems is a val, so it is emptied in place, while sectionOffsets is cleared and then
        // replaced below with a fresh list.
        items.removeAllItems()
        sectionOffsets.removeAllItems()

        val newOffsets = ArrayList<Int>()
        var totalItemCount = 0
        var sectionIndex = 0
        for (sectionItems in rows) {
            items.add(ArrayList())
            for (item in sectionItems) {
                items[sectionIndex].add(item)
            }
            newOffsets.add(totalItemCount)
            totalItemCount += items[sectionIndex].size
            sectionIndex++
        }
        // The trailing total lets getAssetAt bound-check an index and lets an empty last section
        // still have a start offset.
        newOffsets.add(totalItemCount)
        sectionOffsets = newOffsets
        currentIndex = newOffsets[startIndex.section] + startIndex.item
    }

    /**
     * When ads are on and no reward is left today, shows the reward prompt tagged "export" and
     * stops; the export then resumes through onComplete. Otherwise it exports at once.
     */
    fun startExport() {
        if (AdManager.isEnabled()) {
            if (AppPrefs.getNormalRewardCountToday() <= 0) {
                val prompt = RewardAdAlert("export")
                prompt.setDelegate(this)
                prompt.present(this, null)
                return
            }
        }
        exportCurrentAsset()
    }

    /**
     * Pops this screen only when it is the top fragment. If it is lower in the stack, it retries
     * every 500 ms until it reaches the top. If the activity is gone, the stack is empty or this
     * screen is not in it, nothing happens.
     */
    fun dismissIfNeeded() {
        if (!isActivityPopped) {
            val hostActivity = activity
            if (hostActivity != null) {
                val fragments = hostActivity.supportFragmentManager.fragmentStack()
                if (fragments.isNotEmpty()) {
                    if (fragments.last() != this) {
                        for (fragment in fragments) {
                            if (fragment == this) {
                                // Still in the back stack but not on top yet, try again later
                                runDelayed(mainScope(), 500L) {
                                    dismissIfNeeded()
                                }
                                return
                            }
                        }
                    } else {
                        // The flag is set before popping so a retry queued earlier sees it and
                        // stops.
                        isActivityPopped = true
                        popViewController(this)
                    }
                }
            }
        }
    }

    /**
     * The badge shows only while the chrome is visible and the current asset has a live-photo
     * video; a missing asset hides it.
     */
    fun updateLivePhotoBadge() {
        val view = live_photo_badge_view

        if (isChromeHidden) {
            view.setVisibility(View.GONE)
            return
        }
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            if (asset.livePhotoVideo != null) {
                view.setVisibility(View.VISIBLE)
                return
            }
            view.setVisibility(View.GONE)
            return
        }
        view.setVisibility(View.GONE)
    }

    /**
     * Tears down and rebuilds the bar under the photo for the current asset: a caption section
     * when the note is non-empty, then the tag strip when there are tags. The bar is pinned above
     * the bottom toolbar with their summed height. Old subviews are removed even when there is no
     * current asset.
     */
    fun layoutBottomBar() {
        val container = bottomBarContainer

        // Clear existing subviews
        container.children.toList().forEach { it.removeFromSuperview() }
        container.applyBackgroundColor(UiColor.clear)

        val currentAsset = getAssetAt(currentIndex)
        if (currentAsset != null) {
            // Total height of the bar, read by the container constraints
            var totalContentHeight = 0f
            val caption = currentAsset.note
            val ctx = context

            // An empty note or a missing context adds no caption section, so the bar holds at most
            // the tag strip.
            if (caption != "" && ctx != null) {
                val captionView = UIView(ctx)
                // Text is measured against the root width minus 60.toPx(), never below zero; e.g.
                // a root 1000 wide with 60.toPx() at 150 wraps the caption at 850.
                val availableWidth = max(rootContainer().frame().width - 60.toPx(), 0.0f)
                val captionBoundingSize = caption.boundingSize(captionFont, availableWidth.toInt())
                val captionHeight = captionBoundingSize.height

                // Captions taller than one 32.toPx() strip are either expanded (noteExpanded) or
                // cut to that strip; in both cases livePhotoButton sits at the trailing bottom
                // corner beside the text.
                if (captionHeight > 32.toPx()) {
                    if (isLandscapeLayout) {
                        captionView.addSubview(dimmedTextView)
                        captionView.addSubview(livePhotoButton)
                        com.bumptech.glide.d_2.x(livePhotoButton).B { make ->
                            make.trailing.bottom.equalToSuperview()
                        }
                        com.bumptech.glide.d_2.x(dimmedTextView).B { make ->
                            make.leading.top.bottom.equalToSuperview()
                            make.trailing.equalTo(livePhotoButton)
                        }
                        container.addSubview(captionView)
                        // Measured height plus 20, capped at 280.0f.toPxF(); e.g. a caption
                        // measuring 100 gives 120 unless the cap is lower.
                        val expandedHeight = min(captionHeight + 20, 280.0f.toPxF())
                        totalContentHeight += expandedHeight
                        com.bumptech.glide.d_2.x(captionView).B { make ->
                            make.leading.trailing.top.equalToSuperview()
                            make.height.equalTo(expandedHeight)
                        }
                    } else {
                        captionView.addSubview(captionLabel)
                        captionView.addSubview(livePhotoButton)
                        com.bumptech.glide.d_2.x(livePhotoButton).B { make ->
                            make.trailing.bottom.equalToSuperview()
                        }
                        com.bumptech.glide.d_2.x(captionLabel).B { make ->
                            make.leading.top.bottom.equalToSuperview()
                            make.trailing.equalTo(livePhotoButton)
                        }
                        container.addSubview(captionView)
                        val collapsedHeight = 32.toPx()
                        totalContentHeight += collapsedHeight.toFloat()
                        com.bumptech.glide.d_2.x(captionView).B { make ->
                            make.leading.trailing.top.equalToSuperview()
                            make.height.equalTo(collapsedHeight)
                        }
                    }
                } else {
                    captionView.addSubview(captionLabel)
                    com.bumptech.glide.d_2.x(captionLabel).B { make ->
                        make.edges.equalToSuperview()
                    }
                    // A short caption takes its measured height plus 20, e.g. 24 becomes 44.
                    totalContentHeight = captionHeight + 20 + totalContentHeight
                    container.addSubview(captionView)
                    com.bumptech.glide.d_2.x(captionView).B { make ->
                        make.leading.trailing.top.equalToSuperview()
                        make.height.equalTo(captionBoundingSize.height + 20)
                    }
                }
                container.applyBackgroundColor(UiColor.black.withAlpha(0.4))
            }

            // Tag strip
            val tags = currentAsset.tags()
            // Tags add one 32.toPx() row pinned to the bar's bottom; with 32.toPx() at 32, a
            // 44-high caption plus tags makes the bar 76 high.
            if (tags.size > 0) {
                bottomBarContainer.addSubview(thumbnailStripView)
                totalContentHeight += 32.toPx().toFloat()
                com.bumptech.glide.d_2.x(thumbnailStripView).B { make ->
                    make.leading.trailing.bottom.equalToSuperview()
                }
                thumbnailStripView.J0(listOf(tags), null)
            }

            rootContainer().addSubview(bottomBarContainer)
            com.bumptech.glide.d_2.x(bottomBarContainer).B { make ->
                make.leading.trailing.equalToSuperview()
                val bar = bottomToolbar() // the caption and the tags sit on the bottom bar (the root reaches under it)
                if (bar != null) make.bottom.equalTo(com.bumptech.glide.d_2.x(bar).top) else make.bottom.equalToSuperview()
                // The height is the sum built above, and zero when there is neither a caption nor
                // tags.
                make.height.equalTo(totalContentHeight)
            }
            // Runs last, so its background and text colours are the ones that stay.
            updateCaptionColors()
        }
    }

    /**
     * Videos get plain white text and icon with all shadows removed. Non-video assets with a note,
     * and the no-asset case, get white with a small drop shadow. A non-video with an empty note
     * only clears the background and keeps the text colours it had.
     */
    fun updateCaptionColors() {
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            if (asset.isVideo()) {
                bottomBarContainer.applyBackgroundColor(UiColor.clear)

                // Text color: white, no shadows
                val darkText = UiColor.white
                dimmedTextView.applyTextColor(darkText)
                captionLabel.setTextColor(darkText)

                dimmedTextView.applyShadow(FloatOffset(0, 0), 0.0, 0)
                captionLabel.applyShadow(FloatOffset(0, 0), 0.0, 0)

                livePhotoButton.setTintColor(darkText)
                livePhotoButton.getImageView().setShadow(FloatOffset(0, 0), 0.0, 0)
                return
            }
            if (asset.note == "") {
                bottomBarContainer.applyBackgroundColor(UiColor.clear)
                return
            }
        }

        bottomBarContainer.applyBackgroundColor(UiColor.clear)

        // Text color: white with shadows
        val lightText = UiColor.white
        dimmedTextView.applyTextColor(lightText)
        captionLabel.setTextColor(lightText)

        dimmedTextView.applyShadow(FloatOffset(0.5, 1), 1.0, 1)
        captionLabel.applyShadow(FloatOffset(0.5, 1), 1.0, 1)

        livePhotoButton.setTintColor(lightText)
        livePhotoButton.getImageView().setShadow(FloatOffset(0.5, 1), 1.0, 1)
    }

    /**
     * Both caption views get the note so either layout can show it. The bar is then rebuilt
     * because its height depends on the text. Does nothing when there is no current asset.
     */
    fun updateCaption() {
        val asset = getAssetAt(currentIndex) ?: return
        captionLabel.text = asset.note
        dimmedTextView.text = asset.note
        layoutBottomBar()
    }

    /**
     * With a place name, the title shows the place and the subtitle the date and time; without
     * one, the title shows the date and the subtitle the time. The place comes from the store by
     * geohash (the asset's own, or one encoded at precision 7 from its coordinates), then from
     * locationName.
     */
    open fun refreshPageInfo() {
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            var geoHash: String? = asset.geoHash
            if (geoHash == null) {
                val coordinate = asset.coordinates
                if (coordinate != null) {
                    geoHash = GeoHashEncoder.encode(coordinate.latitude, coordinate.longitude, 7).value
                }
            }

            var resolvedName: String? = null
            if (geoHash != null) {
                var placeName: String? = null
                // The store lookup runs synchronously on the main dispatcher; a null result falls
                // through to locationName.
                syncOn(BlockingDispatcher.main) {
                    placeName = AssetStore.placeName(geoHash)
                }
                resolvedName = placeName
            }
            if (resolvedName == null) {
                val locationName = asset.locationName
                // An empty locationName counts as none, so the date-only title is used.
                resolvedName = if (locationName != null && locationName != "") asset.locationName else null
            }

            if (resolvedName != null && resolvedName != "") {
                titleLabel.text = resolvedName
                val formatter =
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, AppPrefs.currentLocale())
                subtitleLabel.text = formatter.format(asset.date)
            } else {
                titleLabel.text =
                    DateFormat.getDateInstance(DateFormat.MEDIUM, AppPrefs.currentLocale()).format(asset.date)
                subtitleLabel.text =
                    DateFormat.getTimeInstance(DateFormat.SHORT, AppPrefs.currentLocale()).format(asset.date)
            }

            titleLabel.requestLayout()
            subtitleLabel.requestLayout()
            // The plain title is cleared so only the custom two-line title view shows.
            navigationItem.setTitle("")
        }

        // These run even without an asset, so the badge hides and the caption code runs its
        // no-asset path.
        updateLivePhotoBadge()
        updateCaption()
        if (asset != null) {
            // Export is enabled only for non-video assets, and disabled when there is no asset.
            exportItem?.setEnabled(!asset.isVideo())
        } else {
            exportItem?.setEnabled(false)
        }
    }

    /** The reward prompt's answer (AdCompleteListener): granted = the ad was watched, adFree = a member. */
    final override fun onComplete(source: String, adFree: Boolean, granted: Boolean, error: Error?) =
        rewardFlowDidFinish(source, granted, adFree, error)

    /**
     * Without a reward: a purchase sets today's count to Int.MAX_VALUE, and an error grants one. A
     * plain cancel with a count at zero or below returns without acting. Example: count 0 and an
     * error give 1, so the action runs.
     */
    fun rewardFlowDidFinish(action: String, rewarded: Boolean, purchased: Boolean, error: Error?) {
        if (!rewarded) {
            if (purchased) {
                AppPrefs.setNormalRewardCount(Int.MAX_VALUE)
            } else if (error != null) {
                AppPrefs.setNormalRewardCount(AppPrefs.getNormalRewardCountToday() + 1)
            }
            if (AppPrefs.getNormalRewardCountToday() <= 0) {
                return
            }
        }
        // Dispatches on the source string the prompt was created with; any other string does
        // nothing.
        if (action == "move") {
            moveCurrentAsset()
            return
        }
        if (action == "export") {
            exportCurrentAsset()
        }
    }

    final override fun getStatusBarStyle(): StatusBarStyle = preferredStyle

    /**
     * Reports whether the current asset's album is locked, and false when there is no asset or no
     * album.
     */
    final override fun isCurrentAlbumLocked(): Boolean {
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            val album = asset.album()
            if (album != null) {
                return album.isLocked()
            }
        }
        return false
    }

    override fun traitCollectionDidChange(traits: TraitCollection) {
        super.traitCollectionDidChange(traits)
        // Pages re-lay out for the new traits.
        releasePageCache()
    }

    /**
     * A null owner means the appearance observer is not tied to this screen's lifecycle.
     */
    final override val observerOwner: androidx.lifecycle.LifecycleOwner? get() {
        return null
    }

    /**
     * Called by the adapter for each position it needs; the asset is null when the position is
     * past the loaded pages. The page keeps a weak link back here, and the cache entry replaces
     * any earlier page for that position.
     */
    override fun createPage(position: Int): AssetLargeViewFragment {
        val asset = getAssetAt(position)
        val page = AssetLargeViewFragment.newInstance(asset, false)
        page.parentRef = WeakReference(this)
        pageCache[position] = WeakReference(page)
        return page
    }

    /**
     * The strip has a single cell type, so every index path uses the same identifier.
     */
    final override fun reuseIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any>): String {
        return "AddTagCollectionView"
    }

    /**
     * Builds the views bottom to top (black background, pager, badge), then the tap layer, title
     * view, bottom bar and toolbar. The adapter and page callback are attached before reloadAssets
     * so the first load can position the pager.
     */
    final override fun viewDidLoad(rootView: RootContainerView, context: Context, savedInstanceState: Bundle?) {
        super.viewDidLoad(rootView, context, savedInstanceState)
        // The enter transition is postponed only on a fresh creation; a restored screen starts
        // without waiting.
        if (savedInstanceState == null) {
            postponeEnterTransition()
        }
        // Keeps the display on while the viewer is shown.
        rootView.keepScreenOn = true
        val backgroundView = UIView(context)
        backgroundView.applyBackgroundColor(UiColor.black)
        rootView.addSubview(backgroundView)
        com.bumptech.glide.d_2.x(backgroundView).z { make ->
            make.edges.equalToSuperview()
        }
        val pager = ViewPager2(context)
        pager.assignGeneratedId()
        viewpager = pager
        rootView.addSubview(viewpager)
        com.bumptech.glide.d_2.x(viewpager).z { make ->
            make.edges.equalToSuperview()
        }
        live_photo_badge_view = UIImageView(context)
        rootView.addSubview(live_photo_badge_view)
        com.bumptech.glide.d_2.x(live_photo_badge_view).z { make ->
            make.leading.top.equalTo(rootView)
        }

        // Transparent view below the top-most child that receives the page taps
        val touchView = View(requireContext())
        touchView.assignGeneratedId()
        // Inserting at childCount - 1 places the tap layer above the pager but below the badge,
        // the last view added.
        rootView.addView(touchView, rootView.childCount - 1)
        com.bumptech.glide.d_2.x(touchView).z { make ->
            make.edges.equalTo(viewpager)
        }
        touchView.setOnTouchListener(OverlayTouchListener(this))

        val titleView = UIView(requireContext())
        titleLabel = UILabel(requireContext())
        subtitleLabel = UILabel(requireContext())
        titleView.addSubview(titleLabel)
        titleView.addSubview(subtitleLabel)
        titleLabel.setFont(WeightedLabel(13.toFloat(), UIFontWeight.Semibold))
        titleLabel.setGravity(17)
        val white = UiColor.white
        titleLabel.setTextColor(white)
        subtitleLabel.setFont(WeightedLabel(10.toFloat(), UIFontWeight.Regular))
        subtitleLabel.setGravity(17)
        subtitleLabel.setTextColor(white)
        val item = navigationItem
        item.setTitleView(titleView)
        com.bumptech.glide.d_2.x(titleLabel).B { make ->
            make.top.centerX.equalToSuperview()
        }
        com.bumptech.glide.d_2.x(subtitleLabel).B { make ->
            make.centerX.equalToSuperview()
            make.top.equalTo(com.bumptech.glide.d_2.x(titleLabel).bottom)
        }
        rootView.addSubview(bottomBarContainer)
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener())
        statusBarVisible = true
        updateStatusBarAppearance()

        // The badge bitmap is made from the drawable and given a 1.toPxFloat() border in the
        // bottom-bar background colour.
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_live_photo_badge)!!
        val bitmap = drawableToBitmap(drawable)
        val borderWidth = 1.toPxFloat()
        val badgeBitmap = addingBorder(
            bitmap,
            0.0f,
            borderWidth,
            ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorBottomBarLightContentBackground),
            2.toPxFloat(),
        )
        live_photo_badge_view.setImageBitmap(badgeBitmap)

        // Marks the navigation item light-content and pushes it to its owner's toolbar view when
        // the owner is still alive.
        item.lightContent = true
        val owner = item.owner.get()
        if (owner != null) {
            owner.getToolbarView().update(item)
        }
        getOrCreateBottomToolbar()?.setLightContent(true) // the bar exists before its items (as a navigation toolbar does)

        val adapter = VaultAssetPagerAdapter(this, this)
        viewpager.adapter = adapter
        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handlePageSelected(this@VaultAssetPageViewController)
            }
        })
        // startPostponedEnterTransition runs 200 ms later whether or not the first page has
        // loaded.
        reloadAssets()
        runAfterDelay(200L) {
            startPostponedEnterTransition()
        }

        // Three toolbar modes: the full set of five actions, the trash set of Delete and Recover,
        // or no toolbar.
        if (showsFullToolbar) {
            shareItem = ToolbarItem(R.drawable.pvshare, localized("SHARE")) {
                getCurrentPageController()?.shareAsset()
            }
            exportItem = ToolbarItem(R.drawable.pvexport, localized("EXPORT")) {
                // Below Android 10 the storage permissions are requested first, and the launcher's
                // callback then runs startExport; otherwise export starts directly.
                if (captionPermissions.isEmpty()) {
                    startExport()
                } else {
                    permissionLauncher.launch(captionPermissions)
                }
            }
            deleteItem = ToolbarItem(R.drawable.pvdelete, localized("DELETE")) {
                getCurrentPageController()?.deleteAsset()
            }
            editItem = ToolbarItem(R.drawable.pvedit, localized("EDIT")) {
                getCurrentPageController()?.editAsset()
            }
            moreItem = ToolbarItem(R.drawable.pvtoolmore, localized("MORE")) {
                getCurrentPageController()?.showMoreMenu()
            }
            // The item order here is the on-screen order.
            setToolbarItems(listOf(shareItem!!, exportItem!!, editItem!!, deleteItem!!, moreItem!!))
            hidesToolbar = false
        } else if (isTrashMode) {
            recoverItem = ToolbarItem(null, localized("Recover")) {
                getCurrentPageController()?.recoverAsset()
            }
            val deleteAction = ToolbarItem(null, localized("Delete")) {
                getCurrentPageController()?.deleteAssetPermanently()
            }
            setToolbarItems(listOf(deleteAction, recoverItem!!))
            hidesToolbar = false
        } else {
            hidesToolbar = true
        }
        if (hidesToolbar) {
            // The toolbar is hidden and setup ends here when there are no items.
            setToolbarHidden(true)
            return
        }
        setToolbarHidden(false)
    }

    /**
     * Coming back to the screen marks the page active and redraws the title, badge and caption for
     * the current asset.
     */
    final override fun onResume() {
        super.onResume()
        isPageActive = true
        refreshPageInfo()
    }

    final override fun areContentsTheSame(oldItem: Any?, newItem: Any?, collectionView: UICollectionView): Boolean {
        val oldTag = oldItem as TagAlbum
        val newTag = newItem as TagAlbum
        return oldTag.name == newTag.name && oldTag.color == newTag.color
    }

    /**
     * A light/dark switch only recolours the caption and button; the layout is kept.
     */
    final override fun appearanceDidChange() {
        updateCaptionColors()
    }

    /**
     * The flag is set before the superclass call, so it is already true while the transition
     * starts.
     */
    final override fun startPostponedEnterTransition() {
        hasStartedPostponedTransition = true
        super.startPostponedEnterTransition()
    }

    final override fun lineSpacingForSection(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
    ): Float? {
        return 12.0f.toPxF()
    }

    /**
     * Forwards the end of the zoom transition to the current page, if it is still cached.
     */
    final override fun transitionDidEnd() {
        getCurrentPageController()?.onTransitionEnd()
    }

    /**
     * Shows a progress screen sized to the asset's export item count and passes the export itself
     * as presentFrom's callback. Closing that screen later triggers the page reload in
     * onChildControllerDismissed. Nothing happens without a current asset.
     */
    fun exportCurrentAsset() {
        isPageActive = true
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            AdManager.preload(AdPlacement.Interstitial, null)
            AdManager.preload(AdPlacement.Result, null)
            val progress = ProgressViewController()
            progress.setMessage(localized("Exporting ..."))
            progress.showIndeterminate()
            progress.setTotalCount(asset.exportItemCount())
            progress.presentFrom(this) {
                AssetExporter.export(this, asset, progress, false)
            }
        }
    }

    /**
     * Sizes cells from the current asset's tags, not from items. An index past the tag list is
     * sized for an empty title.
     */
    final override fun sizeForItem(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        indexPath: GridIndexPath,
        items: List<Any>,
    ): FloatOffset {
        val index = indexPath.item
        var tags: List<TagAlbum> = ArrayList()
        val asset = getAssetAt(currentIndex)
        if (asset != null) {
            tags = asset.tags()
        }
        val name = if (index < tags.size) tags[index].name else ""
        return TagCellHolder.sizeForTitle(name)
    }

    final override fun currentZoomScale(): Float = zoomScale

    /**
     * Null when nothing is loaded or index is at or past the total. Example: offsets [0, 3, 3, 7]
     * return null for 7, while 4 maps to item 1 of section 2.
     */
    fun getAssetAt(index: Int): VaultAsset? {
        if (sectionOffsets.isNotEmpty()) {
            // The last offset is the total number of pages
            if (sectionOffsets[sectionOffsets.itemCount() - 1] > index) {
                val loc = findSectionPosition(index)
                return pageItems[loc.section][loc.item]
            }
        }
        return null
    }

    /**
     * Null when the page at currentIndex was never created or its fragment was collected.
     */
    fun getCurrentPageController(): AssetLargeViewFragment? {
        return pageCache[currentIndex]?.get()
    }

    final override fun transitionImageView(): View? {
        return getCurrentPageController()?.imageView
    }

    /**
     * Null once the source screen is gone; reloadAssets then loads no sections.
     */
    fun getParentController(): VaultAssetPageDataSource? {
        return parentControllerRef?.get()
    }

    /** The screen that gives the pager its items (the video page reads its playlist from it). */
    fun dataSource(): VaultAssetPageDataSource? = getParentController()

    /** A page starts a swipe-down dismiss from [indexPath]: the zoom back goes to that item's cell. */
    fun prepareDismiss(indexPath: GridIndexPath) {
        currentPosition = indexPath
        listenerRef?.get()?.didScrollTo(indexPath)
    }

    final override fun interitemSpacingForSection(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
    ): Float? {
        return 12.0f.toPxF()
    }

    final override fun screenName(): String {
        return "VaultAssetPageViewController"
    }

    /**
     * Expects an index below the last offset (the total), which getAssetAt checks first. Example:
     * offsets [0, 3, 3, 7], index 3: mid 2 (3 ≥ 3, low 2), mid 3 (3 < 7, high 3), ending at mid 2;
     * item 3 − 3 = 0, section 2.
     */
    fun findSectionPosition(index: Int): GridIndexPath {
        // Binary search for the last section whose start offset is not above the index
        var high = sectionOffsets.itemCount()
        var mid = high / 2
        var low = 0
        // The loop keeps sectionOffsets[low] ≤ index. When it ends, high is low + 1, so mid equals
        // low.
        while (low < high - 1) {
            if (index >= sectionOffsets[mid]) {
                low = mid
            } else {
                high = mid
            }
            mid = (low + high) / 2
        }
        val item = index - sectionOffsets[mid]
        // Skip empty sections that share the same start offset
        var section = mid
        // A section whose start equals the next start is empty, so the loop steps forward to the
        // section that actually holds the index.
        while (section + 1 < sectionOffsets.itemCount() && sectionOffsets[section] == sectionOffsets[section + 1]) {
            section++
        }
        return GridIndexPath(item, section)
    }
}
