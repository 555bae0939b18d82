/*
 * Adapts the album detail grid into a cover picker. The constructor switches to single-pick mode,
 * turns off editing and extra actions, and sets a plain selection style and import-date ascending
 * sort. Opening an album pushes a new picker one level deeper that reports to the same result
 * listener. setUpBars replaces the data source. With an album, it shows that album's items in
 * sorted order. Without an album, it observes a list of normal, folder and smart albums, and
 * AlbumListCallback feeds each list to updateAlbumList. Album cells hide their selection and badge
 * icons, and select-all is disabled from level 2 on.
 */
package app.album4;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleOwner;

import app.album2.AlbumDataSource;
import app.album2.AlbumDetailFragment;
import app.albumlist.AlbumViewHolder;
import app.grid.SelectionMode;
import collection.adapter.GridIndexPath;
import app.sortoptions.FileSortOrder;
import app.sortoptions.TitleStyle;
import app.prefs.AppPrefs;
import app.ui2.AssetGridFragment;
import app.ui2.ResultListener;
import app.ui3.AppScope;
import app.ui3.ConstraintBlock;
import app.ui3.Localizer;
import app.ui3.ThumbnailUtils;
import app.ui3.ViewExtensions;
import app.vault.VaultRepository;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;

import cn.evnemex.pv.PVApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public final class CoverPickerFragment extends AlbumDetailFragment {
    /**
     * Nesting depth. Each openAlbumAction passes level + 1 to the child picker. For example, a
     * picker at level 1 opens a child at level 2, and that child disables select-all.
     */
    public final int level;

    public CoverPickerFragment(VaultAlbum album, int i) {
        super(album);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(album, "album");
        this.level = i;
        this.singlePickerMode = true; // a tap picks the photo (AssetGridFragment.onItemDeselected), as AppFlags.configureCoverPicker's grid
        this.navigationItem.title = Localizer.localized("Choose Cover"); // the bar shows it once made
        this.allowsEditing = false;
        SelectionMode selectionMode = SelectionMode.PLAIN;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionMode, "<set-?>");
        this.setStyle(selectionMode);
        // setUpBars falls back to the same sort order when sortOption is null.
        this.sortOption = FileSortOrder.IMPORT_DATE_ASC;
        this.extraActionsEnabled = false;
    }

    /** The picker's title at every level (the grid sets it from getTitle when its view is made). */
    @Override
    public final String getTitle() {
        return Localizer.localized("Choose Cover");
    }

    @Override
    public final void openAlbumAction(VaultAlbum album, String password) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(album, "album");
        AssetGridFragment fragment = new CoverPickerFragment(album, this.level + 1);
        Reference reference = this.delegateRef;
        // The child gets its own WeakReference to the same listener, so a pick made deep in the
        // stack still reaches it. If this fragment has no reference, or its referent is gone, the
        // child's reference holds null.
        fragment.delegateRef = new WeakReference(reference != null ? (ResultListener) reference.get() : null);
        pushFragment(fragment, true);
    }

    @Override
    public final void bindAlbumCell(AlbumViewHolder cell, GridIndexPath indexPath) {
        super.bindAlbumCell(cell, indexPath);
        // Both icons are hidden on every album cell, since picking a cover involves no
        // multi-selection or badges.
        ViewExtensions.setInvisible(cell.selectionIcon, true);
        ViewExtensions.setInvisible(cell.badgeIcon, true);
    }

    @Override
    public final void updateSelectAllButton() {
        // super runs first, so the level rule overrides whatever enabled state it set.
        super.updateSelectAllButton();
        if (this.level >= 2) {
            this.getSelectAllAction().setEnabled(false);
        }
    }

    @Override
    public final void setUpBars() {
        super.setUpBars();
        // Detaches this view's observers from the current source before a new source is set.
        if (hasDataSource()) {
            getDataSource().removeObservers(getViewLifecycleOwner());
        }
        // With an album, the grid lists that album's items. Without one, it lists albums.
        VaultAlbum vaultAlbum = this.album;
        if (vaultAlbum != null) {
            long j = vaultAlbum.albumId;
            FileSortOrder fileSortOrder = this.sortOption;
            // A null sortOption falls back to import date ascending, the constructor's default.
            if (fileSortOrder == null) {
                fileSortOrder = FileSortOrder.IMPORT_DATE_ASC;
            }
            ThumbnailUtils.showSortedList(j, fileSortOrder, null, this, new ConstraintBlock(27, this, vaultAlbum), 12);
            return;
        }
        SharedPreferences preferences = AppPrefs.preferences;
        TitleStyle sort = app.prefs.AppPrefs.getAlbumsSortOption();
        boolean z = PVApplication.flag;
        // Only these three album types are included, matched by their labels.
        List namesInclude = kotlin.collections.CollectionsKt.listOf(new String[]{AlbumType.NORMAL.label, AlbumType.FOLDER.label, AlbumType.SMART.label});
        app.vault.VaultRepository appScope = AppScope.scope;
        AlbumDataSource albumDataSource = new AlbumDataSource(VaultRepository.searchAssetsWithDefaults(appScope, z, null, namesInclude, null, sort, 104), null);
        setDataSource(albumDataSource);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The callback hands each delivered list to updateAlbumList.
        albumDataSource.observe(viewLifecycleOwner, new AlbumListCallback(this, 0));
    }
}
