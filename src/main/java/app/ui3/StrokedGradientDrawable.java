package app.ui3;

import android.graphics.drawable.GradientDrawable;

import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;

public final class StrokedGradientDrawable extends GradientDrawable {
    // Kotlin callers write `d.fillColor = c` (a property whose setter paints): with the fields public that wrote the
    // field alone and no colour was painted; private, the writes go through setFillColor/setStrokeColor.
    private UiColor strokeColor;
    private UiColor fillColor;
    public float cornerRadius;
    public float strokeWidth;

    public StrokedGradientDrawable() {
        UiColor transparent = UiColor.transparent;
        strokeColor = transparent;
        fillColor = transparent;
    }

    /**
     * The stroke is applied with the current strokeWidth converted to pixels, so strokeWidth must
     * be set before the color.
     */
    public final void setStrokeColor(UiColor value) {
        Intrinsics.checkNotNullParameter(value, "newValue");
        strokeColor = value;
        setStroke(MathUtils.dpToPx(strokeWidth), value.resolve());
    }

    public final UiColor getStrokeColor() {
        return strokeColor;
    }

    public final UiColor getFillColor() {
        return fillColor;
    }

    public final void setFillColor(UiColor color) {
        Intrinsics.checkNotNullParameter(color, "color");
        setColor(color.resolve());
        fillColor = color;
    }
}
