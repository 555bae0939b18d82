/*
 * Merges two optional fetched-results sources into one list of exactly two sections for a grid.
 * The constructor builds the sections once with buildItems and then observes each non-null source.
 * Whenever a source emits, a ReloadAction rebuilds items and publishes them with setValue, so
 * items, fetchResults and getItemAt all return the latest merge. Section order comes from the
 * child-album order preference, read once at construction, so a change to that preference needs a
 * new instance.
 */
package app.album2;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.List;

import app.prefs.AppPrefs;
import app.settings.AlbumSectionOrder;
import app.prirezo.ObserverWrapper;
import app.vault.VaultBloc;
import app.vault2.AlbumFetchedResults;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import kotlin.jvm.internal.Intrinsics;
import collection.adapter.GridIndexPath;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class AlbumDataSource extends AlbumFetchedResults {
    /**
     * Replaced as a whole on every reload rather than edited in place, and never null after the
     * constructor.
     */
    public List items;
    public final AlbumFetchedResults primarySource;
    public final AlbumFetchedResults secondarySource;
    public final AlbumSectionOrder sortOrder;
    /** The assets' source under the album picker's name. */
    public final AlbumFetchedResults assetSource;

    /** The drag callback's names (it calls this class AssetAlbumFRC): the child albums' source. */
    public final androidx.lifecycle.MediatorLiveData<List<List<VaultAlbum>>> getAlbums() { return primarySource; }

    /** The assets' source. */
    public final androidx.lifecycle.MediatorLiveData<List<List<VaultAsset>>> getDomainDatas() { return secondarySource; }

    public AlbumDataSource(AlbumFetchedResults primarySource, AlbumFetchedResults secondarySource) {
        // The superclass gets an empty raw query and the vault DAO. fetchResults is overridden
        // below to return the merged sections instead of a query result.
        super(Object.class, new RawQueryBuilder("", null), (VaultDao)VaultBloc.dbManager.dao, null);
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.assetSource = secondarySource;
        this.sortOrder = AppPrefs.getChildAlbumSectionOrder();
        // Built before any source is observed, so a grid can read items even if neither source
        // ever emits.
        this.items = this.buildItems();
        if (primarySource != null) {
            // Both case indices rebuild the same way; the index only tells the two observers
            // apart.
            ReloadAction action = new ReloadAction(this, 0);
            this.addSource(primarySource, new ObserverWrapper(action, 2));
        }

        if (secondarySource != null) {
            ReloadAction action = new ReloadAction(this, 1);
            this.addSource(secondarySource, new ObserverWrapper(action, 2));
        }

    }

    /** Hands the rebuilt sections to the observers (ReloadAction). */
    public final void publish(Object sections) {
        setValue(sections);
    }

    public final Object getItems() {
        return this.items;
    }

    @Override
    public final Object getItemAt(GridIndexPath at) {
        Intrinsics.checkNotNullParameter(at, "at");
        // Example: under the default order, section 1, row 3 returns the fourth item of the
        // secondary source. A section above 1, or a row past that section's size, throws
        // IndexOutOfBoundsException.
        return ((List)this.items.get(at.section)).get(at.row);
    }

    @Override
    public final List fetchResults() {
        return this.items;
    }

    // Each source contributes its first section; a missing one becomes an empty section.
    public final List buildItems() {
        List empty = EmptyList.INSTANCE;
        AlbumFetchedResults source = this.primarySource;
        List primaryItems = empty;
        if (source != null) {
            List sections;
            if (source != null) {
                sections = source.fetchResults();
            } else {
                sections = null;
            }

            if (sections != null) {
                // Only a source's first section counts: a result of [[a, b], [c]] contributes [a,
                // b], and an empty result leaves the empty list.
                List firstSection = (List)kotlin.collections.CollectionsKt.firstOrNull(sections);
                if (firstSection != null) {
                    primaryItems = firstSection;
                }
            }
        }

        source = this.secondarySource;
        List secondaryItems = empty;
        if (source != null) {
            List sections;
            if (source != null) {
                sections = source.fetchResults();
            } else {
                sections = null;
            }

            if (sections != null) {
                List firstSection = (List)kotlin.collections.CollectionsKt.firstOrNull(sections);
                if (firstSection != null) {
                    secondaryItems = firstSection;
                }
            }
        }

        List[] ordered;
        // assetsFirst gives [secondary, primary]; every other order gives [primary, secondary].
        if (this.sortOrder == AlbumSectionOrder.assetsFirst) {
            ordered = new List[2];
            ordered[0] = secondaryItems;
            ordered[1] = primaryItems;
            return CollectionsKt.listOf(ordered);
        } else {
            ordered = new List[2];
            ordered[0] = primaryItems;
            ordered[1] = secondaryItems;
            return CollectionsKt.listOf(ordered);
        }
    }
}
