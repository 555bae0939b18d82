package app.ui2

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.ui.ConstraintSetter
import app.ui3.FloatOffset
import app.ui3.Insets2
import app.ui3.MaterialColors
import app.ui3.ViewExtensions
import app.util.MathUtils
import collection.CellHolder
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath
import collectionkit.ScrollBarType
import com.bumptech.glide.createEdgeAnchors

/**
 * Base for list screens. It hosts one vertical UICollectionView that fills the content view and
 * acts as that view's data source and delegate. Subclasses bind rows in bindCell and may change
 * the row height.
 */
abstract class BaseViewController : ToolbarFragment(), CollectionDataSource, CollectionDelegate {
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        traitCollectionDidChange(traits.TraitCollection(newConfig))
    }

    /** Whether back closes the screen once presented (TransitionFragment.allowsDismiss); sheets that must be answered set it false. */
    var dismissible: Boolean
        get() = allowsDismiss
        set(v) { allowsDismiss = v }

    /** The appearance (light/dark mode, size) changed; screens drop what they drew for the old one. */
    open fun traitCollectionDidChange(traits: traits.TraitCollection) {
    }


    /**
     * Assigned in setupContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tableView: UICollectionView

    /** The same list under the name the settings screens read. */
    val collectionView: UICollectionView
        get() = tableView

    override val observerOwner: LifecycleOwner?
        get() = null

    /**
     * Default row height of 43sp in pixels. The item size computed in w uses it.
     */
    open fun getItemHeight(item: GridIndexPath): Float {
        return heightForItem(item)
    }

    override fun setupContentView(view: ViewHolderRecord, context: Context, source: android.os.Bundle?) {
        super.setupContentView(view, context, source)
        tableView = UICollectionView(context, UICollectionViewFlowLayout(), ScrollBarType.vertical)
        ViewExtensions.addViewDetached(view, tableView)

        tableView.createEdgeAnchors().remakeConstraints(ConstraintSetter(view, 18))

        ViewExtensions.setBackgroundTint(tableView, MaterialColors.surface)


        tableView.dataSource = this

        tableView.delegate = this


        (tableView.layoutManager as UICollectionViewFlowLayout).let {
            it.scaleX = 0.0f
            it.scaleY = 0.0f
            // The 16sp left and right insets add up to the 32sp that w subtracts. Rows therefore
            // fill the width between the insets: at 2px per sp, a 720px view gives 656px rows.
            it.sectionInsets = Insets2(
                MathUtils.spToPx(20),
                MathUtils.spToPx(16),
                0,
                MathUtils.spToPx(16)
            )
        }


        navigationBar.setBackgroundColor(MaterialColors.surface)
        viewDidLoad(view, context, source)
        onViewCreated(view, context, source)
    }

    /** The content view is built (the name the cloud screens override to add their own views). */
    open fun onViewCreated(contentLayout: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
    }

    /** The screen entered or left its edit mode. */
    open fun onEditModeChanged(editing: Boolean) {
    }

    override fun K(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int): Insets2? {
        return null
    }



    override fun i0(p0: UICollectionView, p1: GridIndexPath, p2: List<*>): String {
        return super.i0(p0, p1, p2)
    }


    override fun w(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: GridIndexPath, p3: List<*>): FloatOffset? {
        return FloatOffset(
                ViewExtensions.getBoundsRect(p0).width - MathUtils.spToPx(32),
                getItemHeight(p2)
        )
    }

    override fun n(p0: UICollectionView, p1: Int): Insets2? {
        return super.n(p0, p1)
    }

    final override fun t(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int): Float? {
        return null
    }

    final override fun z(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int): Float? {
        return null
    }

    final override fun L(p0: UICollectionView, p1: Int): Float {
        return 0.0f
    }

    override fun N(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int, p3: List<*>): FloatOffset? {
        return null
    }

    override fun g(p0: UICollectionView, p1: GridIndexPath, p2: CellHolder) {
        super.g(p0, p1, p2)
    }

    override fun J(p0: UICollectionView, p1: UICollectionViewFlowLayout, p2: Int, p3: List<*>): FloatOffset? {
        return null
    }

    final override fun A(p0: UICollectionView, p1: Int): Float {
        return 0.0f
    }

    final override fun c(p0: UICollectionView, p1: GridIndexPath, p2: CellHolder) {

    }

    override fun E(p0: UICollectionView, p1: String, p2: GridIndexPath, p3: List<*>, p4: CellHolder) {

    }

    final override fun U(p0: UICollectionView, p1: Int, p2: ArrayList<*>): Boolean {
        return false
    }

    override fun W(p0: UICollectionView, p1: Int, p2: List<*>): Boolean {
        return false
    }

    override fun e(p0: UICollectionView, p1: String, p2: GridIndexPath, p3: List<*>): String {
        return ""
    }

    final override fun Q(p0: UICollectionView, p1: Int, p2: ArrayList<*>): Boolean {
        return false
    }

    override fun M(p0: Any?, p1: Any?, p2: UICollectionView): Boolean {
        return super.M(p0, p1, p2)
    }

    /**
     * Every cell must be a collection.CellHolder or the cast throws. Each entry of items must be a List,
     * one per section.
     */
    final override fun O(p0: UICollectionView, indexPath: GridIndexPath, items: List<*>, cell: CellHolder) {
        val item = indexPath.item
        cell as collection.CellHolder
        // bindCell runs first, so the position-based visibility below overrides anything it sets
        // on badgeView or thumbnailView.
        bindCell(p0, indexPath, items, cell)
        if (cell is ItemViewHolder) {
            // A section index past the end gives a count of 0. isLast is then false for every row
            // index of 0 or more.
            val cnt = if (indexPath.section < items.size) (items[indexPath.section] as List<*>).size else 0
            val isFirst = item == 0
            val isLast = item == (cnt - 1)
            // A section's only row hides the badge view; other rows refit it by their position
            ViewExtensions.setInvisible(cell.badgeView, isFirst && isLast)
            // Constraints are refitted only when the badge stays visible.
            if (!isFirst || !isLast) {
                cell.badgeView.createEdgeAnchors()
                    .remakeConstraints(BadgeConstraints(isFirst, isLast, cell))
            }
            // The last row of each section hides its thumbnail, and so does a section's only row.
            ViewExtensions.setInvisible(cell.thumbnailView, isLast)
        }
    }

    override fun bindCell(
            view: UICollectionView,
            indexPath: GridIndexPath,
            items: List<*>,
            cell: collection.CellHolder
    ) {
        configureCell(view, indexPath, items as List<Any>, cell)
    }

    /** The screens' other names for the row height: each falls back to the next, then 43sp. */
    open fun heightForItem(item: GridIndexPath): Float = getRowHeight(item)

    open fun getRowHeight(item: GridIndexPath): Float = MathUtils.spToPx(43.0f)

    /** Called once the list exists, for the screen to register its cells and fill it. */
    override fun viewDidLoad() {
    }

    /** The same moment with the content view: the viewer builds its own views here. */
    open fun viewDidLoad(rootView: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        viewDidLoad()
        setupViews()
    }

    open fun setupViews() {
    }

    /** Called each time the screen comes to the front, to show values changed elsewhere. */
    override fun viewWillAppear() {
    }

    override fun onResume() {
        super.onResume()
    }

    /** Reloads every visible row from the screen's current values. */
    open fun refresh(animated: Boolean) {
        tableView.notifyVisibleDataSetChanged()
    }

    /** The screen's root view. */
    fun controllerView(): ViewHolderRecord = contentView2

    final override fun e0(p0: CellHolder) {

    }

    override fun p(p0: Any?, p1: Any?, p2: UICollectionView): Boolean {
        return super.p(p0, p1, p2)
    }

    companion object{
        const val BASE_VALUE = 0
        // Marker its table-view constraint block (ConstraintSetter case 18) reads.
        const val viewType = 0

        // TransitionFragment's presentations under this class's name, as the Kotlin screens call them.
        fun present(source: app.ui.TransitionFragment, fragment: app.ui.TransitionFragment, transitionStyle: app.ui.TransitionType?, containerPosition: app.ui.Alignment?, completion: (() -> Unit)?, mask: Int) =
            app.ui.TransitionFragment.present(source, fragment, transitionStyle, containerPosition, completion, mask)
        fun dismiss(fragment: app.ui.TransitionFragment, result: Any?, mask: Int) = app.ui.TransitionFragment.dismiss(fragment, result, mask)
    }
}
