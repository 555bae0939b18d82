/*
 * A label with either text or only a size, plus a font weight and a mutable selected flag. The
 * text constructor always uses FontWeight.REGULAR.
 */
package app.ui3;

import kotlin.jvm.internal.Intrinsics;

public final class WeightedLabel {
    public boolean selected;
    public final FontWeight weight;
    public final float size;
    public final String text;

    public WeightedLabel(String str, Number number) {
        this.size = number.floatValue();
        this.text = str;
        this.weight = FontWeight.REGULAR;
    }

    /** A size given as any number (an Int of points). */
    public WeightedLabel(Number size, FontWeight fontWeight) {
        // Turns any Number into a Float and delegates, so an Int of 14 becomes 14.0f with a null
        // text.
        this(Float.valueOf(size.floatValue()), fontWeight);
    }

    public WeightedLabel(Float f, FontWeight fontWeight) {
        Intrinsics.checkNotNullParameter(fontWeight, "weight");
        this.size = f.floatValue();
        this.text = null;
        this.weight = fontWeight;
    }
}
