package app.vault2;

import java.util.Collection;
import java.util.List;

/**
 * View over one entry of the owner's fetched results; index must be valid for that list on every
 * call.
 */
public final class IndexedListView {
    public final AlbumFetchedResults owner;
    public final int index;

    public IndexedListView(AlbumFetchedResults owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public final int sizeAt() {
        // Reads fetchResults afresh on each call, so the size follows later changes in the owner.
        return ((Collection) this.owner.fetchResults().get(this.index)).size();
    }

    public final List listAt() {
        return (List) this.owner.fetchResults().get(this.index);
    }

    /** The callers' names as an album group: its number of albums and the albums. */
    public final int count() {
        return sizeAt();
    }

    public final List albums() {
        return listAt();
    }

    public final List items() {
        return listAt();
    }

    /** The section's items as assets (an asset section). */
    @SuppressWarnings("unchecked")
    public final List<VaultAsset> getItems() {
        return (List<VaultAsset>) listAt();
    }
}
