package app.vault2;

import com.google.android.gms.internal.ads.ep_2;

/** The live results of an album query (RepositoryHolder.queryAlbums): fetched results loaded at once. */
public final class QueryResults extends AlbumFetchedResults {
    public QueryResults(Class entityClass, ep_2 fetchRequest, VaultDao dao, kotlin.jvm.functions.Function2 transform) {
        super(entityClass, fetchRequest, dao, transform);
    }

    /** The album sections, each a view over its albums (one section here: the albums). */
    @SuppressWarnings("unchecked")
    public final java.util.List<IndexedListView<VaultAlbum>> firstPage() {
        return cachedList();
    }

    /** Runs the query now; observers get the rows. */
    public void load() {
        refresh();
    }
}
