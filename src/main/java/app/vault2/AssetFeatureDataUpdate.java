package app.vault2;

/** Room partial update of an asset's similarity feature data (VaultChangeAdapter kind 14). */
public final class AssetFeatureDataUpdate {
    public final long id;
    public final byte[] featureDataForSimilar;
    public AssetFeatureDataUpdate(long id, byte[] featureDataForSimilar) {
        this.id = id;
        this.featureDataForSimilar = featureDataForSimilar;
    }
}
