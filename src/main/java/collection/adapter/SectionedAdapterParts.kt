/*
 * Supplies a sectioned adapter's diffing, list-change and tap handling around a UICollectionView.
 * The differ compares entries through CloudContext: header and footer placeholders settle by
 * equality, and real items go to the data source. Each list the differ makes current makes
 * VaultRepository drop the flow layout's section geometry. ClickListener maps a tapped holder's
 * adapter position to an index path, then updates the selection before it tells the collection
 * view's delegate.
 */
package collection.adapter

import android.view.View
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.UICollectionView
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import app.ui2.DisclosureCell
import collection.CellHolder
import collectionkit.SectionFooterItem
import collectionkit.SectionHeaderItem

/**
 * The sectioned adapter's item comparison: section header and footer entries compare by value;
 * other items are asked of the data source (same item, then same contents).
 */
class CloudContext(val collectionView: UICollectionView, delegate: CollectionDataSource) : DiffUtil.ItemCallback<Any?>() {
    /**
     * The data source is held weakly. Once it is gone, both comparisons fall back to plain
     * equality of the two items.
     */
    private val delegateRef = java.lang.ref.WeakReference(delegate)

    private fun isPlaceholder(item: Any?) = item is SectionHeaderItem || item is SectionFooterItem

    /**
     * Placeholders are data classes, so SectionHeaderItem(2) matches only another
     * SectionHeaderItem(2). A placeholder against a real item is false without asking the data
     * source.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (isPlaceholder(oldItem) || isPlaceholder(newItem)) oldItem == newItem
        else delegateRef.get()?.areItemsTheSame(oldItem, newItem, collectionView) ?: (oldItem == newItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        if (isPlaceholder(oldItem) || isPlaceholder(newItem)) oldItem == newItem
        else delegateRef.get()?.areContentsTheSame(oldItem, newItem, collectionView) ?: (oldItem == newItem)
}

/** Hears each list the adapter's differ makes current: the flow layout's geometry is made again. */
class VaultRepository(val adapter: SectionedAdapter) : AsyncListDiffer.ListListener<Any?> {
    /**
     * Layout managers other than the flow layout, and a flow layout with no sectionHelper, are
     * left alone.
     */
    override fun onCurrentListChanged(previousList: List<Any?>, currentList: List<Any?>) {
        (adapter.collectionView.layoutManager as? UICollectionViewFlowLayout)?.sectionHelper?.invalidate()
    }
}

/**
 * A tap on a cell of a sectioned adapter. Kind 0 (any cell): with multiple selection the cell's
 * index path is toggled, otherwise it becomes the one selected; the delegate hears of the
 * selection or deselection. Kind 1 (a disclosure row): the tap toggles the row open or closed the
 * same way, and the row shows it.
 */
class ClickListener(
    val adapter: SectionedAdapter,
    val holder: CellHolder,
    val collectionView: UICollectionView,
    val owner: UICollectionView,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A holder that is not bound to an adapter position gives a negative position, and the tap
        // is dropped.
        val position = holder.bindingAdapterPosition
        if (position < 0) return
        val indexPath = adapter.indexPathForPosition(position).indexPath
        // An index path with a negative item takes no selection here.
        if (indexPath.item < 0) return
        val cv = collectionView
        // Membership is read before anything changes, so this decides which branch runs.
        val selected = cv.indexPathsForSelectedItems.contains(indexPath)
        val delegate = cv.delegate
        // A disclosure row toggles even under single selection. For kind 0 with single selection,
        // a tap on an already selected cell goes to the else branch, is selected again and reports
        // didSelectItem again. The selection and the row's state change before the delegate hears,
        // so the delegate sees them updated.
        if (selected && (cv.allowsMultipleSelection || kind == 1)) {
            cv.deselectItem(indexPath)
            if (kind == 1) (holder as? DisclosureCell)?.setExpanded(false, true)
            delegate?.didDeselectItem(cv, indexPath, holder)
        } else {
            cv.selectItem(indexPath)
            if (kind == 1) (holder as? DisclosureCell)?.setExpanded(true, true)
            delegate?.didSelectItem(cv, indexPath, holder)
        }
    }
}

/** A child's layout params in the recycler (its holder and decor insets). */
typealias ItemLayoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams

/** The recycler's layout state (item count, scroll state). */
typealias BitmapProvider = androidx.recyclerview.widget.RecyclerView.State
