package uikit

import app.ui3.SelectionAction
import collection.adapter.GridIndexPath

/**
 * The drag selector's listener (app.ui3.SelectionListener) under the names the search screen
 * gives it: which items may be selected, whether drag selection is on, and what a drag does to an
 * item. The end of a drag needs nothing further here.
 */
interface SelectionListener : app.ui3.SelectionListener {
    fun canSelectItem(indexPath: GridIndexPath): Boolean
    fun allowsDragSelection(): Boolean
    fun getSelectionAction(indexPath: GridIndexPath): SelectionAction

    override fun canSelect(position: GridIndexPath): Boolean = canSelectItem(position)
    override fun isSelectionActive(): Boolean = allowsDragSelection()
    override fun getSelectState(position: GridIndexPath): SelectionAction = getSelectionAction(position)
    override fun onSelectionFinished(hasChanges: Boolean) {}
}
