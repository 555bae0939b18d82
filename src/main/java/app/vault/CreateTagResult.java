/*
 * Mutable pair of a tag album and whether it was newly created, with equality, hashing and text
 * all built from both fields.
 */
package app.vault;

import kotlin.jvm.internal.Intrinsics;
import app.vault2.TagAlbum;

public final class CreateTagResult {
    public boolean ifNew;
    public TagAlbum tagAlbum;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateTagResult)) {
            return false;
        }
        CreateTagResult createTagResult = (CreateTagResult) obj;
        if (this.ifNew != createTagResult.ifNew) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagAlbum, createTagResult.tagAlbum)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's 1231/1237 hash codes times 31, plus the album hash or zero when there is
        // no album; ifNew true with no album gives 1231 * 31 = 38161.
        return (this.tagAlbum == null ? 0 : this.tagAlbum.hashCode()) + ((this.ifNew ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        return "CreateTagResult(ifNew=" + this.ifNew + ", tagAlbum=" + this.tagAlbum + ")";
    }
}
