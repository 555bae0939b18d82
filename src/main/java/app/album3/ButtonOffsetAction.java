/*
 * Constraint block that animateButtons hands to remakeConstraints for one option button. It lifts
 * the button's bottom above the safe-area guide's bottom by getBottomMargin plus rows of
 * lineHeight, and lines the button up with maxWidthButton; mode 0 uses the button's own row, any
 * other mode uses the row before offsetIndex.
 */
package app.album3;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

public final class ButtonOffsetAction implements Function1 {

    public final int mode;
    public final ImportOptionsMenu menu;
    public final int offsetIndex;
    public final TitledIconButton button;

    public ButtonOffsetAction(ImportOptionsMenu importOptionsMenu, int i, TitledIconButton titledIconButton, int mode) {
        this.mode = mode;
        this.menu = importOptionsMenu;
        this.offsetIndex = i;
        this.button = titledIconButton;
    }

    @Override
    public final Object invoke(Object obj) {
        ImportOptionsMenu importOptionsMenu = this.menu;
        TitledIconButton titledIconButton = this.button;
        int index = this.offsetIndex;
        ConstraintMaker maker = (ConstraintMaker) obj;
        switch (this.mode) {
            case 0:
                // With the defaults, getBottomMargin is 96 and lineHeight is 57, so index 2 gives
                // an offset of -(96 + 114) = -210.
                maker.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(importOptionsMenu.safeAreaGuide).bottomEdge).offset(-importOptionsMenu.getBottomMargin() - index * importOptionsMenu.lineHeight);
                maker.width.setMargin(-2);
                // Only the widest-title button is pinned to the parent's end, half of
                // collapsedWidth inside it; every other button aligns its left side to that
                // button.
                if (importOptionsMenu.maxWidthButton == titledIconButton) {
                    maker.end.equalToParent().offsetBy(-importOptionsMenu.getButtonRightOffset());
                } else {
                    maker.left.connectSideTo(importOptionsMenu.maxWidthButton);
                }
                maker.height.setMargin(importOptionsMenu.getButtonHeight());
                break;
            default:
                // Row offsetIndex − 1 is the last row in use: with counter 3, buttons 3 and 4 both
                // get -210, the same offset as button 2.
                maker.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(importOptionsMenu.safeAreaGuide).bottomEdge).offset(-importOptionsMenu.getBottomMargin() - (index - 1) * importOptionsMenu.lineHeight);
                maker.width.setMargin(-2);
                if (importOptionsMenu.maxWidthButton == titledIconButton) {
                    maker.end.equalToParent().offsetBy(-importOptionsMenu.getButtonRightOffset());
                } else {
                    maker.left.connectSideTo(importOptionsMenu.maxWidthButton);
                }
                maker.height.setMargin(importOptionsMenu.getButtonHeight());
                break;
        }
        return Unit.INSTANCE;
    }
}
