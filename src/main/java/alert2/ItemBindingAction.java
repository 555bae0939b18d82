/*
 * Constraint block that places one action button in a horizontal row, given its index, the view
 * placed before it and the margins. The first button hangs below the preceding content or the
 * parent top. Each later button aligns its top with the previous view and starts after that view's
 * trailing edge plus itemSpacing. The last button is also pinned to the parent's trailing edge.
 */
package alert2;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import kotlin.Unit;

public final class ItemBindingAction implements Function1 {
    public final int itemWidth;
    public final int index;
    /**
     * Shared holder for the view placed before this one, read only when invoke runs; for any index
     * above 0 it must be non-null, or checkNotNull throws.
     */
    public final ObjectRef previousView;
    public final int edgeMargin;
    public final int itemSpacing;
    public final AlertViewController controller;

    public ItemBindingAction(int itemWidth, int index, ObjectRef previousView, int edgeMargin, int itemSpacing, AlertViewController controller) {
        this.itemWidth = itemWidth;
        this.index = index;
        this.previousView = previousView;
        this.edgeMargin = edgeMargin;
        this.itemSpacing = itemSpacing;
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        int i = AlertViewController.classMarker;
        Intrinsics.checkNotNullParameter(constraintMaker, "make");
        ViewConstraint leading = constraintMaker.leading;
        ViewConstraint top = constraintMaker.top;
        constraintMaker.offset.setMargin(this.itemWidth);
        constraintMaker.spacing.setMargin(MathUtils.dpToPx(40));
        int index = this.index;
        ObjectRef previousView = this.previousView;
        int edgeMargin = this.edgeMargin;
        // The gap above the first button depends on what precedes it: dpToPx(32) from the parent
        // top when nothing does, dpToPx(20) under a ProgressBar or EditText, and dpToPx(28) under
        // any other view.
        if (index == 0) {
            Object previous = previousView.element;
            if (previous == null) {
                top.connectSideToParent().withOffset(MathUtils.dpToPx(32));
            } else if (!(previous instanceof ProgressBar) && !(previous instanceof EditText)) {
                top.connectSides((ViewConstraint) d_2.x((View) previous).bottomAnchor).withOffset(MathUtils.dpToPx(28));
            } else {
                top.connectSides((ViewConstraint) d_2.x((View) previous).bottomAnchor).withOffset(MathUtils.dpToPx(20));
            }
            leading.connectSideToParent().withOffset(edgeMargin);
        } else {
            Object previous = previousView.element;
            Intrinsics.checkNotNull(previous);
            top.connectSideTo((View) previous);
            Object previousAgain = previousView.element;
            Intrinsics.checkNotNull(previousAgain);
            leading.connectSides((ViewConstraint) d_2.x((View) previousAgain).trailingAnchor).withOffset(itemSpacing);
        }
        // With three buttons, index 2 also gets a trailing constraint at -edgeMargin. With a
        // single button, index 0 is both first and last, so it is bound by edgeMargin on both
        // sides.
        if (index == controller.actionButtons.size() - 1) {
            constraintMaker.trailing.connectSideToParent().withOffset(-edgeMargin);
        }
        return Unit.INSTANCE;
    }
}
