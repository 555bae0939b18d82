package ui.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

/**
 * Custom View that draws a value bubble: a rounded rectangle filled with popupColor, a downward
 * triangular arrow at its bottom center, and the current value as centered text in textColor.
 * setValue truncates the float to an int, formats it with or without a degree sign according to
 * showDegree, and invalidates so draw runs again. draw lays everything out inside the canvas clip
 * bounds, reserves arrowHeight at the bottom for the arrow, and passes every size through
 * MathUtils.dpToPx.
 */
public final class ValuePopupView extends View {
    /**
     * Arrow size before dpToPx: arrowWidth is the width of its base on the body's edge,
     * arrowHeight its height below the body.
     */
    public final float arrowWidth = 13;
    public final float arrowHeight = 7;
    public float value;
    public UiColor textColor;
    /**
     * Doubled before dpToPx when used as the corner radius, so 6 gives 12 before conversion.
     */
    public float cornerRadius;
    public UiColor popupColor;
    /**
     * Read only in setValue, so a change takes effect at the next setValue call.
     */
    public boolean showDegree;
    /**
     * String that draw renders; only setValue sets it, and it is empty until then.
     */
    public String text;
    public WeightedLabel font;

    public ValuePopupView(final Context context) {
        super(context);
        this.text = "";
        this.font = new WeightedLabel(Float.valueOf((float) 14), FontWeight.MEDIUM);
        this.textColor = UiColor.LIGHT;
        this.popupColor = UiColor.DARK;
        this.cornerRadius = 6.0f;
    }

    public final float getArrowHeight() {
        return this.arrowHeight;
    }

    public final float getArrowWidth() {
        return this.arrowWidth;
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final WeightedLabel getFont() {
        return this.font;
    }

    public final UiColor getPopupColor() {
        return this.popupColor;
    }

    public final boolean getShowDegree() {
        return this.showDegree;
    }

    public final UiColor getTextColor() {
        return this.textColor;
    }

    public final float getValue() {
        return this.value;
    }

    public final void setCornerRadius(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public final void setFont(final WeightedLabel font) {
        Intrinsics.checkNotNullParameter(font, "<set-?>");
        this.font = font;
    }

    public final void setPopupColor(final UiColor popupColor) {
        Intrinsics.checkNotNullParameter(popupColor, "<set-?>");
        this.popupColor = popupColor;
    }

    public final void setShowDegree(final boolean showDegree) {
        this.showDegree = showDegree;
    }

    public final void setTextColor(final UiColor textColor) {
        Intrinsics.checkNotNullParameter(textColor, "<set-?>");
        this.textColor = textColor;
    }

    public final void setValue(final float value) {
        this.value = value;
        if (this.showDegree) {
            final String s = "%d°";
            // intValue truncates toward zero: 37.9 shows as "37°" and -2.5 as "-2".
            final Object[] args = {Integer.valueOf(Float.valueOf(value).intValue())};
            this.text = String.format(s, Arrays.copyOf(args, 1));
        } else {
            final String s2 = "%d";
            final Object[] args2 = {Integer.valueOf(Float.valueOf(value).intValue())};
            this.text = String.format(s2, Arrays.copyOf(args2, 1));
        }
        this.invalidate();
    }

    @Override
    public final void draw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);

        Rect clipBounds = canvas.getClipBounds();
        Intrinsics.checkNotNullExpressionValue(clipBounds, "getClipBounds(...)");
        // Clip bounds as an origin/size rectangle
        CgRect rect = new CgRect();
        int left = clipBounds.left;
        rect.x = left;
        int top = clipBounds.top;
        rect.y = top;
        rect.width = clipBounds.right - left;
        rect.height = clipBounds.bottom - top;
        // Bubble body leaves room for the arrow at the bottom
        RectF rectF = new RectF(rect.origin().x, rect.origin().y, rect.bottomRight().x, rect.bottomRight().y - MathUtils.dpToPx(this.arrowHeight));
        final Path path = new Path();
        float radius = this.cornerRadius;
        path.addRoundRect(rectF, MathUtils.dpToPx(radius * 2), MathUtils.dpToPx(radius * 2), Path.Direction.CW);
        // Arrow pointing down from the bubble's center
        Path arrow = new Path();
        float midX = rectF.centerX();
        // The tip sits on the clip's bottom edge (maxY) and the base on the body's bottom edge,
        // extending half the arrow width to either side of center.
        ViewExtensions.moveTo(arrow, new CgPoint(midX, rect.maxY()));
        ViewExtensions.addLineTo(arrow, new CgPoint(midX - MathUtils.dpToPx(this.arrowWidth) / 2, rectF.bottom));
        ViewExtensions.addLineTo(arrow, new CgPoint(midX + MathUtils.dpToPx(this.arrowWidth) / 2, rectF.bottom));
        arrow.close();
        // Joined into one path, so a single fill draws both the bubble and the arrow.
        path.addPath(arrow);

        Paint bgPaint = new Paint();
        bgPaint.setColor(this.popupColor.resolve());
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path, bgPaint);

        Paint textPaint = new Paint();
        textPaint.setColor(this.textColor.resolve());
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // font.size is converted through dpToPx, like the other sizes.
        textPaint.setTextSize(MathUtils.dpToPx(this.font.size));
        textPaint.setTypeface(this.font.weight.toTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect textRect = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), textRect);
        // x is the body's center, matching Align.CENTER. The baseline is the body bottom minus
        // half the gap between body height and text bounds height: a body from 0 to 33 with text
        // bounds 12 tall gives 33 - 10.5 = 22.5.
        canvas.drawText(this.text, (rectF.left + rectF.right) / 2, rectF.bottom - ((rectF.bottom - rectF.top) - (textRect.bottom - textRect.top)) / 2, textPaint);
    }
}
