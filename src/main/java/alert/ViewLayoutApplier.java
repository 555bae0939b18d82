/*
 * Builds the constraints for a view placed relative to an optional anchor view. Invoked with a
 * ConstraintMaker, it applies one of nine recipes chosen by mode and returns Unit. The anchor is
 * the element of a Kotlin ObjectRef read at invoke time, so it reflects whatever view was stored
 * there last. Most recipes fall back to the parent when the anchor is null. Anchoring uses the g
 * side, or the f side in the default recipe, of what com.bumptech.glide.d_2.x returns for the
 * anchor.
 */
package alert;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import alert2.AlertViewController;

import app.ui.ConstraintMaker;

import app.ui.ViewConstraint;

import app.ui2.ActionSheetFragment;

import app.util.MathUtils;

public final class ViewLayoutApplier implements kotlin.jvm.functions.Function1 {
    public final int mode;
    /**
     * A shared box, not a snapshot: whoever built this can set or replace the anchor view before
     * the maker runs.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef target;

    public ViewLayoutApplier(kotlin.jvm.internal.Ref.ObjectRef objectRef, int kind) {
        mode = kind;
        target = objectRef;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.internal.Ref.ObjectRef ref = target;
        // Cast before the switch, so every recipe requires a ConstraintMaker; a null passes the
        // cast and fails each branch's check.
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // A dp(1)-high view across the parent's full width.
                constraintMaker.height.setMargin(MathUtils.dp(1));
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                ViewConstraint top = constraintMaker.top;
                Object anchor = ref.element;
                // Cases 0 and 1 are identical and, unlike the rest, require an anchor: a null
                // element throws here.
                kotlin.jvm.internal.Intrinsics.checkNotNull(anchor);
                top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g);
                break;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.height.setMargin(MathUtils.dp(1));
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                ViewConstraint top = constraintMaker.top;
                Object anchor = ref.element;
                kotlin.jvm.internal.Intrinsics.checkNotNull(anchor);
                top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g);
                break;
            }
            case 2: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                Object anchor = ref.element;
                // Cases 2 to 5 and case 7 share this fallback: with no anchor, the top is offset
                // dp(32) from the parent's top.
                if (anchor == null) {
                    top.connectSideToParent().offset(MathUtils.dp(32));
                } else {
                    // With an anchor, the gap is dp(20) past its g side, rather than the dp(32)
                    // used against the parent.
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(20));
                }
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                ViewConstraint widthConstraint = constraintMaker.width;
                // One value sizes both width and height, so -2 goes to each.
                int wrapSize = -2;
                widthConstraint.setMargin((float) wrapSize);
                constraintMaker.height.setMargin((float) wrapSize);
                break;
            }
            case 3: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                // A dp(38)-high view offset dp(35) from both parent sides.
                constraintMaker.height.setMargin(MathUtils.dp(38));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(35));
                // The right offset is negative, mirroring the left inset.
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(35));
                Object anchor = ref.element;
                if (anchor == null) {
                    top.connectSideToParent().offset(MathUtils.dp(32));
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(20));
                }
                break;
            }
            case 4: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                // A fixed dp(200) square, with left and right also tied to the parent.
                constraintMaker.height.setMargin(MathUtils.dp(200));
                constraintMaker.width.setMargin(MathUtils.dp(200));
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                Object anchor = ref.element;
                if (anchor == null) {
                    top.connectSideToParent().offset(MathUtils.dp(32));
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(20));
                }
                break;
            }
            case 5: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                constraintMaker.height.setMargin(MathUtils.dp(40));
                // Case 5 is a dp(190) by dp(40) view centred horizontally.
                constraintMaker.centerX.equalToParent();
                constraintMaker.width.setMargin(MathUtils.dp(190));
                Object anchor = ref.element;
                if (anchor == null) {
                    top.connectSideToParent().offset(MathUtils.dp(32));
                } else if (anchor instanceof Button) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(20));
                } else if ((anchor instanceof ProgressBar) || (anchor instanceof EditText)) {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(20));
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(28));
                }
                break;
            }
            case 6: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                // Case 6 uses no offsets: height is dp(32), the top is flush with the anchor's g
                // side or the parent's top, and the bottom is pinned to the parent as well.
                constraintMaker.height.setMargin(MathUtils.dp(32));
                Object anchor = ref.element;
                if (anchor == null) {
                    top.connectSideToParent();
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g);
                }
                constraintMaker.bottom.connectSideToParent();
                break;
            }
            case 7: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                ViewConstraint top = constraintMaker.top;
                // A dp(50) square with the shared top fallback, and left and right tied to the
                // parent.
                constraintMaker.height.setMargin(MathUtils.dp(50));
                constraintMaker.width.setMargin(MathUtils.dp(50));
                Object anchor = ref.element;
                if (anchor == null) {
                    top.connectSideToParent().offset(MathUtils.dp(32));
                } else {
                    top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).g).offset(MathUtils.dp(20));
                }
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                break;
            }
            default: {
                int defaultMode = ActionSheetFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // The default recipe works horizontally: left sits dp(16) past the anchor's f
                // side, or dp(16) from the parent's left when there is no anchor, while top and
                // bottom are pinned to the parent.
                ViewConstraint left = constraintMaker.left;
                Object anchor = ref.element;
                if (anchor == null) {
                    left.connectSideToParent().offset(MathUtils.dp(16));
                } else {
                    left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) anchor).f).offset(MathUtils.dp(16));
                }
                ViewConstraint height = constraintMaker.height;
                int wrapSize = -2;
                // Height and width both get -2 from one local.
                height.setMargin((float) wrapSize);
                constraintMaker.width.setMargin((float) wrapSize);
                constraintMaker.top.connectSideToParent();
                constraintMaker.bottom.connectSideToParent();
                break;
            }
        }
        return unit;
    }
}
