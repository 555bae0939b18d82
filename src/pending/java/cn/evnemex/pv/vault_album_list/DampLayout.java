/*
 * Pull-to-sync layout that moves itself in response to a nested RecyclerView's touch drags. While
 * the list sits at its top or bottom edge, onNestedPreScroll consumes the drag and passes it to
 * scrollBy, which adds to the undamped position in realY. scrollTo maps that position through an
 * arctangent curve, so the visible offset slows as it moves away from the rest offset DRAG_LIMIT.
 * Crossing FLIP_THRESHOLD swaps the arrow, the hint text and shouldRefresh. When the drag ends,
 * onStopNestedScroll requests a cloud sync if armed and idle, then animates back to the rest
 * offset.
 */
package cn.evnemex.pv.vault_album_list;

import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import albums.ReboundAnimator;
import app.albumlist.AlbumListFragment;

import androidx.core.view.NestedScrollingParent2;

import bindings.DampHeaderBinding;

import app.util.MathUtils;

import app.prefs.AppPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sync.SyncAvailability;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import java.lang.ref.WeakReference;

import androidx.viewbinding.ViewBindings;

import app.cloud2.CloudSyncManager;

public final class DampLayout extends LinearLayout implements NestedScrollingParent2 {

    public View contentView;
    public final View spacer = new View(getContext());
    public final ConstraintLayout root;
    public final DampHeaderBinding headerBinding;

    /**
     * Undamped scroll position built up by scrollBy; scrollTo stores it before damping, so it
     * usually differs from getScrollY().
     */
    public int realY;
    public final ReboundAnimator reboundAnimator = new ReboundAnimator(this);

    public WeakReference<AlbumListFragment> weakAlbumListFragment;

    /**
     * Scroll offset the layout rests at and is animated back to after a drag; pulling down at the
     * list top moves below it.
     */
    public static final int DRAG_LIMIT = MathUtils.dpToPx(100);
    /**
     * How far the damped offset must sit below DRAG_LIMIT before releasing requests a sync.
     */
    public static final int FLIP_THRESHOLD = MathUtils.dpToPx(70);

    public boolean touchScrolling = false;
    public boolean shouldRefresh = false;
    public int actionBarSize;
    /**
     * When false, scrollTo pins the offset to 0 and onNestedPreScroll ignores drags.
     */
    public boolean couldRefreshCloud = true;

