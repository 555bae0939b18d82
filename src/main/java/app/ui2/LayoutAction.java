/*
 * Constraint block for parts of an EditorSlider, chosen by mode. Mode 0 lays out a 2 px track
 * between the thumb centres. Mode 1 lays out the thumb at thumbSize, centred vertically and pushed
 * to the start. Any other mode lays out a 2 px bar that starts at the first thumb centre with
 * width 0 and no end constraint. Every case reads the slider's thumbSize, so that value must be
 * set before the block runs.
 */
package app.ui2;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class LayoutAction implements Function1 {
    public final int mode;

    public final EditorSlider view;

    public LayoutAction(EditorSlider editorSlider, int i) {
        this.mode = i;
        this.view = editorSlider;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = mode;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.centerY.equalToParent();
                ConstraintAnchorOffset startOffset = constraintMaker.start.equalToSuperview();
                EditorSlider editorSlider = this.view;
                // With a thumb 24 wide, the track starts 12 in from the start edge and ends 12 in
                // from the end edge, so it runs between the two thumb centres.
                float thumbWidth = editorSlider.thumbSize.width;
                float two = 2;
                // Track spans between the thumb centres at both ends
                startOffset.margin(thumbWidth / two);
                // The negative margin on the end anchor pulls the track's end inward by half a
                // thumb width.
                constraintMaker.end.equalToSuperview().margin(-editorSlider.thumbSize.width / two);
                constraintMaker.height.set(two);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.centerY.equalToParent();
                ConstraintSet scope = constraintMaker.scope;
                EditorSlider editorSlider = this.view;
                // Sets horizontal bias 0 on the thumb's constraint in the ConstraintSet. Once the
                // thumb is centred between the parent's edges on the next line, this bias places
                // it at the start edge.
                scope.getConstraint(editorSlider.thumbImageView.getId()).layout.horizontalBias = 0.0f;
                constraintMaker.centerX.equalToParent();
                constraintMaker.width.set(editorSlider.thumbSize.width);
                constraintMaker.height.set(editorSlider.thumbSize.height);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.centerY.equalToParent();
                ConstraintAnchorOffset startOffset = constraintMaker.start.equalToSuperview();
                float thumbWidth = this.view.thumbSize.width;
                float two = 2;
                startOffset.margin(thumbWidth / two);
                // Unlike mode 0, no end constraint is set here, and the width is 0.
                constraintMaker.width.set(0);
                constraintMaker.height.set(two);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
