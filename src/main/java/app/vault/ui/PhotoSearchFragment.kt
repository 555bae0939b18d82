/*
 * Runs a vault search screen: the typed text is matched against album names, fetched album
 * results, asset tags and asset notes, and the matches fill one sectioned grid with collapsible
 * headers. The grid keeps a fixed section order: albums at 0, an always-empty photos section at 1,
 * asset groups from index 2 of assetGroups, then tags at sizeOfList(assetGroups) and notes one
 * after; every layout, header, paging and selection method maps section numbers through that
 * order. loadSearchResults fills the result lists, reloadAlbumSections turns them and the expand
 * flags into the grid's sections, and setupCell and configureHeaderSection bind cells and headers.
 * A selection mode with drag selection drives the toolbar's move, export, tag, delete, share and
 * note actions, and a tap outside that mode asks for album access before opening an album or
 * asset.
 */
package app.vault.ui

import app.ui.MultiActionTask
import albumgrid.BaseFlow
import app.albumlist.AlbumViewHolder
import app.album4.AlbumOptionsVc
import alert2.AlertViewController
import alert2.ButtonConfig
import alert2.ButtonVariant
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.grid.AssetCell
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.ContractObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.prirezo.ObserverWrapper
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import blocks.IndexedBlock
import app.vault.ui.SearchVcConfirmAction
import app.vault.ui.SearchVcMenuAction
import app.cloud2.CloudSyncManager
import cn.evnemex.pv.PVApplication
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import com.bumptech.glide.d_2
import com.google.android.gms.internal.ads.RawQueryBuilder
import app.ui.ViewAttachListener
import app.ui.ApplicationStore
import app.ui.ContinuationStep
import app.ui.EditorActionHandler
import common.FileType
import app.ui.ContainerLayoutBlock
import core.Preferences
import common.ResultCallback
import common.TextFormatter
import androidx.core.content.ContextCompat
import app.vault2.AlbumFetchedResults
import app.vault2.ForwardingObserver as ObservedSource
import database.SortDescriptor
import app.vault2.SqlIdentifier
import app.vault2.VaultAlbum
import app.vault2.VaultAsset
import export.ExportManager
import export.ExportState
import app.grid.SelectionMode
import kotlinx.coroutines.launch
import app.vault.ui.SearchVcTaskAction
import report.DataReportClient
import app.vault.VaultRepository
import selection.SelectionListenerCell
import app.prefs.AppPrefs
import app.util.AppScopes
import app.ui3.DragSelectTouchListener
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Insets2
import app.ui3.Localizer
import app.ui3.SelectionAction
import app.ui3.SelectionListener
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.hideKeyboard
import app.ui3.addSubview
import app.ui3.addToList
import uikit.applyBackgroundColor
import uikit.bounds
import app.ui3.frame
import app.ui3.layer
import uikit.logEvent
import uikit.prepareContainer
import app.ui3.runSync
import uikit.setVisibleIf
import app.ui3.sizeOfList
import app.util.MathUtils
import unlock.AlbumAccessRequest
import app.ui2.ItemStyle as ActionItem
import viewcontrollers.AssetPageDataSource
import viewcontrollers.ChildResultListener
import viewcontrollers.ContentLayout
import viewcontrollers.MenuEntry
import app.ui2.SearchTextField
import app.ui2.ToolbarFragment
import app.ui2.VaultAssetPageViewController
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlin.random.Random

/**
 * Acts as its own grid data source, delegate, page-view data source and drag-selection listener,
 * so one section mapping answers all of them. textField, collectionView and emptyView are lateinit
 * and assigned only in setupContentView, so any method that touches them before then throws
 * UninitializedPropertyAccessException.
 */
