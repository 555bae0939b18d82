/*
 * Reacts to a locale change on the album list screen: it re-localizes the empty-state text and the
 * import menu's button titles and reloads the list and the grid. It then records, in
 * maxWidthButton, the import button with the longest title.
 */
package app.albumlist;

import androidx.lifecycle.Observer;

import java.util.Locale;

import app.album3.ImportOptionsMenu;
import app.album3.TitledIconButton;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import kotlin.jvm.internal.Intrinsics;

public final class LocaleChangeObserver implements Observer {
    public final AlbumListFragment fragment;

    public LocaleChangeObserver(AlbumListFragment albumListFragment) {
        this.fragment = albumListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Locale locale = (Locale) obj;
        int defaultInt = AlbumListFragment.DEFAULT_INT;
        AlbumListFragment albumListFragment = this.fragment;
        albumListFragment.getNo_album_text_view().setText(Localizer.localize("Your photo album is empty. Press the + to import photos."));
        albumListFragment.reloadAlbumList(null);
        albumListFragment.getCollectionView2().reloadData();
        ImportOptionsMenu importButton = albumListFragment.getImportButton();
        importButton.albumButton.setTitle(CommonUtilKt.toSafeString("Create New Album", "Create New Album"));
        importButton.cameraVideoButton.setTitle(Localizer.localize("Record Video"));
        importButton.cameraButton.setTitle(Localizer.localize("Take Photo"));
        importButton.photosButton.setTitle(CommonUtilKt.toSafeString("Import Photos & Videos", "Import Photos & Videos"));
        importButton.recordingButton.setTitle(Localizer.localize("Recording"));
        // The first button is the starting candidate, with a null title counting as length 0. The
        // button list must not be empty, or get(0) throws.
        String title = ((TitledIconButton) importButton.buttons.get(0)).getTitle();
        int length = title != null ? title.length() : 0;
        importButton.maxWidthButton = (TitledIconButton) importButton.buttons.get(0);
        // Find the button with the longest title, walking the buttons from last to first
        kotlin.ranges.IntProgression reversed = kotlin.ranges.RangesKt.reversed(kotlin.ranges.RangesKt.until(0, importButton.buttons.size()));
        int index = reversed.getFirst();
        int last = reversed.getLast();
        int step = reversed.getStep();
        if ((step <= 0 || index > last) && (step >= 0 || last > index)) {
            return;
        }
        while (true) {
            String buttonTitle = ((TitledIconButton) importButton.buttons.get(index)).getTitle();
            // Only a strictly longer title replaces the candidate, so a tie keeps the earlier
            // pick. For example, lengths [5, 8, 8] first take index 2, and the equal 8 at index 1
            // does not displace it.
            if ((buttonTitle != null ? buttonTitle.length() : 0) > length) {
                String longerTitle = ((TitledIconButton) importButton.buttons.get(index)).getTitle();
                Intrinsics.checkNotNull(longerTitle);
                length = longerTitle.length();
                importButton.maxWidthButton = (TitledIconButton) importButton.buttons.get(index);
            }
            if (index == last) {
                return;
            } else {
                index += step;
            }
        }
    }
}
