/*
 * Builds a bottom sheet that lists sort options for a value of type T and marks the current
 * choice. The class is both the data source and the delegate of its own collection view.
 * onAssetViewCreated creates the views, registers the row and header types and sets one section
 * holding options2. The kit then calls back for identifiers, sizes and binding. O styles each row
 * by comparing selectedValue with the option's first and second values. It hands each row a
 * SortOptionClickListener that carries the row's values and this sheet.
 */
package app.sortoptions

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.editor2.ViewUtils
import app.ui2.AssetPageFragment
import app.ui2.AssetPageView
import app.ui3.FloatOffset
import app.ui3.Insets2
import app.ui3.UiColor
import app.ui3.CroppedBitmap
import app.ui3.addViewDetached
import app.ui3.backgroundTintColor
import app.ui3.fromResource
import app.ui3.getBoundsRect
import app.ui3.label
import app.ui3.layer
import app.ui3.Localizer.localized
import app.ui3.prepareForAutoLayout
import app.ui3.sizeOfList
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import com.bumptech.glide.d_2
import collectionkit.CellType
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import androidx.recyclerview.widget.RecyclerView.LayoutManager

/**
 * T is the sort value type; selectedValue is matched against each option's first and second values
 * with ==, so T's equals decides which row is highlighted.
 */
