/*
 * Holds an asset id and its note; a null note is stored as NULL.
 */
package app.vault2;

/** Room partial update of an asset's note; marks it dirty (VaultChangeAdapter kind 15). */
public final class AssetNoteUpdate {
    public final long id;
    public final String note;
    public AssetNoteUpdate(long id, String note) {
        this.id = id;
        this.note = note;
    }
}
