/*
 * Couples a JsonValue with a TagAlbum and compares instances by both fields.
 */
package app.cloud2;

import app.ui3.JsonValue;
import app.vault2.TagAlbum;
import kotlin.jvm.internal.Intrinsics;

public final class JsonTagPair {

    public JsonValue json;

    public TagAlbum tag;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonTagPair)) {
            return false;
        }
        JsonTagPair jsonTagPair = (JsonTagPair) obj;
        return Intrinsics.areEqual(this.json, jsonTagPair.json) && Intrinsics.areEqual(this.tag, jsonTagPair.tag);
    }

    public final int hashCode() {
        // Dereferences both fields, so calling hashCode while json or tag is null throws
        // NullPointerException, whereas equals is null-safe.
        return this.tag.hashCode() + (this.json.hashCode() * 31);
    }

    public final String toString() {
        return "JSONTagPair(json=" + this.json + ", tag=" + this.tag + ")";
    }
}
