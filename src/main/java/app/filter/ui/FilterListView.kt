/*
 * Shows every filter of every group in one horizontal scrolling collection, one section per group.
 * Each cell has a thumbnail, a tinted name label and a check mark on the selected filter.
 * Construction reads the shared group records, registers the item cell and a section-header type,
 * and attaches a scroll listener that works through the Java fields delegateRef and
 * visibleSectionCount. Setting thumbnailImage stores the source image and rebuilds the sections
 * through reloadData. configureCell reuses cached thumbnails and otherwise launches a
 * CoroutineTask whose callback draws only if the holder still shows the same filter.
 * getMaxCountVisibleSection reports which section has the most visible items.
 */
package app.filter.ui

import app.editor.setDataSource
import app.editor.setDelegate
import app.editor.addAction
import app.editor.makeConstraints
import app.editor.remakeConstraints
import app.editor.updateConstraints
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.RecyclerView
import app.cells.FolderActionHandler
import app.cloud.ui.ScrollDispatcher
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import app.collection.ItemClickListener
import collectionkit.ScrollBarType
import beautifyfilters.BeautifyFilter
import app.data.Record
import app.editor.util.Closer
import app.storage.paths.ResourcePaths
import app.ui.CoroutineTask
import app.ui3.BlockingDispatcher
import app.ui3.CroppedBitmap
import app.ui3.FloatOffset
import app.ui3.FontStateFlow
import app.ui3.Insets2
import app.ui3.UiColor
import app.ui3.ViewExtensions
import app.ui3.logDebug
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference

class FilterListView(context: Context, ): ConstraintLayout(context), CollectionDelegate, CollectionDataSource{
    lateinit var collectionView: UICollectionView

    /** Java fields for the list's scroll listener (ScrollDispatcher 1), which reads and updates them. */
    @JvmField var delegateRef: WeakReference<FilterListDelegate>? = null
    @JvmField var visibleSectionCount = DEFAULT_SECTION
    /**
     * A Kotlin-side alias: reading or writing delegate goes straight to delegateRef, so both names
     * always agree.
     */
    var delegate: WeakReference<FilterListDelegate>?
        get() = delegateRef
        set(value) { delegateRef = value }
    /**
     * An alias for visibleSectionCount, which starts at DEFAULT_SECTION (0).
     */
    var currentSection: Int
        get() = visibleSectionCount
        set(value) { visibleSectionCount = value }
    /**
     * Returned for both line and inter-item spacing, so cells are 3 apart.
     */
    val cellInterval = 3.0f
    val groupInterval = 10.0f
    lateinit var _thumbnailImage: CroppedBitmap
    companion object {
        const val DEFAULT_SECTION = 0
    }
    lateinit var filterGroups: List<Record>
    /**
     * Until it is changed, the check mark shows on the first filter of the first group.
     */
    var selectedIndexPath = GridIndexPath( 0, 0 )

    /**
     * Keyed by the packed value built in configureCell (section in the high 16 bits, item in the
     * low bits), not by adapter position.
     */
    var thumbnailDictionary = HashMap<Int, CroppedBitmap>()

    /**
     * The getter reads a lateinit field, so reading this before it has been set throws.
     * configureCell reads it whenever a thumbnail is not cached.
     */
    var thumbnailImage: CroppedBitmap
        get() = _thumbnailImage
        set(newValue) {
            _thumbnailImage = newValue
            // Every new source image rebuilds the sections, so each cell is rebound and requests
            // its thumbnail again.
            reloadData()
        }

    init{
        ViewExtensions.ensureViewId(this)

        Closer.prepare()
        // ResourcePaths.filterInfo must already be set, otherwise the !! throws.
        filterGroups = ResourcePaths.filterInfo!!.b as List<Record>

        val layout = UICollectionViewFlowLayout(  )
        layout.orientation = RecyclerView.HORIZONTAL

        collectionView = UICollectionView(context, ScrollBarType.none)
        collectionView.setLayoutManager( layout )
        ViewExtensions.addViewDetached(this, collectionView)
        d_2.x(collectionView).makeConstraints(FolderActionHandler(26, this))

        collectionView.setDelegate( this )
        collectionView.setDataSource( this )

        collectionView.A0("PVPhotoEditorFilterCell", CellType.Normal, FilterItemHolder::class.java)
        // The identifier matches supplementaryIdentifier. shouldShowHeader still hides this header
        // for section 0.
        collectionView.registerSupplementaryType(PanelHolder::class.java, "elementKindSectionHeader", "PVPhotoEditorFiltersBarGroupHeader")

        ViewExtensions.setBackgroundTint(collectionView, UiColor.transparent)
        collectionView.addOnScrollListener( ScrollDispatcher(1, this))
    }

