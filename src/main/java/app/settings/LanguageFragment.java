/*
 * Shows the supported language codes as one section of check rows. Each row is titled with its
 * locale's name in that same locale, and the check follows the stored code. Picking a row stores a
 * normalized tag, closes the screen and recreates the activity.
 */
package app.settings;

import androidx.recyclerview.widget.UICollectionView;
import collection.CellHolder;
import collectionkit.CellType;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;
import app.ui2.BaseViewController;
import app.ui3.LanguageTables;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import collection.adapter.GridIndexPath;
import java.util.List;
import java.util.Locale;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Lists the supported languages (each in its own language), marks the current one and stores the
 * one picked under "language_local"; the activity is recreated so the texts follow.
 */
public final class LanguageFragment extends BaseViewController {
    public final List<String> codes = ArraysKt.toList(LanguageTables.supportedLanguages);

    /**
     * Splits the code on '-': "pt-br" gives language pt and region BR. A code with one part, or
     * with three or more parts, uses only its first part as the language.
     */
    private static Locale localeOf(String code) {
        String[] parts = code.split("-");
        return parts.length == 2 ? new Locale(parts[0], parts[1].toUpperCase(Locale.ROOT)) : new Locale(parts[0]);
    }

    @Override
    public final void setupViews() {
        getNavigationBar().setBackgroundColor(Localizer.getBackgroundColor());
        getCollectionView().registerCellType("LanguageSettingCell", CellType.Normal, PvCheckViewHolder.class);
        this.navigationItem.setTitle(Localizer.localize("Language"));
        getCollectionView().setSections(CollectionsKt.listOf(codes), null);
    }

    @Override
    public final float getItemHeight(GridIndexPath indexPath) {
        return 50.0f;
    }

    @Override
    public final void configureCell(UICollectionView collectionView, GridIndexPath indexPath, List preferredAttributes, collection.CellHolder cell) {
        PvCheckViewHolder holder = (PvCheckViewHolder) cell;
        String code = codes.get(indexPath.row);
        Locale locale = localeOf(code);
        holder.titleLabel.setText(locale.getDisplayName(locale));
        // The raw list code is compared with the stored code, so the check shows only when both
        // are spelled alike.
        ViewExtensions.setInvisible(holder.checkIcon, !code.equals(AppPrefs.INSTANCE.getSupportedLanguageCode()));
    }

    @Override
    public final void onItemSelected(UICollectionView collectionView, GridIndexPath indexPath, CellHolder cell) {
        Locale locale = localeOf(codes.get(indexPath.row));
        // The tag is rebuilt from the locale, not copied from the list. "pt-br" is stored as
        // "pt-BR", and a code without a region is stored as the language alone.
        String tag = locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
        app.prefs.AppPrefs.prefs.edit().putString("language_local", tag).apply();
        getCollectionView().notifyVisibleDataSetChanged();
        TransitionFragment.popFragment(this);
        // SharedPreferences.apply updates memory at once, so the recreated activity already reads
        // the new tag.
        requireActivity().recreate();
    }
}
