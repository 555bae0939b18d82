/*
 * Pairs a code with a list of names, with value equality over both fields so that two instances
 * holding equal data compare and hash alike.
 */
package memories;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a country code to its name synonyms.
 */
public final class CountryNameSynonym {
    public final String code;
    public final List names;

    public CountryNameSynonym(final String code, final List names) {
        this.code = code;
        this.names = names;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountryNameSynonym)) {
            return false;
        }
        final CountryNameSynonym pair = (CountryNameSynonym) other;
        // The names compare by List.equals, so element order matters as well as the elements.
        if (Intrinsics.areEqual(code, pair.code) && Intrinsics.areEqual(names, pair.names)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 × code hash + names hash; a null code or list throws here, even though
        // equals accepts nulls through areEqual.
        return names.hashCode() + code.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "CountryNameSynonym(code=" + code + ", names=" + names + ")";
    }
}
