/*
 * A ValueAnimator that scrolls the given view vertically to the animated value on every frame.
 */
package albums;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a pull-to-sync layout back to its resting scroll position after the drag ends: each
 * frame scrolls the layout to the animated (undamped) y, which the layout damps itself.
 */
public final class ReboundAnimator extends ValueAnimator {
    public final View layout;
    /** The list whose nested scroll started the rebound. */
    public ViewGroup scrollTarget;

    public ReboundAnimator(View layout) {
        this.layout = layout;
        // The animated values must be Floats, or the cast fails. x stays 0 and y is rounded, so
        // 12.6 scrolls to 13.
        addUpdateListener(animator -> layout.scrollTo(0, Math.round((Float) animator.getAnimatedValue())));
    }
}
