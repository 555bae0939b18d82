/*
 * Paints a blurred backdrop under its own content on every draw. draw copies the blurred view, by
 * window position, into a bitmap one eighth the panel's size. drawBehind and drawAt choose what
 * goes in and where, boxBlur softens it, and the result is stretched over the panel before normal
 * drawing.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frosted panel: under its own background tint and its {@link #contentView} it draws a blurred
 * copy of {@link #getBlurredView()} (the view behind it), scaled down by 8, box-blurred with the
 * radius of its style's spacing and scaled back up. Without a blurred view it is a plain panel.
 */
public class BlurView extends FrameLayout {
    /**
     * Shrink factor of the snapshot and divisor of the blur radius. The small bitmap keeps the
     * blur cheap, and stretching it back up widens the blur.
     */
    private static final int SCALE = 8;

    /** The panel's content: a ViewHolderRecord, so its views can pin to its safe-area guide. */
    public final ViewHolderRecord contentView;
    public final StyleHolder style;
    private View blurredView;
    private Bitmap snapshot;
    /**
     * True only while this panel fills its snapshot; a finally block resets it, so an exception
     * cannot leave it set.
     */
    private boolean drawingSnapshot;

    public BlurView(Context context, StyleHolder style) {
        super(context);
        this.style = style;
        this.contentView = new ViewHolderRecord(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public final View getBlurredView() {
        return blurredView;
    }

    public final void setBlurredView(View view) {
        this.blurredView = view;
        invalidate();
    }

    private boolean effectOn = true;

    /** The blur effect: null turns the blur off (the panel stays, see-through), anything else back on. */
    public final void setEffect(Object effect) {
        effectOn = effect != null;
        invalidate();
    }

    /**
     * Example: a style value of 16 gives radius 2. A value of 4, or one that is not a Number,
     * gives 1, because the floor of 1 keeps the blur from vanishing.
     */
    private int radius() {
        Object value = style.style.value;
        int spacing = value instanceof Number ? ((Number) value).intValue() : 0;
        return Math.max(1, spacing / SCALE);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any draw that reaches this panel while it fills its own snapshot returns at once, so it
        // neither recurses nor paints itself into its backdrop.
        if (drawingSnapshot) {
            return; // this view is inside the view it blurs
        }
        View source = effectOn ? blurredView : null;
        // Example: 1080 by 200 px gives a 135 by 25 snapshot. A side under 8 px gives 0, and the
        // panel then draws without blur.
        int w = getWidth() / SCALE, h = getHeight() / SCALE;
        if (source != null && w > 0 && h > 0) {
            // The bitmap is reused across frames and made again only when the size changes;
            // erasing it drops the last frame's pixels.
            if (snapshot == null || snapshot.getWidth() != w || snapshot.getHeight() != h) {
                snapshot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            snapshot.eraseColor(0);
            int[] mine = new int[2];
            getLocationInWindow(mine);
            Canvas c = new Canvas(snapshot);
            // Scaling and then translating by minus this panel's window position puts anything
            // drawn at window coordinates at its place relative to the panel, shrunk by 8.
            c.scale(1f / SCALE, 1f / SCALE);
            c.translate(-mine[0], -mine[1]);
            drawingSnapshot = true;
            try {
                // When the source does not hold this panel, drawBehind returns false without
                // drawing anything, and the whole source is drawn instead.
                if (!drawBehind(c, source, this)) drawAt(c, source, null);
            } finally {
                drawingSnapshot = false;
            }
            boxBlur(snapshot, radius());
            canvas.drawBitmap(snapshot, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        super.draw(canvas);
    }

    /**
     * A source that holds this view is drawing now (this view draws inside it); drawing it again inside its own draw
     * empties its reused child order list (IndexOutOfBounds in its dispatchDraw, a software draw of the window). So
     * then only what lies behind this view is drawn, each holder's background and its children before the one that
     * leads here, never a holder itself. False when the source does not hold the view.
     */
    private static boolean drawBehind(Canvas c, View source, View view) {
        if (!(view.getParent() instanceof ViewGroup)) return false;
        ViewGroup parent = (ViewGroup) view.getParent();
        // Recursing first draws the outermost holder's background first, and each inner level
        // paints over it, back to front.
        if (parent != source && !drawBehind(c, source, parent)) return false;
        if (parent.getBackground() != null) drawAt(c, parent, parent.getBackground());
        // Only the visible children ahead of the one that leads here in child order are drawn.
        for (int i = 0, n = parent.indexOfChild(view); i < n; i++) {
            if (parent.getChildAt(i).getVisibility() == VISIBLE) drawAt(c, parent.getChildAt(i), null);
        }
        return true;
    }

    /** The view (or its background) drawn at its place on the window. */
    private static void drawAt(Canvas c, View view, Drawable background) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int saved = c.save();
        c.translate(at[0], at[1]);
        if (background != null) {
            background.draw(c);
        } else {
            // View.draw expects the canvas already shifted by the view's own scroll, as a parent's
            // drawChild would do, so the scroll is undone after placing the view.
            c.translate(-view.getScrollX(), -view.getScrollY());
            view.draw(c);
        }
        c.restoreToCount(saved);
    }

    /** Two passes (rows, then columns) of a box blur of the given radius, in place. */
    static void boxBlur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h], out = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            int lines = pass == 0 ? h : w, len = pass == 0 ? w : h;
            for (int line = 0; line < lines; line++) {
                for (int i = 0; i < len; i++) {
                    int a = 0, rr = 0, g = 0, b = 0, n = 0;
                    // The window is cut short near an edge, and n counts only real pixels.
                    // Example: r 1 on a row 0, 30, 60 gives 15, 30, 45 per channel.
                    for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                        int p = pass == 0 ? px[line * w + k] : px[k * w + line];
                        a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                    out[pass == 0 ? line * w + i : i * w + line] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            // The swap makes the column pass read the row pass's output; after two swaps px holds
            // the final result.
            int[] t = px; px = out; out = t;
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h);
    }
}
