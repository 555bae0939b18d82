/*
 * A Kotlin one-argument function that applies one of twenty-five layout rules to the
 * ConstraintMaker it receives, with index choosing the rule. Most indices forward to a static
 * VideoPlayerOverlay method with host and the maker. Indices 0 and 15 build their constraints
 * inline, anchoring to another view supplied by host, so those views must already have constraint
 * anchors when this runs. The result is always Unit.
 */
package app.cast;

import android.view.View;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class MakerActionDispatcher implements Function1 {

    /**
     * 0 to 23 select specific rules, and anything else applies constrainPauseButton.
     */
    public final int index;
    public final VideoPlayerOverlay host;

    public MakerActionDispatcher(VideoPlayerOverlay host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final Object invoke(Object makerView) {
        switch (index) {
            case 0:
                // The cast happens before the null check, so a wrong argument type fails with a
                // cast error while null reaches checkNotNullParameter.
                final ConstraintMaker pvConstraints = (ConstraintMaker) makerView;
                Intrinsics.checkNotNullParameter(pvConstraints, "maker");
                // Start and end are pinned to the parent with insets of 24 and -24. The end offset
                // is negative because it measures inward from the far edge.
                pvConstraints.start.connectSideToParent().setOffset(24);
                pvConstraints.end.connectSideToParent().setOffset(-24);
                pvConstraints.bottom.setMargin(22);
                // The anchor constraint joins the anchor of host's PIP button with an offset of
                // 28, placing this view relative to that button rather than to the parent.
                pvConstraints.anchorConstraint.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(host.getPipButton()).anchor).setOffset(28);
                break;
            case 1:
                VideoPlayerOverlay.constrainLoopLabel(host, (ConstraintMaker) makerView);
                break;
            case 2:
                VideoPlayerOverlay.constrainLoopAllAnchored(host, (ConstraintMaker) makerView);
                break;
            case 3:
                VideoPlayerOverlay.constrainLoopOneButton(host, (ConstraintMaker) makerView);
                break;
            case 4:
                VideoPlayerOverlay.constrainLoopAllButton(host, (ConstraintMaker) makerView);
                break;
            case 5:
                VideoPlayerOverlay.constrainShuffleLabel(host, (ConstraintMaker) makerView);
                break;
            case 6:
                VideoPlayerOverlay.constrainShuffleSwitch(host, (ConstraintMaker) makerView);
                break;
            case 7:
                VideoPlayerOverlay.constrainSpeedLabel(host, (ConstraintMaker) makerView);
                break;
            case 8:
                VideoPlayerOverlay.constrainSpeedButton0(host, (ConstraintMaker) makerView);
                break;
            case 9:
                VideoPlayerOverlay.constrainSpeedButton1(host, (ConstraintMaker) makerView);
                break;
            case 10:
                VideoPlayerOverlay.constrainSpeedButton2(host, (ConstraintMaker) makerView);
                break;
            case 11:
                VideoPlayerOverlay.constrainSpeedLabelOffset(host, (ConstraintMaker) makerView);
                break;
            case 12:
                VideoPlayerOverlay.constrainSpeedButton4(host, (ConstraintMaker) makerView);
                break;
            case 13:
                VideoPlayerOverlay.constrainSpeedButton5(host, (ConstraintMaker) makerView);
                break;
            case 14:
                VideoPlayerOverlay.constrainSpeedButton6(host, (ConstraintMaker) makerView);
                break;
            case 15:
                final ConstraintMaker pvConstraints1 = (ConstraintMaker) makerView;
                Intrinsics.checkNotNullParameter(pvConstraints1, "maker");
                pvConstraints1.start.connectSideToParent().setOffset(24);
                pvConstraints1.end.connectSideToParent().setOffset(-24);
                pvConstraints1.bottom.setMargin(22);
                ViewConstraint anchorConstraint1 = pvConstraints1.anchorConstraint;
                // Index 4 means the fifth speed button, so host.speedButtons must hold at least
                // five entries when this runs. A null entry fails the check that follows.
                Object speedButton = host.speedButtons.get(4);
                Intrinsics.checkNotNullExpressionValue(speedButton, "get(...)");
                // Same side and bottom insets as case 0, but the anchor is the fifth speed button
                // with a smaller offset of 16.
                anchorConstraint1.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((View) speedButton).anchor).setOffset(16);
                break;
            case 16:
                VideoPlayerOverlay.constrainScaleFitAnchored(host, (ConstraintMaker) makerView);
                break;
            case 17:
                VideoPlayerOverlay.constrainDoubleTapPauseButton(host, (ConstraintMaker) makerView);
                break;
            case 18:
                VideoPlayerOverlay.constrainHorizontalSwipeLabel(host, (ConstraintMaker) makerView);
                break;
            case 19:
                VideoPlayerOverlay.constrainSwipeAdjustProgressSwitch(host, (ConstraintMaker) makerView);
                break;
            case 20:
                VideoPlayerOverlay.constrainOneFingerSwipeFilesLabel(host, (ConstraintMaker) makerView);
                break;
            case 21:
                VideoPlayerOverlay.constrainOneFingerSwipeFilesSwitch(host, (ConstraintMaker) makerView);
                break;
            case 22:
                VideoPlayerOverlay.constrainLeftEdgeSwipeLabel(host, (ConstraintMaker) makerView);
                break;
            case 23:
                VideoPlayerOverlay.constrainSwipeAdjustBrightnessSwitch(host, (ConstraintMaker) makerView);
                break;
            // Any index outside 0 to 23 lands here and constrains the pause button.
            default:
                VideoPlayerOverlay.constrainPauseButton(host, (ConstraintMaker) makerView);
                break;
        }
        // Every branch, including the inline ones, ends at this shared return of Unit, so the
        // caller never sees a branch-specific value.
        return Unit.INSTANCE;
    }

}
