/*
 * Turns RecyclerView scroll callbacks into one of two behaviours, chosen by kind: page snapping
 * for a paging collection view (kind 4), or recomputing a FastScroller's bar visibility and thumb
 * geometry (kind 3). For kind 4, onScrollStateChanged works as a small state machine across
 * DRAGGING, SETTLING and IDLE callbacks. It shares isScrollRequested, pendingScrollOffset and
 * currentPageOffset on the collection view. A drag arms the request; then either the first settle
 * consumes it by posting a PagingScrollTask, or an idle that arrives without a settle consumes it
 * by scrolling at once. For kind 3, onScrolled re-reads absolute offsets on every scroll and
 * writes the derived geometry back to the target.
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
import player.PlayerHandle;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;
import androidx.recyclerview.widget.FastScroller;
import tasks.PagingScrollTask;

// ScrollDispatcher's kinds that nothing in the program creates (no `new ScrollDispatcher(3, ..)` or 4): 3 is
// RecyclerView's own FastScroller (library internals under minified names), 4 a paging view's page snap. Their
// lines stand here unchanged; this file stays out of the build.
final class ScrollDispatcherUncalledCases extends OnScrollListener {
    /**
     * Fixed at 3 here, so onScrollStateChanged matches no case and onScrolled always takes the
     * kind-3 branch.
     */
    public final int kind = 3;
    /**
     * Cast per branch: to UICollectionView for kind 4 and to FastScroller for kind 3.
     */
    public final Object target = null;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (this.kind) {
            case 4: {
                final UICollectionView collectionView = (UICollectionView) this.target;
                // Page snapping only runs for paging-enabled views with a flow layout; otherwise
                // the states are ignored.
                if (collectionView.pagingEnabled && (collectionView.getLayoutManager() instanceof UICollectionViewFlowLayout)) {
                    switch (newState) {
                        // IDLE
                        case RecyclerView.SCROLL_STATE_IDLE: {
                            // A drag that ended without a settle phase still needs a snap to the
                            // nearest page.
                            if (collectionView.isScrollRequested) {
                                // Scrolls directly instead of posting a task, because no settle
                                // phase follows to animate the snap.
                                UICollectionView.scrollToPageWithOffset(collectionView,
                                        null,
                                        collectionView.pendingScrollOffset);
                                // Clears the request so the next idle state does not snap again.
                                collectionView.isScrollRequested = false;
                                // Resetting to 0 matches the value a new drag sets, so every drag
                                // starts from the same pending offset.
                                collectionView.pendingScrollOffset = 0;
                            }
                            break;
                        }

                        // DRAGGING
                        case RecyclerView.SCROLL_STATE_DRAGGING: {
                            // Records the page offset at drag start and arms a snap request for
                            // the following settle or idle state.
                            collectionView.currentPageOffset = UICollectionView.pagingScrollOffset(collectionView);
                            collectionView.isScrollRequested = true;
                            collectionView.pendingScrollOffset = 0;
                            break;
                        }

                        // SETTLING
                        case RecyclerView.SCROLL_STATE_SETTLING: {
                            // Only the first settle after a drag takes over; clearing the flag
                            // before posting keeps the idle case from snapping a second time.
                            if (collectionView.isScrollRequested) {
                                // Read before the flag is cleared; after a plain drag this is the
                                // 0 that the drag stored.
                                final int from = collectionView.pendingScrollOffset;
                                // Computed now, at settle time, so it can differ from the
                                // currentPageOffset captured when the drag began.
                                final int to = UICollectionView.pagingScrollOffset(collectionView);
                                collectionView.isScrollRequested = false;
                                // Stops the native fling so the posted task alone drives the
                                // scroll to the page.
                                collectionView.stopPagingScroll();
                                // post defers the task to the view's queue, so it runs after this
                                // callback returns and after stopPagingScroll has taken effect.
                                collectionView.post(new PagingScrollTask(
                                        collectionView,
                                        to,
                                        from,
                                        2
                                ));
                            }
                            break;
                        }
                    }
                }
                // The break sits outside the paging check, so a view without paging or without a
                // flow layout leaves with no effect.
                break;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are not used; offsets are re-read from the view, so the thumb position is
        // absolute rather than accumulated from deltas.
        switch (this.kind) {
            case 3: {
                FastScroller viewModel = (FastScroller) this.target;
                int offsetX = recyclerView.computeHorizontalScrollOffset();
                int offsetY = recyclerView.computeVerticalScrollOffset();
                int extraScrollRange = viewModel.a;
                // The ranges come through viewModel.s, while the offsets above come from the
                // callback's recyclerView argument.
                int verticalRange = viewModel.s.computeVerticalScrollRange();
                int height = viewModel.r;
                // A vertical bar is needed only when content exceeds the visible height and that
                // height is at least viewModel.a.
                viewModel.t = verticalRange - height > 0 && height >= extraScrollRange;
                int horizontalRange = viewModel.s.computeHorizontalScrollRange();
                int width = viewModel.q;
                boolean needHorizontal = false;
                // Same rule as the vertical axis: width 300, range 900 and a minimum of 48 give
                // 600 > 0 and 300 >= 48, so a horizontal bar is needed.
                if (horizontalRange - width > 0 && width >= extraScrollRange) {
                    needHorizontal = true;
                }
                viewModel.u = needHorizontal;
                // Re-reads the field written just above, so both flags hold the values computed
                // during this call.
                boolean needVertical = viewModel.t;
                // Geometry is only written for an axis that needs a bar; the other axis keeps the
                // values from an earlier call.
                if (needVertical || needHorizontal) {
                    if (needVertical) {
                        // h is a float, so the centre is computed in floating point and then
                        // truncated. The length on the next line uses int division instead: height
                        // 400 and range 1700 give 160000 / 1700 = 94.
                        float h = height;
                        // Thumb centre position: for h 400, offset 800, range 1600, (200 + 800) *
                        // 400 / 1600 = 250.
                        viewModel.l = (int) ((h / 2.0f + offsetY) * h / verticalRange);
                        // Thumb length is proportional to the visible share, capped at the full
                        // height; for h 400 and range 1600, 400 * 400 / 1600 = 100.
                        viewModel.k = Math.min(height, height * height / verticalRange);
                    }
                    if (viewModel.u) {
                        float w = width;
                        // Same centre formula horizontally: width 300, offsetX 450 and range 900
                        // give (150 + 450) * 300 / 900 = 200.
                        viewModel.o = (int) ((w / 2.0f + offsetX) * w / horizontalRange);
                        // Int division again: width 300 and range 900 give min(300, 90000 / 900) =
                        // 100.
                        viewModel.n = Math.min(width, width * width / horizontalRange);
                    }
                    int state = viewModel.v;
                    // Only states 0 and 1 move to state 1; other states are left as they are.
                    if (state == 0 || state == 1) {
                        viewModel.l(1);
                    }
                } else if (viewModel.v != 0) {
                    // With no bar needed, viewModel.l(0) runs only when v is not already 0, so
                    // later scrolls without bars skip the call.
                    viewModel.l(0);
                }
                break;
            }
        }
    }
}
