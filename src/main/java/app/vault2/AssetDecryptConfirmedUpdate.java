/*
 * Holds only the asset id, since the adapter always writes the flag as 1.
 */
package app.vault2;

/** Room partial update that sets an asset's decryptConfirmed flag (VaultChangeAdapter default kind). */
public final class AssetDecryptConfirmedUpdate {
    public final long id;
    public AssetDecryptConfirmedUpdate(long id) {
        this.id = id;
    }
}
