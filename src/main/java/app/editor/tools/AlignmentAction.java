/*
 * Applies one set of layout rules to a ConstraintMaker for a TextAlignmentView, chosen by mode.
 * Mode 0 places the rounded background inside the view, and modes 1, 2 and 3 place a button in the
 * left, center or right third of that background. The view builds one instance per mode and hands
 * it to makeConstraints, and invoke returns Unit in every case.
 */
package app.editor.tools;

import app.theme.ThemeDefaults;

import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlignmentAction implements Function1 {
    public final int mode;
    public final TextAlignmentView alignmentView;

    public AlignmentAction(TextAlignmentView alignmentView, int mode) {
        this.mode = mode;
        this.alignmentView = alignmentView;
    }

    @Override
    public final Object invoke(Object object0) {
        switch (this.mode) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) object0;
                // The left edge is inset by defaultPaddingTop and the right edge by
                // defaultPaddingStart, with a fixed height of 28, centered vertically.
                maker.left.equalTo(this.alignmentView).offset(ThemeDefaults.defaultPaddingTop);
                maker.right.equalTo(this.alignmentView).offset(-ThemeDefaults.defaultPaddingStart);
                maker.height.equalToConstant(28);
                maker.centerY.alignCenterTo(this.alignmentView);
                return Unit.INSTANCE;
            }
            case 1: {
                ConstraintMaker maker = (ConstraintMaker) object0;
                // Each button takes a third of the background's width and its full height, so the
                // three buttons tile it side by side.
                maker.width.matchSizeOf(this.alignmentView.backgroundView).dividedBy(3);
                maker.left.equalTo(this.alignmentView.backgroundView);
                maker.height.matchSizeOf(this.alignmentView.backgroundView);
                maker.centerY.alignCenterTo(this.alignmentView.backgroundView);
                return Unit.INSTANCE;
            }
            case 2: {
                ConstraintMaker maker = (ConstraintMaker) object0;
                maker.width.matchSizeOf(this.alignmentView.backgroundView).dividedBy(3);
                maker.centerX.alignCenterTo(this.alignmentView.backgroundView);
                maker.height.matchSizeOf(this.alignmentView.backgroundView);
                maker.centerY.alignCenterTo(this.alignmentView.backgroundView);
                return Unit.INSTANCE;
            }
            // Mode 3, and any other value, pins the button to the right edge.
            default: {
                ConstraintMaker maker = (ConstraintMaker) object0;
                maker.width.matchSizeOf(this.alignmentView.backgroundView).dividedBy(3);
                maker.right.equalTo(this.alignmentView.backgroundView);
                maker.height.matchSizeOf(this.alignmentView.backgroundView);
                maker.centerY.alignCenterTo(this.alignmentView.backgroundView);
                return Unit.INSTANCE;
            }
        }
    }
}
