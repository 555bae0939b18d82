/*
 * Contract for the owner of a drag selection: it says whether a cell may be selected and whether
 * selection is active, and it is told of range changes and when a drag ends.
 */
package app.ui3;

import collection.adapter.GridIndexPath;

import java.util.List;
import java.util.Set;

public interface SelectionListener {
    List getSelectedItems();
    Set getSelectedKeys();
    abstract boolean canSelect(GridIndexPath position);
    int mapPosition(int position);
    void onSelectionRangeChanged(int i, int i2, int count, SelectionAction action);
    abstract boolean isSelectionActive();
    void onSelectionFinished(boolean hasChanges);
    abstract SelectionAction getSelectState(GridIndexPath position);
}