class PhotoSearchFragment : ToolbarFragment(), CollectionDataSource, CollectionDelegate, ChildResultListener,
    AssetPageDataSource, SelectionListener {

    /**
     * True while the grid is in multi-select mode; setSelectionMode changes it and also attaches
     * or detaches the drag helper.
     */
    var isSelecting = false
    @JvmField // read as a field by the Java search actions
    var pendingReload = false
    /**
     * Created in setupContentView and attached to the grid only while selecting; its session's
     * original selection is what a recover drag restores.
     */
    var selectionHelper: DragSelectTouchListener? = null
    /**
     * The selection-bar item whose title is the localized EXPORT, kept so updateSelectionActions
     * can disable this item alone when a selected asset is a placeholder.
     */
    var exportAction: ActionItem? = null
    /**
     * Observer handle returned by observe on the fetched results, kept so the next search can
     * remove it from observedSource before observing new results, which leaves one live observer.
     */
    var searchResults: ObservedSource? = null
    @JvmField // the results SearchVcAction 0 reads (searchResults is its observer)
    var observedSource: AlbumFetchedResults? = null
    /**
     * Holds the no-results message, hint and image built in setupContentView.
     */
    lateinit var emptyView: ConstraintLayout
    /**
     * Column count last applied by updateGridSize; it starts at 0, so the first nonzero count
     * always counts as a change.
     */
    var gridColumns = 0

    lateinit var textField: SearchTextField
    lateinit var collectionView: UICollectionView
    /**
     * Albums whose name matched, minus those whose parent album is recently deleted; section 0
     * shows them when albumsExpanded is set.
     */
    @JvmField
    var albums: List<VaultAlbum> = emptyList()
    /**
     * Grouped asset results. Entries 0 and 1 are never shown as groups, because sections 0 and 1
     * hold albums and the empty photos list. Groups from index 2 become sections 2 onward, and the
     * list's size sets where the tags and notes sections fall.
     */
    @JvmField
    var assetGroups: List<List<VaultAsset>> = ArrayList()
    /**
     * Expand flags for the header kinds. A collapsed section keeps its place but gets an empty
     * list in reloadAlbumSections, and setExpandArrow turns its arrow 180 degrees.
     */
    @JvmField
    var albumsExpanded = true
    var assetsExpanded = true
    @JvmField
    var tagsExpanded = true
    @JvmField
    var notesExpanded = true
    /**
     * Assets with a matching tag in any of up to three tag slots; shown in section
     * sizeOfList(assetGroups).
     */
    @JvmField
    var tagResults: List<VaultAsset> = emptyList()
    /**
     * Assets whose note matched; shown in the section after tags.
     */
    @JvmField
    var noteResults: List<VaultAsset> = emptyList()
    /**
     * Snapshot of the selected assets, rebuilt by refreshSelectedAssets before each delete, export
     * or action-state update.
     */
    @JvmField
    var selectedAssets: List<VaultAsset> = emptyList()
    @JvmField
    var checkmarks: List<Any?> = emptyList()

    /**
     * Toolbar items built by SearchToolbarItemFactory on first access; updateToolbar is what first
     * reads them.
     */
    val searchAction: ActionItem by lazy(SearchToolbarItemFactory(this, 0))
    val cancelAction: ActionItem by lazy(SearchToolbarItemFactory(this, 1))
    val selectAllAction: ActionItem by lazy(SearchToolbarItemFactory(this, 2))
    /**
     * Selection-bar items built from menuItems in setupContentView, in the same order, each
     * carrying its menu index.
     */
    val selectionActions = ArrayList<ActionItem>()
    val menuItems = ArrayList<MenuEntry>()
    /**
     * One cloud-progress observer per bound asset cell, so rebinding a cell drops the observer of
     * the asset it showed before.
     */
    private val progressObservers = HashMap<AssetCell, ObserverWrapper>()

    /**
     * Spacing in the asset sections, with the horizontal edge inset and the album-section spacing
     * below; the layout callbacks use these raw, without dpToPx.
     */
    val itemSpacing = 1.5f
    val edgeInset = 12.0f
    val sectionInset = 12.0f

    /**
     * Last highlighted index path; getSharedElementView reads it to find the thumbnail for the
     * page transition.
     */
    val highlightedIndexPath = MutableLiveData<GridIndexPath>()
    /** The opened result as the tap handler (ApplicationStore 16) sets it: the highlighted index path. */
    @JvmField val selectedIndexPath = IndexPathValue(highlightedIndexPath)

    init {
        FloatOffset(0, 0)
    }

    /**
     * Storage permissions requested below Android 10 (Q); from Q on the array is empty.
     */
    @JvmField
    val storagePermissions: Array<String> =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
        } else {
            arrayOf()
        }

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is created; results go to ResultCallback 3.
     */
    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ResultCallback(3, this))

    companion object {
        // Section index of the album results; getSelectedAssets excludes it.
        const val ALBUM_SECTION = 0
        /** Read by LayoutConfigurator as a class touch; the value is not used. */
        const val INIT_MARKER = 0
    }

    /**
     * This data-source callback adds no spacing; interitemSpacingForLayout supplies the
     * flow-layout value.
     */
    override fun getInteritemSpacing(collectionView: UICollectionView, section: Int): Float = 0.0f

    /**
     * Returns the highlighted cell's thumbnail for a shared-element transition, or null when
     * nothing was highlighted or that cell is not on screen.
     */
    override fun getSharedElementView(): View? {
        val indexPath = highlightedIndexPath.value
        if (indexPath != null) {
            val cell = collectionView.getCellForItem(indexPath) as? AssetCell
            if (cell != null) {
                return cell.thumbnailView
            }
        }
        return null
    }

    /**
     * Copies the grid's selected index paths into a new list; with unique, toSet drops duplicates
     * and keeps first-seen order. Callers that deselect inside a loop depend on getting this copy.
     */
    fun getSelectedIndexPaths(unique: Boolean): List<GridIndexPath> {
        val indexPaths = collectionView.getIndexPathsForSelectedItems().toMutableList()
        return if (unique) indexPaths.toSet().toList() else indexPaths
    }

    override fun getSelectedItems(): List<*> {
        return getSelectedAssets()
    }

    /**
     * Despite the name, this returns index paths: the unique selected ones outside the album
     * section that resolve to an asset, so album selections and paths past a section's end never
     * count.
     */
    fun getSelectedAssets() =
        getSelectedIndexPaths(true).filter { it.section != ALBUM_SECTION && getAssetAt(it) != null }

    /**
     * Binds one of three header kinds by section, matching the identifiers from
     * supplementaryViewIdentifier: collapse headers for 0 and 1, labelled collapse headers with a
     * count for tags and notes, and album headers for each asset group.
     */
    override fun configureHeaderSection(
        collectionView: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<Any?>,
        cell: CellHolder
    ) {
        val titleSize = 17.0f
        val section = indexPath.section
        val titleWeight = FontWeight.MEDIUM

        // Each branch returns, so the first test a section passes decides its header. When
        // assetGroups has fewer than two entries, the tags or notes index equals 0 or 1 and that
        // section gets the albums or photos header instead.
        if (section == 0) {
            val header = cell as CollapseButtonHolder
            val title = header.titleLabel
            title.setText(Localizer.localized("Album"))
            title.setTextColor(Localizer.labelColor())
            title.setFont(WeightedLabel(titleSize, titleWeight))
            setExpandArrow(0, header)
            header.collapseButton.setOnClickListener(
                SearchVcClickListener(this, header, 0)
            )
            return
        }

        if (section == 1) {
            val header = cell as CollapseButtonHolder
            val title = header.titleLabel
            title.setText(Localizer.localized("Photos"))
            title.setTextColor(Localizer.labelColor())
            title.setFont(WeightedLabel(titleSize, titleWeight))
            setExpandArrow(1, header)
            header.collapseButton.setOnClickListener(
                SearchVcClickListener(this, header, 1)
            )
            return
        }

        if (isTagsHeader(section)) {
            val header = cell as CollapsibleLabelHolder
            val title = header.titleLabel
            title.setText(Localizer.localized("Tags"))
            title.setTextColor(Localizer.labelColor())
            title.setFont(WeightedLabel(titleSize, titleWeight))
            val label = header.countLabel
            val itemLabel = Localizer.localized("xxx Item")
            // The size of tagResults goes into the localized count text shown beside the title.
            TextFormatter.setFormatted(arrayOf<Any?>(sizeOfList(tagResults)), 1, itemLabel, label)
            setExpandArrow(section, header)
            // The tags header passes 0 as the listener's last argument, and the notes header below
            // passes 1.
            header.collapseButton.setOnClickListener(
                FlagToggleListener(this, indexPath, header, 0)
            )
            return
        }

        if (section == sizeOfList(assetGroups) + 1) {
            val header = cell as CollapsibleLabelHolder
            val title = header.titleLabel
            title.setText(Localizer.localized("Notes"))
            title.setTextColor(Localizer.labelColor())
            title.setFont(WeightedLabel(titleSize, titleWeight))
            val label = header.countLabel
            val itemLabel = Localizer.localized("xxx Item")
            TextFormatter.setFormatted(arrayOf<Any?>(sizeOfList(noteResults)), 1, itemLabel, label)
            setExpandArrow(section, header)
            header.collapseButton.setOnClickListener(
                FlagToggleListener(this, indexPath, header, 1)
            )
            return
        }

        // Album-group header. It reads the section's current list from the grid items, so a
        // collapsed group, which has an empty list, leaves albumAction null and binds nothing.
        // Otherwise the first asset's album is bound together with the group size.
        val albumHeader = cell as app.ui2.AssetCell
        albumHeader.albumAction = null
        @Suppress("UNCHECKED_CAST")
        val assets = items[section] as List<VaultAsset>
        if (assets.size > 0 && assets[0].album() != null) {
            val album = assets[0].album()!!
            albumHeader.albumAction = ContinuationStep(15, album, this)
            albumHeader.bind(album, assets.size)
        }
    }

    /**
     * Tags follow the last asset group. With 4 groups, for example, section 4 is tags and section
     * 5 is notes.
     */
    fun isTagsHeader(section: Int): Boolean {
        return section == sizeOfList(assetGroups)
    }

    /**
     * Asks before deleting the selected assets and does nothing when none are selected. Confirming
     * runs SearchVcAction 14; cancelling runs IndexedBlock 20.
     */
    fun showDeleteConfirm() {
        refreshSelectedAssets()
        if (selectedAssets.isEmpty()) return

        // More than one selected asset picks the plural message; the app name is passed through
        // String.format.
        val message = if (sizeOfList(selectedAssets) > 1) {
            String.format(Localizer.localized("Do you want to delete these items from xxx ?"), "PV")
        } else {
            String.format(Localizer.localized("Do you want to delete this item from xxx ?"), "PV")
        }

        val alert = AlertViewController(Localizer.localized("Delete"), message)
        alert.addAction(
            ButtonConfig(
                Localizer.localized("Delete"),
                ButtonVariant.DELETE,
                true,
                SearchVcAction(this, 14)
            )
        )
        alert.addAction(
            ButtonConfig(
                Localizer.localized("Cancel"),
                ButtonVariant.FILLED,
                true,
                IndexedBlock(20)
            )
        )
        alert.showWithCallback(this, null)
    }

    /**
     * Tells child results apart by class name. A result from the results child rebuilds the
     * sections from the current lists, while one from the album-options screen reruns the whole
     * search.
     */
    override fun onFragmentResult(
        fragmentClassName: String,
        data: Serializable?,
        extra: Serializable?
    ) {
        if (SearchResultsChild::class.java.name == fragmentClassName) {
            reloadAlbumSections()
            collectionView.G0()
            return
        }
        if (AlbumOptionsVc::class.java.name == fragmentClassName) {
            loadSearchResults()
        }
    }

    /**
     * Flips selection mode, logging the event only on entry. The selection is cleared either way,
     * so a mode change never keeps stale checks; then the grid and the toolbar refresh.
     */
    fun toggleSelectMode() {
        if (isSelecting) {
            setSelectionMode(false)
        } else {
            logEvent("grid_select", null)
            setSelectionMode(true)
        }
        deselectAll()
        collectionView.G0()
        updateToolbar()
    }

    /**
     * Recomputes the column count for the content width from the grid settings. Nothing happens
     * when the count is unchanged or when it is 0.
     */
    fun updateGridSize() {
        val newGridColumns = AppPrefs.gridSettings().columns(contentView().frame().width)

        if (gridColumns != newGridColumns && newGridColumns != 0) {
            contentView().frame()
            contentView().frame()
            gridColumns = newGridColumns
            val settings = AppPrefs.gridSettings()
            val width = contentView().frame().width
            val height = contentView().frame().width
            BaseFlow.itemSize(
                settings,
                width,
                height,
                sectionInset,
                sectionInset
            )
            collectionView.G0()
        }
    }

    /**
     * Header heights by section: 27 for albums when any matched, 27 for the photos header when
     * there are more than two groups, 50 for tags or notes that have results, and 0 for each of
     * these when it has nothing to show.
     */
    override fun sizeForHeader(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
        items: List<*>
    ): FloatOffset {
        val frame = collectionView.frame()

        if (section == 0) {
            return if (sizeOfList(albums) > 0) FloatOffset(frame.width, 27) else FloatOffset(frame.width, 0)
        }

        if (section == 1) {
            return if (sizeOfList(assetGroups) > 2) FloatOffset(frame.width, 27) else FloatOffset(frame.width, 0)
        }

        if (isTagsHeader(section)) {
            return FloatOffset(
                frame.width,
                if (sizeOfList(tagResults) <= 0) 0.0f else 50.0f
            )
        }

        if (section == sizeOfList(assetGroups) + 1) {
            return FloatOffset(
                frame.width,
                if (sizeOfList(noteResults) <= 0) 0.0f else 50.0f
            )
        }

        // Every asset-group header gets height 0 while the photos section is collapsed.
        if (!assetsExpanded) {
            return FloatOffset(frame.width, 0.0f)
        }

        // Group headers are 34 tall, or 76 when the group's first asset is in a recently deleted
        // album; the bounds check guards section indexes past the group list.
        var height = 34.0f

        if (sizeOfList(assetGroups) > section && sizeOfList(assetGroups[section]) > 0) {
            val assetData = assetGroups[section][0]
            val album = assetData.album()
            if (album != null && album.isRecentlyDeleted) {
                height = 76.0f
            }
        }

        return FloatOffset(frame.width, height)
    }

    /**
     * Builds the grid's section list from the result lists and the expand flags. A collapsed or
     * empty section still gets an empty list, so the count stays sizeOfList(assetGroups) + 2 and
     * tags and notes keep their indexes. Example: 4 groups with tags collapsed gives [albums, [],
     * group2, group3, [], notes].
     */
    @JvmName("rebuildSections") // the Java search actions' name
    fun reloadAlbumSections() {
        val sections = ArrayList<Any?>()
        val empty = emptyList<Any>()

        if (albumsExpanded) {
            sections.add(albums)
        } else {
            sections.add(empty)
        }

        sections.add(empty)

        // Groups 0 and 1 are skipped because sections 0 and 1 belong to albums and the photos
        // header. When collapsed, each skipped group still gets one empty list, which keeps later
        // indexes in place.
        if (assetsExpanded && assetGroups.size > 2) {
            sections.addAll(assetGroups.subList(2, assetGroups.size))
        } else {
            for (i in 2 until sizeOfList(assetGroups)) {
                sections.add(empty)
            }
        }

        if (tagsExpanded) {
            sections.add(tagResults)
        } else {
            sections.add(empty)
        }

        if (notesExpanded) {
            sections.add(noteResults)
        } else {
            sections.add(empty)
        }

        collectionView.J0(sections, null)
    }

    /**
     * Section insets: albums, tags and notes get 8 and the edge inset, plus 39 when they have
     * results and are expanded; section 1 is fixed; groups get 2 and 22 only while more than two
     * groups exist and photos are expanded.
     */
    override fun insetsForLayout(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Insets2 {
        if (section == 0) {
            val extraInset = if (sizeOfList(albums) <= 0 || !albumsExpanded) 0.0f else 39.0f
            return Insets2(8, edgeInset, extraInset, edgeInset)
        }
        if (section == 1) {
            return Insets2(0, 0, 10, 0)
        }
        if (section == sizeOfList(assetGroups)) {
            val extraInset = if (sizeOfList(tagResults) <= 0 || !tagsExpanded) 0.0f else 39.0f
            return Insets2(8, edgeInset, extraInset, edgeInset)
        }
        if (section == sizeOfList(assetGroups) + 1) {
            val extraInset = if (sizeOfList(noteResults) <= 0 || !notesExpanded) 0.0f else 39.0f
            return Insets2(8, edgeInset, extraInset, edgeInset)
        }

        val hasGroups = sizeOfList(assetGroups) > 2
        val topInset = if (hasGroups && assetsExpanded) 2.0f else 0.0f
        val bottomInset = if (hasGroups && assetsExpanded) 22.0f else 0.0f
        return Insets2(topInset, edgeInset, bottomInset, edgeInset)
    }

    /**
     * Runs the search for the field's text and replaces albums, the observed album results,
     * tagResults and noteResults; with no text it returns and the old results stay. Each lookup
     * goes through runSync on the io scope, so the caller waits for it. The grid is not rebuilt
     * here.
     */
    @JvmName("runSearch") // the Java search actions' name
    fun loadSearchResults() {
        val hasValidSearchText = textField.getText() != null && textField.getText() != ""
        if (!hasValidSearchText) {
            return
        }

        val albumText = textField.getText()!!
        val albumFakeMode = PVApplication.fakeMode
        var foundAlbums: List<VaultAlbum>? = null
        // foundAlbums is assigned inside the block, so the !! below depends on runSync completing
        // the block before it returns.
        runSync(AppScopes.io) { foundAlbums = VaultRepository.findAlbums(albumText, albumFakeMode) }

        // Albums whose parent album is recently deleted are dropped; albums with no parent stay.
        val filteredAlbums = ArrayList<VaultAlbum>()
        for (item in foundAlbums!!) {
            val album = item.parentAlbum()
            if (album == null || !album.isRecentlyDeleted) {
                filteredAlbums.add(item)
            }
        }
        albums = filteredAlbums

        // The previous results' observer is removed before new results are fetched and observed,
        // so SearchVcAction 0 never hears from an older search.
        val observer = searchResults
        if (observer != null) {
            observedSource?.removeObserver(observer)
        }

        val resultsText = textField.getText()!!
        val resultsFakeMode = PVApplication.fakeMode
        var fetchedResults: AlbumFetchedResults? = null
        runSync(AppScopes.io) { fetchedResults = VaultRepository.fetchAlbums(resultsText, resultsFakeMode) }
        val results = fetchedResults!!
        observedSource = results
        searchResults = results.observe(viewLifecycleOwner, SearchVcAction(this, 0))

        val tagText = textField.getText()!!
        val tagFakeMode = PVApplication.fakeMode
        val holder = VaultRepository.holder
        val tagDao = holder.dao
        var tagAssets: List<VaultAsset> = emptyList()
        // Tag search: each asset is joined to its album and, through outer joins, to up to three
        // tag albums, so an asset with fewer tags still matches on the ones it has.
        val query = RawQueryBuilder(
            "VaultAsset",
            "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id LEFT OUTER JOIN TagAlbum Tag1 On VaultAsset.tagAlbum1 = Tag1.id LEFT OUTER JOIN TagAlbum Tag2 On VaultAsset.tagAlbum2 = Tag2.id LEFT OUTER JOIN TagAlbum Tag3 On VaultAsset.tagAlbum3 = Tag3.id"
        )
        // The joined album and tag tables have columns with the same names, so the asset's own id,
        // cloud and date columns are named explicitly.
        query.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate"
        // Wrapping the text in % lets LIKE match it anywhere in a name; a % or _ in the typed text
        // also acts as a LIKE wildcard.
        val searchTerm = "%$tagText%"
        // Only assets that are not deleted and are fully downloaded, in albums whose fake flag
        // equals the current fakeMode, can match, and the Recently Deleted album is excluded by
        // name. The same term is bound once for each of the three tag slots.
        query.l(
            DataReportClient(
                "(Tag1.name LIKE ? OR Tag2.name LIKE ? OR Tag3.name LIKE ?) AND VaultAlbum.fake = ? AND VaultAsset.deletedDate is NULL AND VaultAsset.isOssDownloadFinished = 1 AND VaultAlbum.name != ?",
                arrayOf<Any?>(searchTerm, searchTerm, searchTerm, tagFakeMode, SqlIdentifier.RecentlyDeleted.albumName())
            )
        )
        // Tag results are ordered by importDate.
        query.m(listOf(SortDescriptor("importDate", false)))
        runSync(AppScopes.io) { tagAssets = tagDao.findAssets(query) }
        tagResults = tagAssets

        val noteText = textField.getText()!!
        val noteFakeMode = PVApplication.fakeMode
        val noteDao = holder.dao
        var noteAssets: List<VaultAsset> = emptyList()
        // Note search: the same filters, applied to VaultAsset.note, with a join to the album
        // only.
        val noteQuery = RawQueryBuilder(
            "VaultAsset",
            "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id"
        )
        noteQuery.c = "*, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate"
        val noteSearchTerm = "%$noteText%"
        noteQuery.l(
            DataReportClient(
                "VaultAsset.note LIKE ? AND VaultAlbum.fake = ? AND VaultAsset.deletedDate is NULL AND VaultAsset.isOssDownloadFinished = 1 AND VaultAlbum.name != ?",
                arrayOf<Any?>(noteSearchTerm, noteFakeMode, SqlIdentifier.RecentlyDeleted.albumName())
            )
        )
        noteQuery.m(listOf(SortDescriptor("importDate", false)))
        runSync(AppScopes.io) { noteAssets = noteDao.findAssets(noteQuery) }
        noteResults = noteAssets
    }

    override fun getMinimumLineSpacing(collectionView: UICollectionView, section: Int): Float = 0.0f

    /**
     * Marks the path selected in the grid and, if its cell is on screen, shows it checked, passing
     * the same false flag setupCell uses when rebinding.
     */
    fun selectItem(indexPath: GridIndexPath) {
        collectionView.selectItem(indexPath)
        (collectionView.getCellForItem(indexPath) as? SelectionListenerCell)?.select(false)
    }

    /**
     * Albums count as the same item only when their contents match. Assets match by id, so a
     * changed asset updates in place. Mixed or other types never match.
     */
    override fun areItemsTheSame(a: Any?, b: Any?, listener: UICollectionView): Boolean {
        if (a is VaultAlbum && b is VaultAlbum) {
            return areContentsTheSame(a, b, listener)
        }
        return a is VaultAsset && b is VaultAsset && a.id == b.id
    }

    /**
     * Stores the mode and attaches the drag helper to the grid only while selecting. The toolbar
     * refreshes only once the view is loaded, since updateToolbar reads navigationBar.
     */
    fun setSelectionMode(selecting: Boolean) {
        isSelecting = selecting
        if (selecting) {
            selectionHelper?.attach(collectionView)
        } else {
            selectionHelper?.attach(null)
        }
        if (isViewLoaded) {
            updateToolbar()
        }
    }

    /**
     * No section has a footer.
     */
    override fun getFooterSize(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        section: Int,
        items: List<Any>
    ): FloatOffset? {
        return null
    }

    /**
     * Exports the selected assets and does nothing when none are selected. It records the export
     * state, shows an alert at 0 / total with zero progress, and leaves the work to ExportCallback
     * with the total and a start index of 0.
     */
    fun exportSelected() {
        refreshSelectedAssets()
        if (selectedAssets.isEmpty()) return

        refreshSelectedAssets()
        ExportManager.record(ExportState.Result, null)

        val totalCount = sizeOfList(selectedAssets)

        val alert = AlertViewController()
        alert.setTitle(Localizer.localized("Exporting ..."))
        alert.setSubtitle("0 / $totalCount")
        alert.setProgressValue(0.0f)
        alert.showWithCallback(this, ExportCallback(this, alert, totalCount, 0))
    }

    /**
     * Binds a cell: its check state first, then either an album cell or an asset cell with
     * thumbnail, badges, cloud status and a progress observer.
     */
    override fun setupCell(
        collectionView: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any?>,
        cell: CellHolder
    ) {
        val section = indexPath.section
        val selectionCell = cell as? SelectionListenerCell
        if (selectionCell != null) {
            // A cell shows as checked only in selection mode, for an asset outside section 0 that
            // is in the grid's selection; every other cell is cleared, which resets recycled
            // cells.
            if (isSelecting && section != 0 && getAssetAt(indexPath) != null &&
                getSelectedIndexPaths(false).contains(indexPath)
            ) {
                selectionCell.select(false)
            } else {
                selectionCell.deselect(false)
            }
        }

        // Album cells read the first section list by item index, and the tap area gets its own
        // listener.
        if (section == 0) {
            val albumCell = cell as AlbumViewHolder
            val tapArea = albumCell.tapArea
            val album = (items[0] as List<*>)[indexPath.item] as VaultAlbum
            albumCell.bindAlbum(album)
            albumCell.applyGridSettings(AppPrefs.gridSettings())
            tapArea.setOnClickListener(MultiActionTask(3, this, album))
            tapArea.setVisibleIf(isSelecting)
            albumCell.selectionOverlay.setVisibleIf(isSelecting)
            return
        }

        val assetCell = cell as AssetCell
        val titleLabel = assetCell.nameLabel
        val cloudIconView = assetCell.cloudIcon
        val videoIconView = assetCell.videoIcon
        val deletedOverlay = assetCell.deletedOverlay
        val thumbnailView = assetCell.thumbnailView
        val gifBadge = assetCell.gifBadge
        val liveBadge = assetCell.liveBadge
        val durationLabel = assetCell.durationLabel
        val progressView = assetCell.progressView
        // A path past the end of its asset list binds nothing further.
        val item = getAssetAt(indexPath) ?: return

        // Placeholders load no thumbnail.
        if (!item.isPlaceholder()) {
            thumbnailView.transitionName = item.fileName
            val loaded = assetCell.loadedAsset as? VaultAsset
            // The thumbnail reloads only when the cell last loaded a different asset id or content
            // key, so rebinding the same asset keeps the image on screen.
            if (loaded == null || loaded.id != item.id || loaded.contentKey != item.contentKey) {
                // A fresh random token is stored on the cell and passed to the load. The earlier
                // load is cancelled and the default thumbnail shown first, so the new load can be
                // matched to this binding.
                val token = Random.nextInt()
                assetCell.loadToken = token
                assetCell.loadJob?.cancel()
                thumbnailView.setImageResource(R.drawable.ic_default_thumbnail)
                deletedOverlay.invalidate()
                assetCell.loadJob = AppScopes.io.launch { assetCell.loadThumbnail(item, token) }
                assetCell.loadedAsset = item
            }
        }

        // An asset with no album counts as not recently deleted.
        val album = item.album()
        val notDeleted = !(album?.isRecentlyDeleted ?: false)
        deletedOverlay.setVisibleIf(notDeleted)
        assetCell.deletedLabel.setVisibleIf(notDeleted)
        assetCell.placeholderIcon.setVisibleIf(!item.isPlaceholder())
        titleLabel.setVisibleIf(!item.isPlaceholder())
        assetCell.itemView.addOnAttachStateChangeListener(
            ViewAttachListener(5, assetCell)
        )

        // Videos and other files pass opposite flags to the badge calls; GIF is detected by
        // comparing fileType with FileType.GIF's string.
        if (item.isVideo()) {
            videoIconView.setVisibleIf(false)
            durationLabel.text = item.durationText()
            durationLabel.setVisibleIf(false)
            liveBadge.setVisibleIf(true)
            gifBadge.setVisibleIf(true)
        } else {
            videoIconView.setVisibleIf(true)
            durationLabel.setVisibleIf(true)
            if (item.isLivePhoto()) {
                liveBadge.setVisibleIf(false)
            } else {
                liveBadge.setVisibleIf(true)
            }
            if (item.fileType == FileType.GIF.toString()) {
                gifBadge.setVisibleIf(false)
            } else {
                gifBadge.setVisibleIf(true)
            }
        }

        titleLabel.text = item.fileName ?: ""
        // Both views start hidden and are shown only by
        // the cloud checks below.
        progressView.visibility = View.INVISIBLE
        cloudIconView.visibility = View.INVISIBLE
        // The signed-in cloud user's id, or null when there is none; without it, or outside GRID
        // display, no cloud status is shown.
        var userId: Long? = null
        val cloudUser = AppPrefs.cloudUser()
        if (cloudUser != null) {
            userId = cloudUser.userId
        }

        if (userId != null && assetCell.displayState == SelectionMode.GRID) {
            // An asset with no cloud owner counts as the user's own.
            val ownedByUser = item.cloudUserId == null || userId == item.cloudUserId
            // An upload that started but has not finished (cloud id set, no remote file key,
            // nonzero progress) shows the bar at 0.48 times the progress; for example, 0.5 gives
            // 0.24.
            if (item.cloudId != null && ownedByUser && item.remoteFileKey == null && item.uploadProgress != 0.0f) {
                progressView.setProgress(item.uploadProgress * 0.48f)
                progressView.visibility = View.VISIBLE
            } else if (item.isSynced) {
                if (item.cloudId != null && ownedByUser && item.remoteFileKey != null &&
                    Preferences.shared.getBoolean("SETTING_SHOW_CLOUD_ICON", true)
                ) {
                    cloudIconView.visibility = View.VISIBLE
                    progressView.visibility = View.INVISIBLE
                }
            } else {
                // Any other unsynced asset shows the bar, at 0 when nothing has been uploaded yet.
                progressView.setProgress(item.uploadProgress * 0.48f)
                progressView.visibility = View.VISIBLE
            }
        }

        // The observer is tied to the view lifecycle, and a cell's earlier observer is removed when
        // the cell is bound again.
        progressObservers.remove(assetCell)?.let { CloudSyncManager.shared.state.progress.removeObserver(it) }
        // ApplicationStore 17 receives the cell and this asset, so progress updates are tied to
        // what the cell now shows.
        val progressObserver = ObserverWrapper(ApplicationStore(17, assetCell, item), 2)
        progressObservers[assetCell] = progressObserver
        CloudSyncManager.shared.state.progress.observe(
            viewLifecycleOwner,
            progressObserver
        )
        assetCell.colorTagView.setColor(item)
    }

    /**
     * Turns a header's arrow to 0 degrees when expanded and 180 when collapsed. Section 1 and all
     * group headers share assetsExpanded; a null cell changes nothing.
     */
    @JvmName("updateExpandArrow") // SearchVcClickListener's name
    fun setExpandArrow(section: Int, cell: CollapseButtonHolder?) {
        if (section == 0) {
            cell?.collapseButton?.getImageView()?.setRotation(
                if (albumsExpanded) 0.0f else 180.0f
            )
        } else if (isTagsHeader(section)) {
            cell?.collapseButton?.getImageView()?.setRotation(
                if (tagsExpanded) 0.0f else 180.0f
            )
        } else if (section == sizeOfList(assetGroups) + 1) {
            cell?.collapseButton?.getImageView()?.setRotation(
                if (notesExpanded) 0.0f else 180.0f
            )
        } else {
            cell?.collapseButton?.getImageView()?.setRotation(
                if (assetsExpanded) 0.0f else 180.0f
            )
        }
    }

    /**
     * Rebuilds selectedAssets from the selected index paths, dropping any that no longer resolve
     * to an asset.
     */
    fun refreshSelectedAssets() {
        val indexes = getSelectedAssets()
        selectedAssets = indexes.mapNotNull { getAssetAt(it) }.toMutableList()
    }

    /**
     * Returns true only for group sections from 2 on whose first asset is in a recently deleted
     * album; albums, photos, empty lists and everything else give false.
     */
    override fun shouldSelectCell(collectionView: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean {
        if (section >= 2) {
            @Suppress("UNCHECKED_CAST")
            val data = items[section] as List<VaultAsset>
            if (data.size > 0) {
                val assetData = data[0]
                val album = assetData.album()
                if (album?.isRecentlyDeleted ?: false) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Rebuilds the bars for the current mode. When selecting: cancel on the right, Select All or
     * Unselect All on the left, a copy of the selection actions, and a count title, with every
     * action disabled when nothing is selected. Otherwise: a close button, the search item and the
     * Search title.
     */
    fun updateToolbar() {
        val toolbar = navigationBar

        if (isSelecting) {
            toolbar.setRightBarButtonItem(cancelAction)
            selectAllAction.setTitle(
                Localizer.localized(if (isAllSelected()) "Unselect All" else "Select All")
            )
            toolbar.setLeftBarButtonItem(selectAllAction)
            val actions = ArrayList(selectionActions)
            setBarButtonItems(actions)
            setBottomToolbarVisible(actions.isEmpty())

            // With at least one selected asset, updateSelectionActions re-enables the actions and
            // the count fills the localized title.
            val count = getSelectedAssets().size
            if (count > 0) {
                updateSelectionActions()
                toolbar.setTitle(String.format(Localizer.localized("x Items Selected"), count))
                return
            }
            selectionActions.forEach { it.setEnabled(false) }
            toolbar.setTitle(Localizer.localized("Select Items"))
            return
        }

        setBarButtonItems(emptyList())
        setBottomToolbarVisible(true)

        val cancel = ActionItem(R.drawable.ic_close, SearchVcAction(this, 4))
        cancel.image = FloatOffset(16, 16)
        toolbar.setLeftBarButtonItem(cancel)
        toolbar.setRightBarButtonItems(listOf(searchAction))
        toolbar.setTitle(Localizer.localized("Search"))
        updateSelectionActions()
    }

    /**
     * Stores the highlighted path for getSharedElementView.
     */
    override fun onItemHighlighted(indexPath: GridIndexPath) {
        highlightedIndexPath.value = indexPath
    }

    override fun shouldHighlightCell(collectionView: UICollectionView, section: Int, items: ArrayList<Any?>) = false

    /**
     * Item count for the page viewer. Tags and notes give their full count, and an asset group
     * whose first asset is in a recently deleted album gives 0. A group whose first asset has no
     * album counts normally.
     */
    override fun getPageItemCount(pageVc: VaultAssetPageViewController, section: Int): Int {
        val items = getAssetsForSection(section) ?: return 0
        val count = items.size

        if (!isTagsHeader(section) && section != sizeOfList(assetGroups) + 1 && count > 0) {
            val assetData = items[0]
            val isRecent = assetData.album()?.isRecentlyDeleted ?: return count
            if (isRecent) return 0
        }

        return count
    }

    /**
     * Reports whether a section has content, using the same tests as the header sizes. The when
     * branches run top down, so with fewer than two groups a tags index equal to 0 or 1 takes the
     * albums or photos answer.
     */
    override fun shouldMoveCell(collectionView: UICollectionView, section: Int, items: List<Any?>): Boolean {
        return when (section) {
            0 -> sizeOfList(albums) > 0
            1 -> sizeOfList(assetGroups) > 2
            sizeOfList(assetGroups) -> sizeOfList(tagResults) > 0
            else -> section != sizeOfList(assetGroups) + 1 || sizeOfList(noteResults) > 0
        }
    }

    /**
     * One page section per grid section: the asset groups plus tags and notes.
     */
    override fun getPageCount(pageVc: VaultAssetPageViewController) = sizeOfList(assetGroups) + 2

    /**
     * A reset stores launch state 3 before the toolbar is redrawn.
     */
    override fun onToolbarRefresh(resetState: Boolean) {
        if (resetState) {
            AppPrefs.setLaunchState(3)
        }
        updateToolbar()
    }

    /**
     * P is invalidated only when the layout manager is a UICollectionViewFlowLayout; the layout
     * request runs either way.
     */
    override fun onViewSizeChanged(size: FloatOffset) {
        val layout = collectionView.getLayoutManager() as? UICollectionViewFlowLayout
        layout?.P?.invalidate()
        collectionView.requestLayout()
    }

    /**
     * Outside selection mode a deselection leaves the cell and the toolbar alone.
     */
    override fun onItemDeselected(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        if (!isSelecting) {
            return
        }
        (cell as? SelectionListenerCell)?.deselect(true)
        updateToolbar()
    }

    /**
     * Only assets can be selected: never an album, and never a path without an asset.
     */
    override fun canSelect(indexPath: GridIndexPath): Boolean {
        return indexPath.section != 0 && getAssetAt(indexPath) != null
    }

    /**
     * Header identifier by section, which must match a registerSupplementaryType name in
     * setupContentView: group sections use GridAssetsAlbumHeader, tags and notes the labelled
     * holder, and sections 0 and 1 the collapse-button holder.
     */
    override fun supplementaryViewIdentifier(
        collectionView: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<Any?>
    ): String {
        val section = indexPath.section
        if (section != 0 && section != 1) {
            if (!isTagsHeader(section) && section != sizeOfList(assetGroups) + 1) {
                return "GridAssetsAlbumHeader"
            }
            return CollapsibleLabelHolder::class.java.name
        }
        return CollapseButtonHolder::class.java.name
    }

    /**
     * Recycled cells need no cleanup here, because setupCell replaces a cell's progress observer
     * when the cell is bound again.
     */
    override fun cellRecycled(cell: CellHolder) {
    }

    /**
     * In selection mode only assets keep the selection; anything else is deselected at once.
     * Outside it, a tap starts an album-access request for the album, or for the asset's album.
     * The request holds this fragment through a WeakReference, so the request does not keep the
     * fragment alive.
     */
    override fun onItemSelected(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        val section = indexPath.section
        if (isSelecting) {
            if (section != 0 && getAssetAt(indexPath) != null) {
                (cell as? SelectionListenerCell)?.select(true)
                updateToolbar()
                return
            }
            deselectItem(indexPath)
            return
        }

        if (section == 0) {
            val album = albums[indexPath.item]
            val completion = AlbumOpenCallback(this, album, 0)
            val request = AlbumAccessRequest(album)
            request.owner = WeakReference(this)
            request.completion = completion
            request.start()
            return
        }

        val asset = getAssetAt(indexPath)
        if (asset != null) {
            val album = asset.album()
            if (album != null) {
                // ApplicationStore 16 receives the tapped index path, which selectedIndexPath's
                // comment names as the opened result.
                val completion = ApplicationStore(16, this, indexPath)
                val request = AlbumAccessRequest(album)
                request.owner = WeakReference(this)
                request.completion = completion
                request.start()
            }
        }
    }

    override fun getPageAsset(pageVc: VaultAssetPageViewController, indexPath: GridIndexPath): VaultAsset? {
        return getAssetAt(indexPath)
    }

    /**
     * Observers are tied to the view's lifecycle rather than the fragment's.
     */
    override val observerOwner: LifecycleOwner get() {
        return viewLifecycleOwner
    }

    /**
     * Always true, whatever isSelecting holds.
     */
    override fun isSelectionActive(): Boolean {
        return true
    }

    /**
     * These identifiers must match the A0 registrations in setupContentView.
     */
    override fun cellIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any?>): String {
        if (indexPath.section == 0) {
            return "PVAlbumCollectionCell"
        }
        return AssetCell::class.java.name
    }

    // The end of a drag needs nothing further here.
    override fun onSelectionFinished(hasChanges: Boolean) {
    }

    /**
     * A drag that starts on a selected path deselects; one that starts anywhere else selects.
     */
    override fun getSelectState(indexPath: GridIndexPath): SelectionAction {
        return if (getSelectedIndexPaths(false).contains(indexPath)) {
            SelectionAction.deselect
        } else {
            SelectionAction.select
        }
    }

    /**
     * Maps a section to its item count in the grid.
     */
    override fun mapPosition(section: Int) = collectionView.getItemCountInSection(section)

    /**
     * Applies a drag range in one section, inclusive at both ends. Select sets each asset, recover
     * restores each path to whether it was selected when the drag began, and any other mode clears
     * it. Only paths whose state differs change, and non-asset paths are skipped. Example: select
     * over 2..5 with 3 already chosen selects 2, 4 and 5.
     */
    override fun onSelectionRangeChanged(
        startPosition: Int,
        endPosition: Int,
        section: Int,
        selectionMode: SelectionAction
    ) {
        for (position in startPosition..endPosition) {
            val indexPath = GridIndexPath(position, section)
            getAssetAt(indexPath) ?: continue
            val isSelected = getSelectedIndexPaths(false).contains(indexPath)
            val shouldBeSelected = when (selectionMode) {
                SelectionAction.select -> true
                SelectionAction.recover -> {
                    val helper = selectionHelper
                    helper != null && (helper.session.originalSelection as ArrayList<*>).contains(indexPath)
                }
                else -> false
            }
            if (shouldBeSelected != isSelected) {
                if (shouldBeSelected) {
                    selectItem(indexPath)
                } else {
                    deselectItem(indexPath)
                }
            }
        }
    }

    /**
     * A 12 dp inset on every side of every section.
     */
    override fun getInsetsForSection(collectionView: UICollectionView, section: Int): Insets2 {
        return Insets2(
            MathUtils.dpToPx(12.0f),
            MathUtils.dpToPx(12.0f),
            MathUtils.dpToPx(12.0f),
            MathUtils.dpToPx(12.0f)
        )
    }

    /**
     * Builds the screen in order: toolbar, menu and selection actions, then the field, grid and
     * drag helper, layout, cell and header registrations, the empty view, and finally the toolbar
     * state, which needs the actions built above.
     */
    override fun setupContentView(x0: ContentLayout, context: Context, savedInstanceState: Bundle?) {
        super.setupContentView(x0, context, savedInstanceState)
        app.ui3.ViewExtensions.setBackgroundTint(x0, Localizer.backgroundColor())

        val title = Localizer.localized("Search")
        val toolbar = navigationBar
        toolbar.setTitle(title)

        val cancelIcon = R.drawable.ic_close
        val cancelListener = SearchVcAction(this, 1)
        val closeAction = ActionItem(cancelIcon, cancelListener)
        closeAction.image = FloatOffset(16, 16)
        toolbar.setLeftBarButtonItem(closeAction)

        // The order of menuItems sets each SearchVcMenuAction's index below: move, export, tag,
        // delete, share, note.
        val moveIcon = R.drawable.pvmove
        val moveTitle = Localizer.localized("MOVE TO")
        val moveListener = SearchVcAction(this, 7)
        val moveAction = MenuEntry(moveIcon, moveTitle, moveListener)
        addToList(menuItems, moveAction)

        val exportIcon = R.drawable.pvexport
        val exportTitle = Localizer.localized("EXPORT")
        val exportListener = SearchVcAction(this, 8)
        menuItems.add(MenuEntry(exportIcon, exportTitle, exportListener))

        val tagIcon = R.drawable.pvtag
        val tagTitle = Localizer.localized("TAG")
        val tagListener = SearchVcAction(this, 9)
        menuItems.add(MenuEntry(tagIcon, tagTitle, tagListener))

        val deleteIcon = R.drawable.pvdelete
        val deleteTitle = Localizer.localized("DELETE")
        val deleteListener = SearchVcAction(this, 10)
        menuItems.add(MenuEntry(deleteIcon, deleteTitle, deleteListener))

        val shareIcon = R.drawable.pvshare
        val shareTitle = Localizer.localized("SHARE")
        val shareListener = SearchVcAction(this, 11)
        menuItems.add(MenuEntry(shareIcon, shareTitle, shareListener))

        val noteIcon = R.drawable.annotation
        val noteTitle = Localizer.localized("NOTE")
        val noteListener = SearchVcAction(this, 12)
        menuItems.add(MenuEntry(noteIcon, noteTitle, noteListener))

        // Each menu entry becomes a selection-bar item, and the export item is found by its
        // localized title.
        for ((index, item) in menuItems.withIndex()) {
            val action = SearchVcMenuAction(index, this, 4)
            val menuItem = ActionItem(item.icon, item.title, action)
            if (item.title == Localizer.localized("EXPORT")) {
                exportAction = menuItem
            }
            addToList(selectionActions, menuItem)
        }

        textField = SearchTextField(requireContext())
        collectionView = UICollectionView(requireContext())
        selectionHelper = DragSelectTouchListener(requireContext(), this)

        // Grid size is computed now if the content view already has a finished layout, otherwise
        // when it next lays out.
        if (x0.isLaidOut && !x0.isLayoutRequested) {
            updateGridSize()
        } else {
            x0.addOnLayoutChangeListener(SearchVcTaskAction(1, this))
        }

        collectionView.setLayoutManager(UICollectionViewFlowLayout())
        collectionView.setDelegate(this)

        val layout = ConstraintLayout(requireContext())
        layout.prepareContainer()
        emptyView = layout

        x0.addSubview(textField)
        textField.layer().setCornerRadius(MathUtils.dpToPx(15.0f))
        d_2.x(textField).B(ContainerLayoutBlock(x0, 4))
        textField.getImageView().setImageResource(R.drawable.searchicon)
        textField.getImageView().setTintColor(Localizer.color(R.color.colorAccent))
        textField.setFont(WeightedLabel(MathUtils.dpToPx(17.0f), FontWeight.MEDIUM))
        textField.setTextColor(UiColor.textPrimary)
        // IME option 3 is EditorInfo.IME_ACTION_SEARCH; EditorActionHandler 3 handles that key,
        // which startSearch's comment ties to running the search.
        textField.getTextField().setImeOptions(3)
        textField.getTextField().setOnEditorActionListener(EditorActionHandler(3, this))
        textField.applyBackgroundColor(Localizer.color(R.color.colorAccent).withAlpha(0.1))

        x0.addSubview(collectionView)
        d_2.x(collectionView).B(SearchLayoutConstraints(this, x0))

        // Header holders are registered under the identifiers supplementaryViewIdentifier returns.
        collectionView.registerSupplementaryType(
            CollapseButtonHolder::class.java,
            "elementKindSectionHeader",
            CollapseButtonHolder::class.java.name
        )
        collectionView.registerSupplementaryType(
            CollapsibleLabelHolder::class.java,
            "elementKindSectionHeader",
            CollapsibleLabelHolder::class.java.name
        )
        val cellType = CellType.Normal
        collectionView.A0(
            "PVAlbumCollectionCell",
            cellType,
            SearchAlbumCell::class.java
        )
        collectionView.A0(
            AssetCell::class.java.name,
            cellType,
            AssetCell::class.java
        )

        collectionView.setDataSource(this)
        collectionView.setAllowsMultipleSelection(true)

        x0.addSubview(emptyView)
        d_2.x(emptyView).z(SearchLayoutConstraints(x0, this))

        val noResultsLabel = UILabel(requireContext())
        emptyView.addSubview(noResultsLabel)
        noResultsLabel.setText(Localizer.localized("No results to show"))
        noResultsLabel.setFont(WeightedLabel(MathUtils.dpToPxInt(18).toFloat(), FontWeight.MEDIUM))
        d_2.x(noResultsLabel).B(IndexedBlock(19))

        val hintLabel = UILabel(requireContext())
        emptyView.addSubview(hintLabel)
        hintLabel.setText(Localizer.localized("Please check spelling or try different keywords"))
        hintLabel.setFont(WeightedLabel(MathUtils.dpToPxInt(15).toFloat(), FontWeight.REGULAR))
        d_2.x(hintLabel).B(SearchVcConfirmAction(noResultsLabel, 3))
        hintLabel.setGravity(Gravity.CENTER)

        val emptyImage = UIImageView(requireContext(), R.drawable.empty_search)
        emptyView.addSubview(emptyImage)
        d_2.x(emptyImage).B(SearchVcConfirmAction(noResultsLabel, 4))

        // The album-group header type is registered under the string GridAssetsAlbumHeader rather
        // than a class name.
        collectionView.registerSupplementaryType(
            app.ui2.AssetCell::class.java,
            "elementKindSectionHeader",
            "GridAssetsAlbumHeader"
        )

        // Draws the toolbar for the current mode now that the selection actions exist.
        updateToolbar()
    }

    /**
     * Focuses the search field and sets SOFT_INPUT_STATE_ALWAYS_VISIBLE (5), so the keyboard shows
     * on every return to the screen.
     */
    override fun onResume() {
        super.onResume()
        textField.getTextField().becomeFirstResponder()
        activity?.window?.setSoftInputMode(5)
    }

    /**
     * Hides the keyboard from the field's window and sets SOFT_INPUT_STATE_HIDDEN (2) when the
     * screen stops.
     */
    override fun onStop() {
        super.onStop()
        ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(textField.getTextField().windowToken, 0)
        activity?.window?.setSoftInputMode(2)
    }

    /**
     * Albums match on id, name, sort index and equals. Assets match on what the cell shows:
     * content key, video flag, file type, remote status, cloud id, remote key, upload progress and
     * sync flag.
     */
    override fun areContentsTheSame(a: Any?, b: Any?, listener: UICollectionView): Boolean {
        return when {
            a is VaultAlbum && b is VaultAlbum ->
                a.id == b.id && a.name == b.name && a.sortIndex == b.sortIndex && a == b
            a is VaultAsset && b is VaultAsset ->
                a.contentKey == b.contentKey && a.isVideo() == b.isVideo() && a.fileType == b.fileType &&
                    a.remoteStatus == b.remoteStatus && a.cloudId == b.cloudId && a.remoteFileKey == b.remoteFileKey &&
                    a.uploadProgress == b.uploadProgress && a.isSynced == b.isSynced
            else -> false
        }
    }

    /**
     * Album rows use 12 between lines and asset sections 1.5.
     */
    override fun lineSpacingForLayout(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float {
        return if (section == 0) sectionInset else itemSpacing
    }

    /**
     * Counts the items in every section except albums and compares the total with the selected
     * asset count; with 0 items, nothing counts as all selected. Example: 10 items across groups,
     * tags and notes, with 10 unique selected asset paths, gives true.
     */
    fun isAllSelected(): Boolean {
        var total = 0
        for (section in 0 until sizeOfList(assetGroups) + 2) {
            total = if (section == 0) total else total + collectionView.getItemCountInSection(section)
        }

        return total > 0 && getSelectedAssets().size == total
    }

    /**
     * Always an empty set.
     */
    override fun getSelectedKeys(): Set<*> {
        return emptySet<Any>()
    }

    /**
     * Loops over a copy of the selected paths, so deselecting inside the loop does not change the
     * list being walked.
     */
    fun deselectAll() {
        for (indexPath in getSelectedIndexPaths(false)) {
            deselectItem(indexPath)
        }
    }

    /**
     * Album cells take their size from the grid settings. Asset cells are square: in portrait the
     * column count is the short side divided by 110 dp, in landscape the long side divided by 120
     * dp, both with integer division.
     */
    override fun getItemSize(
        collectionView: UICollectionView,
        layout: UICollectionViewFlowLayout,
        indexPath: GridIndexPath,
        items: List<*>
    ): FloatOffset {
        val section = indexPath.section
        if (section == 0) {
            return BaseFlow.itemSize(
                AppPrefs.gridSettings(),
                collectionView.bounds().size().width,
                collectionView.bounds().size().width,
                edgeInset,
                sectionInset
            )
        }

        val viewSize = collectionView.frame().size()
        val min = Math.min(viewSize.width, viewSize.height)
        val max = Math.max(viewSize.width, viewSize.height)
        val minColumns = (min.toInt() / MathUtils.dpToPx(110.0f).toInt()).toFloat()
        val maxColumns = (max.toInt() / MathUtils.dpToPx(120.0f).toInt()).toFloat()
        // Example, if dpToPx(110) is 330: a 1080 by 1920 view gives 3 columns, a container of 1056
        // and a size of (1056 - 2 × 1.5) / 3 = 351. At 1920 by 1080, with dpToPx(120) at 360, it
        // gives 5 columns and (1896 - 6) / 5 = 378.
        val container = FloatOffset(viewSize.width - edgeInset * 2, viewSize.height)
        val spacing = itemSpacing
        val size = if (viewSize.width > viewSize.height) {
            (container.width - (maxColumns - 1) * spacing) / maxColumns
        } else {
            (container.width - (minColumns - 1) * spacing) / minColumns
        }
        return FloatOffset(size, size)
    }

    /**
     * Clears the path in the grid and unchecks its cell if that cell is on screen.
     */
    fun deselectItem(indexPath: GridIndexPath) {
        collectionView.deselectItem(indexPath)
        (collectionView.getCellForItem(indexPath) as? SelectionListenerCell)?.deselect(false)
    }

    /**
     * Enables every selection action, then enables the export action only when no selected asset
     * is a placeholder.
     */
    fun updateSelectionActions() {
        refreshSelectedAssets()

        for (action in selectionActions) {
            action.setEnabled(true)
        }

        val export = exportAction
        if (export != null) {
            export.setEnabled(selectedAssets.none { it.isPlaceholder() })
        }
    }

    /** The keyboard's search action (EditorActionHandler 3) runs the search. */
    fun startSearch() = loadSearchResults()

    /** The search box, under the Java callers' name. */
    fun getSearchField() = textField

    /** Search editing ends (before a result page opens): keyboard hidden, focus cleared. */
    fun endSearchEditing() {
        hideKeyboard()
        textField.getTextField().clearFocus()
    }

    /**
     * Returns null when the section has no asset list or the item index is past its end.
     */
    fun getAssetAt(indexPath: GridIndexPath): VaultAsset? {
        val index = indexPath.item
        val assets = getAssetsForSection(indexPath.section) ?: return null
        return if (index >= assets.size) null else assets[index]
    }

    /**
     * 12 between album cells and 0 between assets.
     */
    override fun interitemSpacingForLayout(collectionView: UICollectionView, layout: UICollectionViewFlowLayout, section: Int): Float {
        return if (section == 0) sectionInset else 0.0f
    }

    // Tags and notes sections follow the asset groups.
    fun getAssetsForSection(section: Int): List<VaultAsset>? {
        // Sections 0 and 1 return assetGroups[0] and [1], which the grid does not show; negative
        // indexes and indexes past notes give null.
        return when {
            section == sizeOfList(assetGroups) -> tagResults
            section == sizeOfList(assetGroups) + 1 -> noteResults
            section >= 0 && section < sizeOfList(assetGroups) -> assetGroups[section]
            else -> null
        }
    }
}

/** Sets a live index path (the search's selectedIndexPath). */
class IndexPathValue(private val data: MutableLiveData<GridIndexPath>) {
    /**
     * Uses setValue, so it must be called on the main thread, as LiveData requires; observers of
     * the highlighted path receive the new value.
     */
    fun update(indexPath: GridIndexPath) = data.setValue(indexPath)
}
