/*
 * Supplies the constraint blocks for the fragment's layout. Each instance receives a
 * ConstraintMaker and pins one view to the main view's safe area or to a sibling view read through
 * the fragment's delegates. Every offset is converted from dp to pixels. Cases 0 to 2 share a 32dp
 * inset on both sides of the safe area, while case 3 and the default centre the view horizontally
 * instead.
 */
package app.belbevel;

import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.MiscUtils;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Layout constraints for one view of the screen, chosen by caseIndex.
public final class ConstraintBlock implements Function1 {
    /**
     * Selects the branch of invoke; any value above 3 falls to the default branch.
     */
    public final int caseIndex;
    public final OptionsFragment screen;

    public ConstraintBlock(OptionsFragment optionsFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.screen = optionsFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            // Places a view 44dp below the container view, inset 32dp from each side of the safe
            // area.
            case 0: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                OptionsFragment optionsFragment = this.screen;
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors((UIView) optionsFragment.container$delegate.getValue()).bottom).offset(MathUtils.dpToPx(44));
                make.left.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(32));
                // The right offset is -32dp, mirroring the left inset.
                make.right.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(-MathUtils.dpToPx(32));
                // Each branch returns Unit.INSTANCE, since the block is a Kotlin Function1 whose
                // result carries no value.
                return Unit.INSTANCE;
            }
            // Same as case 0, but anchored 44dp below the subtitle label instead of the container.
            case 1: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                OptionsFragment optionsFragment = this.screen;
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors((UILabel) optionsFragment.subtitleLabel$delegate.getValue()).bottom).offset(MathUtils.dpToPx(44));
                make.left.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(32));
                // If dpToPx(32) gives 64 pixels, the right offset is -64, so the view ends 64
                // pixels inside the safe area's right edge.
                make.right.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(-MathUtils.dpToPx(32));
                return Unit.INSTANCE;
            }
            // Pins a view 40dp above the bottom of the safe area with the usual side insets and a
            // fixed height of LayoutDimens.spaceXL.
            case 2: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                OptionsFragment optionsFragment = this.screen;
                make.bottom.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(-MathUtils.dpToPx(40));
                make.left.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(32));
                make.right.connectSideTo(optionsFragment.getMainView().getSafeAreaLayoutGuide()).offset(-MathUtils.dpToPx(32));
                make.height.equalTo(LayoutDimens.spaceXL);
                return Unit.INSTANCE;
            }
            // Stacks a view 20dp above the top edge of the helpDialog button and centres it
            // horizontally in its superview.
            case 3: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors((GradientButton) this.screen.helpDialog$delegate.getValue()).top).offset(-MathUtils.dpToPx(20));
                make.centerX.equalToSuperview();
                make.width.equalTo(-2);
                return Unit.INSTANCE;
            }
            // Centres a view horizontally 80dp below the top of the safe area, with width
            // LayoutDimens.buttonWidth.
            default: {
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                make.centerX.equalToSuperview();
                make.top.connectSideTo(this.screen.getMainView().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(80));
                make.width.equalTo(LayoutDimens.buttonWidth);
                return Unit.INSTANCE;
            }
        }
    }
}
