/*
 * Lays out the Collections tab as a constraint layout: the search field, the loading header and
 * the collection view are stacked top to bottom, and this view is the collection view's own data
 * source and delegate. Sections are built only in collectSections. Section 0 holds the memories
 * marker plus whichever Location and Live Photo markers the setting allows, and section 1 holds
 * the tags. fetchTags filters and sorts tags on a plain thread and posts them back, where tagList
 * is replaced and the sections are reloaded. The memories model is made in the first setVc call,
 * and until then memory cells get an empty list.
 */
package app.collections

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.albumlist.AlbumViewHolder
import app.albumlist.ReorderTouchCallback
import app.map.LocationMapFragment
import app.ui.AlbumListTask
import app.ui3.SelectionScope
import app.map.MapLocationAlbumCell
import app.livephoto.LivePhotoCard
import app.livephoto.LivePhotoTab
import app.collectionview.CollectionTouchHelper
import app.model2.TagCellHolder
import renralix.EditorClickListener
import app.prefs.AppPrefs
import app.sortoptions.ListDisplayMode
import app.ui.EditorActionHandler
import app.ui2.SearchTextField
import app.ui2.ToolbarFragment
import app.ui2.ViewHolderRecord
import app.ui3.FloatOffset
import app.util.MathUtils
import app.vault2.TagAlbum
import app.vault2.VaultAlbumRepository
import cn.evnemex.pv.PVApplication
import collection.CellHolder
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import collectionkit.CellType
import collectionkit.ScrollBarType
import memories.MemoryClusterController
import memories.MemoryCollectionViewModel
import memories.RefreshableItem
import java.lang.ref.WeakReference

/**
 * The album list's Collections tab (the MemorySearchView of app.ui.cells in the callers): a search field over a
 * collection view whose first section is one cell listing the memory collections
 * (MemoryClusterController) and whose second section holds the vault's tags, which can be dragged
 * into a custom order (ReorderTouchCallback mode 1). While the memories are rebuilt a loading header
 * shows under the field (headerVisible, refreshHeader). The memories model refreshes it as a
 * RefreshableItem; the screen (vc) opens a tapped collection and a tag's settings.
 */
