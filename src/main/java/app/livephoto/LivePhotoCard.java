/*
 * Album-list card that summarizes live photos. The constructor fetches one result set sorted by
 * import date ascending and a second one. It sets the title and hides the more button. It then
 * subscribes refresh, through ItemsObserver, to both result sets and to the hidden-albums live
 * data. refresh picks a cover thumbnail from the first group of folders and writes the total count
 * to the subtitle, using lastCount to skip unchanged totals.
 */
package app.livephoto;

import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import app.prirezo.ObserverWrapper;

import app.albumlist.AlbumViewHolder2;
import app.sortoptions.FileSortOrder;
import app.prefs.AppPrefs;
import app.ui3.AppScope;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.vault.VaultRepository;
import app.vault2.AlbumFetchedResults;
import app.vault2.IndexedListView;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.util2.DbCursorUtil;

public final class LivePhotoCard extends AlbumViewHolder2 {
    public static final int DEFAULT_MODE = 0;

    /**
     * Fixed at construction. Its first group supplies the cover and all its group sizes make up
     * the subtitle count.
     */
    public final AlbumFetchedResults folders;

    public LivePhotoCard(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent, lifecycleOwner);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        VaultRepository repository = AppScope.scope;
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        boolean isLeftSidebarVisible = PVApplication.flag;
        Intrinsics.checkNotNullParameter(repository, "<this>");

        folders = com.bumptech.glide.AppContext.fetchLivePhotos(repository, isLeftSidebarVisible
                , FileSortOrder.IMPORT_DATE_ASC);
        // Not stored in a field; it only triggers refresh through the kind-1 observer below.
        AlbumFetchedResults results = DbCursorUtil.fetchResults(repository, isLeftSidebarVisible);


        titleLabel.setText(Localizer.localized("Live Photo"));
        ViewExtensions.setInvisible(moreButton, true);
        // Placeholder for the count. lastCount starts at 0, so a first total of 0 leaves this "0"
        // in place.
        subtitleLabel.setText("0");

        // Observers are attached before the initial refresh, so any later change from these three
        // sources re-runs refresh.
        folders.observe(lifecycleOwner, new ItemsObserver(this, 0));
        results.observe(lifecycleOwner, new ItemsObserver(this, 1));
        VaultAlbum.hiddenAlbumsLiveData.observe(lifecycleOwner
                , new ObserverWrapper(new ItemsObserver(this, 2), 1));

        // First pass, so the card shows a cover and count before any notification arrives.
        refresh();
    }

    public final void refresh() {
        CroppedBitmap bm = null;
        // Only the first group is searched for a cover image
        ArrayList<IndexedListView> wrappers = folders.getItemWrappers();
        if (wrappers.size() > 0) {
            for (VaultAsset b : wrappers.get(0).getItems()) {
                if (b != null) {
                    VaultAlbum album = b.getAlbum();
                    // The first non-null asset whose album exists and has no visible ancestor
                    // wins, and the break stops the loop, so later assets are never thumbnailed.
                    if (album != null && !album.hasVisibleAncestor()) {
                        bm = AppScope.scope.getAssetThumbnail(b);
                        break;
                    }
                }
            }
        }
        // With a cover, the thumbnail fills coverImage and iconLeft and clears the other two.
        // Without one, the roles swap: the empty-folder drawable shows and the cover views are
        // tinted.
        if (bm != null) {
            coverImage.setImage(bm);
            iconLeft.setImage(bm);

            shadowImage.setImage(null);
            iconRight.setImage(null);
        }
        else {
            coverImage.setImage(null);
            iconLeft.setImage(null);

            shadowImage.setImage(new CroppedBitmap(R.drawable.emptyfolder));
            iconRight.setImage(new CroppedBitmap(R.drawable.emptyfolder));

            UiColor emptyFolder2 = UiColor.DEFAULT;
            ViewExtensions.setBackgroundTint(coverImage, Localizer.color(
                    R.color.emptyFolder));
            ViewExtensions.setBackgroundTint(iconLeft, Localizer.color(
                    R.color.emptyFolder));
        }

        // Counts every group, not only the first. For example, groups of sizes 3 and 2 give 5.
        int sum = 0;
        for (IndexedListView it : folders.getItemWrappers()) {
            sum += it.sizeAt();
        }
        // Skips setText when the total is unchanged. A second refresh that still totals 5 stops
        // here.
        if (sum == lastCount) return;
        lastCount = sum;
        subtitleLabel.setText(String.valueOf(sum));
    }

    /**
     * Last total written to subtitleLabel. refresh compares against it to avoid redundant updates.
     */
    public int lastCount;
}
