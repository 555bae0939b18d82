/*
 * Refers to one section by its position in the owner and holds no rows itself.
 */
package app.vault2;

import java.util.List;

/** One section of an album query, read as albums (QueryResults.firstPage). */
public final class AlbumPage {
    private final AlbumFetchedResults owner;
    private final int index;

    AlbumPage(AlbumFetchedResults owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /** The section's albums as they stand now. */
    @SuppressWarnings("unchecked")
    public List<VaultAlbum> listAt() {
        // Each call reads owner.fetchResults() again and casts without checking, so the list
        // follows the latest load.
        return (List<VaultAlbum>) (List<?>) owner.fetchResults().get(index);
    }
}
