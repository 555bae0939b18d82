/*
 * Pairs an album id with an asset id as one immutable value.
 */
package app.vault2;

public final class AlbumAssetKey {
    public final long albumId;
    public final long assetId;

    public AlbumAssetKey(long albumId, long assetId) {
        this.albumId = albumId;
        this.assetId = assetId;
    }
}
