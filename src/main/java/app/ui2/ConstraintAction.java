/*
 * Constraint block for two views in the action sheet tile, chosen by mode. Mode 0 lays out the
 * separator, and any other mode lays out the title label. Both cases read the fragment's container
 * getters, which throw until onAssetViewCreated has stored the containers, so this block must run
 * after that point.
 */
package app.ui2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ConstraintAction implements Function1 {
    public final int mode;

    public final ActionSheetFragment fragment;

    public ConstraintAction(ActionSheetFragment a1, int i) {
        this.mode = i;
        this.fragment = a1;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ActionSheetFragment $fragment = fragment;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;

        switch (mode) {
            case 0: {
                int i = ActionSheetFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Thin separator placed directly above the bottom button container
                constraintMaker.bottom.equalTo(
                    (ViewConstraint) com.bumptech.glide.d_2.x($fragment.getBottomButtonContainer()).top);
                constraintMaker.start.equalToSuperview().offset(MathUtils.dpToPx(16));
                constraintMaker.end.equalToSuperview().offset(-MathUtils.dpToPx(16));
                // Width 0 leaves the width to the start and end constraints. The line therefore
                // spans the tile minus 16 dp on each side.
                constraintMaker.width.set(0);
                // The separator is one dp tall.
                constraintMaker.height.set(MathUtils.dpToPx(1));
                return unit;
            }
            default: {
                int i = ActionSheetFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Title label above the top button container
                constraintMaker.bottom.equalTo(
                    (ViewConstraint) com.bumptech.glide.d_2.x($fragment.getTopButtonContainer()).top)
                    .offset(-MathUtils.dpToPx(5));
                constraintMaker.start.equalToSuperview().offset(MathUtils.dpToPx(16));
                constraintMaker.end.equalToSuperview().offset(-MathUtils.dpToPx(16));
                constraintMaker.top.equalToSuperview().offset(MathUtils.dpToPx(16));
                // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the label grows with
                // its text. Any extra height goes between the 16 dp top inset and the 5 dp gap
                // above the top container.
                constraintMaker.height.set(-2);
                return unit;
            }
        }
    }
}
