/*
 * Wraps ItemTouchHelper under three names for one call: attachTo, update and attach each pass the
 * view straight to attachToRecyclerView. Any of them rebinds the helper to a view, or detaches it
 * when given null.
 */
package app.collectionview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder helper of the album screens: attaches a touch callback to a collection view
 * (null detaches it, as when leaving the edit mode).
 */
class CollectionTouchHelper(callback: ItemTouchHelper.Callback) : ItemTouchHelper(callback) {
    fun attachTo(collectionView: RecyclerView?) = attachToRecyclerView(collectionView)

    fun update(collectionView: RecyclerView?) = attachToRecyclerView(collectionView)

    fun attach(collectionView: RecyclerView?) = attachToRecyclerView(collectionView)
}
