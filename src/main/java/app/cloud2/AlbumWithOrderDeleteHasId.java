/*
 * Immutable holder for a vault album with its level and two flags, delete and hasId, compared by
 * value.
 */
package app.cloud2;

import kotlin.jvm.internal.Intrinsics;
import app.vault2.VaultAlbum;

public final class AlbumWithOrderDeleteHasId {
    public final boolean hasId;
    public final boolean delete;
    public final VaultAlbum album;
    public final int level;

    /**
     * Argument order is delete then hasId, the reverse of the field declarations; swapping them at
     * a call site silently swaps the flags.
     */
    public AlbumWithOrderDeleteHasId(boolean delete, boolean hasId, VaultAlbum album, int level) {
        this.delete = delete;
        this.hasId = hasId;
        this.album = album;
        this.level = level;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumWithOrderDeleteHasId)) {
            return false;
        }
        AlbumWithOrderDeleteHasId other = (AlbumWithOrderDeleteHasId) obj;
        if (delete != other.delete) {
            return false;
        }
        if (hasId != other.hasId) {
            return false;
        }
        if (!Intrinsics.areEqual(album, other.album)) {
            return false;
        }
        return level == other.level;
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 or 1237, as Boolean.hashCode does. For example, delete true and
        // hasId false give 1231*31+1237 = 39398, then (album + 39398*31)*31 + level. A null album
        // throws here.
        return ((album.hashCode() + ((((delete ? 1231 : 1237) * 31) + (hasId ? 1231 : 1237)) * 31)) * 31) + level;
    }

    @Override
    public final String toString() {
        return "AlbumWithOrderDeleteHasId(delete=" + delete + ", hasId=" + hasId + ", album=" + album + ", level=" + level + ")";
    }
}
