/*
 * A layout-change listener that does its work on the first layout pass after it is added and then
 * detaches, dispatching on a kind number and casting its target to match.
 */
package app.layout;

import android.view.View;
import app.belbevel.SubscriptionFragment;
import app.ui3.ViewExtensions;
import app.util.MathUtils;
import cn.evnemex.pv.utilities.UIButton;

/**
 * One-shot layout listeners, picked by kind. 3: SubscriptionFragment's page, once laid out: the scroll view's bottom
 * padding becomes the space from the action button's top to the page bottom plus 16 (as the fragment sets it when
 * the page is already laid out).
 */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    private final int kind;
    private final Object target;

    public LayoutChangeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself before any work makes this run once, even if the padding change below
        // triggers another layout.
        v.removeOnLayoutChangeListener(this);
        if (kind == 3) {
            SubscriptionFragment page = (SubscriptionFragment) target;
            // Example: an asset view 640 high with the button top at 580 gives 60 + 16 = 76, cut
            // to an int before dpToPxInt converts it for setPadding.
            float space = ViewExtensions.getSizeAsRect(page.getAssetView()).height - ViewExtensions.getBoundsRect((UIButton) page.actionButton.getValue()).y + 16;
            page.getScrollView().setPadding(page.getScrollView().getPaddingLeft(), page.getScrollView().getPaddingTop(), page.getScrollView().getPaddingRight(), MathUtils.dpToPxInt((int) space));
        }
    }
}
