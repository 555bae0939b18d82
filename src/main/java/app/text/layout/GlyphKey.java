/*
 * Value key for a glyph made of a character, font family, style, weight and a run list, with
 * equals and hashCode made for hash-based collections.
 */
package app.text.layout;

import app.editor2.ViewUtils;

import java.util.ArrayList;
import java.util.Objects;

public final class GlyphKey {
    public final char code;
    public final String family;
    public final ArrayList runs;
    public final String style;
    public final double weight;

    public GlyphKey(ArrayList runs, char code, double weight, String family, String style) {
        this.runs = runs;
        this.code = code;
        this.weight = weight;
        this.family = family;
        this.style = style;
    }

    /**
     * Only code, style and family are hashed, so keys that differ just in weight or runs share a
     * hash, which still agrees with equals. family must not be null, because its hashCode is
     * called.
     */
    public static int computeHash(char code, String style, String family) {
        return family.hashCode() + ViewUtils.hashPlus(code * 31, 31, style);
    }

    @Override
    public final int hashCode() {
        return computeHash(this.code, this.style, this.family);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlyphKey)) {
            return false;
        }
        GlyphKey other = (GlyphKey) obj;
        // Weight goes through Double.compare, so NaN equals NaN while 0.0 and -0.0 differ.
        return this.code == other.code
                && Double.compare(this.weight, other.weight) == 0
                && Objects.equals(this.family, other.family)
                && Objects.equals(this.style, other.style)
                && Objects.equals(this.runs, other.runs);
    }
}
