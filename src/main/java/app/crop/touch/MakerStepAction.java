/*
 * Bank of constraint and button blocks picked by an integer index. Each block is handed a
 * ConstraintMaker when a layout is built, or a ButtonConfig for indices 7, 8, 17 and 18. An
 * instance made with a CropView panel skips the switch and uses the panel layout instead.
 * Otherwise, indices 0 to 28 each have a case, and any other index falls to a default that
 * refreshes and sets ratio margin 40. Many indices share identical bodies, so changing one shape
 * means finding every index that repeats it.
 */
package app.crop.touch;

import alert2.ButtonConfig;
import app.ui.ConstraintMaker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class MakerStepAction implements Function1 {
    /**
     * Chooses the branch in invoke; on the panel path, only 0 versus anything else matters.
     */
    public final int caseIndex;
    // The crop panel's own blocks (the 3-argument constructor): 0 the angle slider, 1 the tool bar.
    public CropView panel;
    /**
     * Read only on the panel path with a non-zero index, where its slider and bottomBar serve as
     * anchors; the one-argument constructor leaves it null.
     */
    public CropView anchorView;

    /**
     * Leaves panel null, so invoke goes through the switch.
     */
    public MakerStepAction(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    public MakerStepAction(CropView panel, CropView anchorView, int caseIndex) {
        this.caseIndex = caseIndex;
        this.panel = panel;
        this.anchorView = anchorView;
    }

    @Override
    public final Object invoke(Object arg) {
        // The same Unit is returned by every path, as Function1 needs a value.
        Unit unit = Unit.INSTANCE;
        // A non-null panel sends every index here, so the switch below serves only instances built
        // with the one-argument constructor.
        if (this.panel != null) {
            ConstraintMaker maker = (ConstraintMaker) arg;
            if (this.caseIndex == 0) {
                // The straighten slider runs across the top of the panel.
                maker.top.equalToSuperview().offset(10);
                // Example: in a superview 360 wide, the slider spans 20 to 340 horizontally,
                // starts 10 below the top and is 40 tall.
                maker.left.equalToSuperview().offset(20);
                maker.right.equalToSuperview().offset(-20);
                // The height is the fixed constant 40 rather than being tied to the parent.
                maker.height.equalToConstant(40);
            } else {
                // The crop tools fill the space between the slider and the action bar.
                maker.top.equalTo(com.bumptech.glide.d_2.x(this.anchorView.slider).bottom);
                // Reached for index 1 and for every other non-zero index, so the tool bar layout
                // is the fallback on this path.
                maker.bottom.equalTo(com.bumptech.glide.d_2.x(this.anchorView.bottomBar).top);
                maker.left.equalToSuperview();
                maker.right.equalToSuperview();
            }
            // Returns before the switch, so indices 2 to 28 never reach their own cases on this
            // path.
            return unit;
        }
        switch (this.caseIndex) {
            case 0:
                // The same factor 2 is applied to both size constraints and both side biases.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).widthConstraint.connectToParent().setInverseRatio(2);
                ((ConstraintMaker)arg).heightConstraint.connectToParent().setInverseRatio(2);
                ((ConstraintMaker)arg).startConstraint.connectSideToParent().applyCenterBias(2);
                ((ConstraintMaker)arg).endConstraint.connectSideToParent().applyCenterBias(2);
                return unit;
            case 1:
                // Cases 1 and 2 differ only in the sign of the vertical centre bias, -0.5 against
                // 0.5.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).heightConstraint.setMargin(30);
                ((ConstraintMaker)arg).widthConstraint.setMargin(3);
                ((ConstraintMaker)arg).centerY.equalToSuperview().applyCenterBias(-0.5);
                ((ConstraintMaker)arg).centerX.equalToSuperview();
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).heightConstraint.setMargin(30);
                ((ConstraintMaker)arg).widthConstraint.setMargin(3);
                ((ConstraintMaker)arg).centerY.equalToSuperview().applyCenterBias(0.5);
                ((ConstraintMaker)arg).centerX.equalToSuperview();
                return unit;
            case 3:
                // Cases 3 and 4 swap the height and width values of 1 and 2 (3 and 30) and move
                // the ±0.5 bias to the horizontal centre.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).heightConstraint.setMargin(3);
                ((ConstraintMaker)arg).widthConstraint.setMargin(30);
                ((ConstraintMaker)arg).centerY.equalToSuperview();
                ((ConstraintMaker)arg).centerX.equalToSuperview().applyCenterBias(-0.5);
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).heightConstraint.setMargin(3);
                ((ConstraintMaker)arg).widthConstraint.setMargin(30);
                ((ConstraintMaker)arg).centerY.equalToSuperview();
                ((ConstraintMaker)arg).centerX.equalToSuperview().applyCenterBias(0.5);
                return unit;
            case 5:
                // This is the only block that calls extraRefreshable instead of refreshable; the
                // checked name make only changes the exception message.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).extraRefreshable.refresh();
                return unit;
            case 6:
                // Pins start, end and bottom to the parent with height value 45, a strip along the
                // bottom edge.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).startConstraint.connectSideToParent();
                ((ConstraintMaker)arg).endConstraint.connectSideToParent();
                ((ConstraintMaker)arg).bottomConstraint.connectSideToParent();
                ((ConstraintMaker)arg).heightConstraint.setMargin(45);
                return unit;
            case 7:
                // Indices 7, 8, 17 and 18 only check a ButtonConfig for null and change nothing;
                // passing them a ConstraintMaker fails the cast.
                Intrinsics.checkNotNullParameter((ButtonConfig)arg, "it");
                return unit;
            case 8:
                Intrinsics.checkNotNullParameter((ButtonConfig)arg, "it");
                return unit;
            case 9:
                // Indices 9, 10, 19 and 22 set ratio margin -2 and then refresh, in that order.
                // Indices 11 and 20 refresh first and then connect the ratio to the parent with
                // factor 0.6.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).ratioConstraint.setMargin(-2);
                ((ConstraintMaker)arg).refreshable.refresh();
                return unit;
            case 10:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).ratioConstraint.setMargin(-2);
                ((ConstraintMaker)arg).refreshable.refresh();
                return unit;
            case 11:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).refreshable.refresh();
                ((ConstraintMaker)arg).ratioConstraint.connectToParent().applyRatio((float) 0.6);
                return unit;
            // Used by AlbumHeaderView for its label, centred vertically with the leading side 13
            // in from the parent (the header's buttons sit at its trailing side).
            case 12:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).centerY.equalToSuperview();
                ((ConstraintMaker)arg).leading.connectSideToParent().applyCenterBias(13);
                return unit;
            case 13:
                // Used by AlbumHeaderView for the selection button's icon: refresh, then ratio
                // margin 38.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).refreshable.refresh();
                ((ConstraintMaker)arg).ratioConstraint.setMargin(38);
                return unit;
            // Used by AlbumHeaderView for the collapse button: ratio margin 44, pinned to the
            // trailing side and centred vertically (the selection button sits left of it).
            case 14:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).ratioConstraint.setMargin(44);
                ((ConstraintMaker)arg).trailing.connectSideToParent();
                ((ConstraintMaker)arg).centerY.equalToSuperview();
                return unit;
            case 15:
                // Used by AlbumHeaderView for the collapse button's icon: refresh, then ratio
                // margin 22.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).refreshable.refresh();
                ((ConstraintMaker)arg).ratioConstraint.setMargin(22);
                return unit;
            // Used by AlbumHeaderHolder to pin the header to all four cell edges. Indices 25 and
            // 26 pin the same four sides in another order, and 21 leaves the start side free.
            case 16:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).startConstraint.connectSideToParent();
                ((ConstraintMaker)arg).topConstraint.connectSideToParent();
                ((ConstraintMaker)arg).endConstraint.connectSideToParent();
                ((ConstraintMaker)arg).bottomConstraint.connectSideToParent();
                return unit;
            case 17:
                Intrinsics.checkNotNullParameter((ButtonConfig)arg, "it");
                return unit;
            case 18:
                Intrinsics.checkNotNullParameter((ButtonConfig)arg, "it");
                return unit;
            case 19:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).ratioConstraint.setMargin(-2);
                ((ConstraintMaker)arg).refreshable.refresh();
                return unit;
            case 20:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).refreshable.refresh();
                ((ConstraintMaker)arg).ratioConstraint.connectToParent().applyRatio((float) 0.6);
                return unit;
            case 21:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).topConstraint.connectSideToParent();
                ((ConstraintMaker)arg).endConstraint.connectSideToParent();
                ((ConstraintMaker)arg).bottomConstraint.connectSideToParent();
                return unit;
            case 22:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).ratioConstraint.setMargin(-2);
                ((ConstraintMaker)arg).refreshable.refresh();
                return unit;
            case 23:
                // Pins the end side to the parent, sets ratio margin -2 and centres horizontally.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).endConstraint.connectSideToParent();
                ((ConstraintMaker)arg).ratioConstraint.setMargin(-2);
                ((ConstraintMaker)arg).centerX.equalToSuperview();
                return unit;
            case 24:
                // Unlike 11 and 20, this connects the ratio to the parent without applying a
                // factor.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).refreshable.refresh();
                ((ConstraintMaker)arg).ratioConstraint.connectToParent();
                return unit;
            case 25:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).endConstraint.connectSideToParent();
                ((ConstraintMaker)arg).bottomConstraint.connectSideToParent();
                ((ConstraintMaker)arg).startConstraint.connectSideToParent();
                ((ConstraintMaker)arg).topConstraint.connectSideToParent();
                return unit;
            case 26:
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).endConstraint.connectSideToParent();
                ((ConstraintMaker)arg).bottomConstraint.connectSideToParent();
                ((ConstraintMaker)arg).startConstraint.connectSideToParent();
                ((ConstraintMaker)arg).topConstraint.connectSideToParent();
                return unit;
            case 27:
                // The height follows the parent, the width value is 46, and the view is centred
                // horizontally and pinned to the bottom.
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "maker");
                ((ConstraintMaker)arg).heightConstraint.connectToParent();
                ((ConstraintMaker)arg).widthConstraint.setMargin(46);
                ((ConstraintMaker)arg).centerX.equalToSuperview();
                ((ConstraintMaker)arg).bottomConstraint.connectSideToParent();
                return unit;
            case 28:
                // Refresh, then ratio margin 32. Together with 13, 15 and the default, this forms
                // a family that differs only in that value (38, 22, 40).
                Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
                ((ConstraintMaker)arg).refreshable.refresh();
                ((ConstraintMaker)arg).ratioConstraint.setMargin(32);
                return unit;
        }
        // Every index outside 0 to 28 lands here, for example 29 or -1: refresh, then ratio margin
        // 40.
        Intrinsics.checkNotNullParameter((ConstraintMaker)arg, "make");
        ((ConstraintMaker)arg).refreshable.refresh();
        ((ConstraintMaker)arg).ratioConstraint.setMargin(40);
        return unit;
    }
}
