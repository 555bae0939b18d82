/*
 * Settings screen that lists three sub-album thumbnail styles, Compact, Normal and Mini, as check
 * rows. viewDidLoad registers the cell class, sets the title and hands the options to the
 * collection view. configureCell shows a row's check icon only when its style matches the stored
 * thumbnail size. Picking a row stores the style and closes the screen, except that Mini without
 * premium opens an upgrade alert instead.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.UICollectionView;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import converters.AlbumConverters;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.ui2.BaseViewController;
import app.ui2.ToolbarView;
import collection.CellHolder;
import collectionkit.CellType;
import collection.adapter.GridIndexPath;
import app.photo.util.AppFlags;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIImageView;

import java.util.List;

public final class SubAlbumStyleFragment extends BaseViewController {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int DEFAULT_VALUE = 0;
    public static final int $stable = 0;

    /**
     * Every indexPath.row lookup uses this order: row 0 is Compact, row 1 is Normal, row 2 is
     * Mini.
     */
    public final List styleOptions = CollectionsKt.listOf(new StyleOption[]{new StyleOption("Compact", ThumbnailSize.compact), new StyleOption("Normal", ThumbnailSize.normal), new StyleOption("Mini", ThumbnailSize.mini)});

    /**
     * Example: row 2 gives Mini, so without premium the alert is presented and the method returns
     * before writing anything; rows 0 and 1 always go on to the save.
     */
    public final void onItemSelected(GridIndexPath indexPath) {
        ThumbnailSize style = ((StyleOption) styleOptions.get(indexPath.row)).style;
        if (!AppFlags.isPremiumUnlocked() && style == ThumbnailSize.mini) {
            AlertViewController alertController = new AlertViewController(Localizer.localize("Sub-albums Style"),
                    Localizer.localize("This is a premium feature, please upgrade to Pro."));
            alertController.addAction(new ButtonConfig(Localizer.localize("Get Pro"), ButtonVariant.PRO, true, new ChildAlbumStyleListener(this, indexPath, 0)));
            alertController.addAction(new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.CANCEL, true, new SettingsActionHandler(4)));
            alertController.presentFade(this, null);
            return;
        }
        // apply commits to memory at once and to disk in the background, and the screen is popped
        // only after that.
        SharedPreferences.Editor editor = AppPrefs.preferences.edit();
        // A null style clears the stored key instead of writing a raw value.
        if (style == null) {
            editor.remove("SETTING_CHILD_ALBUM_STYLE");
        } else {
            editor.putInt("SETTING_CHILD_ALBUM_STYLE", style.getRawValue());
        }
        editor.apply();
        UICollectionView collection = getCollectionView();
        collection.G0();
        TransitionFragment.popFragment(this);
    }

    /** Selects the row's style again (ChildAlbumStyleListener, once the membership screen has closed). */
    public final void selectStyle(GridIndexPath indexPath) {
        onItemSelected(indexPath);
    }

    @Override
    public final void configureCell(UICollectionView view, GridIndexPath indexPath, List items, CellHolder holder) {
        Intrinsics.checkNotNullParameter(items, "items");
        PvCheckViewHolder cell = (PvCheckViewHolder) holder;
        StyleOption option = (StyleOption) styleOptions.get(indexPath.row);
        cell.titleLabel.setText(Localizer.localize(option.title));
        UIImageView checkIcon = cell.checkIcon;
        // The check reflects the stored thumbnail size converted back to a ThumbnailSize and
        // compared by identity with each row's style.
        ThumbnailSize style = AlbumConverters.toThumbnailSize(app.prefs.AppPrefs.getThumbnailSizeValue());
        ViewExtensions.setInvisible(checkIcon, style != option.style);
    }

    @Override
    public final void onItemSelected(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {
        onItemSelected(indexPath);
    }

    /**
     * Every row has the same fixed height.
     */
    @Override
    public final float heightForItem(GridIndexPath indexPath) {
        return 50.0F;
    }

    @Override
    public final void viewDidLoad() {
        ToolbarView toolbar = getNavigationBar();
        UiColor color = UiColor.DEFAULT;
        toolbar.setBackgroundColor(Localizer.getBackgroundColor());
        getCollectionView().A0("LanguageSettingCell", CellType.Normal, PvCheckViewHolder.class);
        this.navigationItem.setTitle(Localizer.localize("Sub-albums Style"));
        // The option list is wrapped in a one-element outer list before it is passed on.
        getCollectionView().J0(CollectionsKt.listOf(styleOptions), null);
    }
}
