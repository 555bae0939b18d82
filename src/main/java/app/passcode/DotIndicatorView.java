/*
 * Draws a row of dotCountTotal circles in the accent color, filled for the first dotCount and
 * outlined for the rest. Each dot's diameter follows the view height, and the row is centered with
 * indicatorInterval between dots. If the row does not fit that way, the dots are spread evenly
 * instead. setDotCount and setDotCountTotal request a redraw. setIndicatorInterval and the
 * underscore setters only store the value, so the change appears at the next redraw.
 */
package app.passcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.util.MathUtils;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class DotIndicatorView extends View {
    public float indicatorInterval;
    public int dotCount;
    public int dotCountTotal;

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn when the total is zero or negative.
        if (this.dotCountTotal > 0) {
            float height = ViewExtensions.getBoundsRect(this).height;
            float two = 2;
            float radius = height / two;
            float interval = this.indicatorInterval;
            float diameter = two * radius;
            float step = interval + diameter;
            // Example: height 10 gives radius 5 and diameter 10; interval 6 gives step 16; 4 dots
            // give totalWidth 3*16+10 = 58, and a width of 100 leaves startX = 21.
            float totalWidth = (float) (this.dotCountTotal - 1) * step + diameter;
            float startX = (ViewExtensions.getBoundsRect(this).width - totalWidth) / two;
            // Spread the dots evenly over the width when they do not fit with the set interval
            if (startX <= step) {
                // Also taken when the side margin is no larger than one step. Width 100 with 4
                // dots gives step 20 and startX 15, so the centers fall at 20, 40, 60 and 80.
                step = ViewExtensions.getBoundsRect(this).width / (float) (this.dotCountTotal + 1);
                startX = step - radius;
            }
            int total = this.dotCountTotal;
            for (int i = 0; i < total; i++) {
                // The center of dot i is startX + radius + i*step, so startX is the left edge of
                // the first dot.
                float centerX = (float) i * step + (startX + radius);
                boolean filled = i < this.dotCount;
                float centerY = MathUtils.toPixels(ViewExtensions.getBoundsRect(this).height / two);
                // The drawn radius is taken from half the height minus one, before conversion, so
                // it is slightly smaller than the radius used for spacing.
                float dotRadius = MathUtils.toPixels(ViewExtensions.getBoundsRect(this).height / two - 1);
                // A new Paint is built for every dot on every draw. Only the style differs between
                // filled and outlined dots.
                Paint paint = new Paint();
                paint.setStrokeWidth(MathUtils.strokeToPixels(1.5f));
                paint.setColor(UiColor.accent.resolve());
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                if (filled) {
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                }
                // A full 360-degree arc with useCenter true draws a complete circle.
                canvas.drawArc(MathUtils.toPixels(centerX) - dotRadius, centerY - dotRadius,
                        MathUtils.toPixels(centerX) + dotRadius, centerY + dotRadius, 0.0f, 360.0f, true, paint);
            }
        }
    }

    public final int getDotCount() {
        return this.dotCount;
    }

    public final int getDotCountTotal() {
        return this.dotCountTotal;
    }

    public final float getIndicatorInterval() {
        return this.indicatorInterval;
    }

    public final int get_dotCount() {
        return this.dotCount;
    }

    public final int get_dotCountTotal() {
        return this.dotCountTotal;
    }

    public final void setDotCount(int n10) {
        this.dotCount = n10;
        this.invalidate();
    }

    public final void setDotCountTotal(int n10) {
        this.dotCountTotal = n10;
        this.invalidate();
    }

    /**
     * No invalidate here, unlike setDotCount and setDotCountTotal.
     */
    public final void setIndicatorInterval(float f10) {
        this.indicatorInterval = f10;
    }

    /**
     * Unlike setDotCount, the underscore setters store the value without requesting a redraw.
     */
    public final void set_dotCount(int n10) {
        this.dotCount = n10;
    }

    public final void set_dotCountTotal(int n10) {
        this.dotCountTotal = n10;
    }

    public DotIndicatorView(Context context) {
        super(context);
    }

}
