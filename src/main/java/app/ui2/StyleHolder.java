/*
 * Holds one non-null Spacing style; passing null fails at construction.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

public final class StyleHolder {

    public final Spacing style;

    public StyleHolder(Spacing style) {
        Intrinsics.checkNotNullParameter(style, "style");
        this.style = style;
    }
}