class CollectionsView @JvmOverloads constructor(context: Context, private val lifecycleOwner: LifecycleOwner? = null) :
    ViewHolderRecord(context), CollectionDataSource, CollectionDelegate, RefreshableItem {
    @JvmField val textField = SearchTextField(context)
    @JvmField val collectionView = UICollectionView(context, UICollectionViewFlowLayout(), ScrollBarType.vertical)
    val sectionsCollectionView: UICollectionView get() = collectionView
    fun getCollectionView(): UICollectionView = collectionView
    private val loadingHeader = ProgressBar(context)

    /** Whether the loading header shows (set while the memory collections are rebuilt). */
    @JvmField var headerVisible = false
    /**
     * Starts empty, so the first sections show no tags; fetchTags replaces it on the main thread
     * through post.
     */
    var tagList: List<TagAlbum> = emptyList()
    /** The tags in the order being dragged (a copy), null when no drag runs. */
    var draggingTagList: MutableList<TagAlbum>? = null
    var tagSomeOneMoved = false
    var tagLogGestureBeginSortOption: ListDisplayMode? = null
    val tagSectionIndex = 1

    /**
     * Held weakly so this view does not keep the screen alive; once the screen is gone, getVc
     * returns null and taps do nothing.
     */
    private var vcRef: WeakReference<ToolbarFragment>? = null
    private var viewModel: MemoryCollectionViewModel? = null

    fun getVc(): ToolbarFragment? = vcRef?.get()

    /** The screen showing this view: its lifecycle drives the memories model; it opens tapped collections. */
    fun setVc(vc: ToolbarFragment) {
        vcRef = WeakReference(vc)
        if (viewModel == null) {
            // A lifecycle owner given to the constructor wins over the screen's view lifecycle
            // owner.
            val model = MemoryCollectionViewModel(lifecycleOwner ?: vc.viewLifecycleOwner)
            model.viewRef = WeakReference(this)
            viewModel = model
        }
        // Reloads on every call, so memory cells rebind with the model and the screen reference
        // that are now present.
        collectionView.setSections(collectSections(), null)
    }

    init {
        // Ids are generated before any layout params are set because the constraints below refer
        // to sibling views by id.
        for (view in listOf(textField, loadingHeader, collectionView)) {
            view.id = View.generateViewId()
            addView(view)
        }
        val guide = safeAreaLayoutGuide.id
        val side = MathUtils.dpToPx(16f).toInt()
        // Width 0 with start and end constraints stretches the field between the guide's edges,
        // less 16 dp on each side; its height is fixed at 40 dp.
        textField.layoutParams = LayoutParams(0, MathUtils.dpToPx(40f).toInt()).apply {
            topToTop = guide; startToStart = guide; endToEnd = guide
            topMargin = MathUtils.dpToPx(8f).toInt(); leftMargin = side; rightMargin = side
        }
        // When refreshHeader makes the header GONE, the constraint layout collapses it, so the
        // collection view sits 8 dp under the field.
        loadingHeader.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToBottom = textField.id; startToStart = guide; endToEnd = guide
        }
        collectionView.layoutParams = LayoutParams(0, 0).apply {
            topToBottom = loadingHeader.id; bottomToBottom = guide; startToStart = guide; endToEnd = guide
            topMargin = MathUtils.dpToPx(8f).toInt()
        }
        // Each class that cellReuseIdentifier can return is registered here under its class name,
        // the same string that method returns.
        collectionView.registerCellType(MemoryClusterController::class.java.name, CellType.Normal, MemoryClusterController::class.java)
        collectionView.registerCellType(TagCellHolder::class.java.name, CellType.Normal, TagCellHolder::class.java)
        collectionView.registerCellType(MapLocationAlbumCell::class.java.name, CellType.Normal, MapLocationAlbumCell::class.java)
        collectionView.registerCellType(LivePhotoCard::class.java.name, CellType.Normal, LivePhotoCard::class.java)
        collectionView.dataSource = this
        collectionView.delegate = this
        CollectionTouchHelper(ReorderTouchCallback(this, collectionView, 1)).attachTo(collectionView)
        textField.textField.setOnEditorActionListener(EditorActionHandler(5, this))
        refreshHeader()
        fetchTags(null)
    }

    fun refreshHeader() {
        loadingHeader.visibility = if (headerVisible) View.VISIBLE else View.GONE
    }

    /** Section 0: the memory collections cell, then the Location album (the map) and the Live Photo album, each unless
     *  the Collections setting hides it; section 1: the tags (the dragged order while a drag runs). */
    fun collectSections(): List<List<Any>> =
        listOf(listOf(MEMORIES) + listOf(LOCATION, LIVE_PHOTO).filter { AppPrefs.isClassificationShown(it) }, draggingTagList ?: tagList)

    /**
     * Gives the same lists as collectSections, rebuilt on each call, so AppPrefs is read afresh;
     * with Location hidden, section 0 is [memories, Live Photo].
     */
    fun sections(): List<List<Any>> = collectSections()

    /**
     * Loads the tags whose name contains [query] (null: the field's text), off the main thread, in
     * their custom order when the tag sort option is the compact (manual) one, else as stored.
     */
    fun fetchTags(query: String?) {
        // A null field text counts as empty, and an empty text keeps every tag; a query of "  trip
        // " becomes "trip" and matches "My Trip", ignoring case.
        val text = (query ?: textField.textField.text?.toString() ?: "").trim()
        val fake = PVApplication.flag
        // Each call starts its own thread; when calls overlap, each posts its result, and the last
        // one posted decides tagList.
        Thread {
            @Suppress("UNCHECKED_CAST")
            var tags = (VaultAlbumRepository.getAllTags(fake) as List<TagAlbum>)
                .filter { text.isEmpty() || (it.name ?: "").contains(text, ignoreCase = true) }
            // sortedBy is stable, so tags with equal order keep their stored order.
            if (AppPrefs.getTagSortOption() == ListDisplayMode.MODE_COMPACT) tags = tags.sortedBy { it.order }
            // The result is applied through post, so tagList and the sections change on the main
            // thread.
            post {
                tagList = tags
                collectionView.setSections(collectSections(), null)
            }
        }.start()
    }

    override val observerOwner: LifecycleOwner? get() = lifecycleOwner ?: getVc()?.viewLifecycleOwner

    /**
     * For section 0 the item is read from items[0]. LOCATION and LIVE_PHOTO pick their cards, and
     * any other section-0 item gets the cluster cell; every other section gets the tag cell.
     */
    override fun cellReuseIdentifier(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>): String =
        if (indexPath.section == 0 && (items[0] as List<*>).getOrNull(indexPath.item) == LOCATION) MapLocationAlbumCell::class.java.name
        else if (indexPath.section == 0 && (items[0] as List<*>).getOrNull(indexPath.item) == LIVE_PHOTO) LivePhotoCard::class.java.name
        else if (indexPath.section == 0) MemoryClusterController::class.java.name else TagCellHolder::class.java.name

    /** The Location album opens the map of the vault's photos, where the album's own map shows them (AlbumListTask 14);
     *  the Live Photo album opens the grid of the vault's live photos. */
    override fun didSelectItem(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        val vc = getVc() ?: return
        if (cell is LivePhotoCard) return vc.pushFragment(LivePhotoTab(), true)
        // Memory and tag cells take no action on a tap.
        if (cell !is MapLocationAlbumCell) return
        val map = LocationMapFragment()
        // The album task starts on ON_START rather than at once, and the observer stays
        // registered, so it runs again on each later start of the map, reading the region from the
        // tapped cell at that moment.
        map.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_START) SelectionScope.launchInScope(SelectionScope(), AlbumListTask(map, cell.mapView.region, null, 14))
        })
        vc.pushFragment(map, true)
    }

    override fun updateItem(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) {
        // Both album cards are bound with the current cell style; the cast expects each of them to
        // be an AlbumViewHolder2.
        if (cell is MapLocationAlbumCell || cell is LivePhotoCard) {
            (cell as app.albumlist.AlbumViewHolder2).bindAlbum(AppPrefs.albumCellStyle())
        } else if (cell is MemoryClusterController) {
            cell.listenerRef = vcRef
            // Until setVc has made the model, the cell gets an empty list.
            cell.updateClusters(viewModel?.collections ?: emptyList<Any>())
        } else if (cell is TagCellHolder) {
            val tag = (items.getOrNull(indexPath.section) as? List<*>)?.getOrNull(indexPath.item) as? TagAlbum ?: return
            cell.titleLabel.text = tag.name
            // The cell's button opens the tag's settings on the screen (EditorClickListener's tag case).
            cell.backButton.setOnClickListener(EditorClickListener(20, this, tag))
        }
    }

    /** The collections row spans the width (cards 4:3 plus their title lines); a tag is as wide as its name. */
    override fun itemSize(collectionView: UICollectionView, layoutManager: UICollectionViewFlowLayout, indexPath: GridIndexPath, items: List<*>): FloatOffset? {
        // Album cards after the memories cell take the cell style's size for the full width.
        if (indexPath.section == 0 && indexPath.item > 0) {
            val width = collectionView.width.toFloat()
            return AlbumViewHolder.itemSize(AppPrefs.albumCellStyle(), width, width, 12f, 12f)
        }
        if (indexPath.section == 0) {
            val width = collectionView.width.toFloat()
            // The memories row is a 4:3 card on the width less 32 dp, plus 56 dp; at density 1 and
            // 360 px wide it is (360 - 32) * 0.75 + 56 = 302 px tall.
            return FloatOffset(width, (width - MathUtils.dpToPx(32f)) * 0.75f + MathUtils.dpToPx(56f))
        }
        return TagCellHolder.sizeForTitle(((items.getOrNull(indexPath.section) as? List<*>)?.getOrNull(indexPath.item) as? TagAlbum)?.name ?: "")
    }

    private companion object {
        /**
         * These strings are the section-0 items themselves; cellReuseIdentifier tells cells apart
         * by comparing against them, so each must differ from the others.
         */
        const val MEMORIES = "memories"
        /** The classification's name in the Collections setting (SETTING_Location_CLASSIFICATION_SHOW). */
        const val LOCATION = "Location"
        const val LIVE_PHOTO = "Live Photo"
    }
}
