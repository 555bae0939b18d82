/*
 * Shows a settings list with one row for each sub-album scroll direction and marks the saved one
 * with a check icon. The single section given to the collection view is directionOptions itself,
 * so a row index maps straight to a list entry. Tapping a row stores that direction's raw value in
 * shared preferences, refreshes the visible cells and pops the screen.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.utilities.UIImageView;

import java.util.List;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;
import kotlin.collections.CollectionsKt;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;
import app.ui2.BaseViewController;
import app.ui2.ToolbarView;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class SubAlbumDirectionFragment extends BaseViewController {
    /**
     * Row order follows this list: row 0 is Horizontal and row 1 is Vertical.
     */
    public final List<DirectionOption> directionOptions = kotlin.collections.CollectionsKt.listOf(new DirectionOption[]{new DirectionOption("Horizontal", SubAlbumDirection.horizontal), new DirectionOption("Vertical", SubAlbumDirection.vertical)});

    @Override
    public final void setupViews() {
        ToolbarView navigationBar = getNavigationBar();
        UiColor background = UiColor.background;
        navigationBar.setBackgroundColor(Localizer.getBackgroundColor());
        // Rows are built as PvCheckViewHolder cells under this registration, which configureCell
        // relies on when it casts.
        getCollectionView().registerCellType("LanguageSettingCell", CellType.Normal, PvCheckViewHolder.class);
        this.navigationItem.setTitle(Localizer.localize("Sub-albums Direction"));
        UICollectionView collectionView = getCollectionView();
        List<DirectionOption> collection = this.directionOptions;
        collectionView.setSections(CollectionsKt.listOf(collection), null);
    }

    @Override
    public final float getItemHeight(GridIndexPath indexPath) {
        // Every row has a fixed height of 50.
        return 50.0f;
    }

    @Override
    public final void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List preferredAttributes, collection.CellHolder cell) {
        PvCheckViewHolder pvCheckViewHolder = (PvCheckViewHolder) cell;
        DirectionOption item = (DirectionOption) SubAlbumDirectionFragment.this.directionOptions.get(indexPath.row);
        pvCheckViewHolder.titleLabel.setText(Localizer.localize(item.name));
        UIImageView checkIcon = pvCheckViewHolder.checkIcon;
        SharedPreferences prefs = AppPrefs.prefs;
        // The icon is hidden on every row whose direction differs from the saved one, so only the
        // row matching the saved value shows it.
        ViewExtensions.setInvisible(checkIcon, app.prefs.AppPrefs.getChildAlbumScrollDirection() != item.direction);
    }

    @Override
    public final void onItemSelected(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        DirectionOption item = (DirectionOption) SubAlbumDirectionFragment.this.directionOptions.get(indexPath.row);
        SharedPreferences prefs = AppPrefs.prefs;
        SubAlbumDirection direction = item.direction;
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // value for the refresh that follows.
        AppPrefs.prefs.edit().putInt("SETTING_CHILD_ALBUM_SCROLL_DIRECTION", direction.getRawValue()).apply();
        getCollectionView().notifyVisibleDataSetChanged();
        TransitionFragment.popFragment(this);
    }
}
