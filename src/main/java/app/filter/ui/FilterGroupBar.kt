/*
 * Shows a horizontal strip of filter-group names with a thin underline, tinted the theme's light
 * blue, under the selected name. Construction reads the shared group records and marks only the
 * first one selected. It then measures every name to get one common cell width and lays out a
 * horizontal collection view, plus an underline view sized to that width. The collection view
 * calls back into this class as both delegate and data source. configureCell colors each label by
 * its record's selected flag and routes taps to selectGroup. selectGroup animates the underline
 * under the tapped label and moves the selected flag to that record before calling back into the
 * collection view.
 */
package app.filter.ui

import app.editor.setDataSource
import app.editor.setDelegate
import app.editor.addAction
import app.editor.makeConstraints
import app.editor.remakeConstraints
import app.editor.updateConstraints
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.transition.ChangeBounds
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.RecyclerView
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import collectionkit.ScrollBarType
import app.data.Record
import app.editor2.ViewUtils
import app.editor.util.Closer
import app.storage.paths.ResourcePaths
import app.theme.ThemeDefaults
import app.ui3.ConstraintBlock
import app.ui3.EdgeAnchors
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Insets2
import app.ui3.UiColor
import app.ui3.ViewExtensions
import app.ui3.firstOrNullSafe
import app.util.MathUtils
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Every layout and cell callback below answers for this view's own collection view, because the
 * class is registered as both its delegate and its data source.
 */
class FilterGroupBar(context: Context): ConstraintLayout(context), CollectionDelegate, CollectionDataSource{

    lateinit var collectionView: UICollectionView
    /**
     * Declared lateinit and not assigned here, so reading it before an owner sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var delegate: WeakReference<FilterDelegate>
    /**
     * Used as the cell height in dp, as both item spacings, and in selectGroup for the underline's
     * y position: 30 - 2 = 28.
     */
    private val cellHeight = 30f
    private lateinit var filterGroups: ArrayList<Record>
    /**
     * Offsets the underline 2 from the collection view's leading edge and is subtracted from
     * cellHeight to get the underline's y in selectGroup.
     */
    @JvmField val barInset = 2.0f
    private lateinit var groupSelectedBar: ConstraintLayout
    /**
     * Holds the widest group name in dp plus 6 and is filled in init before the underline is
     * constrained. Every cell and the underline take this one width, so all cells are the same
     * size; with no groups it stays 0.
     */
    @JvmField var maxLabelWidth = 0f

    init{
        ViewExtensions.ensureViewId(this)

        Closer.prepare()
        // The list comes from ResourcePaths.filterInfo, which must be set before this view is built
        // or the !! throws. The records are shared, so the enabled flags written here are seen by
        // every other holder of the list.
        filterGroups = ResourcePaths.filterInfo!!.b as ArrayList<Record>
        //Disable all the filters and enable first
        filterGroups.forEach { it.selected = false }
        // An empty list leaves nothing selected.
        filterGroups.firstOrNullSafe()?.let { it.selected = true }

        // The layout manager is made horizontal before the collection view exists, so the first
        // layout pass already uses it.
        val layout = UICollectionViewFlowLayout(  )
        layout.orientation = RecyclerView.HORIZONTAL

        collectionView = UICollectionView(context, ScrollBarType.none)
        collectionView.setLayoutManager( layout )
        ViewExtensions.addViewDetached(this, collectionView)
        // Branch 0 of SliderConstraintsAction pins the list to this view's top, bottom and leading
        // edges.
        d_2.x(collectionView).makeConstraints(SliderConstraintsAction(this, 0))

        collectionView.setDelegate( this )
        collectionView.setDataSource( this )

        // cellIdentifier returns this same string, and configureCell casts every holder to
        // LabelHolder, so the string and holder class here must stay paired with those methods.
        collectionView.A0("PVPhotoEditorFilterGroupCell", CellType.Normal, LabelHolder::class.java)

        collectionView.contentInset = Insets2(0, 0, 0, 0)
        ViewExtensions.setBackgroundTint(collectionView, UiColor.transparent)

        //Calculte bar width
        filterGroups.forEach {label ->
            val paint = Paint()
            val fontSize = 12f
            // Measurement uses the 12 dp font converted to pixels; the pixel width is turned back
            // into dp before it is compared.
            paint.textSize = MathUtils.dpToPx(fontSize).toFloat()
            paint.typeface = FontWeight.REGULAR.toTypeface()

            val bounds = Rect()
            // getTextBounds yields the tight bounds of the drawn subtitle, not the advance width,
            // which is why 6 dp of slack is added below.
            paint.getTextBounds( label.subtitle, 0, label.subtitle.length, bounds )

            // For example, if a name measures 120 px and pxToDp turns that into 40, the candidate
            // is 46, and it replaces maxLabelWidth only if it is larger.
            maxLabelWidth = max(MathUtils.pxToDp(bounds.width()).toFloat() + 6, maxLabelWidth)

        }

        groupSelectedBar = ViewUtils.createLayout(context)
        ViewExtensions.addViewDetached(this, groupSelectedBar)
        // This must come after the measuring loop, because branch 1 of SliderConstraintsAction
        // reads maxLabelWidth and the collection view's anchors at this moment.
        d_2.x(groupSelectedBar).makeConstraints(SliderConstraintsAction(this, 1))
        ViewExtensions.setBackgroundTint(groupSelectedBar, ThemeDefaults.lightBlueColor)

        // The groups are passed as one section (a one-element list holding the whole list), which
        // is why configureCell can index filterGroups with indexPath.item alone.
        collectionView.J0(listOf(filterGroups), null )
    }

