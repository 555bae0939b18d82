/*
 * Lets the user choose whether sub-albums appear above or below an album's own items, saves that
 * choice and closes the screen. setupViews registers the checkmark cell and shows sectionOptions
 * as one section. configureCell hides the check icon on each row whose order differs from the
 * stored preference, so only a matching row shows its check. onSelect saves the tapped row's raw
 * value, refreshes the visible cells and pops the fragment.
 */
package app.settings;

import app.ui.SystemUiFragment;
import app.prefs.AppPrefs;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.utilities.UIImageView;

import java.util.List;

import app.ui2.ToolbarView;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.Localizer;

import app.util.ListUtils;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumOptionsFragment extends app.ui2.BaseViewController {
	/**
	 * Row position matters: configureCell and onSelect look rows up by indexPath.item, so row 0
	 * ("Top") selects childAlbumsFirst and row 1 ("Bottom") selects assetsFirst.
	 */
	public final List<SectionOption> sectionOptions = kotlin.collections.CollectionsKt.listOf(new SectionOption[]{new SectionOption("Top", AlbumSectionOrder.childAlbumsFirst), new SectionOption("Bottom", AlbumSectionOrder.assetsFirst)});

	@Override
	public final void setupViews() {
		ToolbarView navigationBar = getNavigationBar();
		UiColor color = UiColor.shared;
		navigationBar.setBackgroundColor(Localizer.backgroundColor());
		// configureCell casts each holder to PvCheckViewHolder, so the class registered here must
		// stay in step with that cast.
		getCollectionView().registerCellType("LanguageSettingCell", CellType.Normal, PvCheckViewHolder.class);
		String title = Localizer.localized("Sub-albums Position");
		this.navigationItem.setTitle(title);
		getCollectionView().setSections(ListUtils.singleSection(sectionOptions), null);
	}

	@Override
	public final float getItemHeight(GridIndexPath indexPath) {
		return 50.0F;
	}

	@Override
	public final void configureCell(UICollectionView view, GridIndexPath indexPath, List items, collection.CellHolder holder) {
		Intrinsics.checkNotNullParameter(items, "items");
		PvCheckViewHolder cell = (PvCheckViewHolder) holder;
		SectionOption option = (SectionOption) sectionOptions.get(indexPath.item);
		cell.titleLabel.setText(Localizer.localized(option.title));
		UIImageView checkIcon = cell.checkIcon;
		SharedPreferences preferences = AppPrefs.preferences;
		// For example, with childAlbumsFirst stored, row 0 keeps its check visible and row 1 is
		// hidden.
		ViewExtensions.setInvisible(checkIcon, AppPrefs.getChildAlbumSectionOrder() != option.order);
	}

	@Override
	public final void onSelect(UICollectionView view, GridIndexPath indexPath, CellHolder holder) {
		SectionOption option = (SectionOption) sectionOptions.get(indexPath.item);
		SharedPreferences preferences = AppPrefs.preferences;
		AlbumSectionOrder value = option.order;
		Intrinsics.checkNotNullParameter(value, "value");
		// Saves the enum's rawValue (0 for assetsFirst, 1 for childAlbumsFirst).
		// SharedPreferences.apply updates the in-memory value at once and writes to disk in the
		// background.
		AppPrefs.preferences.edit().putInt("SETTING_CHILD_ALBUM_SECTION_ORDER", value.getRawValue()).apply();
		getCollectionView().notifyVisibleDataSetChanged();
		// Runs after the refresh, so the new check state is drawn before the screen is popped.
		SystemUiFragment.popFragment(this);
	}
}
