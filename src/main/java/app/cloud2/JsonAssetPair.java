/*
 * Holds a JsonValue together with a VaultAsset, with value equality over both fields.
 */
package app.cloud2;

import app.ui3.JsonValue;
import app.vault2.VaultAsset;
import kotlin.jvm.internal.Intrinsics;

public final class JsonAssetPair {
    public JsonValue json;
    public VaultAsset asset;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonAssetPair)) {
            return false;
        }
        JsonAssetPair jsonAssetPair = (JsonAssetPair) obj;
        return Intrinsics.areEqual(this.json, jsonAssetPair.json) && Intrinsics.areEqual(this.asset, jsonAssetPair.asset);
    }

    public final int hashCode() {
        // The hash is 31 times the json hash plus the asset hash, so both fields must be non-null
        // here, though equals accepts nulls through Intrinsics.areEqual.
        return this.asset.hashCode() + (this.json.hashCode() * 31);
    }

    public final String toString() {
        return "JSONAssetPair(json=" + this.json + ", asset=" + this.asset + ")";
    }
}
