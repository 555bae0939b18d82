/*
 * Shows the appearance modes as one section of check rows. setupViews registers the cell class and
 * hands the collection view the modes list. configureCell titles each row and shows the check only
 * on the stored mode. onItemSelected stores the picked mode, applies it at once, refreshes the
 * visible rows and closes the screen.
 */
package app.settings;

import androidx.recyclerview.widget.UICollectionView;
import collection.CellHolder;
import collectionkit.CellType;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;
import app.ui2.BaseViewController;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import cn.evnemex.pv.PVApplication;
import collection.adapter.GridIndexPath;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** Lists the appearance modes, marks the stored one, and applies the one picked. */
public final class AppearanceFragment extends BaseViewController {
    /**
     * These names are looked up by ordinal, so their order must match AppearanceMode's constants:
     * system, light, dark. A new constant needs a name here, or its row throws.
     */
    private static final String[] NAMES = {"Follow System", "Light Mode", "Dark Mode"};
    public final List<AppearanceMode> modes = CollectionsKt.listOf(AppearanceMode.values());

    @Override
    public final void setupViews() {
        getNavigationBar().setBackgroundColor(Localizer.getBackgroundColor());
        getCollectionView().registerCellType("LanguageSettingCell", CellType.Normal, PvCheckViewHolder.class);
        this.navigationItem.setTitle(Localizer.localize("Appearance"));
        getCollectionView().setSections(CollectionsKt.listOf(modes), null);
    }

    @Override
    public final float getItemHeight(GridIndexPath indexPath) {
        return 50.0f;
    }

    @Override
    public final void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List preferredAttributes, collection.CellHolder cell) {
        PvCheckViewHolder holder = (PvCheckViewHolder) cell;
        AppearanceMode mode = modes.get(indexPath.row);
        holder.titleLabel.setText(Localizer.localize(NAMES[mode.ordinal()]));
        ViewExtensions.setInvisible(holder.checkIcon, AppPrefs.INSTANCE.getAppearanceMode() != mode);
    }

    @Override
    public final void onItemSelected(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        AppearanceMode mode = modes.get(indexPath.row);
        // The stored number is getValue, not the ordinal, so it stays tied to the enum's own
        // values.
        app.prefs.AppPrefs.prefs.edit().putInt("SETTING_APPEARANCE_MODE", mode.getValue()).apply();
        PVApplication.instance.setNightMode(mode);
        getCollectionView().notifyVisibleDataSetChanged();
        TransitionFragment.popFragment(this);
    }
}
