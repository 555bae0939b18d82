/*
 * Turns ItemTouchHelper's holder-based callbacks into index-path hooks for a UICollectionView.
 * Each library callback maps the holders through getItemInfo, then calls a hook that subclasses
 * override. Where a hook comes in a ViewHolder form and a CellHolder form, the first passes
 * CellHolders on to the second and leaves the rest to the library's default. Drags run in all four
 * directions and swiping is off, so a drag reports beginDrag on start, onMove for each swap and
 * clearView when it ends.
 */
package collectionview

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.recyclerview.widget.UICollectionView
import collection.CellHolder
import collection.adapter.GridIndexPath

/**
 * The drag callbacks' base: ItemTouchHelper's callback for a collection view, in its index paths.
 * Items drag in every direction (no swipe); a drag's start and end reach [beginDrag] and
 * [clearView], moves reach [onMove] with the two index paths, and drawing, drop targets and
 * animation lengths reach the members the subclasses override (each passes to the other name,
 * then to ItemTouchHelper's own behaviour).
 */
open class ItemTouchHelperCallback(@JvmField val collectionView: UICollectionView) : ItemTouchHelper.Callback() {
    /** The collection view, held weakly for the subclasses' late callbacks. */
    @JvmField val viewRef = java.lang.ref.WeakReference(collectionView)
    /**
     * A second name for the very same WeakReference object, not a separate reference.
     */
    @JvmField val collectionViewRef = viewRef

    /**
     * The holder's current adapter position, not its layout position, is what gets mapped to an
     * index path.
     */
    protected fun indexPathOf(holder: ViewHolder): GridIndexPath =
        collectionView.getItemInfo(holder.bindingAdapterPosition).indexPath

    /**
     * Swipe flags are 0, so with these flags ItemTouchHelper does not swipe items and onSwiped has
     * nothing to do.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {}

    /**
     * The base index-path overload returns false, so nothing moves until a subclass accepts the
     * move.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean =
        onMove(recyclerView, indexPathOf(viewHolder), indexPathOf(target))

    /** An item moved from [source] to [target]; true when the move is taken. */
    open fun onMove(recyclerView: RecyclerView, source: GridIndexPath, target: GridIndexPath): Boolean = false

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        // The library's own handling runs first. Only the start of a drag is reported here; at the
        // drop the holder is null, and the end comes through clearView instead.
        super.onSelectedChanged(viewHolder, actionState)
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            beginDrag(collectionView, indexPathOf(viewHolder), viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A holder that lost its position during the drag, for example by being removed, still has
        // its view cleared by the library, but the subclass hook is skipped.
        val position = viewHolder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) clearView(collectionView, indexPathOf(viewHolder), viewHolder)
    }

    /** A drag starts on the item. */
    open fun beginDrag(view: UICollectionView, indexPath: GridIndexPath, viewHolder: ViewHolder) {
        // After the is-check the holder is smart-cast, so this calls the CellHolder overload, not
        // this method again.
        if (viewHolder is CellHolder) beginDrag(view, indexPath, viewHolder)
    }
    /**
     * Empty by default; subclasses put their drag-start handling here.
     */
    open fun beginDrag(view: UICollectionView, indexPath: GridIndexPath, viewHolder: CellHolder) {}

    /** The drag of the item ended (dropped or cancelled). */
    open fun clearView(view: UICollectionView, indexPath: GridIndexPath, viewHolder: ViewHolder) {
        // The smart cast picks the CellHolder overload, as in beginDrag.
        if (viewHolder is CellHolder) clearView(view, indexPath, viewHolder)
    }
    /**
     * Empty by default; subclasses put their drag-end handling here.
     */
    open fun clearView(view: UICollectionView, indexPath: GridIndexPath, viewHolder: CellHolder) {}

    /**
     * This goes through canDropOverTarget, so that one name gives subclasses the ViewHolder form
     * and the other the CellHolder form.
     */
    override fun canDropOver(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean =
        canDropOverTarget(recyclerView, current, target)

    /** Whether the dragged item may go where [target] is. */
    open fun canDropOverTarget(recyclerView: RecyclerView, current: ViewHolder, target: ViewHolder): Boolean =
        if (current is CellHolder && target is CellHolder) canDropOver(recyclerView, current, target)
        else super.canDropOver(recyclerView, current, target)
    /**
     * super here is ItemTouchHelper's own canDropOver, so the default gives the library's answer
     * and never comes back through canDropOverTarget.
     */
    open fun canDropOver(recyclerView: RecyclerView, viewHolder: CellHolder, target: CellHolder): Boolean =
        super.canDropOver(recyclerView, viewHolder, target)

    /**
     * All drawing goes through drawMovingItem, so a subclass can override either name.
     */
    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) =
        drawMovingItem(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

    /** Draws the item as it moves (ItemTouchHelper's translation unless a subclass draws it). */
    open fun drawMovingItem(c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // CellHolders go to the CellHolder overload, and any other holder gets the library's
        // drawing.
        if (viewHolder is CellHolder) onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        else super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
    /**
     * By default the library draws the item moved by dX and dY.
     */
    open fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: CellHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) =
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

    /**
     * The distances are truncated to Int, so 12.7f becomes 12. The library's own length is passed
     * in, and the Int answer is widened back to Long.
     */
    override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long =
        getAnimationDuration(recyclerView, animationType, animateDx.toInt(), animateDy.toInt(),
            super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)).toLong()

    /** The drop or return animation's length in ms; [duration] is ItemTouchHelper's own. */
    open fun getAnimationDuration(recyclerView: RecyclerView, animType: Int, animateDx: Int, animateDy: Int, duration: Long): Int = duration.toInt()

    /** Whether the collection view has stopped scrolling. */
    open fun isScrollIdle(): Boolean = collectionView.scrollState == RecyclerView.SCROLL_STATE_IDLE

    /** A cell left the screen (its drag state can go). */
    open fun onViewRecycled(viewHolder: ViewHolder) {
        // The smart cast dispatches to the CellHolder overload; other holders are ignored.
        if (viewHolder is CellHolder) onViewRecycled(viewHolder)
    }
    /**
     * Empty by default.
     */
    open fun onViewRecycled(viewHolder: CellHolder) {}
}
