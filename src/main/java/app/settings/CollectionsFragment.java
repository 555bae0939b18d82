/*
 * Shows a settings list of five classification names, each with an on/off switch. The names serve
 * as localization keys for the row titles and as keys for AppPrefs.isClassificationShown and
 * SettingClassificationHandler. viewDidLoad builds the list, registers the cell type and sets the
 * title. viewWillAppear calls refresh(true) each time the screen appears.
 */
package app.settings;

import app.prefs.AppPrefs;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.UICollectionView;

import app.ui2.BaseViewController;
import app.ui2.CellViewHolder;

import app.ui3.Localizer;
import app.ui3.TintedSwitch;
import app.ui3.ViewExtensions;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;


import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;


public final class CollectionsFragment extends BaseViewController {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int DEFAULT_SECTION = 0;
    /**
     * Holds the row names, not section titles. It stays empty until viewDidLoad fills it, and
     * configureCell indexes it by item.
     */
    public ArrayList sectionTitles = new ArrayList<>();

    @Override
    public final void viewDidLoad() {
        this.sectionTitles = CollectionsKt.arrayListOf(new String[]{"Memory Translated", "Location", "Video", "Live Photo", "Audio"});
        getCollectionView().A0(CellViewHolder.class.getName(), CellType.Normal, CellViewHolder.class);
        titleText.set(Localizer.localize("Collections"));
        getCollectionView().J0(CollectionsKt.listOf(this.sectionTitles), null);
    }

    @Override
    public final void viewWillAppear() {
        refresh(true);
    }

    @Override
    public final void configureCell(UICollectionView uICollectionView, GridIndexPath gridIndexPath, List items, CellHolder cell) {
        CellViewHolder cellViewHolder = (CellViewHolder) cell;
        Object obj = this.sectionTitles.get(gridIndexPath.item);
        String str = (String) obj;
        // Each bind sets all three accessory visibilities so a recycled cell cannot carry over
        // another row's state.
        ViewExtensions.setHidden(cellViewHolder.disclosureIcon, true);
        TintedSwitch tintedSwitch = cellViewHolder.toggleSwitch;
        ViewExtensions.setHidden(tintedSwitch, false);
        ViewExtensions.setHidden(cellViewHolder.badgeLabel, true);
        cellViewHolder.titleLabel.setText(Localizer.localize(str));
        SharedPreferences preferences = AppPrefs.preferences;
        tintedSwitch.setOn(AppPrefs.isClassificationShown(str));
        // A fresh handler keyed by this row's name replaces any earlier listener on a recycled
        // cell.
        cellViewHolder.listener = new SettingClassificationHandler(str, 0);
        cellViewHolder.refreshLayout();
    }
}
