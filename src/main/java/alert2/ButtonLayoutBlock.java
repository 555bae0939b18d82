/*
 * Applies one of several fixed layout recipes, chosen by classId, to the argument of invoke, each
 * one anchored on the held UIButton, its image view or its title label. Case 0 expects a
 * ConstraintSet and constrains the button itself. Every other id expects a ConstraintMaker for
 * some other view and ties that view to the button. Passing the wrong argument type for the id
 * fails at the cast, and a null argument fails the not-null check. Each call returns Unit, so the
 * instance can serve as a Kotlin lambda handed to the layout builders.
 */
package alert2;

import app.ui2.ActionSheetFragment;
import cn.evnemex.pv.utilities.UIButton;
import com.bumptech.glide.d_2;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.onboarding.LandingWelcomeFragment;
import androidx.constraintlayout.widget.ConstraintSet;
import app.util.MathUtils;
import app.jobs.VipBuyFragment;

public final class ButtonLayoutBlock implements Function1 {
    // Selects which layout block invoke runs.
    public final int classId;
    /**
     * The anchor every case reads from. Its image view and title label are fetched anew on each
     * invoke, so they reflect the button's current children and sizes.
     */
    public final UIButton button;

    public ButtonLayoutBlock(int i, UIButton uIButton) {
        this.classId = i;
        this.button = uIButton;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        UIButton uIButton = this.button;
        switch (this.classId) {
            case 0:
                ConstraintSet constraintScope = (ConstraintSet) obj;
                int i = AlertViewController.MARKER;
                Intrinsics.checkNotNullParameter(constraintScope, "cs");
                // Case 0 edits the ConstraintSet's entry under the button's id. The first value
                // passed is 40 through MathUtils.dp plus an unscaled 12; the second is the plain
                // MathUtils.dp(40).
                d_2.B(constraintScope, uIButton, MathUtils.dp(40) + 12);
                d_2.C(constraintScope, uIButton, MathUtils.dp(40));
                d_2.o(constraintScope, uIButton, 0);
                d_2.k(constraintScope, uIButton, 0);
                // The translation is applied on top of the constraints, shifting the button 6dp to
                // the left without changing the space it takes.
                constraintScope.getConstraint(uIButton.getId()).transform.translationX = MathUtils.dpFloat(-6);
                return unit;
            case 1:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // The height is the parent's scaled by 0.4, so a 100px parent gives 40px.
                constraintMaker.height.connectToParent().multipliedBy((float) 0.4);
                // The width is taken from the image view's height at call time. Before the image
                // view has been laid out, getHeight returns 0, so this case needs to run after
                // layout to get a nonzero width.
                constraintMaker.width.setMargin(Integer.valueOf(uIButton.getImageView().getHeight()));
                constraintMaker.center.centerInParent();
                return unit;
            case 2:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                int i2 = ActionSheetFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker2, "maker");
                constraintMaker2.centerY.equalToParent();
                constraintMaker2.height.setMargin(Float.valueOf((float) -2));
                // Case 2 starts the view 4dp right of the image view and centers it vertically. It
                // leaves width and height at the same -2 value that cases 3, 5 and 10 onward use.
                constraintMaker2.left.connectSides((ViewConstraint) d_2.x(uIButton.getImageView()).right).offset(MathUtils.dp(4));
                constraintMaker2.width.setMargin(Float.valueOf((float) -2));
                return unit;
            case 3:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                int i3 = ActionSheetFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker3, "maker");
                constraintMaker3.bottom.connectSideToParent();
                // Case 3 stacks the view under the image view with a 2dp gap, pins its bottom to
                // the parent and centers it horizontally.
                constraintMaker3.top.connectSides((ViewConstraint) d_2.x(uIButton.getImageView()).bottom).offset(MathUtils.dp(2));
                constraintMaker3.height.setMargin(Float.valueOf((float) -2));
                constraintMaker3.centerX.equalToParent();
                constraintMaker3.width.setMargin(Float.valueOf((float) -2));
                return unit;
            case 4:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                constraintMaker4.left.connectSideToParent();
                constraintMaker4.top.connectSideTo(uIButton.getTitleLabel());
                constraintMaker4.bottom.connectSideTo(uIButton.getTitleLabel());
                // Case 4 spans exactly the title label's vertical extent and takes a width equal
                // to the image view's height, forming a slot at the parent's left edge.
                constraintMaker4.width.connectEqual((ViewConstraint) d_2.x(uIButton.getImageView()).height);
                return unit;
            case 5:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                constraintMaker5.left.connectSides((ViewConstraint) d_2.x(uIButton.getImageView()).right);
                constraintMaker5.right.connectSideToParent();
                constraintMaker5.top.connectSideToParent();
                constraintMaker5.bottom.connectSideToParent();
                // Case 5 fills the strip from the image view's right edge to the parent's right,
                // top to bottom.
                constraintMaker5.size.setMargin(Integer.valueOf(-2));
                return unit;
            case 6:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                int i4 = VipBuyFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker6, "make");
                constraintMaker6.bottom.connectSideTo(uIButton);
                constraintMaker6.right.connectSides((ViewConstraint) d_2.x(uIButton).left);
                // Cases 6 and 7 mirror each other. Each bottom-aligns a view with the button and
                // takes half the parent's width; case 6 ends at the button's left edge and case 7
                // starts at its right edge.
                constraintMaker6.width.connectToParent().dividedBy(Integer.valueOf(2));
                return unit;
            case 7:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                int i5 = VipBuyFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker7, "make");
                constraintMaker7.bottom.connectSideTo(uIButton);
                constraintMaker7.left.connectSides((ViewConstraint) d_2.x(uIButton).right);
                constraintMaker7.width.connectToParent().dividedBy(Integer.valueOf(2));
                return unit;
            case 8:
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                int i6 = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(constraintMaker8, "maker");
                constraintMaker8.left.connectSideToParent().offset(MathUtils.dp(18));
                // Here the size 30 and the -10 bottom offset are not passed through MathUtils.dp,
                // while the 18 left offset is.
                constraintMaker8.size.setMargin(Integer.valueOf(30));
                constraintMaker8.bottom.connectSides((ViewConstraint) d_2.x(uIButton).top).offset(-10);
                return unit;
            case 9:
                ConstraintMaker constraintMaker9 = (ConstraintMaker) obj;
                int i7 = LandingWelcomeFragment.initialState;
                Intrinsics.checkNotNullParameter(constraintMaker9, "maker");
                constraintMaker9.left.connectSides((ViewConstraint) d_2.x(uIButton).right);
                constraintMaker9.right.connectSideToParent();
                // The width is the parent's times 0.3888889, so a 360px-wide parent gives about
                // 140px. The negated dp(17) lifts the bottom 17dp above the parent's bottom.
                constraintMaker9.width.connectToParent().multipliedBy(0.3888889f);
                constraintMaker9.height.setMargin(Integer.valueOf(MathUtils.dp(40)));
                constraintMaker9.bottom.connectSideToParent().offset(-MathUtils.dp(17));
                return unit;
            case 10:
                ConstraintMaker constraintMaker10 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker10, "make");
                constraintMaker10.right.connectSideToParent();
                // Cases 10 and 11 and any other id apply identical constraints: the view runs from
                // the image view's right edge to the parent's right and is centered vertically.
                constraintMaker10.left.connectSides((ViewConstraint) d_2.x(uIButton.getImageView()).right);
                constraintMaker10.centerY.equalToParent();
                constraintMaker10.width.setMargin(Float.valueOf((float) -2));
                constraintMaker10.height.setMargin(Float.valueOf((float) -2));
                return unit;
            case 11:
                ConstraintMaker constraintMaker11 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker11, "make");
                constraintMaker11.right.connectSideToParent();
                constraintMaker11.left.connectSides((ViewConstraint) d_2.x(uIButton.getImageView()).right);
                constraintMaker11.centerY.equalToParent();
                constraintMaker11.width.setMargin(Float.valueOf((float) -2));
                constraintMaker11.height.setMargin(Float.valueOf((float) -2));
                return unit;
            default:
                ConstraintMaker constraintMaker12 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker12, "make");
                constraintMaker12.right.connectSideToParent();
                constraintMaker12.left.connectSides((ViewConstraint) d_2.x(uIButton.getImageView()).right);
                constraintMaker12.centerY.equalToParent();
                constraintMaker12.width.setMargin(Float.valueOf((float) -2));
                constraintMaker12.height.setMargin(Float.valueOf((float) -2));
                return unit;
        }
    }
}