    public DampLayout(Context context) {
        super(context);

        // Inflated without attaching. The three lookups run in order, and missingId holds the ID
        // being tried, so the exception names the first absent view.
        final var view = LayoutInflater.from(context).inflate(R.layout.damp_header, this, false);
        // 依次查找头部子视图，缺失时报告对应的资源 ID
        int missingId = R.id.arrow_view;
        final ImageView arrowView = (ImageView) ViewBindings.findChildViewById(view, R.id.arrow_view);
        if (arrowView != null) {
            missingId = R.id.hint_view;
            final TextView hintView = (TextView) ViewBindings.findChildViewById(view, R.id.hint_view);
            if (hintView != null) {
                missingId = R.id.divider_view;
                final View dividerView = ViewBindings.findChildViewById(view, R.id.divider_view);
                if (dividerView != null) {
                    root = (ConstraintLayout) view;
                    headerBinding = new DampHeaderBinding(root, arrowView, hintView, dividerView, 28);

                    setOrientation(LinearLayout.VERTICAL);
                    ViewExtensions.setupView(this);
                    return;
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void setWeakAlbumListFragment(WeakReference<AlbumListFragment> weakAlbumListFragment) {
        this.weakAlbumListFragment = weakAlbumListFragment;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // contentView must be assigned before the first measure pass, or this throws; its height
        // is set to the layout's own measured height.
        final var layoutParams = contentView.getLayoutParams();
        layoutParams.height = getMeasuredHeight();
        contentView.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Set even when the target is declined; only RecyclerView targets take part in nested
        // scrolling here.
        touchScrolling = true;
        return target instanceof RecyclerView;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axisStarted, int type) {
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        boolean isRefreshing;
        touchScrolling = false;

        boolean isUploading = false;
        boolean isSyncing = false;

        // A null or cleared fragment reference leaves both flags false, which counts as idle.
        if (weakAlbumListFragment != null) {
            var albumListFragment = weakAlbumListFragment.get();
            if (albumListFragment != null) {
                isUploading = albumListFragment.getSyncStatus().isUploading();
            }
        }
        if (weakAlbumListFragment != null) {
            var albumListFragment = weakAlbumListFragment.get();
            if (albumListFragment != null) {
                isSyncing = albumListFragment.getSyncStatus().isSyncing();
            }
        }
        isRefreshing = isUploading || isSyncing;

        // shouldRefresh is set only by scrollTo once the pull passes FLIP_THRESHOLD, and it is not
        // cleared here.
        if (shouldRefresh && !isRefreshing) {
            CloudSyncManager.instance.requestSync();
        }

        // The animation starts from realY, the undamped value, matching the scale that scrollTo
        // and scrollBy work in.
        if (getScrollY() != DRAG_LIMIT) {
            reboundAnimator.setFloatValues(realY, DRAG_LIMIT);
            reboundAnimator.scrollTarget = (ViewGroup) target;
            reboundAnimator.start();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Keeps ancestors from intercepting the gesture while this layout may be handling it.
        getParent().requestDisallowInterceptTouchEvent(true);

        final SharedPreferences preferences = AppPrefs.preferences;
        final boolean hasPermission = SyncAvailability.isSyncAvailable();
        final boolean isCloudSyncDisabled = PVApplication.cloudSyncDisabled;

        // 仅处理触摸产生的滚动（type 为 0）
        if (!hasPermission || isCloudSyncDisabled || !couldRefreshCloud || type != 0) {
            // Leaving consumed untouched lets the RecyclerView take the whole drag itself.
            return;
        }
        // 向上滑动 && 头部未收回 && 列表已在顶部
        boolean up = dy > 0 && getScrollY() < DRAG_LIMIT && !target.canScrollVertically(-1);
        // 向下拉 && 列表已在顶部
        boolean down = dy < 0 && !target.canScrollVertically(-1);
        // 向下拉 && 底部已拉出 && 列表已在底部
        boolean down2 = dy < 0 && getScrollY() > DRAG_LIMIT && !target.canScrollVertically(1);
        // 向上滑动 && 列表已在底部
        boolean up2 = dy > 0 && !target.canScrollVertically(1);

        // The four cases cover pulling away from or pushing back toward the rest offset at either
        // end of the list. down and up2 have no offset bound, so further drags keep moving the
        // layout with growing damping.
        if (up || down || down2 || up2) {
            // A running rebound is paused so it cannot move the layout during scrollBy, then
            // cancelled so the finger takes over from the current position.
            if (reboundAnimator.isStarted()) {
                reboundAnimator.pause();
            }
            scrollBy(0, dy);
            // 回弹动画被暂停则取消
            if (reboundAnimator.isPaused()) {
                reboundAnimator.cancel();
            }
            // Claiming all of dy stops the RecyclerView from also scrolling by that amount.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!couldRefreshCloud) {
            // 禁止头部滑动效果
            super.scrollTo(x, 0);
            return;
        }
        // Recording y before damping means scrollBy keeps adding to the raw distance, not to the
        // already shrunk offset.
        realY = y;
        // p is the signed raw distance from the rest offset.
        final var p = y - DRAG_LIMIT;

        // 阻尼：偏移量按 atan 曲线衰减
        final double lo = (1d / DRAG_LIMIT) / 100;

        // lo = 1/(DRAG_LIMIT*100), so r = sqrt(DRAG_LIMIT*100 - 1) and 1/(1+r*r) equals lo.
        // miniXAtan is the largest change atan can still make beyond r, which caps the result at
        // DRAG_LIMIT either side.
        final double r = Math.sqrt(1 / lo - 1);
        final double hiAtan = Math.atan(r);
        final double miniXAtan = Math.PI / 2 - hiAtan;

        double startAtan;
        if (p < 0) {
            startAtan = Math.atan(-r);
        } else {
            startAtan = Math.atan(r);
        }

        double endAtan;
        if (p < 0) {
            endAtan = Math.atan(p + (-r));
        } else {
            endAtan = Math.atan(p + r);
        }

        // transY therefore runs from near 0 to near 2*DRAG_LIMIT and equals DRAG_LIMIT at p = 0.
        // With DRAG_LIMIT = 300 px, r ≈ 173.2 and miniXAtan ≈ 0.00577. realY = 0 gives p = -300,
        // and atan(-473.2) - atan(-173.2) ≈ -0.00366, so transY = (int)(300 - 190.2) = 109.
        int transY = (int) ((endAtan - startAtan) / miniXAtan * DRAG_LIMIT + DRAG_LIMIT);

        // Arming uses > and disarming uses <, so a distance exactly at FLIP_THRESHOLD leaves
        // shouldRefresh unchanged.
        final boolean needFlip = DRAG_LIMIT - transY > FLIP_THRESHOLD;

        if (!shouldRefresh && needFlip) {
            ((ImageView) headerBinding.arrowView).animate().rotation(0f);
            ((TextView) headerBinding.hintView).setText(Localizer.localize("Release will start syncing"));
            shouldRefresh = true;
        } else if (shouldRefresh && DRAG_LIMIT - transY < FLIP_THRESHOLD) {
            ((ImageView) headerBinding.arrowView).animate().rotation(180f);
            ((TextView) headerBinding.hintView).setText(Localizer.localize("Pull to sync"));
            shouldRefresh = false;
        }

        // Only the damped offset reaches the View, while realY keeps the raw one.
        super.scrollTo(x, transY);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Builds on realY instead of getScrollY() so damping is applied once to the total drag.
        scrollTo(x, realY + y);
    }

    public final WeakReference<AlbumListFragment> getWeakAlbumListFragment() {
        return this.weakAlbumListFragment;
    }

    public final boolean getShouldRefresh() {
        return this.shouldRefresh;
    }

    public final void setShouldRefresh(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }

    public final boolean getTouchScrolling() {
        return this.touchScrolling;
    }

    public final void setTouchScrolling(boolean touchScrolling) {
        this.touchScrolling = touchScrolling;
    }

    public final int getActionBarSize() {
        return this.actionBarSize;
    }

    public final void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public final boolean getCouldRefreshCloud() {
        return this.couldRefreshCloud;
    }

    public final void setCouldRefreshCloud(boolean couldRefreshCloud) {
        this.couldRefreshCloud = couldRefreshCloud;
    }

    public final int getRealY() {
        return this.realY;
    }

    /**
     * Changes only the raw position; the layout does not move until the next scrollTo or scrollBy.
     */
    public final void setRealY(int realY) {
        this.realY = realY;
    }
}
