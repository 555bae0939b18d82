/*
 * A ValueAnimator with a decelerating ease over 260 ms that reports each frame to a
 * PullUpdateListener built with this animator. The two constructors differ only in the layout type
 * they keep as target and in the listener kind, 2 or 8. container is left null here and is set by
 * PullRefreshLayout before each start.
 */
package app.cloud.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import animators.PullUpdateListener;

import app.albumlist.PullToRefreshLayout;

public final class PullBackAnimator extends ValueAnimator {

    public ViewGroup container;

    public final LinearLayout target;

    public PullBackAnimator(PullRefreshLayout pullRefreshLayout) {
        this.target = pullRefreshLayout;
        setInterpolator(new DecelerateInterpolator());
        setDuration(260L);
        addUpdateListener(new PullUpdateListener(2, this));
    }

    public PullBackAnimator(PullToRefreshLayout pullToRefreshLayout) {
        this.target = pullToRefreshLayout;
        setInterpolator(new DecelerateInterpolator());
        setDuration(260L);
        addUpdateListener(new PullUpdateListener(8, this));
    }
}
