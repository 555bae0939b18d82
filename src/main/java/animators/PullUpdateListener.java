/*
 * Forwards each frame of a ValueAnimator to animator.target as a vertical scroll position. The
 * stored kind does not change what happens.
 */
package animators;

import android.animation.ValueAnimator;
import app.cloud.ui.PullBackAnimator;

/**
 * Moves a pull-to-refresh layout to each animated offset of its pull-back (kind 2: the cloud
 * list's PullRefreshLayout, 8: the album list's PullToRefreshLayout); the layout's scrollTo damps
 * the offset and keeps the undamped one.
 */
public final class PullUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final PullBackAnimator animator;

    public PullUpdateListener(int kind, PullBackAnimator animator) {
        this.kind = kind;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float. Math.round takes it to the nearest pixel, so 12.5
        // becomes 13 and -12.5 becomes -12.
        animator.target.scrollTo(0, Math.round((Float) animation.getAnimatedValue()));
    }
}
