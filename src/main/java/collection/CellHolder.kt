package collection

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A cell of the kit's UICollectionView: a RecyclerView view holder around the cell's root view. */
open class CellHolder(itemView: View) : RecyclerView.ViewHolder(cellRoot(itemView)) {
    /** The view that takes the cell's taps and its size (the cell's root view). */
    open val x: View get() = itemView

    /** UIKit's contentView: the view the cell's content goes in (the cell's root layout). */
    @JvmField val contentView: ViewGroup = this.itemView as ViewGroup

    /** The same, under the name the album cells use. */
    val itemContainer: ViewGroup get() = contentView

    /** The cell's place in the collection's flat item list (UICollectionView.getItemInfo). */
    fun getItemPosition(): Int = absoluteAdapterPosition

    /** Called when the holder is recycled, before the data source hears of it. */
    open fun onRecycled() {}
}

/** A cell built on its parent (the collection, `super(parent)`) gets a root layout of its own; a holder's root has no parent. */
private fun cellRoot(view: View): View =
    if (view is RecyclerView && view.adapter != null) androidx.constraintlayout.widget.ConstraintLayout(view.context) else view
