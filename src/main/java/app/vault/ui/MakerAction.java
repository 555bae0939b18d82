/*
 * Supplies layout blocks for a CollapseButtonHolder, and the variant fixed at construction picks
 * which one runs. The caller passes a ConstraintMaker as the only argument and gets Unit back.
 * Variant 0 sizes and places a view relative to the parent and the holder's title label. Any other
 * variant places a view against the parent's bottom and leading edges and ends it before a
 * constraint taken from the holder's toggle button.
 */
package app.vault.ui;

import app.util.MathUtils;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MakerAction implements Function1 {

    public final int variant;

    public final CollapseButtonHolder holder;

    public MakerAction(int variant, CollapseButtonHolder collapseButtonHolder) {
        this.variant = variant;
        this.holder = collapseButtonHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        CollapseButtonHolder collapseButtonHolder = this.holder;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        // Only 0 has its own case, so every other variant value takes the default branch and
        // behaves the same way.
        switch (i0) {
            case 0:
                int i4 = CollapseButtonHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // The view is 44 wide, sits 4 in from the parent's trailing edge, and is centred
                // vertically on the title label.
                constraintMaker.width.setConstant(44);
                constraintMaker.trailing.connectSideToParent().setMargin(-4);
                constraintMaker.centerY.connectTo(collapseButtonHolder.titleLabel);
                return unit;
            default:
                int i5 = CollapseButtonHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.bottom.connectSideToParent();
                // Only this margin goes through MathUtils.dp. The -8 on the next line is passed as
                // it stands.
                constraintMaker.leading.connectSideToParent().setMargin(MathUtils.dp(12));
                constraintMaker.trailing.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(collapseButtonHolder.toggleButton).e).setMargin(-8);
                return unit;
        }
    }
}
