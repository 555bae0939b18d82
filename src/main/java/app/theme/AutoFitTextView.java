/*
 * An editable text view that chooses its own font size to fill its height, then pads its top to
 * place the text vertically. On each layout pass, onLayout asks getMaxSizeFont for a size, found
 * by binary search over text heights measured with StaticLayout at the view's width. The size is
 * applied in pixels only when it differs from the current one. Top padding then follows
 * contentVerticalAlignment: centered for levelZero, top for levelOne, bottom for levelTwo. Touches
 * reach the view only while it has focus. setFont and setContentVerticalAlignment change what the
 * next layout works with.
 */
package app.theme;

import android.content.Context;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;

import app.util.MathUtils;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.LevelValue;
import app.ui3.ViewExtensions;
import app.ui3.TypefaceCache;
import app.ui3.WeightedLabel;
import app.utils.MetadataReader;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.widget.AppCompatEditText;

public final class AutoFitTextView extends AppCompatEditText {
    /**
     * The search's initial upper bound, fixed at 80 by the constructor.
     */
    public final float maxFontSize;
    public LevelValue contentVerticalAlignment;
    public String fontName;

    public AutoFitTextView(Context context) {
        super(context, null, 0);
        ViewExtensions.ensureViewId(this);
        this.maxFontSize = 80.0f;
        this.contentVerticalAlignment = LevelValue.levelZero;
    }

    @Override // android.view.View
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Without focus, every touch returns false without being dispatched, so the view neither
        // edits nor consumes touches until something else gives it focus.
        if (hasFocus()) {
            return super.dispatchTouchEvent(motionEvent);
        }

