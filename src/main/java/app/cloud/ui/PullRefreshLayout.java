/*
 * Wraps a RecyclerView as its nested-scrolling parent so the list can be pulled past its top or
 * bottom. Touch pre-scroll at an edge is consumed and moves this layout through an
 * arctangent-damped scrollTo. Going far enough past the rest point calls loadItems on the weakly
 * held fragment. When the gesture ends, a PullBackAnimator returns the layout to refreshOffset.
 * realY holds the raw offset and getScrollY the damped one. All of this applies only while
 * couldRefreshCloud is true; otherwise the scroll stays at 0.
 */
package app.cloud.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.UICollectionView;

import cn.evnemex.pv.PVApplication;

import java.lang.ref.WeakReference;

import androidx.core.view.NestedScrollingParent2;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class PullRefreshLayout extends LinearLayout implements NestedScrollingParent2 {
    /**
     * The damped rest position. scrollTo maps a raw y equal to this value onto exactly this
     * scroll.
     */
    public static final int refreshOffset = MathUtils.toPx(MathUtils.dp(80));
    /**
     * Damped scroll beyond refreshOffset needed before scrollTo asks for more items.
     */
    public static final int overscrollThreshold = MathUtils.toPx(MathUtils.dp(12));
    /**
     * Must be set before the first measure, because onMeasure throws on null.
     */
    public UICollectionView collectionView;
    public PullBackAnimator animator;
    public int actionBarSize;
    public boolean shouldRefresh;
    public boolean touchScrolling;
    public int realY;
    public boolean couldRefreshCloud;
    public WeakReference<CloudItemListFragment> weakVc;

    public PullRefreshLayout(Context context) {
        super(context);
        // Built once here, so the nested-scroll callbacks never see a null animator and pausing or
        // cancelling always acts on the same instance.
        animator = new PullBackAnimator(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        UICollectionView uICollectionView = this.collectionView;
        Intrinsics.checkNotNull(uICollectionView);
        ViewGroup.LayoutParams layoutParams = uICollectionView.getLayoutParams();
        // Gives the list this layout's own measured height, so shifting this layout by scrollTo
        // moves a full-height list instead of resizing it.
        layoutParams.height = getMeasuredHeight();
        uICollectionView.setLayoutParams(layoutParams);
    }

    // Consumes the vertical pre-scroll while the list is pulled past its edges.
    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        PullBackAnimator animator = this.animator;
        getParent().requestDisallowInterceptTouchEvent(true);
        // Only touch scrolls (type 0) are handled, and only with refresh enabled and
        // PVApplication.flag false. Fling steps of type 1 pass through unconsumed.
        if (!PVApplication.flag && this.couldRefreshCloud && type == 0) {
            int offsetWhenStop = refreshOffset;
            // The layout takes the scroll in four cases: positive dy below refreshOffset while the
            // list cannot scroll up, negative dy while the list cannot scroll up, negative dy
            // above refreshOffset while the list cannot scroll down, and positive dy while the
            // list cannot scroll down.
            boolean dragDown = dy > 0 && getScrollY() < offsetWhenStop && !target.canScrollVertically(-1);
            boolean flingUp = dy < 0 && !target.canScrollVertically(-1);
            boolean dragBack = dy < 0 && getScrollY() > offsetWhenStop && !target.canScrollVertically(1);
            boolean flingDown = dy > 0 && !target.canScrollVertically(1);
            boolean shouldHandle = dragDown || flingUp || dragBack || flingDown;
            if (shouldHandle) {
                // A running pull-back animation is paused, and then cancelled after the manual
                // scroll, so its next frame cannot overwrite the position set by touch.
                if (animator.isStarted()) {
                    animator.pause();
                }
                scrollBy(0, dy);
                if (animator.isPaused()) {
                    animator.cancel();
                }
                // Reporting the full dy as consumed stops the RecyclerView from also scrolling by
                // it.
                consumed[1] = dy;
            }
        }
    }

    // Nested scroll step reported by the child.
    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    // Nested scroll accepted.
    @Override
    public final void onNestedScrollAccepted(View child, View target, int axes, int type) {
        Intrinsics.checkNotNullParameter(child, "child");
    }

    // Accepts nested scrolls started by a RecyclerView.
    @Override
    public final boolean onStartNestedScroll(View child, View target, int axes, int type) {
        Intrinsics.checkNotNullParameter(child, "child");
        // Set whenever a nested scroll is offered, even when the target is not a RecyclerView and
        // the scroll is refused.
        this.touchScrolling = true;
        return target instanceof RecyclerView;
    }

    // Animates back to refreshOffset when the nested scroll stops.
    @Override
    public final void onStopNestedScroll(View target, int type) {
        this.touchScrolling = false;
        int scrollY = getScrollY();
        int offset = refreshOffset;
        // Animates from realY, the raw value last passed to scrollTo, not from getScrollY. The
        // animated values are therefore in the same undamped units as the scroll. No animation
        // runs when the scroll already equals refreshOffset.
        if (scrollY != offset) {
            PullBackAnimator pullBackAnimator = this.animator;
            float y = this.realY;
            pullBackAnimator.setFloatValues(y, offset);
            // Assumes the target is a ViewGroup; any other view throws ClassCastException here.
            pullBackAnimator.container = (ViewGroup) target;
            pullBackAnimator.start();
        }
    }

    @Override
    public final void scrollBy(int dx, int dy) {
        // Adds dy to realY rather than to the damped scroll, so repeated drags accumulate in raw
        // units and the damping curve is applied once.
        scrollTo(dx, this.realY + dy);
    }

    @Override
    public final void scrollTo(int x, int y) {
        // While refresh is off, the position is forced to 0 and realY is left unchanged.
        if (!couldRefreshCloud) {
            super.scrollTo(x, 0);
            return;
        }
        this.realY = y;
        int K = refreshOffset;

        double x1 = y - K;
        // Equal to sqrt(100K - 1). With K = 200, C = sqrt(19999), about 141.4. This places raw 0
        // at the steep-to-flat region of the arctangent curve.
        double C = (Math.sqrt((1d / (1d / K / 100d)) - 1));
        // The arctangent range left above C. Dividing by it makes scrollY approach 2K as y grows
        // and approach 0 as y goes to minus infinity, while raw K maps exactly to K.
        double span = 1.5707963267948966 - Math.atan(C);
        // Mirrors the curve below the rest point, so pulls in either direction are damped the same
        // way.
        if (x1 < 0.0) {
            C = -C;
        }

        // Damps the raw offset around refreshOffset with an arctangent curve approaching twice refreshOffset.
        final int scrollY = (int) ((Math.atan(x1 + C) - Math.atan(C)) / span * K + K);

        // True when scrollY > K + overscrollThreshold. It is checked on every scrollTo, so
        // loadItems runs on each call made past that point.
        if (K - scrollY < -overscrollThreshold) {
            WeakReference<CloudItemListFragment> ref = this.weakVc;
            // The fragment is held weakly and may already be gone, in which case nothing is
            // loaded.
            if (ref != null) {
                CloudItemListFragment vc = ref.get();
                if (vc != null) {
                    vc.loadItems();
                }
            }
        }
        super.scrollTo(x, scrollY);
    }

    public final int getActionBarSize() {
        return this.actionBarSize;
    }

    public final boolean getCouldRefreshCloud() {
        return this.couldRefreshCloud;
    }

    public final int getRealY() {
        return this.realY;
    }

    public final boolean getShouldRefresh() {
        return this.shouldRefresh;
    }

    public final boolean getTouchScrolling() {
        return this.touchScrolling;
    }

    public final WeakReference<CloudItemListFragment> getWeakVc() {
        return this.weakVc;
    }

    public final void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public final void setCouldRefreshCloud(boolean couldRefreshCloud) {
        this.couldRefreshCloud = couldRefreshCloud;
    }

    public final void setRealY(int realY) {
        this.realY = realY;
    }

    public final void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    public final void setTouchScrolling(boolean touchScrolling) {
        this.touchScrolling = touchScrolling;
    }

    public final void setWeakVc(WeakReference<CloudItemListFragment> weakReference) {
        this.weakVc = weakReference;
    }
}
