package collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A cell of the kit's UICollectionView: a RecyclerView view holder around the cell's root view. */
open class CellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The view that takes the cell's taps and its size (the cell's root view). */
    open val x: View get() = itemView

    /** Called when the holder is recycled, before the data source hears of it. */
    open fun onRecycled() {}
}
