/*
 * Turns ItemTouchHelper's holder-based drag callbacks into GridIndexPath calls on a subclass. Each
 * holder's adapter position is looked up in the collection view's item info, and a header, footer
 * or unbound holder is dropped before any move, drop or drag-start decision. Only CellHolder
 * holders take part; any other holder gets no movement flags and no callbacks. onSelectedChanged
 * reports the start of a drag and clearView its end, so a subclass hears the pair around each
 * drag.
 */
package collection

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.UICollectionView
import collection.adapter.GridIndexPath

/**
 * The collection view's drag-to-reorder callback (an ItemTouchHelper callback, attached with
 * CollectionTouchHelper), heard in index paths: onDragStarted when a cell is lifted, onMove as it
 * passes over another item of the list, onDragEnded when it is dropped. Items move in every
 * direction; headers and footers stay put. Swipes are not used.
 */
abstract class BitmapDecoder(@JvmField val collectionView: UICollectionView) : ItemTouchHelper.Callback() {
    /**
     * Called only once both the dragged and the target item have index paths; return true when the
     * move was applied.
     */
    abstract fun onMove(recyclerView: RecyclerView, initialPosition: GridIndexPath, targetPosition: GridIndexPath): Boolean

    open fun onDragStarted(recyclerView: UICollectionView, indexPath: GridIndexPath, viewHolder: CellHolder) {}

    open fun onDragEnded(recyclerView: UICollectionView, indexPath: GridIndexPath, viewHolder: CellHolder) {}

    open fun onSwiped(viewHolder: CellHolder) {}

    /** The item's index path, or null for a header, a footer or a holder no longer in the list. */
    private fun indexPath(holder: RecyclerView.ViewHolder): GridIndexPath? {
        // bindingAdapterPosition is -1 (NO_POSITION) for a holder not bound to a position, such as
        // one being removed, and that maps to null.
        val position = holder.bindingAdapterPosition
        if (position < 0) return null
        val info = collectionView.getItemInfo(position)
        return if (info.isHeader || info.isFooter) null else info.indexPath
    }

    /**
     * An overriding subclass can narrow the directions here. Holders without an index path always
     * stay put because they get 0.
     */
    open fun getMovementFlags(recyclerView: RecyclerView, viewHolder: CellHolder): Int =
        if (indexPath(viewHolder) == null) 0
        else movementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is CellHolder) getMovementFlags(recyclerView, viewHolder) else 0

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        indexPath(target) != null

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = indexPath(viewHolder) ?: return false
        val to = indexPath(target) ?: return false
        return onMove(recyclerView, from, to)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        if (viewHolder is CellHolder) onSwiped(viewHolder)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder is CellHolder) {
            indexPath(viewHolder)?.let { onDragStarted(collectionView, it, viewHolder) }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs whenever ItemTouchHelper lets go of a holder, so onDragEnded fires for
        // any CellHolder it handled. When the holder no longer has an index path, the call uses
        // GridIndexPath(-1, -1).
        if (viewHolder is CellHolder) onDragEnded(collectionView, indexPath(viewHolder) ?: GridIndexPath(-1, -1), viewHolder)
    }

    companion object {
        /** Movement flags that let a cell be dragged in [dragFlags]' directions and never swiped (0: it stays put). */
        @JvmStatic
        fun movementFlags(dragFlags: Int): Int = ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }
}
