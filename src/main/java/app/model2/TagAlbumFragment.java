/*
 * Asset grid screen for a single tag. The title comes from the tag's name, and the default sort
 * comes from the order stored on the tag. Changing the sort writes the new order back to the tag
 * and saves it when sortable is on. For the two date-taken orders, loading first runs
 * VaultEmptyCheck. If that check leaves its flag unset, a waiting dialog is presented and loading
 * runs from the dialog's presentation callback. Otherwise loading runs at once.
 */
package app.model2;

import alert2.AlertViewController;

import app.gallery2.AssetGridFragment;
import app.gallery2.FragmentCallback;
import app.sortoptions.FileSortOrder;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault.AlbumSaveAction;
import app.vault.VaultActions;
import app.vault.VaultEmptyCheck;
import app.vault2.SortOrder;
import app.vault2.SortOrderCompanion;
import app.vault2.TagAlbum;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;

public final class TagAlbumFragment extends AssetGridFragment {
    public TagAlbum tag;
    /** Whether a chosen sort order is stored on the tag (on: the tag keeps the order it was last shown in). */
    public boolean sortable = true;

    @Override
    public final void setSortOption2(FileSortOrder sortOption) {
        super.setSortOption2(sortOption);
        if (sortable) {
            TagAlbum tag = this.tag;
            if (tag != null) {
                // The numeric value of the sort option maps to a SortOrder. getDefaultSortOption
                // maps it back through getValue.
                int intValue = ((Number) sortOption.value).intValue();
                SortOrder sortOrder = SortOrderCompanion.fromValue(intValue);
                tag.sortOption = sortOrder;
                app.ui3.KitAliasesKt.runSync(BlockingDispatcher.background, new AlbumSaveAction(tag, 1));
            }
        }
        // Runs whether or not the order was stored, including when no tag is set.
        setUpBars();
    }

    @Override
    public final void loadAssetsSorted(FileSortOrder sortOption, FragmentCallback callback) {
        TagAlbum tag = this.tag;
        // Requires tag to be set. Unlike getTitle, there is no null check here.
        long tagId = tag.albumId;
        VaultActions loadAction = new VaultActions(callback, tagId, sortOption);
        // Only the two date-taken orders go through the readiness check. Every other order loads
        // directly.
        if (sortOption.equals(FileSortOrder.dateTakenAscending) || sortOption.equals(FileSortOrder.dateTakenDescending)) {
            Ref.BooleanRef ready = new Ref.BooleanRef();
            // The flag starts false, so the dialog path is taken unless the check sets it to true.
            app.ui3.KitAliasesKt.runSync(BlockingDispatcher.background, new VaultEmptyCheck(ready, tagId, 1));
            if (!ready.element) {
                // Show a waiting dialog and load once it has been presented
                AlertViewController dialog = new AlertViewController();
                dialog.showProgress();
                dialog.setTitle(Localizer.localize("Waiting ..."));
                // The dialog and the prepared load are handed to the presentation callback, and
                // the load is not invoked here.
                dialog.present(this, new VaultActions(4, tagId, dialog, loadAction));
                return;
            }
        }
        loadAction.invoke();
    }

    @Override
    public final String getTitle() {
        TagAlbum tag = this.tag;
        if (tag != null) {
            String name = tag.name;
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    @Override
    public final FileSortOrder getDefaultSortOption() {
        TagAlbum tag = this.tag;
        if (tag != null) {
            // Rebuilds a FileSortOrder from the value stored on the tag. Returns null when no tag
            // is set.
            return new FileSortOrder(tag.sortOption.getValue());
        }
        return null;
    }

    @Override
    public final void clearItems() {
        setItems(EmptyList.INSTANCE, null);
    }
}
