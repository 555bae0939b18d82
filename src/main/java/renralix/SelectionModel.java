/*
 * A selection tree node for one album. It links to a parent node and keeps three HashMaps, a
 * changed flag and a selection state that starts at none.
 */
package renralix;

import app.vault2.VaultAlbum;

import java.util.HashMap;

public final class SelectionModel {
    public SelectionModel parent;
    public VaultAlbum album;
    public HashMap itemsById;
    public HashMap itemsByPath;
    public HashMap thumbnails;
    public boolean changed;
    public SelectionState selectionState;

    public SelectionModel(VaultAlbum album) {
        this.album = album;
        this.itemsById = new HashMap();
        this.itemsByPath = new HashMap();
        this.thumbnails = new HashMap();
        this.selectionState = SelectionState.none;
    }

    public final void setSelectionState(SelectionState selectionState) {
        this.selectionState = selectionState;
    }

    /** The child nodes, keyed by album id (created on demand by the picker). */
    public final HashMap getChildren() {
        return thumbnails;
    }
}
