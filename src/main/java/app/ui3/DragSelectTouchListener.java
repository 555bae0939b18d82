/*
 * Turns touches on a collection view into drag selection across grid cells, with a second finger
 * for manual scrolling and an edge auto-scroll step. The view passes each event to
 * onInterceptTouchEvent, which claims the gesture only once isDragging is true, and then to
 * onTouchEvent, which feeds the gesture detector, maps the selecting finger to a cell through
 * selectItemAt and computes the edge step. selectItemAt compares each new cell with the start and
 * current positions in the status object and hands the changed span to applyListDiff.
 * finishSelection clears that state and reports to the listener when the selecting finger lifts or
 * the gesture ends. setRecyclerView or attach must run first, since every view-dependent step is
 * skipped while recyclerView is null.
 */
package app.ui3;

import android.content.Context;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.UICollectionView;

import c3.HttpRequestBuilder;
import app.util.MathUtils;
import ht.GestureListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import kotlin.jvm.internal.Intrinsics;
import app.cells.FolderActionHandler;
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener;
import collectionkit.ItemInfo;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import collection.adapter.GridIndexPath;

/**
 * Keeps all gesture state in public mutable fields, driven by the view's touch dispatch on the UI
 * thread.
 */
public final class DragSelectTouchListener implements OnItemTouchListener {
    /**
     * Axis for two-finger scroll, fling and the edge step; fixed at construction, vertical by
     * default.
     */
    public final Orientation scrollAxis;
    public final AutoScrollRunnable autoScrollRunnable;
    /**
     * Null until attach; while it is null, scrolling, selection and edge checks are skipped.
     */
    public UICollectionView recyclerView;
    /**
     * Held weakly, so every use re-reads it and skips the callback once the listener has been
     * collected.
     */
    public final WeakReference<SelectionListener> listenerRef;
    public boolean isPendingDrag;
    public float downX;
    public float downY;
    /**
     * True while a drag is selecting; onInterceptTouchEvent returns it, so the view routes the
     * gesture to onTouchEvent only after it turns true.
     */
    public boolean isDragging;
    public final HttpRequestBuilder status;
    /**
     * Latest position of the selecting finger in view coordinates, updated on each move.
     */
    public float lastX;
    public float lastY;
    /**
     * Fixed end of the ordered range; rangeStart and rangeEnd get anchor and the current cell in
     * an order chosen by the sign of a().
     */
    public GridIndexPath anchor;
    public GridIndexPath rangeStart;
    public GridIndexPath rangeEnd;
    /**
     * Edge step in pixels: negative toward the start edge, zero outside the edge band and during
     * two-finger scroll, capped at a fifth of the band.
     */
    public int autoScrollDelta;
    /**
     * Pointer ids, -1 when none: scrollPointerId is the second finger that scrolls,
     * activePointerId the finger that selects.
     */
    public int scrollPointerId;
    public int activePointerId;
    /**
     * True while a second finger scrolls the list by hand.
     */
    public boolean isMultiTouch;
    /**
     * Screen coordinate of the scrolling finger and the list's scroll offset when that finger went
     * down; each move scrolls toward the offset these imply.
     */
    public float startPointerCoord;
    public int startScrollOffset;
    /**
     * Obtained for each two-finger scroll and recycled by resetPointerState; null otherwise.
     */
    public VelocityTracker velocityTracker;
    /**
     * True while autoScrollRunnable is posted; autoScrollVelocity holds the negated fling speed in
     * pixels per second and autoScrollStartTime its uptime start.
     */
    public boolean isAutoScrolling;
    public float autoScrollVelocity;
    public long autoScrollStartTime;
    /**
     * Sees every event before this class handles it, and anything it throws is discarded.
     */
    public final GestureDetector gestureDetector;
    public final float edgeScrollFraction;
    /**
     * Minimum fling speed in pixels per second; slower releases of the scroll finger simply stop.
     */
    public final float flingThreshold;
    /** The drag's starting selection (the status list), under the names the grids read it by. */
    public final Session session, selectionState;

