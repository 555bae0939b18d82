/*
 * Chooses a typeface span by API level: from API 28 it is the platform TypefaceSpan, and before
 * that it is this span. This span sets the typeface on both the draw paint and the measure paint,
 * so the measured width matches what is drawn.
 */
package app.compat;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.text.style.TypefaceSpan;

/** A span that draws its text in a given typeface (the plan prices' bold parts): TypefaceSpan from API 28, the same by hand before. */
public final class TypefaceSpanCompat extends MetricAffectingSpan {
    private final Typeface typeface;

    private TypefaceSpanCompat(Typeface typeface) {
        this.typeface = typeface;
    }

    public static Object create(Typeface typeface) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new TypefaceSpan(typeface) : new TypefaceSpanCompat(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Only the typeface changes; size, color and the other paint fields keep their values.
     */
    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
