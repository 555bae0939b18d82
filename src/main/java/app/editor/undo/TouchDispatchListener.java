/*
 * Forwards touches on a PanRotationView to its handleTouch, with the pointer's offset from the
 * down point. A down event records the point and passes a zero offset, moves during a drag pass
 * the current offset, and up or cancel end the drag and pass zero again. Every event is reported
 * as consumed.
 */
package app.editor.undo;

import android.view.MotionEvent;
import android.view.View;

import app.editor2.ViewUtils;
import app.ui3.CgPoint;
import app.util.MathUtils;

public final class TouchDispatchListener implements View.OnTouchListener {
    public boolean dragging;
    public final PanRotationView owner;
    public CgPoint downPoint;

    public TouchDispatchListener(PanRotationView owner) {
        this.owner = owner;
        downPoint = CgPoint.ZERO;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event != null) {
            int action = event.getAction();
            PanRotationView owner = this.owner;
            if (action == 0) {
                dragging = true;
                downPoint = new CgPoint(com.google.android.gms.internal.measurement.t_2.h(event), ViewUtils.roundedY(event));
                owner.handleTouch(event, CgPoint.ZERO);
                return true;
            }
            // 1 and 3 are ACTION_UP and ACTION_CANCEL; moves arriving with no prior down are
            // consumed but not forwarded.
            if (event.getAction() != 1 && event.getAction() != 3) {
                if (dragging) {
                    owner.handleTouch(event, new CgPoint(MathUtils.toPoints(event.getX()) - downPoint.x, MathUtils.toPoints(event.getY()) - downPoint.y));
                    return true;
                }
            } else {
                dragging = false;
                owner.handleTouch(event, CgPoint.ZERO);
            }
        }
        return true;
    }
}
