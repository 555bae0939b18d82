/*
 * Translates a target view horizontally so it is centred on a title, then clamps it between the
 * nearest visible siblings on either side or the container edges. It resets to no shift when the
 * view has no width or there is no room between the bounds.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.utilities.UIView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shifts the target view horizontally so that it stays centred on the title
 * while keeping clear of the visible views on either side.
 */
public final class CenteringRunnable implements Runnable {
    public final ConstraintLayout container;
    public final List leftSiblings;
    public final List rightSiblings;
    public final TextView titleView;
    public final UIView targetView;

    public CenteringRunnable(UIView targetView, List leftSiblings, List rightSiblings, ConstraintLayout container, TextView titleView) {
        this.targetView = targetView;
        this.leftSiblings = leftSiblings;
        this.rightSiblings = rightSiblings;
        this.container = container;
        this.titleView = titleView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UIView targetView = this.targetView;
        int width = targetView.getWidth();
        // Fall back to the measured width while the view has not been laid out yet
        if (width <= 0) {
            width = targetView.getMeasuredWidth();
        }
        float offset = 0.0f;
        // With neither a laid-out nor a measured width the view cannot be placed, so any earlier
        // shift is cleared.
        if (width <= 0) {
            targetView.setTranslationX(0.0f);
            return;
        }
        ArrayList visibleLeft = new ArrayList();
        for (Object obj : this.leftSiblings) {
            // Visibility 0 is View.VISIBLE, so invisible and gone siblings do not bound the space.
            if (((View) obj).getVisibility() == 0) {
                visibleLeft.add(obj);
            }
        }
        Integer maxRight = null;
        for (Object obj : visibleLeft) {
            Integer right = ((View) obj).getRight();
            if (maxRight == null || maxRight.compareTo(right) < 0) {
                maxRight = right;
            }
        }
        // The left bound is the largest right edge among the visible left siblings, or 0 when
        // there are none.
        int leftEdge = maxRight != null ? maxRight.intValue() : 0;
        ArrayList visibleRight = new ArrayList();
        for (Object obj : this.rightSiblings) {
            if (((View) obj).getVisibility() == 0) {
                visibleRight.add(obj);
            }
        }
        Integer minLeft = null;
        for (Object obj : visibleRight) {
            Integer left = ((View) obj).getLeft();
            if (minLeft == null || minLeft.compareTo(left) > 0) {
                minLeft = left;
            }
        }
        // The right bound is the smallest left edge among the visible right siblings, or the
        // container's width when there are none.
        int rightEdge = minLeft != null ? minLeft.intValue() : this.container.getWidth();
        if (rightEdge <= leftEdge) {
            targetView.setTranslationX(0.0f);
            return;
        }
        // Centred position on the title: title left 100, title width 200 and target width 80 give
        // a left of 160 and a right of 240.
        float left = this.titleView.getLeft() + ((this.titleView.getWidth() - width) / 2.0f);
        float right = width + left;
        float leftLimit = leftEdge;
        if (left < leftLimit) {
            offset = 0.0f + (leftLimit - left);
        }
        float shiftedRight = right + offset;
        float rightLimit = rightEdge;
        // The right clamp runs last, so it wins when the gap is narrower than the target: with
        // bounds 180 and 250, a left of 160 shifts by 20 to 180, the right becomes 260, and the
        // offset drops to 10.
        if (shiftedRight > rightLimit) {
            offset -= shiftedRight - rightLimit;
        }
        targetView.setTranslationX(offset);
    }
}
