/*
 * Mutable font description that toFont turns into a WeightedLabel. The scaled flag decides whether
 * size first passes through MathUtils.dpToPx2. weight must be set before toFont is called, or the
 * null check throws.
 */
package app.ui2;

import app.ui3.FontWeight;
import app.ui3.WeightedLabel;

import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FontSpec {
    public FontWeight weight;
    public float size;
    public boolean scaled;

    public final WeightedLabel toFont() {
        float fontSize = this.scaled ? MathUtils.dpToPx2(this.size) : this.size;
        FontWeight fontWeight = this.weight;
        Intrinsics.checkNotNullParameter(fontWeight, "weight");
        return new WeightedLabel(Float.valueOf(fontSize), fontWeight);
    }

    public FontSpec() {
    }
}
