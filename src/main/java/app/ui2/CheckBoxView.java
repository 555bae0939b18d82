/*
 * Draws a check box fitted to a square, either a stroked circle or a stroked rounded square, and,
 * while checked, a two-segment checkmark on top of it. onDraw sets size to the view's shorter
 * side, and every checkmark point method reads that size, so the points only match the drawing
 * once a draw has run. The checkmark runs from the short arm end to the middle point and then to
 * the long arm end. The long arm end is derived from where a ray from the centre, at the weight
 * angle, crosses the box outline. Every setter except setSize invalidates the view so the change
 * is redrawn.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.ui3.CgPoint;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.geometry.Point2;
import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;
import app.util.StringUtils;

public final class CheckBoxView extends View {

    /**
     * Filled by the constructor and read by the three checkmark point methods; each factor is
     * multiplied by size, so the checkmark scales with the box.
     */
    public final LayoutBounds checkmarkProperties;

    public CheckState checkState;
    /**
     * Side of the drawing square in pixels; onDraw overwrites it with min(width, height) on every
     * draw, so a value from setSize only lasts until then.
     */
    public float size;

    public Shape boxType = Shape.circle;
    /**
     * In dp and converted with dpToPx before use; at zero every corner arc is skipped, so the
     * square box is drawn with sharp corners.
     */
    public float cornerRadius = 3.0f;

    public UiColor tintColor = UiColor.primary;

    public UiColor secondaryTintColor = UiColor.secondary;

    /**
     * In dp; it is the stroke width of both the box outline and the checkmark, and half of it
     * insets the outline so the centred stroke stays inside the square.
     */
    public float boxLineWidth = 1.0f;

    public float checkmarkLineWidth = 1.0f;

    public CheckBoxView(Context context) {
        super(context);
        ViewExtensions.ensureViewId(this);
        this.checkState = CheckState.unchecked;
        LayoutBounds layoutBounds = new LayoutBounds();
        this.checkmarkProperties = layoutBounds;
        // 45 degrees in radians
        double d2 = 0.017453292519943295d;
        // Angle of the long arm above the horizontal, measured at the box centre; the intersection
        // point method feeds it to cos, sin and tan.
        layoutBounds.weight = Double.valueOf(d2).floatValue() * 45.0f;
        // Each Point2 holds a pair (circle for the circle, square for the square). Each value is multiplied
        // by size to give a length or an offset from the centre.
        layoutBounds.enterAnimator = new Point2(0.22f, 0.33f);
        layoutBounds.exitAnimator = new Point2(0.133f, 0.1995f);
        layoutBounds.pressAnimator = new Point2(-0.04f, -0.06f);
        layoutBounds.releaseAnimator = new Point2(0.17f, 0.255f);
        layoutBounds.cancelAnimator = new Point2(0.02f, 0.03f);
    }

    /**
     * Both helpers compute in double and narrow the result to float; sqrt of a negative value
     * gives NaN, and that NaN carries into whichever checkmark coordinate uses it.
     */
    public static float pow(Number number, Number number2) {
        return (float) Math.pow(number.doubleValue(), number2.doubleValue());
    }

    public static float sqrt(Float f) {
        return (float) Math.sqrt(f.doubleValue());
    }

    public final float getBoxLineWidth() {
        return this.boxLineWidth;
    }

    public final Shape getBoxType() {
        return this.boxType;
    }

    public final CheckState getCheckState() {
        return this.checkState;
    }

    public final float getCheckmarkLineWidth() {
        return this.checkmarkLineWidth;
    }

    /**
     * r = (size - stroke) / 2 is the distance from the centre to the centre line of the box
     * stroke, and the result is where a ray from the centre at the weight angle reaches that line.
     */
    public final CgPoint getCheckmarkLongArmBoxIntersectionPoint() {
        float fP = MathUtils.dpToPx(this.cornerRadius);
        float fP2 = MathUtils.dpToPx(this.boxLineWidth);
        float f = this.size;
        float f2 = (f - fP2) / 2.0f;
        float f3 = this.checkmarkProperties.weight;
        if (this.boxType == Shape.circle) {
            float f4 = f / 2.0f;
            // On the circle the point is centre + r·(cos, -sin), with y pointing down; size 100
            // px, a 2 px stroke and 45 degrees give r = 49 and a point near (84.65, 15.35).
            return new CgPoint((((float) Math.cos(Float.valueOf(f3).doubleValue())) * f2) + f4, f4 - (((float) Math.sin(Float.valueOf(f3).doubleValue())) * f2));
        }
        // The long arm leaves the rounded box through the top edge, the right edge or the top-right corner arc.
        float f5 = fP2 / 2.0f;
        float f6 = f - f5;
        float f7 = 0.0f + f5 + fP;
        float f8 = f / 2.0f;
        // f9 is the x where the ray reaches the top stroke line, r above the centre, and fTan is
        // the y where it reaches the right stroke line, r right of the centre.
        float f9 = ((1.0f / ((float) Math.tan(Float.valueOf(f3).doubleValue()))) * f2) + f8;
        float fTan = f8 - (((float) Math.tan(Float.valueOf(f3).doubleValue())) * f2);
        // The top edge is used only if that crossing lies left of where the top-right corner arc
        // begins, at f6 minus the corner radius.
        if (f9 <= f6 - fP) {
            return new CgPoint(f9, f5);
        }
        // The right edge is used only if the crossing lies below where the arc ends (f7). At 45
        // degrees tan is 1 up to rounding, so f9 lands on f6 and fTan on f5; with any corner
        // radius above zero both tests then fail and the arc formula below runs.
        if (fTan >= f7) {
            return new CgPoint(f6, fTan);
        }
        // The corner case uses the doubled angle and the corner radius; if f11 goes negative the
        // square roots give NaN and so does the point.
        double d = f3 * 2.0d;
        float fCos = (float) Math.cos(d);
        float fSin = (float) Math.sin(d);
        float fA = pow((fP * (-2.0d)) + f, 2.0d);
        float fCos2 = (float) Math.cos(Float.valueOf(f3).doubleValue());
        float f10 = (((float) Math.sin(Float.valueOf(f3).doubleValue())) + fCos2) * ((-2.0f) * fP);
        float f11 = (fA * fSin) + (((4.0f * fP) - f) * f);
        float f12 = ((float) Math.cos(Float.valueOf(f3).doubleValue())) * f;
        float f13 = (((float) Math.cos(Float.valueOf(f3).doubleValue())) - ((float) Math.sin(Float.valueOf(f3).doubleValue()))) * f12;
        float f14 = ((float) Math.sin(Float.valueOf(f3).doubleValue())) * (fP * 2.0f);
        float fCos3 = (float) Math.cos(Float.valueOf(f3).doubleValue());
        float f15 = (((float) Math.sin(Float.valueOf(f3).doubleValue())) + fCos3) * f14;
        float f16 = (sqrt(f11) + f10) * 2.0f;
        float f17 = (((((float) Math.cos(Float.valueOf(f3).doubleValue())) * f16) + (((fCos + 3.0f) + fSin) * f)) * 0.25f) - fP2;
        float fB = sqrt(f11);
        float f18 = (((f13 + f15) - (((float) Math.sin(Float.valueOf(f3).doubleValue())) * fB)) * 0.5f) + fP2;
        return new CgPoint(f17, f18);
    }

    /**
     * The arm length is f6 = enter factor · size. The result combines it with the middle point
     * (f4, f5) and the box intersection point (f2, f3), and both of those are recomputed on every
     * call.
     */
    public final CgPoint getCheckmarkLongArmEndPoint() {
        float fF;
        Double d = Double.valueOf(2.0d);
        float f = this.size;
        float fP = MathUtils.dpToPx(this.boxLineWidth);
        CgPoint cgPointF = getCheckmarkLongArmBoxIntersectionPoint();
        float f2 = cgPointF.x;
        float f3 = cgPointF.y;
        CgPoint cgPointF2 = getCheckmarkMiddlePoint();
        float f4 = cgPointF2.x;
        float f5 = cgPointF2.y;
        if (this.boxType == Shape.circle) {
            fF = this.checkmarkProperties.enterAnimator.circle;
        } else {
            fF = this.checkmarkProperties.enterAnimator.square;
        }
        float f6 = fF * f;
        // Closed-form end point of the long arm, from the middle point, the box intersection point and the arm length.
        float f7 = (pow(f4, d) * f) - (((f * 2.0f) * f4) * f2);
        float f8 = (pow(f2, d) * f) + f7;
        float f9 = f * f4;
        float f10 = f * f2;
        float f11 = ((f9 * f5) + f8) - (f10 * f5);
        float f12 = f2 * 2.0f;
        float f13 = (f10 * f3) + ((pow(f5, d) * f12) - (f9 * f3));
        float f14 = f4 * 2.0f;
        float f15 = f12 * f5;
        float f16 = (pow(f3, d) * f14) + ((f13 - ((f14 * f5) * f3)) - (f15 * f3));
        float fA = pow(f4, d);
        float f17 = f14 * f2;
        float f18 = pow(f2, d) + (fA - f17);
        float f19 = pow(f5, d) + f18;
        float f20 = f5 * 2.0f;
        float f21 = f20 * f3;
        // f22 is -16 times the squared middle-to-intersection distance and multiplies terms under
        // both square roots below.
        float f22 = (pow(f3, d) + (f19 - f21)) * (-16.0f);
        float fA2 = pow(f6, d);
        float f23 = (((-pow(f4, d)) + f17) - pow(f2, d)) * fA2;
        float fA3 = pow(f, d);
        float f24 = pow(f4, d) * 0.5f;
        float f25 = f4 * f2;
        float f26 = ((pow(f2, d) * 0.5f) + (f24 - f25)) * fA3;
        float fA4 = pow(f2, d);
        float f27 = (pow(f5, d) * fA4) - ((f17 * f5) * f3);
        float fA5 = pow(f4, d);
        float f28 = (pow(f3, d) * fA5) + f27;
        float f29 = f25 * f5;
        float f30 = (f29 - (pow(f2, d) * f5)) - (pow(f4, d) * f3);
        float f31 = f25 * f3;
        float f32 = f23 + f26 + f28 + ((f30 + f31) * f);
        float f33 = f5 * 4.0f;
        float f34 = f3 * 4.0f;
        float f35 = f2 * f5;
        float f36 = (((f5 * (-4.0f)) + f34) * f35) + (((f33 - f34) * f4) * f3);
        float f37 = pow(f4, d) * (-2.0f);
        float f38 = f3 * 2.0f;
        float f39 = (((((f2 * 4.0f) - f20) + f38) * f4) + StringUtils.combine((f2 * (-2.0f)) + f20, f38, f2, f37)) * f;
        float f40 = pow(f4, d) - f17;
        float f41 = pow(f2, d) + f40;
        float f42 = (pow(f5, d) + f41) - f21;
        // f43 is the squared distance between the middle point and the intersection point, the
        // divisor of both coordinates, so the two points must differ; for a middle point at (46,
        // 63.3) and an intersection at (84.65, 15.35) it is about 3793.
        float f43 = pow(f3, 2) + f42;
        float f44 = f * 0.5f;
        float f45 = f44 * f2;
        float f46 = (pow(f2, d) * f5) + ((((f44 * f4) * f5) - (f45 * f5)) - f29);
        float f47 = (pow(f5, d) * f44) + f46;
        float f48 = (((f45 * f3) + ((pow(f4, d) * f3) + ((((-0.5f) * f) * f4) * f3))) - f31) - ((f * f5) * f3);
        float f49 = (pow(f3, d) * f44) + f48;
        float f50 = ((f33 + f34) * f25) + (((pow(f2, d) * (-4.0f)) * f5) - ((pow(f4, d) * 4.0f) * f3));
        float f51 = (((f33 * f3) + (((f14 * f3) + (((((-2.0f) * f4) * f5) + f15) - (pow(f5, d) * 2.0f))) - (f12 * f3))) - (pow(f3, d) * 2.0f)) * f;
        float fA6 = pow(f6, d);
        float f52 = (((-pow(f5, d)) + f21) - pow(f3, d)) * fA6;
        float fA7 = pow(f, d);
        float f53 = (pow(f5, d) * 0.5f) - (f5 * f3);
        float f54 = (((pow(f3, d) * 0.5f) + f53) * fA7) + f52;
        float f55 = (sqrt((f22 * f32) + pow(f36 + f39, d)) * 0.5f) + (f11 + f16);
        float f56 = sqrt((((f28 + f54) + (((((-f5) + f3) * f35) + (((f5 - f3) * f4) * f3)) * f)) * f22) + pow(f50 + f51, d)) * 0.25f;
        float f57 = fP / 2.0f;
        Object cgPoint = CgPoint.ZERO;
        // Half the box stroke (f57) is added to each numerator before it is divided by f43.
        Float fX = Float.valueOf(((f55 * 0.5f) + f57) / f43);
        Float fY = Float.valueOf((((f47 + f49) - f56) + f57) / f43);
        return new CgPoint(fX, fY);
    }

    /**
     * x = press factor · size + size/2 and y = exit factor · size + size/2; at size 100 with
     * factors -0.04 and 0.133 this gives (46, 63.3), left of and below the centre.
     */
    public final CgPoint getCheckmarkMiddlePoint() {
        float fF;
        float f = this.boxType == Shape.circle ? this.checkmarkProperties.exitAnimator.circle : this.checkmarkProperties.exitAnimator.square;
        Shape shape = this.boxType;
        Shape shape2 = Shape.circle;
        if (shape == shape2) {
            fF = this.checkmarkProperties.pressAnimator.circle;
        } else {
            fF = this.checkmarkProperties.pressAnimator.square;
        }
        float f2 = this.size;
        Object cgPoint = CgPoint.ZERO;
        return new CgPoint(Float.valueOf((fF * f2) + (f2 / 2.0f)), Float.valueOf((f2 * f) + (f2 / 2.0f)));
    }

    public final LayoutBounds getCheckmarkProperties() {
        return this.checkmarkProperties;
    }

    /**
     * x = size/2 - release factor · size and y = size/2 + cancel factor · size; at size 100 with
     * factors 0.17 and 0.02 this gives (33, 52).
     */
    public final CgPoint getCheckmarkShortArmEndPoint() {
        float fF;
        float fF2;
        if (this.boxType == Shape.circle) {
            fF = this.checkmarkProperties.releaseAnimator.circle;
        } else {
            fF = this.checkmarkProperties.releaseAnimator.square;
        }
        if (this.boxType == Shape.circle) {
            fF2 = this.checkmarkProperties.cancelAnimator.circle;
        } else {
            fF2 = this.checkmarkProperties.cancelAnimator.square;
        }
        float f = this.size;
        Object cgPoint = CgPoint.ZERO;
        return new CgPoint(Float.valueOf((f / 2.0f) - (fF * f)), Float.valueOf((f * fF2) + (f / 2.0f)));
    }

    public final float getCornerRadius() {
        return this.cornerRadius;
    }

    public final UiColor getSecondaryTintColor() {
        return this.secondaryTintColor;
    }

    public final float getSize() {
        return this.size;
    }

    public final UiColor getTintColor() {
        return this.tintColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Each drawing block shifts by half the spare width and height to centre the square; a 120
        // × 100 view gives size 100 and a shift of (10, 0).
        float fMin = Math.min(getWidth(), getHeight());
        this.size = fMin;
        if (this.boxType == Shape.circle) {
            canvas.save();
            canvas.translate((getWidth() - fMin) / 2.0f, (getHeight() - this.size) / 2.0f);
            // The stroke width is subtracted before halving because the stroke is centred on the
            // path, so its outer edge then meets the square's sides.
            double fP = (this.size - MathUtils.dpToPx(this.boxLineWidth)) / 2.0d;
            Path path = new Path();
            float f = this.size / 2.0f;
            path.addCircle(f, f, (float) fP, Path.Direction.CW);
            Paint paint = new Paint();
            paint.setStrokeWidth(MathUtils.dpToPx(this.boxLineWidth));
            paint.setStyle(Paint.Style.STROKE);
            // Checked draws in tintColor, and any other state draws in secondaryTintColor.
            paint.setColor((this.checkState == CheckState.checked ? this.tintColor : this.secondaryTintColor).resolve());
            canvas.drawPath(path, paint);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate((getWidth() - this.size) / 2.0f, (getHeight() - this.size) / 2.0f);
            float fP2 = MathUtils.dpToPx(this.boxLineWidth);
            float fP3 = MathUtils.dpToPx(this.cornerRadius);
            Path path2 = new Path();
            float f2 = fP2 / 2.0f;
            float f3 = 0.0f + f2;
            // These are the centres of the corner arcs, each inset from its two edges by half the
            // stroke plus the corner radius, in the order top-right, bottom-right, bottom-left,
            // top-left.
            CgPoint cgPoint = new CgPoint((this.size - f2) - fP3, f3 + fP3);
            CgPoint cgPoint2 = new CgPoint((this.size - f2) - fP3, (this.size - f2) - fP3);
            CgPoint cgPoint3 = new CgPoint(f3 + fP3, (this.size - f2) - fP3);
            CgPoint cgPoint4 = new CgPoint(f3 + fP3, f3 + fP3);
            // f4 = radius · √2 / 2 is the offset of the 45-degree point on a corner arc, so the
            // path starts halfway along the top-right arc; a 6 px radius gives about 4.24 px.
            float f4 = (float) ((Math.sqrt(2.0d) * fP3) / 2.0d);
            ViewExtensions.moveTo(path2, new CgPoint(cgPoint.x + f4, cgPoint.y - f4));
            // Each arc is skipped at radius zero, and the lines between the offset points then
            // meet at sharp corners.
            if (fP3 != 0.0f) {
                ViewExtensions.addArc(path2, cgPoint, fP3, -0.7853982f, 0.0f);
            }
            ViewExtensions.addLineTo(path2, new CgPoint(cgPoint2.x + fP3, cgPoint2.y));
            if (fP3 != 0.0f) {
                ViewExtensions.addArc(path2, cgPoint2, fP3, 0.0f, 1.5707964f);
            }
            ViewExtensions.addLineTo(path2, new CgPoint(cgPoint3.x, cgPoint3.y + fP3));
            if (fP3 != 0.0f) {
                ViewExtensions.addArc(path2, cgPoint3, fP3, 1.5707964f, 3.1415927f);
            }
            ViewExtensions.addLineTo(path2, new CgPoint(cgPoint4.x - fP3, cgPoint4.y));
            if (fP3 != 0.0f) {
                ViewExtensions.addArc(path2, cgPoint4, fP3, 3.1415927f, 1.5707964f + 3.1415927f);
            }
            ViewExtensions.addLineTo(path2, new CgPoint(cgPoint.x, cgPoint.y - fP3));
            if (fP3 != 0.0f) {
                // This last arc returns to the 45-degree starting point, and close() then joins
                // the two ends of the path.
                ViewExtensions.addArc(path2, cgPoint, fP3, 1.5707964f + 3.1415927f, 0.7853982f + (1.5707964f + 3.1415927f));
            }
            path2.close();
            Paint paint2 = new Paint();
            paint2.setStrokeWidth(fP2);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setColor((this.checkState == CheckState.checked ? this.tintColor : this.secondaryTintColor).resolve());
            canvas.drawPath(path2, paint2);
            canvas.restore();
        }
        CheckState checkState = this.checkState;
        CheckState checkState2 = CheckState.unchecked;
        // Only the checked state draws a checkmark; unchecked and any other state leave the box
        // alone.
        if (checkState != checkState2) {
            CheckState checkState3 = CheckState.checked;
            if (checkState == checkState3) {
                canvas.save();
                canvas.translate((getWidth() - this.size) / 2.0f, (getHeight() - this.size) / 2.0f);
                Path path3 = new Path();
                // The points are in the same translated square as the box: short arm end, then
                // middle, then long arm end.
                ViewExtensions.moveTo(path3, getCheckmarkShortArmEndPoint());
                ViewExtensions.addLineTo(path3, getCheckmarkMiddlePoint());
                ViewExtensions.addLineTo(path3, getCheckmarkLongArmEndPoint());
                Paint paint3 = new Paint();
                paint3.setStrokeWidth(MathUtils.dpToPx(this.boxLineWidth));
                paint3.setStyle(Paint.Style.STROKE);
                paint3.setColor((this.checkState == checkState3 ? this.tintColor : this.secondaryTintColor).resolve());
                canvas.drawPath(path3, paint3);
                canvas.restore();
            }
        }
    }

    public final void setBoxLineWidth(float f) {
        this.boxLineWidth = f;
        invalidate();
    }

    public final void setBoxType(Shape value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.boxType = value;
        invalidate();
    }

    public final void setCheckState(CheckState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Returns early when the state is unchanged, which skips a redraw.
        if (this.checkState == value) {
            return;
        }
        this.checkState = value;
        invalidate();
    }

    public final void setCheckmarkLineWidth(float f) {
        this.checkmarkLineWidth = f;
        invalidate();
    }

    public final void setCornerRadius(float f) {
        this.cornerRadius = f;
        invalidate();
    }

    public final void setSecondaryTintColor(UiColor value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.secondaryTintColor = value;
        invalidate();
    }

    public final void setSize(float f) {
        // No invalidate here; the next onDraw replaces this value with the view's shorter side.
        this.size = f;
    }

    public final void setTintColor(UiColor value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.tintColor = value;
        invalidate();
    }
}
