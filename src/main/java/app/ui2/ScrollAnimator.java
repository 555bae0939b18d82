/*
 * A ValueAnimator with a 100 ms accelerate-decelerate curve. Its frame updates go to
 * AnimatorUpdateHandler kind 3. SnapScrollListener gives it the start and end offsets and
 * targetIndex before each start.
 */
package app.ui2;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.animation.AnimatorUpdateHandler;

public final class ScrollAnimator extends ValueAnimator {
    public final UICollectionViewFlowLayout layout;
    /**
     * Written by SnapScrollListener just before start(), with the index the column snaps to.
     */
    public int targetIndex;

    public ScrollAnimator(UICollectionViewFlowLayout layout) {
        this.layout = layout;
        this.setInterpolator(new AccelerateDecelerateInterpolator());
        this.setDuration(100L);
        this.addUpdateListener(new AnimatorUpdateHandler(3, this));
    }
}
