/*
 * Mutable pair of a JSON record and an optional vault asset, compared by value.
 */
package app.cloud2;

import kotlin.jvm.internal.Intrinsics;
import app.vault2.VaultAsset;
import app.ui3.JsonValue;

public final class JSONAssetNPair {
    /**
     * Fields start null and can be reassigned; changing either after the pair is stored in a hash
     * collection changes its hash and equality.
     */
    public JsonValue json;
    public VaultAsset asset;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JSONAssetNPair)) {
            return false;
        }
        JSONAssetNPair other = (JSONAssetNPair) obj;
        if (!Intrinsics.areEqual(json, other.json)) {
            return false;
        }
        if (Intrinsics.areEqual(asset, other.asset)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // json must be non-null, but a null asset hashes as 0, so a pair without an asset hashes
        // to json.hashCode()*31.
        int hashCode = json.hashCode() * 31;
        VaultAsset vaultAsset = asset;
        int assetHash;
        if (vaultAsset == null) {
            assetHash = 0;
        } else {
            assetHash = vaultAsset.hashCode();
        }
        return assetHash + hashCode;
    }

    @Override
    public final String toString() {
        JsonValue json = this.json;
        VaultAsset vaultAsset = asset;
        return "JSONAssetNPair(json=" + json + ", asset=" + vaultAsset + ")";
    }
}
