/*
 * Positions a CoordinatorLayout child by first laying it out through layoutChild and then
 * recording its top and left in a lazily created TransformData. It then offsets the view back to
 * that record, so nothing moves unless the record changed. Subclasses can replace layoutChild to
 * change the first placement.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
    public TransformData offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // The helper is created once, so it keeps the first child seen even if later calls pass
        // another view.
        if (offsetHelper == null) {
            offsetHelper = new TransformData(child);
        }
        // Remember the laid-out position, then re-apply a zero offset relative to it.
        TransformData helper = offsetHelper;
        View theView = (View) helper.data;
        // The field named width holds the top and the field named height holds the left.
        helper.width = theView.getTop();
        helper.height = theView.getLeft();
        TransformData helper2 = offsetHelper;
        {
            View offsetView = (View) helper2.data;
            // The top was just stored, so this delta is zero here; a top of 40 gives 0 - (40 -
            // 40).
            int delta = 0 - (offsetView.getTop() - helper2.width);
            offsetView.offsetTopAndBottom(delta);
            offsetView.offsetLeftAndRight(0 - (offsetView.getLeft() - helper2.height));
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

}
