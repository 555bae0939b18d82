/*
 * Builds a wheel-style picker out of vertically scrolling collection views, one per column,
 * stacked in cellContainer, with a translucent overlay marking the centered 40-high selection row.
 * The data source and delegate are held weakly. Setting the data source resizes the columns and
 * reloads them; setting the delegate lays them out and reloads them. reloadCells takes the row
 * count from the data source cast to FontPickerView, gives every column that many index items,
 * clamps each column's currentIndex, then calls layoutCells. The view answers its own columns'
 * data-source and delegate calls: O builds each row's label, and most of the other callbacks
 * return null, zero, false or an empty string.
 */
package app.ui2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.cells.FolderActionHandler
import app.cells.StyleLambda
import app.editor.tools.FontPickerView
import app.editor2.ViewUtils
import app.firebase.ListUtils
import app.theme.ThemeDefaults
import app.ui3.sizeOfList
import app.ui3.FloatOffset
import app.ui3.Insets2
import app.ui3.WeightedLabel
import app.ui3.UiColor
import app.ui3.ViewExtensions
import app.util.MathUtils
import cn.evnemex.pv.utilities.UILabel
import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collectionkit.ContentInsetAdjustmentBehavior
import collection.adapter.GridIndexPath
import collectionkit.ScrollBarType
import com.bumptech.glide.createEdgeAnchors
import java.lang.ref.WeakReference
import kotlin.math.max