    override fun areItemsTheSame(fromIndex: Any?, toIndex: Any?, view: UICollectionView): Boolean{
        return super.areItemsTheSame(fromIndex, toIndex, view)
    }

    override fun supplementaryIdentifier(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        dataSource: List<Any?>
    ): String {
        // One header identifier serves every section.
        return "PVPhotoEditorFiltersBarGroupHeader"
    }

    override fun cellIdentifier(
        view: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any?>
    ): String {
        return "PVPhotoEditorFilterCell"
    }

    override fun configureSupplementaryView(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        items: List<Any?>,
        cellHolder: CellHolder
    ) {
        super.configureSupplementaryView(view, kind, indexPath, items, cellHolder)
    }

    override fun sizeForItem(
        view: UICollectionView,
        indexPath: UICollectionViewFlowLayout,
        itemIndexPath: GridIndexPath,
        items: List<Any>
    ): FloatOffset? {
        return super.sizeForItem(view, indexPath, itemIndexPath, items)
    }

    override fun contentInsetForSection(view: UICollectionView, index: Int): Insets2? {
        return super.contentInsetForSection(view, index)
    }

    override fun itemHeightForSection(view: UICollectionView,indexPath: GridIndexPath,section: Int): Float?{
        return super.itemHeightForSection(view, indexPath, section)
    }

