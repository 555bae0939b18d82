/*
 * Draws a thin seek track along the bottom of the view, with a filled part whose width is the
 * progress fraction of the view's width. setProgress stores the fraction and invalidates so onDraw
 * repaints; onSeek holds the callback that VideoPlayerView installs, and touches go to a
 * TouchHandler.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.evnemex.pv.utilities.UIView;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import kotlin.jvm.functions.Function1;

import app.util.MathUtils;

public final class SeekBarView extends UIView {
    /**
     * Bar thickness before MathUtils.toPxRounded converts it to pixels.
     */
    public final float barHeight = 3.0f;
    public float progress;
    public Function1 onSeek;
    public final Paint paint = new Paint();
    public final Rect backgroundRect = new Rect(0, 0, 0, 0);
    public final Rect progressRect = new Rect(0, 0, 0, 0);

    public final Paint getPaint() {
        return this.paint;
    }

    public final Rect getBackgroundRect() {
        return this.backgroundRect;
    }

    public final Rect getProgressRect() {
        return this.progressRect;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public final Function1 getOnSeek() {
        return this.onSeek;
    }

    public final void setOnSeek(Function1 onSeek) {
        this.onSeek = onSeek;
    }

    public SeekBarView(Context context) {
        super(context);
        ViewExtensions.setClickableAndFocusable(this, true);
        ViewExtensions.setBackgroundTint(this, UiColor.overlayBackground);
        TouchHandler touch = new TouchHandler(0, this);
        this.setOnTouchListener(touch);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint.Style style = Paint.Style.FILL;
        this.paint.setStyle(style);

        UiColor stroke = UiColor.baseColor;
        UiColor fill = UiColor.foreground;
        double alpha = 0.5;
        int color = fill.withAlpha(alpha).resolve();
        this.paint.setColor(color);

        // Example: a height of 100 with toPxRounded(3) giving 9 puts the track at top 89 and
        // bottom 98, leaving 2 pixels below it.
        int top = this.getHeight() - MathUtils.toPxRounded(this.barHeight) - 2;
        int right = this.getWidth();
        int bottom = MathUtils.toPxRounded(this.barHeight) + top;
        this.backgroundRect.set(0, top, right, bottom);

        // Example: a width of 500 with progress 0.4 fills from 0 to 200.
        int progressRight = (int) ((float) this.getWidth() * this.progress);
        int progressBottom = MathUtils.toPxRounded(this.barHeight) + top;
        this.progressRect.set(0, top, progressRight, progressBottom);

        Paint paint = this.paint;
        // The half-alpha track is drawn first and the full-colour progress over it with the same
        // Paint, so the colour must be changed between the two calls.
        canvas.drawRect(this.backgroundRect, paint);

        paint.setColor(fill.resolve());
        canvas.drawRect(this.progressRect, paint);
    }
}