abstract class SortOptionsVc<T>(
    val selectedValue: T,
    val dragEnabled: Boolean,
    showDragEnabledOptions: Boolean,
    option: List<CommonSortOption<T>>
) : AssetPageFragment(), CollectionDataSource, CollectionDelegate {

    /** Shown over [host] (the sort bars, the album list); a tapped option comes back to [onPick] as the dismissal's result. */
    fun present(host: app.ui.TransitionFragment, completion: (() -> Unit)?, onPick: (Any?) -> Unit) = presentFadeWithListener(host, completion, onPick)
    /**
     * Same call as present.
     */
    fun show(host: app.ui.TransitionFragment, completion: (() -> Unit)?, onPick: (Any?) -> Unit) = presentFadeWithListener(host, completion, onPick)

    override fun g(view: UICollectionView, gridIndexPath: GridIndexPath, holder: ViewHolder) {
        super.g(view, gridIndexPath, holder)
    }

    override fun c(view: UICollectionView, gridIndexPath: GridIndexPath, holder: ViewHolder) {
        super.c(view, gridIndexPath, holder)
    }

    // Options without a reverse value are only listed when showDragEnabledOptions is set.
    val options2: List<CommonSortOption<T>> = if (showDragEnabledOptions) option else option.mapNotNull {
        // Keeps only options whose second value is non-null; with showDragEnabledOptions set, the
        // list is used unchanged, duplicates included.
        if (it.second == null) {
            null
        } else {
            it
        }
    }
    /**
     * Both heights feed totalHeight in onAssetViewCreated and are also returned by N and w, so the
     * sheet's height and its laid-out rows stay in step.
     */
    private val headerHeight: Float = 60f
    private val rowHeight: Float = 45f
    /**
     * These three views are assigned only in onAssetViewCreated; reading them before that throws.
     */
    lateinit var backgroundView: ConstraintLayout
    lateinit var cardView: ConstraintLayout
    lateinit var tableView: UICollectionView

    override val observerOwner: LifecycleOwner?
        get() = null

    override fun e(
        view: UICollectionView,
        kind: String,
        gridIndexPath: GridIndexPath,
        items: List<*>
    ): String {
        // The string returned here must equal the identifier given to registerSupplementaryType in
        // onAssetViewCreated.
        return SortOptionsVcHeader
    }

    override fun E(
        view: UICollectionView,
        kind: String,
        gridIndexPath: GridIndexPath,
        items: List<*>,
        holder: ViewHolder
    ) {
        // The holder is created from the LabelSeparatorCell class registered under
        // SortOptionsVcHeader, so this cast depends on that registration.
        val cell = holder as LabelSeparatorCell
        cell.titleLabel.text = localized("Sort by")
    }

    // The kit's J is the footer's size and N the header's (CollectionDelegate): the sheet has a header ("Sort by") and no footer.
    override fun J(
        collectionView: UICollectionView,
        layout: LayoutManager,
        index: Int,
        items: List<Any>
    ): FloatOffset? {
        return super.J(collectionView, layout, index, items)
    }

    override fun N(
        view: UICollectionView,
        layout: LayoutManager,
        index: Int,
        list: List<Any>?
    ): FloatOffset? {
        // Full width of the collection view by headerHeight (60).
        return FloatOffset(view.getBoundsRect().width, headerHeight)
    }

    override fun L(view: UICollectionView, index: Int): Float {
        return 0f
    }

    override fun A(view: UICollectionView, index: Int): Float {
        return 0f
    }

    override fun K(view: UICollectionView, layout: LayoutManager, index: Int): Insets2? {
        return super.K(view, layout, index)
    }

    override fun W(view: UICollectionView, index: Int, list: List<*>): Boolean {
        return true
    }

    override fun M(o1: Any?, o2: Any?, view: UICollectionView): Boolean {
        // Items count as equal when == holds on them.
        return o1 == o2
    }

    override fun p(o1: Any?, o2: Any?, view: UICollectionView): Boolean {
        return false
    }

    override fun e0(holder: ViewHolder) {
        super.e0(holder)
    }

    override fun Q(view: UICollectionView, index: Int, list: ArrayList<*>): Boolean {
        return super.Q(view, index, list)
    }

    override fun U(view: UICollectionView, index: Int, list: ArrayList<*>): Boolean {
        return false
    }

    override fun i0(
        view: UICollectionView,
        gridIndexPath: GridIndexPath,
        items: List<*>
    ): String {
        // Must match the identifier passed to registerCellType with ImageLabelCell, or the cast in
        // O fails.
        return SortOptionsCell
    }

    override fun n(view: UICollectionView, index: Int): Insets2? {
        return super.n(view, index)
    }

    override fun t(view: UICollectionView, layout: LayoutManager, index: Int): Float? {
        return super.t(view, layout, index)
    }

    override fun z(view: UICollectionView, layout: LayoutManager, index: Int): Float? {
        return super.z(view, layout, index)
    }

    override fun w(
        collectionView: UICollectionView,
        layout: LayoutManager,
        gridIndexPath: GridIndexPath,
        items: List<Any>
    ): FloatOffset {
        // Every row spans the full width and is rowHeight (45) tall.
        return FloatOffset(collectionView.getBoundsRect().width, rowHeight)
    }


    override fun O(
        view: UICollectionView,
        gridIndexPath: GridIndexPath,
        items: List<*>,
        holder: ViewHolder
    ) {
        val cell = holder as ImageLabelCell
        val backgroundView: View = cell.itemView
        val iconView: UIImageView = cell.icon
        val titleLabel: UILabel = cell.titleLabel
        // The sheet has a single section, options2, so items[0] is that list and the row index
        // picks one option.
        val row = (items[0] as List<*>)[gridIndexPath.row] as CommonSortOption<T>
        val tag = row.tag
        val firstValue = row.first
        // A single-value option gets secondValue equal to firstValue, so the second branch below
        // can never match it.
        val secondValue = row.second ?: firstValue
        val isReversed = row.second != null
        val value = this.selectedValue
        val icon: CroppedBitmap?
        val textColor: UiColor
        // Example: with first = A and second = B, a selected value of B skips the first branch and
        // takes the second. That gives the descending icon and the accent colour; a selected value
        // of C gets no icon and the plain label colour.
        if (value == firstValue) {
            icon =
                if (isReversed) CroppedBitmap(R.drawable.pv_assets_sort_ascending) else null
            textColor = UiColor.fromResource(R.color.colorAccent)
        } else if (value == secondValue) {
            icon =
                if (isReversed) CroppedBitmap(R.drawable.pv_assets_sort_descending) else null
            textColor = UiColor.fromResource(R.color.colorAccent)
        } else {
            icon = null
            textColor = UiColor.label
        }
        // A single-value row shows its tag when dragEnabled is set and the drag hint text
        // otherwise.
        var title = if (!isReversed) {
            if (dragEnabled) {
                localized(tag)
            } else {
                localized("Drag & drop to customize the order")
            }
        } else {
            localized(tag)
        }
        var converted = textColor
        // For a single-value row with dragEnabled false, the colour is set to the label colour at
        // half alpha, even when the row is selected.
        if (!isReversed) {
            if (dragEnabled) {
            } else {
                converted = UiColor.label.withAlpha(0.5)
            }
        }
        titleLabel.text = title
        titleLabel.setTextColor(converted)
        iconView.setImage(icon)
        // The icon shares the text's colour.
        iconView.setTintColor(converted)
        backgroundView.setClickable(true)
        // The listener gets the row's index path, the current selection and both values, with
        // secondValue already falling back to firstValue.
        backgroundView.setOnClickListener(
            SortOptionClickListener(gridIndexPath, value, firstValue, secondValue, this)
        )
    }

    override fun onAssetViewCreated(
        pageView: AssetPageView,
        context: Context,
        savedInstanceState: Bundle?,
    ) {
        UILabel(context)
        val background = ConstraintLayout(context)
        background.prepareForAutoLayout()
        backgroundView = background
        cardView = ViewUtils.createLayout(context)
        tableView = UICollectionView(context)
        // One header plus one row per option: three options give 60 + 45 × 3 = 195.
        val totalHeight = headerHeight + rowHeight * sizeOfList(options2)

        // The views are added first so that the constraints set below have a superview to refer
        // to.
        pageView.addViewDetached(backgroundView)
        pageView.addViewDetached(cardView)
        pageView.addViewDetached(tableView)

        // The data source and delegate are set before the layout and the registrations.
        tableView.dataSource = this
        tableView.delegate = this
        val collectionViewLayout = UICollectionViewFlowLayout()
        tableView.setLayoutManager(collectionViewLayout)

        tableView.registerCellType(SortOptionsCell, CellType.Normal, ImageLabelCell::class.java)
        // The kind string and SortOptionsVcHeader tie this registration to e and to the
        // LabelSeparatorCell cast in E.
        tableView.registerSupplementaryType(
            LabelSeparatorCell::class.java,
            "elementKindSectionHeader",
            SortOptionsVcHeader
        )

        cardView.backgroundTintColor = UiColor.controlBackground
        tableView.backgroundTintColor = UiColor.background
        cardView.layer.setCornerRadius(10.0f)

        d_2.x(backgroundView).B {
            it.edgesEqualToSuperview()
        }

        d_2.x(cardView).B {
            it.leftLess(0f)
            it.rightLess(0f)
            it.bottomLess(0f)
            it.height(totalHeight)
        }

        // The card and the table share totalHeight, but the table's bottom is raised by the
        // safe-area bottom inset while the card's bottom is not.
        d_2.x(tableView).B {
            it.leftLess(0f)
            it.rightLess(0f)
            it.bottomLess(pageView.safeAreaInsets.bottom)
            it.height(totalHeight)
        }

        // A tap on the backdrop goes through onBackPressed, the same path as the back key.
        backgroundView.setOnClickListener {
            onBackPressed()
        }
        // A single section built from options2, which is why O reads items[0].
        tableView.setSections(listOf(options2), null)
        // Called after the views, data source and sections are in place.
        restoreArguments(savedInstanceState)
    }

    companion object {
        /** Read by ActionCallback (case 7) to load the sheet class before it is shown. */
        @JvmField val companionId: Int = 0
        /**
         * Reuse identifiers shared between the registrations in onAssetViewCreated and the values
         * returned by i0 and e.
         */
        private const val SortOptionsCell = "PVAssetsSortOptionsCell"
        private const val SortOptionsVcHeader = "PVAssetsSortOptionsVcHeader"
    }
}
