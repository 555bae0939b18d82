/*
 * Holds an asset id and its new fileSize, both bound as plain longs.
 */
package app.vault2;

/** Room partial update of an asset's file size (VaultChangeAdapter kind 13). */
public final class AssetFileSizeUpdate {
    public final long id;
    public final long fileSize;
    public AssetFileSizeUpdate(long id, long fileSize) {
        this.id = id;
        this.fileSize = fileSize;
    }
}