    /**
     * Three names for one list object, so a change made through one name is seen through all.
     */
    public static final class Session {
        public final ArrayList initialSelection, originalSelection, selectedItems;

        Session(ArrayList list) { initialSelection = originalSelection = selectedItems = list; }
    }

    /**
     * Defaults to vertical scrolling.
     */
    public DragSelectTouchListener(final Context context, final SelectionListener listener) {
        this(context, listener, Orientation.vertical);
    }

    public DragSelectTouchListener(final Context context, final SelectionListener listener, final Orientation scrollAxis) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(scrollAxis, "scrollAxis");
        this.scrollAxis = scrollAxis;
        // The weak reference lets the listener be collected while this object lives; callbacks are
        // then skipped.
        this.listenerRef = new WeakReference<>(listener);
        // The status object tracks the first and latest positions of the current drag in startIndexPath and currentIndexPath,
        // plus a list and a set that finishSelection clears; selectionAction holds the action, and it starts as
        // select.
        final HttpRequestBuilder status = new HttpRequestBuilder(10, false);
        status.d = new ArrayList<>();
        status.e = new HashSet<>();
        status.selectionAction = SelectionAction.select;
        this.status = status;
        // Session receives the same list object held in status.d, so both see the same contents.
        this.session = this.selectionState = new Session((ArrayList) status.d);
        // All three paths start at (0, 0); selectItemAt replaces rangeStart and rangeEnd once the
        // drag reaches a cell.
        this.anchor = new GridIndexPath(0, 0);
        this.rangeStart = new GridIndexPath(0, 0);
        this.rangeEnd = new GridIndexPath(0, 0);
        // The gesture listener is given this object as its second argument.
        this.gestureDetector = new GestureDetector(context, new GestureListener(1, this));
        // -1 marks that no pointer is tracked.
        this.activePointerId = -1;
        this.scrollPointerId = -1;
        this.edgeScrollFraction = 0.95f;
        this.flingThreshold = 20.0f;
        // Posted on the view's animation frames when a fling starts and removed by stopAutoScroll.
        this.autoScrollRunnable = new AutoScrollRunnable(this, 0);
    }

    /**
     * Requests from children to stop interception are ignored; interception depends only on
     * isDragging.
     */
    @Override
    public final void onRequestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
    }

    /**
     * Same as setRecyclerView.
     */
    public final void attach(final UICollectionView view) { setRecyclerView(view); }

    /**
     * Moves registration from the old view to the new one; passing the same view again leaves it
     * registered once, and null detaches and ends any drag.
     */
    public final void setRecyclerView(final UICollectionView recyclerView) {
        if (recyclerView == null) {
            this.isDragging = false;
        }
        final RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.removeOnItemTouchListener(this);
        }
        if ((this.recyclerView = recyclerView) != null) {
            recyclerView.addOnItemTouchListener(this);
        }
    }

    @Override
    public final void onTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        // Every event reaches the gesture detector first, so it sees the whole gesture even before
        // dragging starts.
        try {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        catch (final Throwable t) {}
        // Only a two-finger scroll feeds the velocity tracker, which exists only then.
        if (this.isMultiTouch) {
            VelocityTracker velocityTracker;
            if (this.velocityTracker != null) {
                velocityTracker = this.velocityTracker;
            }
            else {
                velocityTracker = null;
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(motionEvent);
            }
        }
        if (this.isDragging) {
            switch (motionEvent.getActionMasked()) {
                // A lifting finger ends the drag if it is the selecting one, or becomes a fling if
                // it is the scrolling one; any other finger is ignored.
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                    final int activePointerId = this.activePointerId;
                    // The selecting finger lifted: the same reset as ACTION_UP, and the drag
                    // reports through finishSelection.
                    if (pointerId == activePointerId) {
                        this.isDragging = false;
                        this.isPendingDrag = false;
                        this.downY = 0.0f;
                        this.downX = 0.0f;
                        this.resetPointerState();
                        this.stopAutoScroll();
                        this.finishSelection();
                        break;
                    }
                    if (pointerId == this.scrollPointerId) {
                        final VelocityTracker velocityTracker2 = this.velocityTracker;
                        if (velocityTracker2 != null) {
                            // Units of 1000 give pixels per second, the unit flingThreshold uses.
                            velocityTracker2.computeCurrentVelocity(1000);
                        }
                        float velocity;
                        if (this.scrollAxis == Orientation.vertical) {
                            final VelocityTracker velocityTracker3 = this.velocityTracker;
                            if (velocityTracker3 != null) {
                                velocity = velocityTracker3.getYVelocity(this.scrollPointerId);
                            }
                            else {
                                velocity = 0.0f;
                            }
                        }
                        else {
                            final VelocityTracker velocityTracker4 = this.velocityTracker;
                            if (velocityTracker4 != null) {
                                velocity = velocityTracker4.getXVelocity(this.scrollPointerId);
                            }
                            else {
                                velocity = 0.0f;
                            }
                        }
                        // This recycles the tracker, so the velocity has to be read before it.
                        this.resetPointerState();
                        // Negated because content moves opposite to the finger: a finger moving
                        // down at 600 px/s gives -600.
                        final float flingVelocity = -velocity;
                        this.stopAutoScroll();
                        // Example: a release at 15 px/s is below the threshold of 20, so the list
                        // just stops.
                        if (Math.abs(flingVelocity) < this.flingThreshold) {
                            break;
                        }
                        this.autoScrollVelocity = flingVelocity;
                        this.autoScrollStartTime = SystemClock.uptimeMillis();
                        // Posting only when not already running keeps one runnable in flight;
                        // stopAutoScroll just above cleared the flag.
                        if (!this.isAutoScrolling) {
                            this.isAutoScrolling = true;
                            final View recyclerView2 = this.recyclerView;
                            if (recyclerView2 != null) {
                                recyclerView2.postOnAnimation(this.autoScrollRunnable);
                            }
                            break;
                        }
                        break;
                    }
                    break;
                }
                // A second finger starts manual scrolling; while one is already scrolling, further
                // fingers are ignored.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (this.isMultiTouch || motionEvent.getPointerCount() < 2) {
                        break;
                    }
                    final int actionIndex = motionEvent.getActionIndex();
                    // Manual scrolling replaces any fling, and autoScrollDelta is zeroed below so
                    // the edge step stops too.
                    this.stopAutoScroll();
                    this.scrollPointerId = motionEvent.getPointerId(actionIndex);
                    this.startPointerCoord = this.getAxisCoordinate(motionEvent, actionIndex);
                    final RecyclerView recyclerView3 = this.recyclerView;
                    int startScrollOffset;
                    if (recyclerView3 != null) {
                        if (this.scrollAxis == Orientation.vertical) {
                            startScrollOffset = recyclerView3.computeVerticalScrollOffset();
                        }
                        else {
                            startScrollOffset = recyclerView3.computeHorizontalScrollOffset();
                        }
                    }
                    else {
                        startScrollOffset = 0;
                    }
                    this.startScrollOffset = startScrollOffset;
                    this.isMultiTouch = true;
                    final VelocityTracker velocityTracker5 = this.velocityTracker;
                    if (velocityTracker5 != null) {
                        // A tracker left from an earlier scroll is recycled before a new one is
                        // obtained and seeded with this event.
                        velocityTracker5.recycle();
                    }
                    (this.velocityTracker = VelocityTracker.obtain()).addMovement(motionEvent);
                    this.autoScrollDelta = 0;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Two-finger mode first moves the list, then selects again under the selecting
                    // finger so cells brought under it join the range.
                    if (this.isMultiTouch) {
                        final int pointerIndex = motionEvent.findPointerIndex(this.scrollPointerId);
                        // The scrolling finger is missing from the event, so two-finger mode ends
                        // without a fling.
                        if (pointerIndex < 0) {
                            this.resetPointerState();
                            break;
                        }
                        final VelocityTracker velocityTracker6 = this.velocityTracker;
                        if (velocityTracker6 != null) {
                            velocityTracker6.addMovement(motionEvent);
                        }
                        final RecyclerView recyclerView4 = this.recyclerView;
                        if (recyclerView4 != null) {
                            // Example: start offset 500 with the finger at coordinate 300; the
                            // finger now at 380 gives a target of 420, and with a current offset
                            // of 450 the list scrolls by -30.
                            final float targetOffset = (float)(this.startScrollOffset - (this.getAxisCoordinate(motionEvent, pointerIndex) - this.startPointerCoord));
                            int currentOffset;
                            if (this.scrollAxis == Orientation.vertical) {
                                currentOffset = recyclerView4.computeVerticalScrollOffset();
                            }
                            else {
                                currentOffset = recyclerView4.computeHorizontalScrollOffset();
                            }
                            final int delta = (int)targetOffset - currentOffset;
                            if (delta != 0) {
                                if (this.scrollAxis == Orientation.vertical) {
                                    recyclerView4.scrollBy(0, delta);
                                }
                                else {
                                    recyclerView4.scrollBy(delta, 0);
                                }
                            }
                        }
                        final int pointerIndex2 = motionEvent.findPointerIndex(this.activePointerId);
                        if (pointerIndex2 < 0) {
                            break;
                        }
                        this.lastX = motionEvent.getX(pointerIndex2);
                        this.lastY = motionEvent.getY(pointerIndex2);
                        this.selectItemAt(this.lastX, this.lastY);
                        break;
                    }
                    else {
                        // Single-finger drag: select the cell under the selecting finger if that
                        // finger is still in the event.
                        final int pointerIndex3 = motionEvent.findPointerIndex(this.activePointerId);
                        if (pointerIndex3 < 0) {
                            break;
                        }
                        this.lastX = motionEvent.getX(pointerIndex3);
                        this.lastY = motionEvent.getY(pointerIndex3);
                        this.selectItemAt(this.lastX, this.lastY);
                        break;
                    }
                }
            }
        }
        // Runs whether or not a drag was active, so every gesture ends with all state cleared,
        // including the selecting pointer id, and with finishSelection called.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            this.isDragging = false;
            this.isPendingDrag = false;
            this.downY = 0.0f;
            this.downX = 0.0f;
            this.activePointerId = -1;
            this.resetPointerState();
            this.stopAutoScroll();
            this.finishSelection();
        }
        // Edge step, computed on every event from the selecting finger, or from the first pointer
        // when that finger is not in the event.
        final View recyclerView5 = this.recyclerView;
        if (recyclerView5 != null) {
            final int pointerId = this.activePointerId;
            int findPointerIndex = -1;
            if (pointerId != -1) {
                findPointerIndex = motionEvent.findPointerIndex(pointerId);
            }
            float touchX;
            if (findPointerIndex >= 0) {
                touchX = motionEvent.getX(findPointerIndex);
            }
            else {
                touchX = motionEvent.getX();
            }
            float touchY;
            if (findPointerIndex >= 0) {
                touchY = motionEvent.getY(findPointerIndex);
            }
            else {
                touchY = motionEvent.getY();
            }
            // The edge band is 80 dp inside the padding; the step is a fifth of the depth into the
            // band, capped at a fifth of the band's size.
            final int edgeSize = MathUtils.dpToPx(80);
            if (this.isMultiTouch) {
                this.autoScrollDelta = 0;
            }
            else if (this.scrollAxis == Orientation.vertical) {
                final int paddingTop = recyclerView5.getPaddingTop();
                final int paddingBottom = recyclerView5.getPaddingBottom();
                final int height = recyclerView5.getHeight();
                int autoScrollDelta;
                // Example with a 200 px band and no padding: y 50 gives -(150 × 0.2) = -30; y -100
                // gives -60, capped to -40; in a 1000 px view, y 950 gives 150 × 0.2 = 30.
                if (touchY < paddingTop + edgeSize) {
                    autoScrollDelta = -(int)((paddingTop + edgeSize - touchY) * 0.2);
                    if (autoScrollDelta < -(edgeSize * 0.2)) {
                        autoScrollDelta = -(int)(edgeSize * 0.2);
                    }
                }
                else if (touchY + edgeSize + paddingBottom > height) {
                    autoScrollDelta = (int)((touchY + edgeSize + paddingBottom - height) * 0.2);
                    if (autoScrollDelta > edgeSize * 0.2) {
                        autoScrollDelta = (int)(edgeSize * 0.2);
                    }
                }
                else {
                    autoScrollDelta = 0;
                }
                this.autoScrollDelta = autoScrollDelta;
            }
            else {
                final int paddingLeft = recyclerView5.getPaddingLeft();
                final int paddingRight = recyclerView5.getPaddingRight();
                final int width = recyclerView5.getWidth();
                int autoScrollDelta2;
                // The same rule along x, using left and right padding and the view width.
                if (touchX < paddingLeft + edgeSize) {
                    autoScrollDelta2 = -(int)((paddingLeft + edgeSize - touchX) * 0.2);
                    if (autoScrollDelta2 < -(edgeSize * 0.2)) {
                        autoScrollDelta2 = -(int)(edgeSize * 0.2);
                    }
                }
                else if (touchX + edgeSize + paddingRight > width) {
                    autoScrollDelta2 = (int)((touchX + edgeSize + paddingRight - width) * 0.2);
                    if (autoScrollDelta2 > edgeSize * 0.2) {
                        autoScrollDelta2 = (int)(edgeSize * 0.2);
                    }
                }
                else {
                    autoScrollDelta2 = 0;
                }
                this.autoScrollDelta = autoScrollDelta2;
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(final RecyclerView recyclerView, final MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        try {
            this.gestureDetector.onTouchEvent(motionEvent);
        }
        catch (final Throwable t) {}
        // A new touch resets the drag: it becomes pending but not dragging, and the first pointer
        // becomes the selecting finger.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = 0.0f;
            this.downY = 0.0f;
            this.isPendingDrag = true;
            this.isDragging = false;
            this.activePointerId = motionEvent.getPointerId(0);
            this.lastX = motionEvent.getX();
            this.lastY = motionEvent.getY();
            this.resetPointerState();
            this.stopAutoScroll();
        }
        // False on the down event itself, since isDragging was just cleared; later events go to
        // onTouchEvent only once this returns true.
        return this.isDragging;
    }

    /**
     * Leaves two-finger mode and releases the tracker; the field is nulled because a recycled
     * tracker must not be used again.
     */
    public final void resetPointerState() {
        this.scrollPointerId = -1;
        this.isMultiTouch = false;
        final VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        this.velocityTracker = null;
    }

    /**
     * Returns the screen coordinate on the scroll axis: the view's screen position plus the
     * pointer's local one. With no view the position array stays zero, so the local value is
     * returned.
     */
    public final float getAxisCoordinate(final MotionEvent motionEvent, final int pointerIndex) {
        if (this.scrollAxis != Orientation.vertical) {
            final int[] array = new int[2];
            final View recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.getLocationOnScreen(array);
            }
            return array[0] + motionEvent.getX(pointerIndex);
        }
        final int[] array2 = new int[2];
        final View recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.getLocationOnScreen(array2);
        }
        return array2[1] + motionEvent.getY(pointerIndex);
    }

    /**
     * Clears the fling speed and start time on every call; the runnable is removed only if it was
     * posted.
     */
    public final void stopAutoScroll() {
        this.autoScrollVelocity = 0.0f;
        this.autoScrollStartTime = 0L;
        if (this.isAutoScrolling) {
            final View recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.removeCallbacks(this.autoScrollRunnable);
            }
            this.isAutoScrolling = false;
        }
    }

    /**
     * The drag counts as changed only if it moved from its first position, meaning startIndexPath and currentIndexPath are
     * both set and differ. Drag state is cleared before the listener is told; the set is cleared
     * only after the callback, so the listener can still read it.
     */
    public final void finishSelection() {
        final HttpRequestBuilder status = this.status;
        Intrinsics.checkNotNullParameter(status, "status");
        final GridIndexPath status2 = (GridIndexPath) status.startIndexPath;
        boolean hasChanges = false;
        if (status2 != null) {
            final GridIndexPath status3 = (GridIndexPath) status.currentIndexPath;
            if (status3 != null) {
                Intrinsics.checkNotNull(status3);
                if (!status2.equals(status3)) {
                    hasChanges = true;
                }
            }
        }

        status.startIndexPath = null;
        status.currentIndexPath = null;
        CommonUtilKt.clearList((ArrayList) status.d);
        final SelectionListener selectionListener;
        if ((selectionListener = this.listenerRef.get()) != null) {
            selectionListener.onSelectionFinished(hasChanges);
        }
        ((HashSet) status.e).clear();
    }

    /**
     * Maps a point in view coordinates to a grid cell and applies the step from the last cell to
     * it. Points over no child, headers, footers and refused cells are ignored, and nothing
     * further runs unless the ordered range changes.
     */
    public final void selectItemAt(final float x, final float y) {
        final RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            final View child = recyclerView.findChildViewUnder(x, y);
            if (child != null && this.recyclerView != null) {
                final ViewHolder holder = recyclerView.getChildViewHolder(child);
                int i = -1;
                if (holder != null) {
                    // A missing holder leaves -1, which is still passed to getItemInfo.
                    i = holder.getAbsoluteAdapterPosition();
                }
                final UICollectionView collectionView = this.recyclerView;
                Intrinsics.checkNotNull(collectionView);
                final ItemInfo itemInfo = collectionView.getItemInfo(i);
                if (!itemInfo.isHeader()) {
                    if (!itemInfo.isFooter()) {
                        final GridIndexPath indexPath = itemInfo.getIndexPath();
                        final WeakReference<SelectionListener> listenerRef = this.listenerRef;
                        final SelectionListener listener = listenerRef.get();
                        // With no listener, every cell may be selected.
                        if (listener == null || listener.canSelect(indexPath)) {
                            final GridIndexPath anchor = this.anchor;
                            GridIndexPath rangeStart;
                            GridIndexPath rangeEnd;
                            // The sign of a(anchor) decides which of anchor and the new cell
                            // becomes rangeStart and which becomes rangeEnd.
                            if (indexPath.a(anchor) >= 0) {
                                rangeStart = anchor;
                                rangeEnd = indexPath;
                            }
                            else {
                                rangeEnd = anchor;
                                rangeStart = indexPath;
                            }
                            // Further moves inside the same cell stop here, so a diff runs at most
                            // once per change of range.
                            if (!Intrinsics.areEqual(rangeStart, this.rangeStart) || !Intrinsics.areEqual(rangeEnd, this.rangeEnd)) {
                                this.rangeStart = rangeStart;
                                this.rangeEnd = rangeEnd;
                                final SelectionListener listener3 = listenerRef.get();
                                if (listener3 != null) {
                                    // Both helpers wrap the current listener and go, with
                                    // selectionActive, into every applyListDiff call below.
                                    final FolderActionHandler selectionDiff = new FolderActionHandler(17, listener3);
                                    final boolean selectionActive = listener3.isSelectionActive();
                                    final BindingInvoker animate3 = new BindingInvoker(0, listener3);
                                    final HttpRequestBuilder status = this.status;
                                    Intrinsics.checkNotNullParameter(status, "status");
                                    final GridIndexPath status2 = (GridIndexPath) status.currentIndexPath;
                                    // Only the step from the last position currentIndexPath to the new index is
                                    // applied. When currentIndexPath is null, nothing is applied and currentIndexPath is not
                                    // advanced.
                                    if (status2 != null && !status2.equals(indexPath)) {
                                        final GridIndexPath status3 = (GridIndexPath) status.startIndexPath;
                                        if (status3 != null) {
                                            final SelectionAction status4 = (SelectionAction) status.selectionAction;
                                            final SelectionAction select = SelectionAction.select;
                                            // In select mode, moving further from startIndexPath
                                            // selects the new span. Moving back toward startIndexPath applies
                                            // recover to the cells left behind, and the span
                                            // between currentIndexPath and the new index excludes currentIndexPath.
                                            if (status4 == select) {
                                                // At the start cell, either direction applies the
                                                // action over the span, with the argument order set
                                                // by the sign of a().
                                                if (status2.equals(status3)) {
                                                    if (indexPath.a(status2) < 0) {
                                                        CommonUtilKt.applyListDiff(indexPath, status2, select, selectionDiff, selectionActive, animate3);
                                                    }
                                                    else if (indexPath.a(status2) > 0) {
                                                        CommonUtilKt.applyListDiff(status2, indexPath, select, selectionDiff, selectionActive, animate3);
                                                    }
                                                }
                                                else if (status2.a(status3) < 0) {
                                                    if (indexPath.a(status2) < 0) {
                                                        CommonUtilKt.applyListDiff(indexPath, status2, select, selectionDiff, selectionActive, animate3);
                                                    }
                                                    else if (indexPath.a(status2) > 0) {
                                                        CommonUtilKt.applyListDiff(status2, indexPath, SelectionAction.recover, selectionDiff, selectionActive, animate3, indexPath);
                                                    }
                                                }
                                                else if (indexPath.a(status2) > 0) {
                                                    CommonUtilKt.applyListDiff(status2, indexPath, select, selectionDiff, selectionActive, animate3);
                                                }
                                                else if (indexPath.a(status2) < 0) {
                                                    CommonUtilKt.applyListDiff(indexPath, status2, SelectionAction.recover, selectionDiff, selectionActive, animate3, indexPath);
                                                }
                                            }
                                            else if (status2.equals(status3)) {
                                                if (indexPath.a(status2) < 0) {
                                                    CommonUtilKt.applyListDiff(indexPath, status2, SelectionAction.deselect, selectionDiff, selectionActive, animate3);
                                                }
                                                else if (indexPath.a(status2) > 0) {
                                                    CommonUtilKt.applyListDiff(status2, indexPath, SelectionAction.deselect, selectionDiff, selectionActive, animate3);
                                                }
                                            }
                                            else if (status2.a(status3) < 0) {
                                                if (indexPath.a(status2) < 0) {
                                                    CommonUtilKt.applyListDiff(indexPath, status2, SelectionAction.deselect, selectionDiff, selectionActive, animate3);
                                                }
                                                else if (indexPath.a(status2) > 0) {
                                                    CommonUtilKt.applyListDiff(status2, indexPath, SelectionAction.recover, selectionDiff, selectionActive, animate3, indexPath);
                                                }
                                            }
                                            else if (indexPath.a(status2) > 0) {
                                                CommonUtilKt.applyListDiff(status2, indexPath, SelectionAction.deselect, selectionDiff, selectionActive, animate3);
                                            }
                                            else if (indexPath.a(status2) < 0) {
                                                CommonUtilKt.applyListDiff(indexPath, status2, SelectionAction.recover, selectionDiff, selectionActive, animate3, indexPath);
                                            }
                                        }
                                        // Advances the current position even when startIndexPath
                                        // is null and no diff ran.
                                        status.currentIndexPath = indexPath;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
