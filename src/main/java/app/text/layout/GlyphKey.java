package app.text.layout;

import app.editor2.ViewUtils;

import java.util.ArrayList;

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
     * Weight and runs are left out of the hash, so keys that differ only in those values collide.
     */
    public static int computeHash(char code, String style, String family) {
        // family must not be null or this throws a NullPointerException.
        return family.hashCode() + ViewUtils.hashPlus(code * 31, 31, style);
    }

    @Override
    public final int hashCode() {
        return computeHash(this.code, this.style, this.family);
    }
}
