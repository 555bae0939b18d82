/*
 * One scroll listener class that serves several owners, chosen by kind. target is cast to the type
 * that kind expects. Kind 0 asks the cloud list fragment for more items whenever the list cannot
 * scroll further down. Kind 1 publishes a changed visible-section count once scrolling stops. Kind
 * 2 reports seek progress while scrolling and applies a pending player seek at idle. Kind 5 resets
 * a pinch-zoom touch listener on every state change. Other kinds do nothing, and a target of the
 * wrong type throws ClassCastException.
 */
package app.cloud.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import app.filter.ui.FilterBar;
import app.filter.ui.FilterListDelegate;
import app.filter.ui.FilterListView;
import app.ui3.PinchZoomTouchListener;

import java.lang.ref.Reference;

import pinch.PinchGridView;
import pinch.ProgressDelegate;
import pinch.ThumbPickerFragment;

import app.notify.PlayerSeeker;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.OnScrollListener;


public final class ScrollDispatcher extends OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Called when the scroll state of the list changes.
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.kind) {
            case 1: {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FilterListView filterListView = (FilterListView) this.target;
                    int maxCountVisibleSection = filterListView.getMaxCountVisibleSection();
                    // Pushes the count only when it changed, so repeated idle states with the same
                    // count do not touch the indicator.
                    if (filterListView.visibleSectionCount != maxCountVisibleSection) {
                        filterListView.visibleSectionCount = maxCountVisibleSection;
                        Reference delegateRef = filterListView.delegateRef;
                        // The delegate is held through a reference that may be cleared, and it is
                        // assumed to be a FilterBar.
                        if (delegateRef != null) {
                            FilterListDelegate delegate = (FilterListDelegate) delegateRef.get();
                            if (delegate != null) {
                                int count = filterListView.visibleSectionCount;
                                ((FilterBar) delegate).sectionIndicator.setSectionCount(count);
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    PinchGridView view = (PinchGridView) this.target;
                    Reference progressDelegate = view.getProgressDelegate();
                    if (progressDelegate != null) {
                        ProgressDelegate it = (ProgressDelegate) progressDelegate.get();
                        if (it != null) {
                            ThumbPickerFragment delegate = (ThumbPickerFragment) it;
                            // A null pendingSeekMs means nothing to apply. Otherwise seeking is
                            // cleared, then the player jumps to the stored millisecond position.
                            // pendingSeekMs itself is not reset here.
                            if (delegate.pendingSeekMs != null) {
                                delegate.seeking = false;
                                ExoPlayer player = delegate.getVideoPlayer();
                                Long pendingSeekMs = delegate.pendingSeekMs;
                                Intrinsics.checkNotNull(pendingSeekMs);
                                long seekMs = pendingSeekMs;
                                player.seekTo(seekMs);
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                PinchZoomTouchListener self = (PinchZoomTouchListener) this.target;
                // Both branches drop the two pointer ids, stop scaling, set swallowing, flush
                // pending events and set state to 0. Idle also stops queueing and sets cancelled.
                // Any other state turns queueing on and leaves cancelled unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    self.queueing = false;
                    self.cancelled = true;
                    self.swallowing = true;
                    self.firstPointerId = null;
                    self.secondPointerId = null;
                    self.scaling = false;
                    self.flushPendingEvents();
                    self.state = 0;
                } else {
                    self.queueing = true;
                    self.swallowing = true;
                    self.firstPointerId = null;
                    self.secondPointerId = null;
                    self.scaling = false;
                    self.flushPendingEvents();
                    self.state = 0;
                }
                break;
            }
        }
    }

    // Called after the list has scrolled by dx / dy.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.kind) {
            case 0: {
                CloudItemListFragment vc = (CloudItemListFragment) this.target;
                // Fires on every scroll callback while the bottom is reached, not just once, so
                // loadItems is called repeatedly.
                if (!recyclerView.canScrollVertically(1)) {
                    vc.loadItems();
                }
                break;
            }
            case 2: {
                PinchGridView view = (PinchGridView) this.target;
                // While getShouldStopDelegateSeek is true, scroll movement reports no progress.
                // The idle seek in onScrollStateChanged still runs.
                if (!view.getShouldStopDelegateSeek()) {
                    Reference progressDelegate = view.getProgressDelegate();
                    if (progressDelegate != null) {
                        ProgressDelegate it = (ProgressDelegate) progressDelegate.get();
                        if (it != null) {
                            // The seconds come from the grid's own computeSeekSecond for this
                            // delegate and are passed on unchanged.
                            double seconds = view.computeSeekSecond(it);
                            ((ThumbPickerFragment) it).onSeekProgress(seconds);
                        }
                    }
                }
                break;
            }
        }
    }
}
