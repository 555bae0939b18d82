/*
 * Lets a SortBar's owner supply the fragment that sheets open from and the ascending and
 * custom-order flags, and receive the chosen sort order and style.
 */
package app.gallery;

import app.grid.SelectionMode;
import app.sortoptions.FileSortOrder;
import app.ui.SystemUiFragment;

public interface SortBarDelegate {
    SystemUiFragment getPhotoSource();

    boolean isAscending();

    boolean isCustomOrderVisible();

    void onSortOptionChanged(FileSortOrder fileSortOrder);

    void onStyleChanged(SelectionMode selectionMode);
}
