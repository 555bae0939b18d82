/*
 * Turns one- and two-finger touch gestures into pinch-scale, centre and rotation reports on an
 * AlbumFragment. The first finger down starts a gesture with scale 1 and angle 0, and a second
 * finger records the starting span and angle. Each move with two tracked pointers reports the
 * midpoint, the span relative to the start, and the change in angle; a one-finger move reports
 * only the centre. Up and cancel report the last values with state 1. The fragment receives 0, 2
 * and 1 for begin, change and end. onTouch always returns false.
 */
package app.editor2;

import android.view.MotionEvent;
import android.view.View;
import app.ui3.CgPoint;
import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PinchRotateListener implements View.OnTouchListener {
    /**
     * Pointer ids, not indices, of the tracked fingers; null means not tracked. Ids stay fixed for
     * a finger while indices can shift between events, which is why every read goes through
     * findPointerIndex.
     */
    public Integer primaryPointerId;
    public Integer secondaryPointerId;
    /**
     * The distance between the two fingers when the second one came down. It is the divisor for
     * scale, which is why a zero span drops the second pointer.
     */
    public double startSpan;
    public double angle;
    public final AlbumFragment fragment;
    public CgPoint center;
    /**
     * The atan2 angle, in radians, from the first finger to the second when the second came down.
     * The initial 1.0 is always replaced before use, because a two-finger move needs
     * secondaryPointerId, and secondaryPointerId is only set where this angle is also set.
     */
    public double startAngle;
    public double scale;

    public PinchRotateListener(AlbumFragment fragment) {
        this.fragment = fragment;
        this.center = CgPoint.ZERO;
        this.startAngle = 1.0;
        this.scale = 1.0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNull(motionEvent);
        // An event with NaN coordinates is ignored entirely and still returns false.
        if (!Float.isNaN(motionEvent.getX())) {
            if (!Float.isNaN(motionEvent.getY())) {
                float y;
                float x;
                // The cases are MotionEvent masked actions: 0 down, 1 up, 2 move, 3 cancel, 5
                // pointer down and 6 pointer up.
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        this.center = new CgPoint(com.google.android.gms.internal.measurement.t_2.h(motionEvent), ViewUtils.roundedY(motionEvent));
                        this.primaryPointerId = Integer.valueOf(motionEvent.getPointerId(0));
                        // A new gesture resets angle and scale before reporting state 0 to all
                        // three fragment callbacks.
                        this.angle = 0.0d;
                        this.scale = 1.0d;
                        this.fragment.onPinchEvent(0, this.center, this.scale);
                        this.fragment.onPinchCenter(0, this.center);
                        this.fragment.onRotateEvent(0, this.angle);
                        break;
                    case 1:
                        this.primaryPointerId = null;
                        // Up reports state 1 with the last centre, scale and angle; this branch
                        // clears only the primary id.
                        this.fragment.onPinchEvent(1, this.center, this.scale);
                        this.fragment.onPinchCenter(1, this.center);
                        this.fragment.onRotateEvent(1, this.angle);
                        break;
                    case 2:
                        if (this.primaryPointerId != null && this.secondaryPointerId != null) {
                            Integer num = this.primaryPointerId;
                            Intrinsics.checkNotNull(num);
                            x = motionEvent.getX(motionEvent.findPointerIndex(num.intValue()));
                            num = this.primaryPointerId;
                            Intrinsics.checkNotNull(num);
                            y = motionEvent.getY(motionEvent.findPointerIndex(num.intValue()));
                            num = this.secondaryPointerId;
                            Intrinsics.checkNotNull(num);
                            float x2 = motionEvent.getX(motionEvent.findPointerIndex(num.intValue()));
                            num = this.secondaryPointerId;
                            Intrinsics.checkNotNull(num);
                            float y2 = motionEvent.getY(motionEvent.findPointerIndex(num.intValue()));
                            // The midpoint comes from the rounded sums: fingers at (100, 200) and
                            // (300, 400) give (200, 300).
                            this.center = new CgPoint(MathUtils.round(x + x2) / 2, MathUtils.round(y + y2) / 2);
                            x2 -= x;
                            y2 -= y;
                            double currentAngle = Math.atan2((double) y2, (double) x2);
                            // For example, with a start span of 100 and fingers now 120 and 160
                            // apart on the two axes, the span is 200 and the scale is 2.0. The
                            // angle becomes atan2(160, 120) ≈ 0.927 minus startAngle.
                            this.scale = Math.sqrt((double) ((x2 * x2) + (y2 * y2))) / this.startSpan;
                            this.angle = currentAngle - this.startAngle;
                            this.fragment.onPinchEvent(2, this.center, this.scale);
                            this.fragment.onPinchCenter(2, this.center);
                            this.fragment.onRotateEvent(2, this.angle);
                            break;
                        } else {
                            // With only the primary finger tracked, a move updates and reports the
                            // centre; with no finger tracked, the move is ignored.
                            if (this.primaryPointerId == null) {
                                break;
                            }
                            this.center = new CgPoint(com.google.android.gms.internal.measurement.t_2.h(motionEvent), ViewUtils.roundedY(motionEvent));
                            this.fragment.onPinchCenter(2, this.center);
                            break;
                        }
                    case 3:
                        // Cancel clears both ids and ends the gesture with state 1, making the
                        // same three reports as up.
                        this.primaryPointerId = null;
                        this.secondaryPointerId = null;
                        this.fragment.onPinchEvent(1, this.center, this.scale);
                        this.fragment.onPinchCenter(1, this.center);
                        this.fragment.onRotateEvent(1, this.angle);
                        break;
                    case 5:
                        // The finger that has just gone down is found through the action index.
                        // Its span and angle from the primary become the baseline for later moves.
                        // A primary must already be tracked, or checkNotNull throws.
                        this.secondaryPointerId = Integer.valueOf(motionEvent.getPointerId(motionEvent.getActionIndex()));
                        Integer pointerId = this.primaryPointerId;
                        Intrinsics.checkNotNull(pointerId);
                        x = motionEvent.getX(motionEvent.findPointerIndex(pointerId.intValue()));
                        pointerId = this.primaryPointerId;
                        Intrinsics.checkNotNull(pointerId);
                        y = motionEvent.getY(motionEvent.findPointerIndex(pointerId.intValue()));
                        pointerId = this.secondaryPointerId;
                        Intrinsics.checkNotNull(pointerId);
                        float x3 = motionEvent.getX(motionEvent.findPointerIndex(pointerId.intValue()));
                        pointerId = this.secondaryPointerId;
                        Intrinsics.checkNotNull(pointerId);
                        float y3 = motionEvent.getY(motionEvent.findPointerIndex(pointerId.intValue())) - y;
                        x3 -= x;
                        // For example, a primary at (0, 0) and a second finger at (30, 40) give
                        // startAngle atan2(40, 30) ≈ 0.927 and startSpan 50.
                        this.startAngle = Math.atan2((double) y3, (double) x3);
                        this.startSpan = Math.sqrt((double) ((x3 * x3) + (y3 * y3)));
                        // Both pointers at the same spot: no usable span, so drop the second pointer
                        if (this.startSpan == 0.0d) {
                            this.secondaryPointerId = null;
                            break;
                        } else {
                            break;
                        }
                    case 6:
                        // If the primary finger lifted, the other finger among indices 0 and 1
                        // becomes primary. The secondary is dropped either way, so moves fall back
                        // to centre-only updates until another finger goes down.
                        if (this.primaryPointerId != null && this.primaryPointerId.intValue() == motionEvent.getPointerId(motionEvent.getActionIndex())) {
                            this.primaryPointerId = Integer.valueOf(motionEvent.getPointerId(motionEvent.getActionIndex() == 0 ? 1 : 0));
                        }
                        this.secondaryPointerId = null;
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
