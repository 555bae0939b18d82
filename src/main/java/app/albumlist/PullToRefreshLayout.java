/*
 * A vertical LinearLayout that acts as nested-scrolling parent for a RecyclerView and turns
 * over-scroll at the list's top or bottom into a damped pull with a sync prompt. onNestedPreScroll
 * takes the finger movement the list cannot use and passes it through scrollBy to scrollTo.
 * scrollTo keeps the raw offset in realY, maps it to a damped scrollY, and flips shouldRefresh,
 * the arrow and the label as the pull crosses syncTriggerHeight. onStopNestedScroll then starts a
 * cloud sync when shouldRefresh is set and no sync is running or starting, and animates back to
 * maxPullHeight. contentView must be set before the first measure.
 */
package app.albumlist;

import android.animation.Animator;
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

import app.cloud.ui.PullBackAnimator;
import app.cloud2.CloudSyncManager;
import app.core.AppComponents;
import app.sync.SyncAvailability;
import app.prefs.AppPrefs;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.util.MathUtils;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import java.lang.ref.WeakReference;

public final class PullToRefreshLayout extends LinearLayout implements androidx.core.view.NestedScrollingParent2 {
    /**
     * Converted from dp once, when the class loads. A scrollY equal to this is the rest position
     * that the pull-back animation returns to.
     */
    public static final int maxPullHeight = MathUtils.dpToPx(100);
    /**
     * A visible pull larger than this, measured from the rest position, arms the sync.
     */
    public static final int syncTriggerHeight = MathUtils.dpToPx(70);
    /** The album list's name: the header is as high as the pull reaches (its rest offset). */
    public static final int HEADER_HEIGHT = maxPullHeight;
    public final PullBackAnimator animator;
    public int actionBarSize;
    public View contentView;
    /**
     * When false, scrollTo pins scrollY to 0 and onNestedPreScroll consumes nothing.
     */
    public boolean couldRefreshCloud;
    /**
     * Set and cleared only by scrollTo as the pull crosses syncTriggerHeight. onStopNestedScroll
     * reads it.
     */
    public boolean shouldRefresh;
    public final View spacer;
    /**
     * The raw, undamped offset. scrollBy adds to it and scrollTo stores it before damping.
     */
    public int realY;
    public boolean touchScrolling;
    public final AppComponents binding;
    public final ConstraintLayout root;
    /**
     * Held weakly. If it is unset or its fragment has been collected, onStopNestedScroll treats
     * sync as neither running nor starting.
     */
    public WeakReference<AlbumListFragment> weakAlbumListFragment;
    