    /**
     * Builds one of two constraint sets, chosen by sectionId: 0 for the collection view and 1 for
     * the underline. Any other id adds no constraints.
     */
    private class SliderConstraintsAction(private val sliderBar: FilterGroupBar, private val sectionId: Int ) : (EdgeAnchors) -> Unit {

        override fun invoke( edges: EdgeAnchors ){
            when(sectionId){
                0 ->{
                    edges.top.toTopOf(d_2.x(sliderBar).topAnchor)
                    edges.bottom.toBottomOf(d_2.x(sliderBar).bottomAnchor)
                    edges.leading.toLeadingOf(d_2.x(sliderBar).leadingAnchor)
                    // The bar's height (a fixed 58 ran under the 35-high bar: the underline below the labels lay
                    // over the filter list); no trailing edge, so width comes from the content.
                    edges.height.equalTo(null)
                }
                1 -> {
                    // The underline sits 3 above the list's bottom edge, barInset in from its
                    // leading edge, and is 2 high and maxLabelWidth wide.
                    edges.bottom.toBottomOf(sliderBar.collectionView.bottomAnchor, -3f)
                    edges.leading.toLeadingOf(sliderBar.collectionView.leadingAnchor, sliderBar.barInset)
                    edges.height.toEqualTo(null, 2f)
                    edges.width.toEqualTo(null, sliderBar.maxLabelWidth)
                }
            }

        }

    }

    /**
     * The 30-unit cellHeight is reused as the gap between items; minimumLineSpacing returns the
     * same value.
     */
    override fun minimumInteritemSpacing(view: UICollectionView, section: Int ): Float
    {
        return cellHeight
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

    override fun referenceSizeForHeader( view: UICollectionView, indexPath: UICollectionViewFlowLayout, section: Int, items: List<*>): FloatOffset? {
        return super.referenceSizeForHeader(view, indexPath, section, items)
    }

    override fun insetForSection(view: UICollectionView, indexPath: UICollectionViewFlowLayout, section: Int): Insets2?
    {
        return super.insetForSection(view, indexPath, section)
    }

    override fun minimumLineSpacing(view: UICollectionView, section: Int ): Float
    {
        return cellHeight
    }

    override fun areContentsTheSame(fromIndex: Any?, toIndex: Any?, view: UICollectionView): Boolean{
        return super.areContentsTheSame(fromIndex, toIndex, view)
    }

    override fun referenceSizeForFooter(
        view: UICollectionView,
        indexPath: UICollectionViewFlowLayout,
        section: Int,
        items: List<*>,
    ): FloatOffset? {
        return super.referenceSizeForFooter(view, indexPath, section, items)
    }

    /**
     * Sizes each cell to maxLabelWidth by cellHeight, shows the group's subtitle, colors it by the
     * record's selected flag and routes taps to selectGroup.
     */
    override fun configureCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any>,
        cellHolder: CellHolder
    ) {
        val labelHolder = cellHolder as LabelHolder
        val label = labelHolder.label
        val layout = labelHolder.itemView
        // The item index maps straight into filterGroups because there is only one section.
        val targetIndexPath = indexPath.item

        ViewExtensions.setSizeDp(layout, maxLabelWidth, cellHeight)

        label.setText( filterGroups[targetIndexPath].subtitle  )

        if(filterGroups[targetIndexPath].selected)
            label.setTextColor(ThemeDefaults.lightBlueColor)
        else
            label.setTextColor(ThemeDefaults.defaultAccentColor)

        // The listener is replaced on every bind, so a recycled cell always selects the index it
        // was last bound to.
        layout.setOnClickListener {
            selectGroup(indexPath.item)
        }


    }

