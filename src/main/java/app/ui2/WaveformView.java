package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.cells.FolderActionHandler;
import app.ui.ColorPickerBinder;
import app.ui.ViewAttachListener;
import app.ui3.AsyncTask;
import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIView;

import app.util.MathUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

/**
 * WaveformView is a custom view that draws an audio level waveform as a row of vertical bars.
 * A timer periodically triggers updates of the level values.
 */
public final class WaveformView extends UIView {
    /**
     * The timer used to periodically update the waveform
     */
    public AsyncTask timer;

    /**
     * Weak reference to the delegate that provides audio level data
     */
    public WeakReference delegateReference;

    /**
     * The width of each bar
     */
    public final float barWidth;

    /**
     * The width of the visible part of each bar
     */
    public final float barShowWidth;

    /**
     * The base height of each bar when there is no audio
     */
    public final float baseHeight;

    /**
     * Recent audio level values
     */
    public LinkedList volume;

    /**
     * The bounds of the view during the last layout pass
     */
    public CgRect lastBounds;

    /**
     * Initializes a new WaveformView with the given context.
     * Sets up the view's background color and attach listener.
     *
     * @param context The context used to create the view
     */
    public WaveformView(Context context) {
        super(context);

        // Starts as the zero rect, so the first real layout always differs from it.
        lastBounds = CgRect.ZERO;
        // Each bar takes 6.2 dp of slot width but only 2.6 dp is stroked, leaving a gap between
        // bars.
        barWidth = MathUtils.dpToPx(6.2);
        barShowWidth = MathUtils.dpToPx(2.6);
        baseHeight = MathUtils.dpToPx(2);
        volume = new LinkedList();
        ViewExtensions.setBackgroundTint(this, UiColor.BACKGROUND);

        ColorPickerBinder binderFunction =
            new ColorPickerBinder(14, this);

        // Binder variant 14 runs on attach and detach state changes of this view.
        addOnAttachStateChangeListener(new ViewAttachListener(16, binderFunction));
    }

    /**
     * Gets the width of the visible part of each bar
     */
    public final float getBarShowWidth() {
        return this.barShowWidth;
    }

    /**
     * Gets the width of each bar
     */
    public final float getBarWidth() {
        return this.barWidth;
    }

    /**
     * Gets the base height of each bar when there is no audio
     */
    public final float getBaseHeight() {
        return this.baseHeight;
    }

    /**
     * Gets the delegate that provides audio level data.
     * Uses a weak reference to avoid memory leaks.
     */
    public final LevelSource getDelegate() {
        WeakReference weakReference = this.delegateReference;
        if (weakReference != null) {
            // Returns null once the delegate has been collected, so callers must handle null even
            // after a delegate was set.
            return (LevelSource) weakReference.get();
        }
        return null;
    }

    /**
     * Gets the bounds of the view during the last layout pass
     */
    public final CgRect getLastBounds() {
        return this.lastBounds;
    }

    /**
     * Gets the timer used to periodically update the waveform
     */
    public final AsyncTask getTimer() {
        return this.timer;
    }

    public final LinkedList<Float> getVolume() {
        return this.volume;
    }

    /**
     * Returns the weak reference holding the delegate.
     */
    public final WeakReference<LevelSource> get_delegate() {
        return this.delegateReference;
    }

    /**
     * Draws one vertical line per level value, centred vertically in the clip bounds.
     *
     * @param canvas The canvas to draw on
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Rect clipBounds = canvas.getClipBounds();
        Intrinsics.checkNotNullExpressionValue(clipBounds, "getClipBounds(...)");
        // The same stroke width also trims the drawable height, twice over, so round caps stay
        // inside the clip.
        float strokeWidth = MathUtils.px(this.barShowWidth);
        Path path = new Path();
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        UiColor clear = UiColor.CLEAR;
        paint.setColor(Localizer.color(R.color.colorAccent).resolve());
        // Usable height is the clip height minus one stroke width at each end for the round caps.
        float height = clipBounds.height() - strokeWidth * 2;
        int centerY = clipBounds.height() / 2;
        // With an empty list nothing is drawn and no division by the list size happens.
        int count = this.volume.size();
        for (int i = 0; i < count; i++) {
            // Each bar gets an equal slot; for 10 values in 200 px the slots are 20 px wide and
            // bar 3 is centred at x = 70.
            float left = (float) i * clipBounds.width()
                    / (float) CommonUtilKt.sizeOfList(this.volume);
            float x = clipBounds.width() / (float) CommonUtilKt.sizeOfList(this.volume) / 2 + left;
            float baseHeight = this.baseHeight;
            float range = height - MathUtils.px(baseHeight);
            Object obj = this.volume.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            // A level of 0 gives the base height and a level of 1 gives the full usable height;
            // the code does not clamp levels outside 0..1.
            float barHeight = ((Number) obj).floatValue() * range + MathUtils.px(baseHeight);
            float center = centerY;
            // The bar is drawn symmetrically about the vertical centre line.
            CgPoint cgPoint = new CgPoint(x, center - barHeight / 2);
            CgPoint cgPoint2 = new CgPoint(x, barHeight / 2 + center);
            ViewExtensions.moveTo(path, cgPoint);
            ViewExtensions.addLineTo(path, cgPoint2);
        }
        canvas.drawPath(path, paint);
    }

    /**
     * Replaces the current timer with a new repeating one (interval 0.05).
     */
    /** The level timer and its start under the names the audio page uses. */
    public final AsyncTask getAnimationTimer() {
        return this.timer;
    }

    public final void setAnimationTimer(AsyncTask asyncTask) {
        this.timer = asyncTask;
    }

    public final void startAnimating() {
        restartTimer();
    }

    public final void restartTimer() {
        // An existing timer is stopped here (startAsync marks it done, as invalidate does), and the
        // new timer then replaces the reference.
        AsyncTask asyncTask = this.timer;
        if (asyncTask != null) {
            asyncTask.startAsync();
        }

        FolderActionHandler obj2 = new FolderActionHandler(12, this);
        // Repeats every 0.05, so the update action runs about twenty times per unit.
        AsyncTask asyncTask2 = new AsyncTask(0.05d, null, true, obj2);

        asyncTask2.startDelayed();
        this.timer = asyncTask2;
    }

    /**
     * Sets the delegate that provides audio level data.
     * Wraps the delegate in a weak reference to avoid memory leaks.
     */
    public final void setDelegate(LevelSource levelSource) {
        if (levelSource != null) {
            // Held weakly, so this view does not keep the delegate alive.
            this.delegateReference = new WeakReference(levelSource);
            return;
        }
        this.delegateReference = null;
    }

    /**
     * Sets the bounds of the view during the last layout pass
     */
    public final void setLastBounds(CgRect cgRect) {
        Intrinsics.checkNotNullParameter(cgRect, "<set-?>");
        this.lastBounds = cgRect;
    }

    /**
     * Sets the timer used to periodically update the waveform
     */
    public final void setTimer(AsyncTask asyncTask) {
        this.timer = asyncTask;
    }

    public final void setVolume(LinkedList<Float> linkedList) {
        Intrinsics.checkNotNullParameter(linkedList, "<set-?>");
        this.volume = linkedList;
    }

    public final void set_delegate(WeakReference<LevelSource> weakReference) {
        this.delegateReference = weakReference;
    }
}
