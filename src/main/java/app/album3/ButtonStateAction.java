/*
 * Constraint block for the parts of a TitledIconButton, chosen by mode. Mode 0 lays out a square
 * of iconWidth at the left, vertically centered; mode 1 centers a size-24 view on the icon view;
 * any other mode places a view to the right of the icon view, spaced by
 * intervalBetweenIconAndTitle.
 */
package app.album3;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

public final class ButtonStateAction implements Function1 {

    public final int mode;
    public final TitledIconButton button;

    public ButtonStateAction(TitledIconButton titledIconButton, int i) {
        this.mode = i;
        this.button = titledIconButton;
    }

    @Override
    public final Object invoke(Object obj) {
        TitledIconButton titledIconButton = this.button;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (this.mode) {
            case 0:
                make.width.setMargin(titledIconButton.iconWidth);
                make.height.setMargin(titledIconButton.iconWidth);
                make.left.alignToParent();
                make.centerY.equalToParent();
                break;
            case 1:
                make.center.alignCenterTo(titledIconButton.iconView);
                make.size.setMargin(24);
                break;
            default:
                make.size.setMargin(-2);
                // The offset is taken from the icon view's right edge, so this view moves whenever
                // the icon's width changes.
                make.left.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(titledIconButton.iconView).rightEdge).offset(titledIconButton.intervalBetweenIconAndTitle);
                make.centerY.equalToParent();
                break;
        }
        return Unit.INSTANCE;
    }
}