class PickerView(context: Context) : ConstraintLayout(context), CollectionDelegate,
    CollectionDataSource {

    /**
     * cellContainer holds every column, and overlayView, added after it, draws on top as the
     * selection highlight.
     */
    val cellContainer = ViewUtils.createLayout(context)
    val overlayView = ViewUtils.createLayout(context)
    /**
     * One PickerState per column, where the list position equals the column's tag; components and
     * items are the same list under other names.
     */
    @JvmField val cells = ArrayList<PickerState>()
    /** The columns under the callers' names. */
    @JvmField val components = cells
    @JvmField val items = cells
    /**
     * Both references are weak, so get() can return null. reloadCells, layoutCells and O then
     * return early.
     */
    var _dataSource: WeakReference<PickerDataSource>? = null
    var _delegate: WeakReference<Callback>? = null

    override val observerOwner: LifecycleOwner?
        get() = null

    /**
     * ensureCellCount never lets cells fall below one entry, so first() has a column to return.
     */
    val collectionView: UICollectionView
        get() = cells.first().collectionView

    init {
        ViewExtensions.ensureViewId(this)
        ViewExtensions.addViewDetached(this, cellContainer)
        cellContainer.createEdgeAnchors().makeConstraints(StyleLambda(21))
        ViewExtensions.addViewDetached(this, overlayView)
        ViewExtensions.setBackgroundTint(overlayView, UiColor.surfaceVariant.withAlpha(0.35))
        // Guarantees a column exists before any data source is set.
        ensureCellCount(1)
        addOnAttachStateChangeListener(attachListener { layoutCells() })
        addOnAttachStateChangeListener(detachListener { reloadCells() })
    }

    fun setDataSource(dataSource: PickerDataSource?) {
        if (dataSource != null) {
            _dataSource = WeakReference(dataSource)
            // max(1, 1) is 1, so the picker keeps a single column whatever the data source holds.
            ensureCellCount(max(1, 1))
            reloadCells()
        } else {
            _dataSource = null
            // The existing rows stay on screen, because no reload follows.
            ensureCellCount(1)
        }
    }

    fun getDataSource(): PickerDataSource? {
        return _dataSource?.get()
    }

    fun setDelegate(delegate: Callback?) {
        if (delegate != null) {
            _delegate = WeakReference(delegate)
            // layoutCells runs even without a data source; when there is one, reloadCells lays the
            // columns out again after filling them.
            layoutCells()
            reloadCells()
        } else {
            _delegate = null
        }
    }

    fun getDelegate(): Callback? {
        return _delegate?.get()
    }

    fun reloadCells() {
        // Without a data source, nothing is reloaded and layoutCells is not reached.
        val dataSource = getDataSource() ?: return
        ensureCellCount(max(1, 1))
        cells.forEach { data ->
            val cv = data.collectionView
            // The cast throws for any data source that is not a FontPickerView. Every column gets
            // the same row count.
            val listCount = sizeOfList((dataSource as FontPickerView).fontInfoArray)

            // The items are the indices 0 to listCount − 1; O uses the item index to look up
            // fontInfoArray.
            cv.setSections(
                ListUtils.toItemList((0..<listCount).toList()) as List<List<Any>>, null
            )
            cv.notifyVisibleDataSetChanged()
            val idx = data.currentIndex
            // Clamp the selection when the list has shrunk below it
            if (idx >= listCount && listCount > 0) {

                // For example, with 5 rows and currentIndex 7, the index becomes 4 and the column
                // scrolls so row 4 sits at the centering offset.
                val next = listCount - 1
                data.currentIndex = next
                data.layout.scrollToPositionWithOffset(next, getVerticalOffset(cv))
            }
            // An empty list resets the selection to 0.
            if (listCount == 0) {
                data.currentIndex = 0
            }

        }
        layoutCells()
    }

    // Offset that puts a 40-unit row in the vertical middle of the picker
    fun offsetFor(collectionView: UICollectionView) = getVerticalOffset(collectionView)
    fun selectionOffset(collectionView: UICollectionView) = getVerticalOffset(collectionView)
    /**
     * Returns 0 when the column has no Int tag or there is no delegate. Otherwise it centers one
     * row: with totalHeight 300, cellHeight 60 and no padding, (300 − 60) / 2 − 0 = 120.
     */
    fun getVerticalOffset(collectionView: UICollectionView): Int {
        if (collectionView.tag !is Int) return 0
        return getDelegate()?.let {
            val cellHeight = MathUtils.toPxInt(40f)
            val totalHeight = MathUtils.toPxInt(ViewExtensions.getBoundsRect(this).size().height)
            (totalHeight - cellHeight) / 2 - (collectionView.paddingTop + collectionView.paddingBottom) / 2
        } ?: 0
    }

    // Adds or removes column collection views until there are `count` of them (at least one)
    fun ensureCellCount(count: Int) {
        // A count of zero or less still yields one column.
        val targetCount = max(1, count)
        val items = cells
        val container = cellContainer
        while (items.size < targetCount) {
            val index = items.size
            val layout = UICollectionViewFlowLayout()
            // Each new column is tagged with its index, uses this picker as delegate and data
            // source, and registers "UIPickerViewCell" as BitmapDecoder, which O casts every cell
            // to.
            val collectionView = ScrollAwareCollectionView(getContext(), ScrollBarType.none).apply {
                tag = index
                ViewExtensions.setBackgroundTint(this, UiColor.surfaceContainerHigh)
                this.layoutManager = layout
                delegate = this@PickerView
                dataSource = this@PickerView
                registerCellType(
                    name = "UIPickerViewCell",
                    type = CellType.Normal,
                    clz = BitmapDecoder::class.java
                )
                contentInsetAdjustmentBehavior = ContentInsetAdjustmentBehavior.never
            }
            // Each column gets its own ScrollAnimator and scroll listener over its own layout;
            // PickerState keeps the same animator.
            val animator = ScrollAnimator(layout)
            collectionView.addOnScrollListener(SnapScrollListener(this, index, collectionView, layout, animator))
            ViewExtensions.addViewDetached(container, collectionView)
            items.add(
                PickerState(
                    collectionView,
                    layout,
                    animator
                )
            )
        }
        // Columns are removed from the end, so the remaining ones keep their order.
        while (items.size > targetCount) {
            val removed = items.removeAt(items.lastIndex)
            container.removeView(removed.collectionView)
        }
        // Renumbering keeps each tag equal to the column's list position, which O and
        // getVerticalOffset read.
        for ((idx, item) in items.withIndex()) {
            item.collectionView.tag = idx
        }
    }

    fun layoutCells() {
        if (cells.isEmpty()) {
            return
        }
        val delegate = getDelegate() ?: return
        for ((index, state) in cells.withIndex()) {
            val collectionView = state.collectionView
            // The width comes from the delegate's bounds. If that view is not measured yet, the
            // picker's own width is split evenly, e.g. 300 / 1 column = 300.
            var cellWidthF = ViewExtensions.getBoundsRect(delegate as FontPickerView).size().width
            if (cellWidthF <= 0.001f) {
                cellWidthF = ViewExtensions.getBoundsRect(this).size().width / cells.size
            }
            collectionView.createEdgeAnchors()
                .remakeConstraints(ColumnConstraints(cellWidthF, index, this))
            val layout = (collectionView.layoutManager as UICollectionViewFlowLayout)
            layout.headerFooterSize = FloatOffset(
                cellWidthF,
                40f
            )
            // The overlay is constrained only for column 0, though its corner radius is reapplied
            // on every pass.
            overlayView.let {
                if (index == 0) {
                    it.createEdgeAnchors().remakeConstraints(FolderActionHandler(10, this))
                }
                ViewExtensions.wrapInHolder(it).setCornerRadius(6f)
            }
            // Top and bottom insets of (height − 40) / 2 let the first and last rows scroll to the
            // middle; a height of 200 gives 80 each.
            collectionView.contentInset = Insets2(
                (ViewExtensions.getBoundsRect(this).height - 40f) / 2,
                0,
                (ViewExtensions.getBoundsRect(this).height - 40f) / 2,
                0
            )
        }
    }

    override fun n(view: UICollectionView, section: Int): Insets2? {
        return super.n(view, section)
    }

    override fun t(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int): Float? {
        return null
    }

    override fun z(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int): Float? {
        return null
    }

    override fun L(p0: UICollectionView, p1: Int): Float {
        return 0.0f
    }

    override fun N(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int, p3: List<*>): FloatOffset? {
        return null
    }

    override fun w(
        p0: UICollectionView,
        p1: UICollectionViewFlowLayout,
        p2: GridIndexPath,
        p3: List<*>
    ): FloatOffset? {
        return null
    }

    override fun J(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int, p3: List<*>): FloatOffset? {
        return null
    }

    override fun U(p0: UICollectionView, p1: Int, p2: ArrayList<*>): Boolean {
        return false
    }

    override fun E(p0: UICollectionView, p1: String, p2: GridIndexPath, p3: List<*>, p4: CellHolder) {

    }

    override fun g(p0: UICollectionView, p1: GridIndexPath, p2: CellHolder) {

    }

    override fun M(p0: Any?, p1: Any?, p2: UICollectionView): Boolean {
        return super.M(p0, p1, p2)
    }

    override fun i0(p0: UICollectionView, p1: GridIndexPath, p2: List<*>): String {
        return ""
    }

    /**
     * Binds one 40-high row. Column 0 shows fontInfoArray[item].displayString in that font at size
     * 20, in the accent color and centered; other columns get an empty label.
     */
    override fun O(p0: UICollectionView, p1: GridIndexPath, p2: List<*>, p3: CellHolder) {
        p3 as BitmapDecoder
        val layout = p3.itemView as ConstraintLayout
        // Cells are reused, so the old label has to go, or labels would pile up in the row.
        layout.removeAllViews()
        // Without a delegate the row is left empty.
        val delegate = getDelegate() ?: return
        val tag = p0.tag as? Int ?: 0
        ViewExtensions.setSizeDp(layout, ViewGroup.LayoutParams.MATCH_PARENT, 40f)

        val item = p1.item
        val picker = delegate as FontPickerView
        val label = when (tag) {
            0 -> {
                // The index stays in range only while fontInfoArray keeps the size it had at the
                // last reloadCells.
                val info = picker.fontInfoArray[item]
                UILabel(picker.context).apply {
                    setTextColor(ThemeDefaults.defaultAccentColor)
                    text = info.displayString
                    setFont(WeightedLabel(info.fontName, 20))
                    gravity = Gravity.CENTER
                    ViewExtensions.setSizeDp(
                        this,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

            else -> {
                UILabel(picker.context)
            }
        }
        ViewExtensions.addViewDetached(layout, label)
        // The label is added first and then constrained within the row; StyleLambda(22) decides
        // the placement.
        label.createEdgeAnchors().remakeConstraints(StyleLambda(22))
    }

    override fun Q(p0: UICollectionView, p1: Int, p2: ArrayList<*>): Boolean {
        return false
    }

    override fun W(p0: UICollectionView, p1: Int, p2: List<*>): Boolean {
        return false
    }

    override fun e(p0: UICollectionView, id: String, p2: GridIndexPath, p3: List<*>): String {
        return ""
    }

    override fun e0(p0: CellHolder) {
    }

    override fun p(p0: Any?, p1: Any?, p2: UICollectionView): Boolean {
        return super.p(p0, p1, p2)
    }

    override fun c(p0: UICollectionView, p1: GridIndexPath, p2: CellHolder) {

    }

    override fun K(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int): Insets2? {
        return null
    }

    override fun A(p0: UICollectionView, p1: Int): Float {
        return 0.0f
    }


}
