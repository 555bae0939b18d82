/*
 * Couples a ToolbarFragment host with a multiple-permission request launcher and a way to present
 * the media picker. launchSystemAlbum builds a multi-select picker that imports into mediaFilter
 * and presents it with an ActivityResultCallback in mode 2. That callback sets the weakly held
 * delegate's interactive state from the result. settingsOpened is shared with that callback class,
 * whose mode 1 sets it when it sends the user to settings, and isReturning/setReturning read and
 * write it.
 */
package app.album3;

import app.grid.SelectionMode;

import app.ui.CallbackDispatcher;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.vault2.VaultAlbum;
import app.evnemex.picker.PHPickerMomentsViewController;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.internal.measurement.t_2;

import java.lang.ref.WeakReference;

public final class AlbumLauncher {
    public final ToolbarFragment host;
    /**
     * Weak, so the launcher does not keep the delegate alive; ActivityResultCallback reads its
     * target as an ImportMenuDelegate and skips it when null.
     */
    public WeakReference callbackRef;
    /**
     * Handed to the picker as its import album; may be null if never assigned.
     */
    public VaultAlbum mediaFilter;
    public final ActivityResultLauncher albumLauncher;
    public boolean settingsOpened;

    public AlbumLauncher(ToolbarFragment host) {
        this.host = host;
        // Registered in the constructor because AndroidX requires registerForActivityResult before
        // the fragment is started, so this object must be built during fragment setup.
        this.albumLauncher = host.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher(27, this));
    }

    public final void launchSystemAlbum() {
        PHPickerMomentsViewController picker = new PHPickerMomentsViewController();
        // No album is preselected; the picker opens on its default view and imports into
        // mediaFilter.
        picker.setSelectedAlbum(null);
        picker.setImportAlbum(this.mediaFilter);
        picker.style = SelectionMode.standard;
        picker.multipleSelection = true;
        t_2.z(3, "PVAlbumsVc", "before launch SysAlbumFragment");
        picker.animated = false;
        picker.initialNavBarVisible = false; // its bar shows (Cancel, the gallery album's title), as the grid's own picker
        // Presented without animation; the mode-2 callback handles the picker's Boolean result.
        TransitionFragment.presentWithDefaults(this.host, picker, new ActivityResultCallback(this, 2), 62);
        t_2.z(3, "PVAlbumsVc", "after launch SysAlbumFragment");
    }

    /** True after the launcher sent the user out of the app (settings); cleared on return. */
    public final boolean isReturning() {
        return this.settingsOpened;
    }

    public final void setReturning(boolean returning) {
        this.settingsOpened = returning;
    }
}
