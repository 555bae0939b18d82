/*
 * Mutable pair of a JSON record and a vault album, compared by value.
 */
package app.cloud2;

import kotlin.jvm.internal.Intrinsics;
import app.vault2.VaultAlbum;
import app.ui3.JsonValue;

public final class JSONAlbumPair {
    /**
     * Both fields start null. hashCode dereferences both, so they must be set before the pair is
     * hashed, while equals accepts nulls.
     */
    public JsonValue json;
    public VaultAlbum album;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JSONAlbumPair)) {
            return false;
        }
        JSONAlbumPair other = (JSONAlbumPair) obj;
        if (!Intrinsics.areEqual(json, other.json)) {
            return false;
        }
        if (Intrinsics.areEqual(album, other.album)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return album.hashCode() + (json.hashCode() * 31);
    }

    @Override
    public final String toString() {
        JsonValue json = this.json;
        VaultAlbum album = this.album;
        return "JSONAlbumPair(json=" + json + ", album=" + album + ")";
    }
}
