/*
 * Holds an asset id and its new customizedOrder; the adapter writes only that column, keyed by id.
 */
package app.vault2;

/** Room partial update of an asset's custom order (VaultChangeAdapter kind 12). */
public final class AssetCustomizedOrderUpdate {
    public final long id;
    public final long customizedOrder;
    public AssetCustomizedOrderUpdate(long id, long customizedOrder) {
        this.id = id;
        this.customizedOrder = customizedOrder;
    }
}
