/*
 * Drag handler for a PanRotationView. A down event records the touch point and time. Each move
 * turns the pointer's distance from that point into a new centre for the view, rotated by the
 * view's rotation and kept 5 units inside the delegate's image frame, and also stores the view's
 * centre and size as fractions of that frame. An up or cancel that moved little and ended quickly
 * is reported to the client view as a tap at the down point. The delegate is cast to
 * ImageOverlayView, so it must be one.
 */
package app.editor.undo;

import android.view.MotionEvent;
import android.view.View;

import app.editor2.ViewUtils;
import app.ui3.CgPoint;
import app.ui3.CgRect;
import app.ui3.FloatOffset;
import app.ui3.ViewExtensions;
import app.util.MathUtils;

public final class PanTouchListener implements View.OnTouchListener {
    /**
     * True between a down event and the next up or cancel; move events outside that window are
     * consumed but do nothing.
     */
    public boolean dragging;
    public long downTime;
    public final PanRotationView owner;
    /**
     * Where the touch went down; every move delta is measured from here, not from the previous
     * move.
     */
    public CgPoint downPoint;
    /**
     * Running sum of the move deltas since the down event, used only for the tap test on release.
     * Since each delta is taken from the down point, moves at 1, 2 and 2 units right of it sum to
     * 5.
     */
    public FloatOffset offset;

    public PanTouchListener(PanRotationView owner) {
        this.owner = owner;
        downPoint = CgPoint.ZERO;
        offset = FloatOffset.ZERO;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.dragging = true;
                Object zero = CgPoint.ZERO;
                Integer downX = com.google.android.gms.internal.measurement.t_2.h(event);
                Integer downY = ViewUtils.roundedY(event);
                this.downPoint = new CgPoint(downX, downY);
                this.offset = FloatOffset.ZERO;
                this.downTime = System.currentTimeMillis();
                return true;
            }
            int action = event.getAction();
            PanRotationView owner = this.owner;
            // 1 is ACTION_UP and 3 is ACTION_CANCEL; any other action, moves included, is treated
            // as a drag step.
            if (action != 1 && event.getAction() != 3) {
                if (this.dragging) {
                    Object zero = CgPoint.ZERO;
                    Float deltaX = MathUtils.toPoints(event.getX()) - this.downPoint.x;
                    Float deltaY = MathUtils.toPoints(event.getY()) - this.downPoint.y;
                    CgPoint delta = new CgPoint(deltaX, deltaY);
                    PanDelegate delegate = owner.getDelegate();
                    if (delegate != null) {
                        ImageOverlayView overlay = (ImageOverlayView) delegate;
                        // Rotate the drag delta by the view's rotation and keep the center inside the image frame.
                        double angle = owner.getRotation() * 3.141592653589793 / 180.0F;
                        double centerX = ViewExtensions.getCenterPoint(owner).x;
                        double dragX = delta.x;
                        // Standard 2D rotation of the delta added to the current centre: x = cx +
                        // dx·cos − dy·sin and y = cy + dx·sin + dy·cos. At 90 degrees a drag of
                        // (10, 0) moves the centre by (0, 10).
                        double rotatedX = Math.cos(angle) * dragX + centerX;
                        double dragY = delta.y;
                        float newX = (float) (rotatedX - Math.sin(angle) * dragY);
                        double centerY = ViewExtensions.getCenterPoint(owner).y;
                        double dragX2 = delta.x;
                        double rotatedY = Math.sin(angle) * dragX2 + centerY;
                        double dragY2 = delta.y;
                        float newY = (float) (Math.cos(angle) * dragY2 + rotatedY);
                        float frameX = overlay.getImageFrame().x;
                        float inset = 5;
                        // Clamps the centre to 5 units inside the frame; a frame from x 100 to
                        // maxX 400 keeps newX between 105 and 395.
                        if (newX < frameX + inset) {
                            newX = overlay.getImageFrame().x + 5.0F;
                        }
                        if (newX > overlay.getImageFrame().maxX() - 5.0F) {
                            newX = overlay.getImageFrame().maxX() - 5.0F;
                        }
                        if (newY < overlay.getImageFrame().y + inset) {
                            newY = overlay.getImageFrame().y + 5.0F;
                        }
                        float clampedY = newY > overlay.getImageFrame().maxY() - 5.0F ? overlay.getImageFrame().maxY() - 5.0F : newY;
                        Float viewCenterX = newX;
                        Float viewCenterY = clampedY;
                        owner.setViewCenter(new CgPoint(viewCenterX, viewCenterY));
                        float relativeX = owner.getViewCenter().x - overlay.getImageFrame().x;
                        float frameWidth = overlay.getImageFrame().size().x;
                        float half = 2;
                        // Centre fractions are measured in half-frame units from the frame's
                        // top-left, so a centre at the frame's middle gives 1 and one on its left
                        // or top edge gives 0.
                        float percentY = (owner.getViewCenter().y - overlay.getImageFrame().y) / (overlay.getImageFrame().size().y / half);
                        // Size fractions of the frame, for example a 50-wide view in a 200-wide
                        // frame gives 0.25.
                        float percentWidth = owner.getViewWidth() / overlay.getImageFrame().size().x;
                        float percentHeight = owner.getViewHeight() / overlay.getImageFrame().size().y;
                        Float centerPercentX = relativeX / (frameWidth / half);
                        Float centerPercentY = percentY;
                        owner.setViewCenterPrecent(new CgPoint(centerPercentX, centerPercentY));
                        Float widthPercent = percentWidth;
                        Float heightPercent = percentHeight;
                        owner.setViewWHPrecent(new CgPoint(widthPercent, heightPercent));
                        Object zeroRect = CgRect.ZERO;
                        // Bounds are rebuilt around the new centre from the view's stored width
                        // and height.
                        Float left = owner.getViewCenter().x - owner.getViewWidth() / half;
                        Float top = owner.getViewCenter().y - owner.getViewHeight() / half;
                        Float width = owner.getViewWidth();
                        Float height = owner.getViewHeight();
                        ViewExtensions.setBoundsRect(owner, new CgRect(left, top, width, height));
                        overlay.setActivePanRotationView(owner);
                    }
                    Object zeroOffset = FloatOffset.ZERO;
                    // The delta is added even when there is no delegate, so the tap test still
                    // sees the movement.
                    Float totalX = this.offset.x + delta.x;
                    Float totalY = this.offset.y + delta.y;
                    this.offset = new FloatOffset(totalX, totalY);
                    return true;
                }
            } else {
                this.dragging = false;
                // The tap test compares the squared length of the summed offset against 5 and the
                // press time against 500 ms; an offset of (1, 2) gives exactly 5, so it is not a
                // tap.
                FloatOffset offset = this.offset;
                float offsetX = offset.x;
                float offsetY = offset.y;
                // A short touch that barely moved counts as a tap.
                if (offsetY * offsetY + offsetX * offsetX < 5.0F && System.currentTimeMillis() - this.downTime < 500L) {
                    ClientView clientView = owner.getClientView();
                    if (clientView != null) {
                        // Reports the down point, not the release point.
                        clientView.onPointChanged(this.downPoint);
                    }
                }
            }
        }
        // Every event is reported as consumed, including a null event and moves after the drag
        // ended.
        return true;
    }
}
