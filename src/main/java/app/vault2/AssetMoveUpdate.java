/*
 * Holds the values a move rewrites: the target albumId, importDate, customizedOrder and editTime.
 * Null dates are stored as NULL. There is no dirty field because the adapter always writes 1.
 */
package app.vault2;

/** Room partial update that moves an asset to another album; marks it dirty (VaultChangeAdapter kind 16). */
public final class AssetMoveUpdate {
    public final long id;
    public final long albumId;
    public final java.util.Date importDate;
    public final long customizedOrder;
    public final java.util.Date editTime;
    public AssetMoveUpdate(long id, long albumId, java.util.Date importDate, long customizedOrder, java.util.Date editTime) {
        this.id = id;
        this.albumId = albumId;
        this.importDate = importDate;
        this.customizedOrder = customizedOrder;
        this.editTime = editTime;
    }
}
