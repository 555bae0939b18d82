/*
 * Lays out a full-width row through a ConstraintMaker. The view is inset 16dp from both parent
 * sides and placed below whatever view anchorRef currently holds, or at the parent's top when it
 * holds nothing. The ObjectRef is shared and read only when invoke runs, so the caller may change
 * its element after building the block and the newest anchor is the one used. The top gap is 20dp
 * under an anchor. With no anchor it is 16dp, or 32dp when the controller has a
 * topRightCloseButton, which leaves room for that button.
 */
package alert2;

import android.view.View;
import com.bumptech.glide.d_2;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.util.MathUtils;

public final class ConstraintBlock implements Function1 {
    // Selects which layout block invoke runs.
    public final int classId;
    /**
     * Holds the view to stack under. A null element means this row comes first and anchors to the
     * parent.
     */
    public final Ref.ObjectRef anchorRef;
    /**
     * Consulted only when there is no anchor, to see whether a top-right close button occupies the
     * corner.
     */
    public final AlertViewController controller;

    public ConstraintBlock(Ref.ObjectRef objectRef, AlertViewController alertViewController, int i) {
        this.classId = i;
        this.controller = alertViewController;
        this.anchorRef = objectRef;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AlertViewController alertViewController = this.controller;
        Ref.ObjectRef objectRef = this.anchorRef;
        // The cast comes before the switch, so an argument that is not a ConstraintMaker fails for
        // every id.
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (this.classId) {
            case 0:
                int i = AlertViewController.MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint viewConstraint = constraintMaker.top;
                // Only this branch fixes the height, at 3dp, where the others use wrap-style height -2.
                constraintMaker.height.setMargin(Integer.valueOf(MathUtils.dp(3)));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(16));
                // The right offset is negated so that both sides end up 16dp inside the parent.
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(16));
                Object obj2 = objectRef.element;
                if (obj2 != null) {
                    viewConstraint.connectSides((ViewConstraint) d_2.x((View) obj2).bottom).offset(MathUtils.dp(20));
                } else {
                    // The close-button check runs each time invoke runs, so the gap follows the
                    // controller's field at layout time.
                    viewConstraint.connectSideToParent().offset(alertViewController.topRightCloseButton == null ? MathUtils.dp(16) : MathUtils.dp(32));
                }
                return unit;
            // Cases 1, 2 and any other id are identical to each other, and they match case 0 apart
            // from the height.
            case 1:
                int i2 = AlertViewController.MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint viewConstraint2 = constraintMaker.top;
                constraintMaker.height.setMargin(Integer.valueOf(-2));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(16));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(16));
                Object obj3 = objectRef.element;
                if (obj3 != null) {
                    viewConstraint2.connectSides((ViewConstraint) d_2.x((View) obj3).bottom).offset(MathUtils.dp(20));
                } else {
                    viewConstraint2.connectSideToParent().offset(alertViewController.topRightCloseButton == null ? MathUtils.dp(16) : MathUtils.dp(32));
                }
                return unit;
            case 2:
                int i3 = AlertViewController.MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint viewConstraint3 = constraintMaker.top;
                constraintMaker.height.setMargin(Integer.valueOf(-2));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(16));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(16));
                Object obj4 = objectRef.element;
                if (obj4 != null) {
                    viewConstraint3.connectSides((ViewConstraint) d_2.x((View) obj4).bottom).offset(MathUtils.dp(20));
                } else {
                    viewConstraint3.connectSideToParent().offset(alertViewController.topRightCloseButton == null ? MathUtils.dp(16) : MathUtils.dp(32));
                }
                return unit;
            default:
                int i4 = AlertViewController.MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint viewConstraint4 = constraintMaker.top;
                constraintMaker.height.setMargin(Integer.valueOf(-2));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(16));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(16));
                Object obj5 = objectRef.element;
                if (obj5 != null) {
                    viewConstraint4.connectSides((ViewConstraint) d_2.x((View) obj5).bottom).offset(MathUtils.dp(20));
                } else {
                    viewConstraint4.connectSideToParent().offset(alertViewController.topRightCloseButton == null ? MathUtils.dp(16) : MathUtils.dp(32));
                }
                return unit;
        }
    }
}
