/*
 * Adds section access and an explicit load to AlbumFetchedResults, passing every constructor
 * argument straight through.
 */
package app.vault2;

import com.google.android.gms.internal.ads.RawQueryBuilder;

/** The live results of an album query (RepositoryHolder.queryAlbums): fetched results loaded at once. */
public final class QueryResults extends AlbumFetchedResults {
    public QueryResults(Class entityClass, RawQueryBuilder fetchRequest, VaultDao dao, kotlin.jvm.functions.Function2 transform) {
        super(entityClass, fetchRequest, dao, transform);
    }

    /** The album sections, each a view over its albums (one section here: the albums). */
    public final java.util.List<AlbumPage> firstPage() {
        java.util.ArrayList<AlbumPage> pages = new java.util.ArrayList<>();
        // One AlbumPage per section that fetchResults() holds now, so an empty result gives an
        // empty list; each page keeps only its index and reads later loads.
        for (int i = 0; i < fetchResults().size(); i++) {
            pages.add(new AlbumPage(this, i));
        }
        return pages;
    }

    /** Runs the query now; observers get the rows. */
    public void load() {
        refresh();
    }
}