    override fun referenceSizeForHeader( view: UICollectionView, indexPath: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? {
        return super.referenceSizeForHeader(view, indexPath, section, items)
    }

    override fun insetForSection(view: UICollectionView, indexPath: UICollectionViewFlowLayout, section: Int): Insets2?
    {
        return super.insetForSection(view, indexPath, section)
    }

    override fun itemWidthForSection(view: UICollectionView, indexPath: GridIndexPath, section: Int): Float?
    {
        return super.itemWidthForSection(view, indexPath, section)
    }

    override fun minimumLineSpacing(view: UICollectionView, section: Int ): Float
    {
        return cellInterval
    }

    override fun minimumInteritemSpacing(view: UICollectionView, section: Int ): Float
    {
        return cellInterval
    }

    override fun shouldShowFooter(view: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean
    {
        return super.shouldShowFooter(view, section, items)
    }

    override fun referenceSizeForFooter(
        view: UICollectionView,
        indexPath: UICollectionViewFlowLayout,
        section: Int,
        items: List<*>,
    ): FloatOffset? {
        return super.referenceSizeForFooter(view, indexPath, section, items)
    }

    override fun configureCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any>,
        cellHolder: CellHolder
    ) {
        // The section is the group index and the item is the filter's index within that group.
        val targetIndexPath = indexPath.section
        val item = indexPath.item

        val bigHeight = 75f

        val itemCellHolder = cellHolder as FilterItemHolder

        val layout = itemCellHolder.itemView
        val thumbnail = itemCellHolder.thumbnail
        val label = itemCellHolder.label
        val checkMark = itemCellHolder.checkMark
        var widthCell = 55f

        // Only the very first filter (section 0, item 0) is widened, from 55 to 62; every cell is
        // 75 high.
        if(item == 0 && targetIndexPath == 0){
            logDebug("PVPhotoEditorFiltersBar", "big width")
            widthCell = 55f + 7
        }


        ViewExtensions.setSizeDp(layout, widthCell, bigHeight)

        // This throws ClassCastException if a group holds anything other than BeautifyFilter.
        val filterItem = filterGroups[targetIndexPath].items[item] as BeautifyFilter
        val labelTintColor = filterItem.color
        label.setText(filterItem.text)

        // Section in the high 16 bits, item in the low bits
        val filterIndex = targetIndexPath shl 16 or item

        val layerView = itemCellHolder
        // The packed key is stored on the holder so the asynchronous callback can tell whether
        // this holder has since been rebound to another filter.
        layerView.position = filterIndex

        // Clearing first keeps a recycled cell from showing the previous filter's thumbnail while
        // the new one loads.
        thumbnail.setImage( null )

        // A filter with a null color throws here.
        ViewExtensions.setBackgroundTint(label, labelTintColor!!)

        val bitmap = thumbnailDictionary[filterIndex]


        if (bitmap == null){
            // The width and height arguments are ignored. A result that arrives after the holder
            // has been rebound is dropped, because its position no longer equals the captured key.
            val callback: (img: CroppedBitmap?, width: Int, height: Int) -> Unit = { img, width, height ->
                if (layerView.position == filterIndex) {
                    img.let {
                        thumbnail.setImage( it )
                    }
                }
            }

            // thumbnailImage is read here, so it must already be set when an uncached cell is
            // bound.
            FontStateFlow.launchWithStart(
                BlockingDispatcher.SYNC_DISPATCHER,
                CoroutineTask(
                    item = filterItem, callback = callback, thumbnailImage = thumbnailImage,
                    identifier= filterIndex,
                    requestCache = null
                ) as Function2<Any?, Any?, Any?>
            )
        }else {
            thumbnail.setImage( bitmap )
        }

        // Show the check mark only on the selected filter
        if(  selectedIndexPath.item == item && selectedIndexPath.section == targetIndexPath){
            val imageTintColor = labelTintColor.withAlpha(0.7)
            ViewExtensions.setInvisible(checkMark, false)
            ViewExtensions.setBackgroundTint(checkMark, imageTintColor)
        }else{
            val bImageTintColorInv = labelTintColor.withAlpha(0.70)
            ViewExtensions.setInvisible(checkMark, true)
        }

        // A fresh listener is made on each bind, holding this view, the filter and the index path
        // of this binding.
        layout.setOnClickListener(ItemClickListener(this, filterItem, indexPath, view))
    }


    override fun didEndDisplayingCell(view: UICollectionView, indexPath: GridIndexPath, cellHolder: CellHolder){
        super<CollectionDelegate>.didEndDisplayingCell(view, indexPath, cellHolder)
    }

    override fun didRecycleCell(cellHolder: CellHolder) {
        super.didRecycleCell(cellHolder)
    }

    override val observerOwner: LifecycleOwner? get()
    {
        return null
    }

    override fun shouldShowHeader(view: UICollectionView, section: Int, items: List<Any?>): Boolean{
        // Every group except the first gets a header.
        return section != 0
    }

    override fun shouldShowDecoration(view: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean{
        return super.shouldShowDecoration(view, section, items)
    }

    override fun willDisplayCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        cellHolder: CellHolder
    ) {
        super.willDisplayCell(view, indexPath, cellHolder)
    }

    override fun areContentsTheSame(fromIndex: Any?, toIndex: Any?, view: UICollectionView): Boolean{
        return super.areContentsTheSame(fromIndex, toIndex, view)
    }

    /**
     * Counts the visible positions of each section, leaving out headers and footers, and returns
     * the section with the largest count. Example: if positions 10 to 20 hold 4 items of section
     * 1, one header and 6 items of section 2, it returns 2. With nothing visible it returns 0.
     */
    fun getMaxCountVisibleSection(): Int {
        //Calculate the maximun repeat value
        val startIndex = (collectionView.layoutManager as UICollectionViewFlowLayout).findFirstVisibleItemPosition()

        val endIndex = (collectionView.layoutManager as UICollectionViewFlowLayout).findLastVisibleItemPosition()

        var pReturn = 0

        if (startIndex != -1 && endIndex != -1) { // -1 means no visible item
            val mDict1 = HashMap<Int, Int>()
            for (i in startIndex..endIndex) {
                // Positions count headers as well as items, so each one is classified before it is
                // tallied.
                val itemInfo = collectionView.getItemInfo(i)

                if (!itemInfo.isHeader && !itemInfo.isFooter) {
                    val sectionIndex = itemInfo.indexPath.section
                    if (mDict1.containsKey(sectionIndex)) {
                        mDict1[sectionIndex] =mDict1[sectionIndex]!! + 1
                    } else {
                        mDict1[sectionIndex] = 1
                    }
                }

            }

            var max = 0   // hold current max
            for (key in mDict1.keys) // loop to get max value
            {
                // The strict comparison keeps the first key found among equal counts, and HashMap
                // iteration order decides which one that is.
                if (mDict1[key]!! > max)
                {
                    max = mDict1[key]!!
                    pReturn = key
                }
            }
        }
        return pReturn
    }

    /**
     * Rebuilds the data as one section per group, in group order, each section holding that
     * group's items cast to BeautifyFilter.
     */
    fun reloadData() {
        val filterItems : ArrayList<List<BeautifyFilter>> = ArrayList<List<BeautifyFilter>>()
        for (group in filterGroups){
            filterItems.add(group.items as List<BeautifyFilter>)
        }
        collectionView.J0(filterItems, null)
    }

}