    override fun shouldShowFooter(view: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean
    {
        return super.shouldShowFooter(view, section, items)
    }

    override fun shouldShowDecoration(view: UICollectionView, section: Int, items: ArrayList<Any?>): Boolean{
        return super.shouldShowDecoration(view, section, items)
    }

    override fun shouldShowHeader(view: UICollectionView, section: Int, items: List<Any?>): Boolean{
        return super.shouldShowHeader(view, section, items)
    }

    override fun didEndDisplayingCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        cellHolder: CellHolder
    ) {
        super<CollectionDelegate>.didEndDisplayingCell(view, indexPath, cellHolder)
    }

    override fun supplementaryIdentifier(
        view: UICollectionView,
        kind: String,
        indexPath: GridIndexPath,
        dataSource: List<Any?>
    ): String {
        return super.supplementaryIdentifier(view, kind, indexPath, dataSource)
    }

    override fun didRecycleCell(cellHolder: CellHolder) {
        super.didRecycleCell(cellHolder)
    }

    override fun willDisplayCell(
        view: UICollectionView,
        indexPath: GridIndexPath,
        cellHolder: CellHolder
    ) {
        super.willDisplayCell(view, indexPath, cellHolder)
    }

    /**
     * Returning null gives the collection view no lifecycle owner to observe.
     */
    override val observerOwner: LifecycleOwner? get()
    {
        return null
    }

    override fun cellIdentifier(
        view: UICollectionView,
        indexPath: GridIndexPath,
        items: List<Any?>
    ): String
    {
        // This must match the identifier registered in init.
        return "PVPhotoEditorFilterGroupCell"
    }

    override fun contentInsetForSection(view: UICollectionView, index: Int): Insets2? {
        return super.contentInsetForSection(view, index)
    }

    override fun areItemsTheSame(fromIndex: Any?, toIndex: Any?, view: UICollectionView): Boolean{
        return super.areItemsTheSame(fromIndex, toIndex, view)
    }


    /** The list scrolled to another group (ScrollDispatcher 1 passes the most visible section): underline it. */
    fun setSectionCount(section: Int) = selectGroup(section)

    /**
     * Moves the underline and the selected flag to the group at index. If that label's view isn't
     * currently laid out, the method returns before anything changes, so the flags stay as they
     * were.
     */
    fun selectGroup(index: Int ){
        val originalBarFrame = ViewExtensions.getBoundsRect(groupSelectedBar)
        // findViewByPosition returns null for positions that have no laid-out view, such as cells
        // scrolled off screen.
        val targetLabelFrame = (collectionView.layoutManager as UICollectionViewFlowLayout).findViewByPosition(index)?.let { ViewExtensions.getBoundsRect(it) }
        if ( targetLabelFrame == null ) return

        originalBarFrame.x = targetLabelFrame.x
        // The bar frame keeps its size; only its origin moves, to the label's x and a y of 30 - 2
        // = 28.
        originalBarFrame.y = cellHeight - barInset

        val transitionAnimation = ChangeBounds()
        transitionAnimation.setDuration(200)
        // This has to run before remakeConstraints: the transition records the current bounds and
        // animates to the layout produced by the next pass, taking 200 ms.
        TransitionManager.beginDelayedTransition(this, transitionAnimation)
        d_2.x(groupSelectedBar).remakeConstraints(ConstraintBlock( 11, originalBarFrame, this ))

        // Clearing every flag first keeps exactly one record selected, and configureCell relies on
        // that when it picks label colors.
        filterGroups.forEach {
            it.selected = false
        }

        filterGroups[index].selected = true

        collectionView.G0()
    }

    override fun itemWidthForSection(view: UICollectionView, indexPath: GridIndexPath, section: Int): Float?
    {
        return super.itemWidthForSection(view, indexPath, section)
    }

    override fun sizeForItem(
        view: UICollectionView,
        indexPath: UICollectionViewFlowLayout,
        itemIndexPath: GridIndexPath,
        items: List<Any>
    ): FloatOffset? {
        return super.sizeForItem(view, indexPath, itemIndexPath, items)
    }

    override fun itemHeightForSection(view: UICollectionView, indexPath: GridIndexPath, section: Int): Float?
    {
        return super.itemHeightForSection(view, indexPath, section)
    }

}