        return false;
    }

    /**
     * @return the contentVerticalAlignment
     */
    public final LevelValue getContentVerticalAlignment() {
        return this.contentVerticalAlignment;
    }

    /**
     * @return the font
     */
    public final WeightedLabel getFont() {
        // getTextSize is in pixels, so it is converted with toDp; the weight is derived from the
        // current typeface.
        float size = (float) MathUtils.toDp(getTextSize());
        Typeface typeface = getTypeface();
        Intrinsics.checkNotNullExpressionValue(typeface, "getTypeface(...)");
        FontWeight weight = new FontWeight(typeface);

        return new WeightedLabel(Float.valueOf(size), weight);
    }

    /**
     * @return the fontName
     */
    public final String getFontName() {
        return this.fontName;
    }

    /**
     * @return the maxFontSize
     */
    public final float getMaxFontSize() {
        return this.maxFontSize;
    }

    public final float getMaxSizeFont() {
        // With no height yet, such as before the first layout, the current size is returned,
        // converted with toDp.
        if (ViewExtensions.getBoundsRect(this).getSize().height > 0.0f) {
            getTextSize();
            getTypeface();
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTypeface(getTypeface());
            textPaint.setTextSize(getTextSize());
            textPaint.setColor(-16777216);
            // The bounds width is rounded, and every measurement below wraps the text at that
            // width.
            int dpInt = MathUtils.roundToInt(ViewExtensions.getBoundsRect(this).width);
            FloatOffset floatOffset = new FloatOffset(1024, 1024);
            int dpInt2 = (int) this.maxFontSize;
            // The first probe is the midpoint of 5 and 80: (80 + 5) / 2 = 42 in integer division.
            int dpInt3 = MetadataReader.roundToInt(Integer.valueOf((dpInt2 + 5) / 2).doubleValue());
            textPaint.setTextSize(MathUtils.toPixels(dpInt2));
            StaticLayout build = StaticLayout.Builder.obtain(String.valueOf(getText()), 0, String.valueOf(getText()).length(), textPaint, dpInt).build();
            Intrinsics.checkNotNullExpressionValue(build, "build(...)");
            // The first measurement is taken at the maximum size; if that height already lies
            // within 5 below the view height, the loop returns 80 at once.
            FloatOffset floatOffset2 = new FloatOffset(ViewExtensions.getBoundsRect(this).width, MathUtils.toDpFloat(build.getHeight()));
            int i = 5;
            // Binary search between i and dpInt2 for a size whose text height is within 5 below the view height.
            while (true) {
                float boundsHeight = ViewExtensions.getBoundsRect(this).getSize().height;
                // Stops when the last measured height is below the view height by at most 5,
                // returning the upper bound. It also stops when the range is empty, returning the
                // last midpoint. For example, with a height of 100 and text measuring 97 at size
                // 42, the range collapses to 42 and the next check returns it.
                if ((!(floatOffset2.height >= boundsHeight) && !(floatOffset2.height + 5 < ViewExtensions.getBoundsRect(this).getSize().height)) || dpInt2 < i) {
                    return dpInt2 < i ? dpInt3 : dpInt2;
                }
                textPaint.setTextSize(MathUtils.toPixels(dpInt3));
                StaticLayout build2 = StaticLayout.Builder.obtain(String.valueOf(getText()), 0, String.valueOf(getText()).length(), textPaint, dpInt).build();
                Intrinsics.checkNotNullExpressionValue(build2, "build(...)");
                floatOffset2 = new FloatOffset(ViewExtensions.getBoundsRect(this).width, MathUtils.toDpFloat(build2.getHeight()));
                if (floatOffset2.height >= ViewExtensions.getBoundsRect(this).getSize().height) {
                    // Too tall at this size, so the upper bound drops below the probe; at 150
                    // against 100, the next probe is (41 + 5) / 2 = 23.
                    dpInt2 = dpInt3 - 1;
                } else if (floatOffset2.height + 5 < ViewExtensions.getBoundsRect(this).getSize().height) {
                    // More than 5 short, so the lower bound rises above the probe.
                    i = dpInt3 + 1;
                } else {
                    // Inside the band, so the range collapses onto the probe and the next check
                    // returns it.
                    dpInt2 = dpInt3;
                    i = dpInt2;
                }
                dpInt3 = MetadataReader.roundToInt(Integer.valueOf((dpInt2 + i) / 2).doubleValue());
            }
        }
        return MathUtils.toDp(getTextSize());
    }

    @Override // android.view.View
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        float maxSizeFont = getMaxSizeFont();
        // Compares the rounded size in pixels against getTextSize, which is in pixels, and only
        // resets when they differ so an equal size does not trigger a new layout.
        if (MathUtils.toPixels(MathUtils.roundToInt(maxSizeFont)) != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.toPixels(MathUtils.roundToInt(maxSizeFont)));
        }
        // Measures the text again at the size just applied, to get its height for the padding.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(getTypeface());
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(-16777216);
        int dpInt = MathUtils.roundToInt(ViewExtensions.getBoundsRect(this).width);
        StaticLayout build = StaticLayout.Builder.obtain(String.valueOf(getText()), 0, String.valueOf(getText()).length(), textPaint, dpInt).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        FloatOffset floatOffset = new FloatOffset(MathUtils.toDpFloat(dpInt), MathUtils.toDpFloat(build.getHeight()));
        if (Intrinsics.areEqual(this.contentVerticalAlignment, LevelValue.levelZero)) {
            // Puts half the leftover height above the text, clamped at zero when the text is
            // taller than the view; for example, a height of 100 with text of 60 gives 20.
            setPadding(0, MathUtils.roundDouble(Math.max(0.0d, (ViewExtensions.getBoundsRect(this).getSize().height - floatOffset.height) / 2.0d)), 0, 0);
        } else if (Intrinsics.areEqual(this.contentVerticalAlignment, LevelValue.levelOne)) {
            setPadding(0, 0, 0, 0);
        } else if (Intrinsics.areEqual(this.contentVerticalAlignment, LevelValue.levelTwo)) {
            // Puts all the leftover height above the text, placing it at the bottom. An alignment
            // matching none of the three leaves the padding unchanged.
            setPadding(0, MathUtils.roundToInt(Math.max(0.0f, ViewExtensions.getBoundsRect(this).getSize().height - floatOffset.height)), 0, 0);
        }
    }

    /**
     * @param levelValue the contentVerticalAlignment to set
     */
    public final void setContentVerticalAlignment(LevelValue levelValue) {
        Intrinsics.checkNotNullParameter(levelValue, "newValue");
        this.contentVerticalAlignment = levelValue;
        // requestLayout makes onLayout run again, so the new padding is applied.
        requestLayout();
    }

    public final void setFont(WeightedLabel weightedLabel) {
        // A null label leaves the name, size and typeface unchanged.
        if (weightedLabel != null) {
            String str = weightedLabel.text;
            this.fontName = str;
            // The label's size is rounded and used as pixels without conversion; the next layout's
            // fitted size replaces it whenever the two differ.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.roundToInt(weightedLabel.size));
            if (str != null) {
                // A named font comes from TypefaceCache when cached, otherwise from
                // Typeface.create with style 0 (normal); a label without a name uses its weight's
                // typeface.
                if (TypefaceCache.cache.containsKey(this.fontName)) {
                    setTypeface((Typeface) TypefaceCache.cache.get(str));
                } else {
                    setTypeface(Typeface.create(str, 0));
                }
            } else {
                setTypeface(weightedLabel.weight.toTypeface());
            }
        }
    }
    /**
     * @param str the fontName to set
     */
    public final void setFontName(String str) {
        this.fontName = str;
    }
}
