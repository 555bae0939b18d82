package app.vault2;

/**
 * Pairs an asset id with the raw thumbnail bytes for that asset.
 */
public final class AssetThumbnail {
    public long assetId;
    public byte[] data;
    /** The similarity hash written to featureDataForSimilar (VaultChangeAdapter 14). */
    public byte[] imageHash;
}
