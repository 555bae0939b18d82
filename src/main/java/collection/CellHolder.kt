package collection

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A cell of the kit's UICollectionView: a RecyclerView view holder around the cell's root view. */
open class CellHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
