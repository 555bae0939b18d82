/*
 * Sits in front of a collection view as its touch listener and decides for each touch sequence
 * whether it is a two-finger pinch or ordinary touches. While the sequence is undecided, copies of
 * the events are held in pendingEvents and onTouch returns true. If a pinch begins, the held
 * copies are dropped and each ViewState in listeners receives BEGAN, CHANGED and ENDED with the
 * span ratio and the finger midpoint. Otherwise flushPendingEvents replays the copies into the
 * view. After a pinch ends or is cancelled, swallowing eats the rest of the sequence up to the
 * next ACTION_DOWN.
 */
package app.ui3;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.UICollectionView;

import app.editor2.ViewUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class PinchZoomTouchListener implements View.OnTouchListener {
    /**
     * The tracking value of state: state is 0 when idle and takes this value on ACTION_DOWN.
     */
    public final int activeState;
    public boolean cancelled;
    /**
     * True only while flushPendingEvents replays events, so replayed events that come back through
     * onTouch fall through with false instead of being queued again.
     */
    public boolean dispatching;
    /**
     * The midpoint of the two tracked fingers, sent to listeners as their alignment.
     */
    public CgPoint focusPoint;
    public Integer firstPointerId;
    /**
     * Time in ms of the last ACTION_DOWN; together with maxDelayMs it decides when a slow
     * single-finger move is released to the view.
     */
    public long downTime;
    public final ArrayList listeners;
    public final int maxDelayMs;
    /**
     * Holds copies made with MotionEvent.obtain until they are replayed or dropped.
     */
    public final LinkedList pendingEvents;
    public boolean queueing;
    /**
     * The current finger span divided by startSpan; 1.0 until a pinch moves.
     */
    public double scaleFactor;
    /**
     * True once a pinch has begun; from then on events are no longer queued.
     */
    public boolean scaling;
    public Integer secondPointerId;
    public int state;
    /**
     * The rounded position of the first finger at ACTION_DOWN; a move that leaves it unchanged
     * never triggers the release check.
     */
    public CgPoint startPoint;
    /**
     * The finger distance at ACTION_POINTER_DOWN, used as the divisor of every later ratio.
     */
    public double startSpan;
    public boolean swallowing;
    public final UICollectionView view;

    public PinchZoomTouchListener(UICollectionView collectionView) {
        this.view = collectionView;
        this.listeners = new ArrayList();
        this.pendingEvents = new LinkedList();
        this.activeState = 1;
        this.state = 0;
        this.focusPoint = CgPoint.ZERO;
        this.startPoint = CgPoint.ZERO;
        this.scaleFactor = 1.0d;
        this.downTime = System.currentTimeMillis();
        this.maxDelayMs = 400;
    }

    /**
     * Replays the queue in arrival order and empties it. Returns the last dispatch result, or
     * false when the queue was already empty (as it is after a pinch), in which case the current
     * event counts as not handled.
     */
    public final boolean flushPendingEvents() {
        LinkedList linkedList = this.pendingEvents;
        if (linkedList.isEmpty()) {
            return false;
        }
        LinkedList linkedList2 = this.pendingEvents;
        boolean z = true;
        this.dispatching = true;
        while (!linkedList2.isEmpty()) {
            MotionEvent motionEvent = (MotionEvent) linkedList2.pop();
            UICollectionView collectionView = this.view;
            z = collectionView.dispatchTouchEvent(motionEvent);
        }
        this.dispatching = false;
        return z;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        // Events arriving during a replay, null arguments and NaN coordinates are not handled
        // here: onTouch returns false for them.
        if (!this.dispatching && view != null && motionEvent != null && !Float.isNaN(motionEvent.getX()) && !Float.isNaN(motionEvent.getY())) {
            LinkedList linkedList = this.pendingEvents;
            if (this.queueing) {
                linkedList.add(MotionEvent.obtain(motionEvent));
                return flushPendingEvents();
            }
            if (this.cancelled) {
                if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    linkedList.add(MotionEvent.obtain(motionEvent));
                    return flushPendingEvents();
                }
                this.cancelled = false;
            }
            swallow: {
                // After a cancelled pinch, events are ignored until the next ACTION_DOWN.
                if (this.swallowing) {
                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) {
                        // Breaking out lands on the return of true, so the swallowed event is
                        // consumed and never reaches the view.
                        break swallow;
                    }
                    this.swallowing = false;
                }
                int i = this.state;
                int i2 = this.activeState;
                // When idle, every event is queued. A DOWN starts tracking and is held back; any
                // other event is replayed to the view at once.
                if (i == 0) {
                    linkedList.add(MotionEvent.obtain(motionEvent));
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        this.state = i2;
                        this.firstPointerId = Integer.valueOf(motionEvent.getPointerId(0));
                        this.scaleFactor = 1.0d;
                        this.startPoint = new CgPoint(com.google.android.gms.internal.measurement.t_2.h(motionEvent), ViewUtils.roundedY(motionEvent));
                        this.downTime = System.currentTimeMillis();
                    }
                    if (this.state == 0) {
                        return flushPendingEvents();
                    }
                } else if (i == i2) {
                    ArrayList arrayList = this.listeners;
                    gesture: {
                        // Once a pinch has begun, only an ACTION_MOVE that carries both tracked
                        // pointers updates it; other events go on to the end-of-sequence check
                        // below.
                        if (this.scaling) {
                            if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                                Integer num = this.firstPointerId;
                                if (num != null && this.secondPointerId != null) {
                                    try {
                                        float x = motionEvent.getX(motionEvent.findPointerIndex(num.intValue()));
                                        Integer num2 = this.firstPointerId;
                                        Intrinsics.checkNotNull(num2);
                                        float y = motionEvent.getY(motionEvent.findPointerIndex(num2.intValue()));
                                        Integer num3 = this.secondPointerId;
                                        Intrinsics.checkNotNull(num3);
                                        float x2 = motionEvent.getX(motionEvent.findPointerIndex(num3.intValue()));
                                        Integer num4 = this.secondPointerId;
                                        Intrinsics.checkNotNull(num4);
                                        float y2 = motionEvent.getY(motionEvent.findPointerIndex(num4.intValue()));
                                        // With fingers at (100,300) and (300,500), the rounded
                                        // sums halve to a focus of (200,400).
                                        this.focusPoint = new CgPoint(MathUtils.round(x + x2) / 2, MathUtils.round(y + y2) / 2);
                                        float dy = y2 - y;
                                        float dx = x2 - x;
                                        // Example: a start span of 200 px and a current distance
                                        // of 300 px give a scale of 1.5.
                                        double d = this.scaleFactor = Math.sqrt(dx * dx + dy * dy) / this.startSpan;
                                        Iterator it = arrayList.iterator();
                                        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                                        ViewState viewState;
                                        // Listeners are told in order. If one sets its fillMode to
                                        // CANCELLED in its callback, the loop stops there, the
                                        // later listeners are not told, and the pinch is abandoned
                                        // below.
                                        do {
                                            if (!it.hasNext()) {
                                                break gesture;
                                            }
                                            Object next = it.next();
                                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                                            viewState = (ViewState) next;
                                            viewState.scale = (float) d;
                                            viewState.setFillMode(UIGestureState.CHANGED);
                                            CgPoint cgPoint = this.focusPoint;
                                            Intrinsics.checkNotNullParameter(cgPoint, "<set-?>");
                                            viewState.alignment = cgPoint;
                                            ((Function1) viewState.callback).invoke(viewState);
                                        } while (!Intrinsics.areEqual(viewState.fillMode, UIGestureState.CANCELLED));
                                        // On cancel, the held copies are dropped, the rest of the
                                        // sequence is swallowed and tracking goes back to idle.
                                        linkedList.clear();
                                        this.swallowing = true;
                                        this.scaling = false;
                                        this.firstPointerId = null;
                                        this.secondPointerId = null;
                                        this.state = 0;
                                    } catch (Throwable th) {
                                        // Errors, such as a tracked pointer missing from this
                                        // event, are only logged, and the event is still consumed.
                                        CommonUtilKt.logError("UIGestureOnTouchListener", String.valueOf(CommonUtilKt.describeThrowable(th)));
                                    }
                                }
                            }
                        } else {
                            // Before a pinch begins, a copy is kept so the sequence can still be
                            // replayed if it turns out not to be a pinch.
                            linkedList.add(MotionEvent.obtain(motionEvent));
                            if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                                try {
                                    // The second finger is the one named by this POINTER_DOWN's
                                    // action index; a further POINTER_DOWN before scaling replaces
                                    // it.
                                    this.secondPointerId = Integer.valueOf(motionEvent.getPointerId(motionEvent.getActionIndex()));
                                    Integer num5 = this.firstPointerId;
                                    Intrinsics.checkNotNull(num5);
                                    float x3 = motionEvent.getX(motionEvent.findPointerIndex(num5.intValue()));
                                    Integer num6 = this.firstPointerId;
                                    Intrinsics.checkNotNull(num6);
                                    float y3 = motionEvent.getY(motionEvent.findPointerIndex(num6.intValue()));
                                    Integer num7 = this.secondPointerId;
                                    Intrinsics.checkNotNull(num7);
                                    float x4 = motionEvent.getX(motionEvent.findPointerIndex(num7.intValue()));
                                    Integer num8 = this.secondPointerId;
                                    Intrinsics.checkNotNull(num8);
                                    float y4 = motionEvent.getY(motionEvent.findPointerIndex(num8.intValue()));
                                    this.focusPoint = new CgPoint(MathUtils.round(x3 + x4) / 2, MathUtils.round(y3 + y4) / 2);
                                    float dy2 = y4 - y3;
                                    float dx2 = x4 - x3;
                                    double sqrt2 = Math.sqrt(dx2 * dx2 + dy2 * dy2);
                                    this.startSpan = sqrt2;
                                    // Two fingers on the same spot would leave a zero divisor for
                                    // every later ratio, so the second finger is dropped and
                                    // detection waits for another POINTER_DOWN.
                                    if (sqrt2 == 0.0d) {
                                        this.secondPointerId = null;
                                    } else {
                                        this.scaleFactor = 1.0d;
                                    }
                                } catch (Throwable th2) {
                                    CommonUtilKt.logError("UIGestureOnTouchListener", String.valueOf(CommonUtilKt.describeThrowable(th2)));
                                }
                            }
                            pinch: {
                                if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE) {
                                    try {
                                        Integer num9 = this.firstPointerId;
                                        if (num9 != null && this.secondPointerId != null) {
                                            float x5 = motionEvent.getX(motionEvent.findPointerIndex(num9.intValue()));
                                            Integer num10 = this.firstPointerId;
                                            Intrinsics.checkNotNull(num10);
                                            float y5 = motionEvent.getY(motionEvent.findPointerIndex(num10.intValue()));
                                            Integer num11 = this.secondPointerId;
                                            Intrinsics.checkNotNull(num11);
                                            float x6 = motionEvent.getX(motionEvent.findPointerIndex(num11.intValue()));
                                            Integer num12 = this.secondPointerId;
                                            Intrinsics.checkNotNull(num12);
                                            float y6 = motionEvent.getY(motionEvent.findPointerIndex(num12.intValue()));
                                            this.focusPoint = new CgPoint(MathUtils.round(x5 + x6) / 2, MathUtils.round(y5 + y6) / 2);
                                            float dy3 = y6 - y5;
                                            float dx3 = x6 - x5;
                                            double d2 = Math.sqrt(dx3 * dx3 + dy3 * dy3) / this.startSpan;
                                            float f = (float) d2;
                                            // Any change in span, however small, starts the pinch:
                                            // 202 px against a 200 px start gives 1.01, and
                                            // scaling begins.
                                            if (f != 1.0f) {
                                                this.scaleFactor = d2;
                                                this.scaling = true;
                                                // Once scaling begins, the held DOWN, POINTER_DOWN
                                                // and moves are dropped, so the view never sees this
                                                // sequence.
                                                linkedList.clear();
                                                Iterator it2 = arrayList.iterator();
                                                Intrinsics.checkNotNullExpressionValue(it2, "iterator(...)");
                                                ViewState viewState2;
                                                do {
                                                    if (!it2.hasNext()) {
                                                        break pinch;
                                                    }
                                                    Object next2 = it2.next();
                                                    Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                                                    viewState2 = (ViewState) next2;
                                                    viewState2.scale = f;
                                                    // Each listener gets BEGAN with the first ratio; a
                                                    // CANCELLED fillMode ends the pinch just as in the
                                                    // CHANGED case.
                                                    viewState2.setFillMode(UIGestureState.BEGAN);
                                                    CgPoint cgPoint2 = this.focusPoint;
                                                    Intrinsics.checkNotNullParameter(cgPoint2, "<set-?>");
                                                    viewState2.alignment = cgPoint2;
                                                    ((Function1) viewState2.callback).invoke(viewState2);
                                                } while (!Intrinsics.areEqual(viewState2.fillMode, UIGestureState.CANCELLED));
                                                linkedList.clear();
                                                this.swallowing = true;
                                                this.scaling = false;
                                                this.firstPointerId = null;
                                                this.secondPointerId = null;
                                                this.state = 0;
                                            }
                                        }
                                    } catch (Throwable th3) {
                                        CommonUtilKt.logError("UIGestureOnTouchListener", String.valueOf(CommonUtilKt.describeThrowable(th3)));
                                    }
                                }
                            }
                            // A moving single finger that is held too long or produces too many events is handed to the view.
                            if (!this.scaling && motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(motionEvent.getX())
                                    && !Float.isNaN(motionEvent.getY())
                                    && !new CgPoint(com.google.android.gms.internal.measurement.t_2.h(motionEvent),
                                    ViewUtils.roundedY(motionEvent)).equals(this.startPoint)) {
                                // Example: a finger that moves 450 ms after DOWN, or a ninth
                                // queued event, sends tracking back to idle and replays every held
                                // copy to the view.
                                long currentTimeMillis = System.currentTimeMillis() - this.downTime;
                                if (linkedList.size() > 8 || currentTimeMillis > this.maxDelayMs) {
                                    this.state = 0;
                                    return flushPendingEvents();
                                }
                            }
                        }
                    }
                    // Every event other than an end event is consumed, whether it was queued or
                    // used by the pinch.
                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_UP && motionEvent.getActionMasked() != MotionEvent.ACTION_CANCEL && motionEvent.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
                        return true;
                    }
                    // UP, CANCEL or POINTER_UP closes the sequence, so lifting either finger ends
                    // a pinch.
                    if (this.scaling) {
                        Iterator it3 = arrayList.iterator();
                        Intrinsics.checkNotNullExpressionValue(it3, "iterator(...)");
                        while (it3.hasNext()) {
                            Object next3 = it3.next();
                            Intrinsics.checkNotNullExpressionValue(next3, "next(...)");
                            ViewState viewState3 = (ViewState) next3;
                            viewState3.scale = (float) this.scaleFactor;
                            // ENDED goes to every listener with the last ratio and focus; a
                            // CANCELLED fillMode is not checked here.
                            viewState3.setFillMode(UIGestureState.ENDED);
                            CgPoint cgPoint3 = this.focusPoint;
                            Intrinsics.checkNotNullParameter(cgPoint3, "<set-?>");
                            viewState3.alignment = cgPoint3;
                            ((Function1) viewState3.callback).invoke(viewState3);
                        }
                        linkedList.clear();
                        // The remaining finger's events, up to the next DOWN, are swallowed.
                        this.swallowing = true;
                    }
                    this.scaling = false;
                    this.firstPointerId = null;
                    this.secondPointerId = null;
                    this.state = 0;
                    // After a pinch the queue is empty and this returns false. Otherwise it
                    // replays the held sequence including this end event, so a plain tap reaches
                    // the view as DOWN then UP.
                    return flushPendingEvents();
                }
            }
            z = true;
        }
        return z;
    }
}
