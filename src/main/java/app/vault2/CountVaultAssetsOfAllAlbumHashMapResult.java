/*
 * Pairs an album id with its asset count, with value equality over both fields.
 */
package app.vault2;

import app.text.StringUtils;
import app.ui.AsyncUtils;

public final class CountVaultAssetsOfAllAlbumHashMapResult {
    public long count;
    public long albumId;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountVaultAssetsOfAllAlbumHashMapResult)) {
            return false;
        }
        CountVaultAssetsOfAllAlbumHashMapResult countVaultAssetsOfAllAlbumHashMapResult = (CountVaultAssetsOfAllAlbumHashMapResult) obj;
        // Both the count and the album id must match; a result for the same album with another
        // count is unequal.
        if (this.count != countVaultAssetsOfAllAlbumHashMapResult.count || this.albumId != countVaultAssetsOfAllAlbumHashMapResult.albumId) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: albumId 5 and count 2 have Long.hashCode values 5 and 2, so the result is 5 + 2
        // * 31 = 67.
        return Long.hashCode(this.albumId) + (Long.hashCode(this.count) * 31);
    }

    public String toString() {
        return AsyncUtils.appendAndClose(StringUtils.builderWithLong("CountVaultAssetsOfAllAlbumHashMapResult(c=", ", albumId=", this.count), this.albumId, ")");
    }
}