    public PullToRefreshLayout(Context context) {
        super(context);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.view_refresh, this, false);
        // missingId follows each lookup in turn, so the exception below names the first view that
        // is absent.
        int missingId = R.id.arrowImageView;
        final ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.arrowImageView);
        if (imageView != null) {
            missingId = R.id.uiLabel;
            final TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.uiLabel);
            if (textView != null) {
                missingId = R.id.view;
                final View innerView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.view);
                if (innerView != null) {
                    final ConstraintLayout layout = (ConstraintLayout) inflate;
                    // The arrow ImageView lands in binding.second and the label TextView in
                    // binding.third, which is how scrollTo casts them.
                    this.binding = new AppComponents(layout, imageView, textView, innerView, 29);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
                    this.root = layout;
                    this.spacer = new View(context);
                    this.animator = new PullBackAnimator(this);
                    // Pulling is enabled by default.
                    this.couldRefreshCloud = true;
                    this.setOrientation(LinearLayout.VERTICAL);
                    ViewExtensions.applyDefaults(this);
                    return;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
    
    @Override
    public final void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int type) {
        // Only stops ancestors from intercepting. The leftover scroll is not consumed.
        this.getParent().requestDisallowInterceptTouchEvent(true);
    }
    
    @Override
    public final boolean onStartNestedScroll(final View child, final View target, final int axes, final int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
        // Set for every nested scroll start, even when the target is not a RecyclerView and the
        // method returns false.
        this.touchScrolling = true;
        return target instanceof RecyclerView;
    }
    
    @Override
    public final void onNestedScrollAccepted(final View child, final View target, final int axes, final int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
    }
    
    @Override
    public final void onStopNestedScroll(final View target, final int type) {
        this.touchScrolling = false;
        final WeakReference<AlbumListFragment> weakAlbumListFragment = this.weakAlbumListFragment;
        AlbumListFragment albumListFragment;
        boolean syncRunning;
        // Both sync flags come from the fragment's sync view model.
        if (weakAlbumListFragment != null && (albumListFragment = weakAlbumListFragment.get()) != null) {
            syncRunning = albumListFragment.getSyncViewModel().isSyncRunning();
        } else {
            syncRunning = false;
        }
        final WeakReference<AlbumListFragment> weakAlbumListFragment2 = this.weakAlbumListFragment;
        AlbumListFragment albumListFragment2;
        boolean syncStarting;
        if (weakAlbumListFragment2 != null && (albumListFragment2 = weakAlbumListFragment2.get()) != null) {
            syncStarting = albumListFragment2.getSyncViewModel().isSyncStarting();
        } else {
            syncStarting = false;
        }
        // shouldRefresh is not reset here. It clears only when scrollTo sees the pull drop back
        // below the trigger.
        if (this.shouldRefresh && !syncRunning && !syncStarting) {
            CloudSyncManager.INSTANCE.registerCallbacks();
        }
        // The animation starts from realY, the raw offset, rather than scrollY. The target is cast
        // to ViewGroup for the animator, so a target that is not a ViewGroup throws
        // ClassCastException.
        if (this.getScrollY() != PullToRefreshLayout.maxPullHeight) {
            final float startY = (float) this.realY;
            final PullBackAnimator animator = this.animator;
            animator.setFloatValues(startY, (float) PullToRefreshLayout.maxPullHeight);
            animator.container = (ViewGroup) target;
            animator.start();
        }
    }
    
    @Override
    public final void onNestedPreScroll(final View target, final int dx, final int dy, final int[] consumed, final int type) {
        this.getParent().requestDisallowInterceptTouchEvent(true);
        final SharedPreferences preferences = AppPrefs.preferences;
        // Type 0 is ViewCompat.TYPE_TOUCH, so only finger drags move the layout and fling
        // pre-scrolls go straight to the list.
        if (SyncAvailability.isSyncAvailable() && !PVApplication.flag && this.couldRefreshCloud && type == 0) {
            // The top pull is extended by dragging down while the list is at its top, and released
            // by dragging up while scrollY is below the rest value. The bottom cases mirror this
            // with canScrollVertically(1) and scrollY above the rest value.
            final boolean releaseTopPull = dy > 0 && this.getScrollY() < PullToRefreshLayout.maxPullHeight && !target.canScrollVertically(-1);
            final boolean extendTopPull = dy < 0 && !target.canScrollVertically(-1);
            final boolean releaseBottomPull = dy < 0 && this.getScrollY() > PullToRefreshLayout.maxPullHeight && !target.canScrollVertically(1);
            final boolean extendBottomPull = dy > 0 && !target.canScrollVertically(1);
            if (releaseTopPull || extendTopPull || releaseBottomPull || extendBottomPull) {
                final Animator animator = this.animator;
                // A running pull-back animation is paused before the finger's scroll and cancelled
                // after it, so it cannot carry on from its old position.
                if (animator.isStarted()) {
                    animator.pause();
                }
                this.scrollBy(0, dy);
                if (animator.isPaused()) {
                    animator.cancel();
                }
                // Claiming all of dy keeps the RecyclerView from also scrolling by it.
                consumed[1] = dy;
            }
        }
    }
    
    /** The album list's names: the pull header (view_refresh), its binding, the spacer below the list, the action bar height. */
    public final View getHeaderView() { return this.root; }

    public final AppComponents getHeaderBinding() { return this.binding; }

    public final View getFooterView() { return this.spacer; }

    public final int getActionBarHeight() { return this.actionBarSize; }

    public final void setActionBarHeight(int height) { this.actionBarSize = height; }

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
    
    public final WeakReference<AlbumListFragment> getWeakAlbumListFragment() {
        return this.weakAlbumListFragment;
    }
    
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final View contentView = this.contentView;
        // checkNotNull throws if contentView has not been set yet. The content is given this
        // layout's full measured height.
        kotlin.jvm.internal.Intrinsics.checkNotNull(contentView);
        final ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.height = this.getMeasuredHeight();
        final View contentView2 = this.contentView;
        kotlin.jvm.internal.Intrinsics.checkNotNull(contentView2);
        contentView2.setLayoutParams(layoutParams);
    }
    
    @Override
    public final void scrollBy(final int x, final int y) {
        // Adds to realY rather than getScrollY, so the finger's raw travel keeps adding up and
        // scrollTo applies the damping afresh each time.
        this.scrollTo(x, y + this.realY);
    }
    
    @Override
    public final void scrollTo(final int x, final int y) {
        if (!this.couldRefreshCloud) {
            // Pulling is disabled: the layout stays at 0 and realY is left as it was.
            super.scrollTo(x, 0);
            return;
        }
        this.realY = y;
        // Damp the pull: the raw offset is mapped through atan so the visible offset slows down the further it goes
        final double overshoot = y - PullToRefreshLayout.maxPullHeight;
        final double one = 1.0;
        // sqrt equals √(100·maxPullHeight − 1) and span equals π/2 − atan(sqrt). The mapped offset
        // therefore tends to 0 as the raw offset falls and to twice maxPullHeight as it rises, so
        // the visible pull stays within maxPullHeight either way.
        final double sqrt = Math.sqrt(one / (1.0 * (one / PullToRefreshLayout.maxPullHeight) / 100) - one);
        final double span = 1.5707963267948966 - Math.atan(sqrt);
        double shift = sqrt;
        if (overshoot < 0.0) {
            shift = -sqrt;
        }
        // For example, with maxPullHeight at 100 px, a realY of 0 (a raw pull of 100 px) gives an
        // overshoot of −100 and a shift of about −100. The atan difference comes to about half of
        // span, so newScrollY is about 50 and the pull shows as 50 px.
        final int newScrollY = (int)((Math.atan(overshoot + shift) - Math.atan(shift)) / span * PullToRefreshLayout.maxPullHeight + PullToRefreshLayout.maxPullHeight);
        final int pullDistance = PullToRefreshLayout.maxPullHeight - newScrollY;
        // With those numbers the 70 px trigger needs newScrollY below 30. A distance exactly equal
        // to the trigger leaves shouldRefresh unchanged, and the arrow and label change only when
        // the state flips.
        if (!this.shouldRefresh && pullDistance > PullToRefreshLayout.syncTriggerHeight) {
            ((ImageView)this.binding.second).animate().rotation(0.0f);
            ((TextView)this.binding.third).setText(Localizer.localize("Release will start syncing"));
            this.shouldRefresh = true;
        }
        else if (this.shouldRefresh && pullDistance < PullToRefreshLayout.syncTriggerHeight) {
            ((ImageView)this.binding.second).animate().rotation(180.0f);
            ((TextView)this.binding.third).setText(Localizer.localize("Pull to sync"));
            this.shouldRefresh = false;
        }
        super.scrollTo(x, newScrollY);
    }
    
    public final void setActionBarSize(final int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }
    
    public final void setCouldRefreshCloud(final boolean couldRefreshCloud) {
        this.couldRefreshCloud = couldRefreshCloud;
    }
    
    public final void setRealY(final int realY) {
        this.realY = realY;
    }
    
    public final void setShouldRefresh(final boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
    }
    
    public final void setTouchScrolling(final boolean touchScrolling) {
        this.touchScrolling = touchScrolling;
    }
    
    public final void setWeakAlbumListFragment(final WeakReference<AlbumListFragment> weakAlbumListFragment) {
        this.weakAlbumListFragment = weakAlbumListFragment;
    }
    
}
