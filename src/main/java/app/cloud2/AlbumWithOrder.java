/*
 * Immutable holder tying a vault album to its JSON record and a nesting level, with Kotlin-style
 * value equality.
 */
package app.cloud2;

import kotlin.jvm.internal.Intrinsics;
import app.vault2.VaultAlbum;
import app.util.StringUtils;
import app.ui3.JsonValue;

public final class AlbumWithOrder {
    public final JsonValue json;
    public final VaultAlbum album;
    public final int level;

    public AlbumWithOrder(JsonValue json, VaultAlbum album, int level) {
        this.json = json;
        this.album = album;
        this.level = level;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumWithOrder)) {
            return false;
        }
        AlbumWithOrder other = (AlbumWithOrder) obj;
        if (!Intrinsics.areEqual(json, other.json)) {
            return false;
        }
        if (!Intrinsics.areEqual(album, other.album)) {
            return false;
        }
        // Equal only when json, album and level all match.
        return level == other.level;
    }

    @Override
    public final int hashCode() {
        // Computes (json*31 + album)*31 + level. Unlike equals, which tolerates nulls through
        // areEqual, this throws if json or album is null.
        return ((album.hashCode() + (json.hashCode() * 31)) * 31) + level;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlbumWithOrder(json=");
        sb.append(json);
        sb.append(", album=");
        sb.append(album);
        sb.append(", level=");
        return StringUtils.appendIntAndSuffix(level, ")", sb);
    }
}
