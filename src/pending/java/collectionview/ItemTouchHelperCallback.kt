package collectionview

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.UICollectionView
import collection.adapter.GridIndexPath

/**
 * The collection view's drag to reorder (UIKit's drag and drop, on ItemTouchHelper): a long press
 * on an item, while the list is not scrolling, drags it (headers and footers stay put). The
 * subclass hears it in index paths: beginDrag when it is lifted, onMove as it passes over another
 * item, clearView when it is dropped. `j` says whether it may drop over a holder, `h` draws the
 * dragged cell; `dragItem` and the last from/to positions are the drag's state.
 */
abstract class ItemTouchHelperCallback(val collectionView: UICollectionView) : ItemTouchHelper.Callback() {
    @JvmField var dragItem: Any? = null
    @JvmField var lastFromPosition = -1
    @JvmField var lastToPosition = -1

    abstract fun onMove(recyclerView: RecyclerView, source: GridIndexPath, target: GridIndexPath): Boolean

    open fun beginDrag(recyclerView: UICollectionView, indexPath: GridIndexPath, current: ViewHolder) {}

    open fun clearView(recyclerView: UICollectionView, indexPath: GridIndexPath, holder: ViewHolder) {}

    open fun onViewRecycled(holder: ViewHolder) {}

    open fun isScrollIdle(): Boolean = collectionView.scrollState == RecyclerView.SCROLL_STATE_IDLE

    open fun j(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean = true

    open fun h(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) =
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

    private fun indexPath(holder: ViewHolder): GridIndexPath? {
        val position = holder.bindingAdapterPosition
        if (position < 0) return null
        val info = collectionView.getItemInfo(position)
        return if (info.isHeader || info.isFooter) null else info.indexPath
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int =
        if (indexPath(viewHolder) == null) 0
        else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun isLongPressDragEnabled(): Boolean = isScrollIdle()

    override fun canDropOver(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean =
        indexPath(target) != null && j(recyclerView, current, target)

    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        val from = indexPath(viewHolder) ?: return false
        val to = indexPath(target) ?: return false
        return onMove(recyclerView, from, to)
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            indexPath(viewHolder)?.let { beginDrag(collectionView, it, viewHolder) }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        clearView(collectionView, indexPath(viewHolder) ?: GridIndexPath(-1, -1), viewHolder)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) =
        h(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
}
