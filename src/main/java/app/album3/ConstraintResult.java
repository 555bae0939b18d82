/*
 * A constraint block for one part of a TitledIconButton, chosen by kind, which reads the button's
 * sizes when it runs. Kinds 0 and 1 size from iconWidth, and any kind other than 0 or 1 gets the
 * title container's constraints.
 */
package app.album3;

import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class, many cases: the constraint blocks of an import menu button (TitledIconButton), whose
 * collapsed width is the icon's and whose left edges line up (ConstraintBlock 16), so the round
 * icon sits at the left and the title follows it. 0: the icon, iconWidth square, left and
 * vertically centred; 1: the image, centred in the icon at half its size; 2: the title's
 * container, intervalBetweenIconAndTitle right of the icon up to the right edge.
 */
public final class ConstraintResult implements Function1 {
    public final TitledIconButton button;
    public final int kind;

    public ConstraintResult(TitledIconButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker make = (ConstraintMaker) obj;
        TitledIconButton b = this.button;
        switch (this.kind) {
            case 0:
                // Width and height both take iconWidth, which keeps the icon square.
                make.width.setMargin(b.iconWidth);
                make.height.setMargin(b.iconWidth);
                make.left.connectSideToParent();
                make.centerY.centerInParent();
                break;
            case 1:
                // Integer halving: an iconWidth of 45 gives a 22 square.
                make.width.setMargin(b.iconWidth / 2);
                make.height.setMargin(b.iconWidth / 2);
                make.center.centerInParent();
                break;
            default:
                // With an interval of 12, the title begins 12 past the icon's right side.
                make.left.link(com.bumptech.glide.d_2.x(b.iconView).right).offset(b.intervalBetweenIconAndTitle);
                make.right.connectSideToParent();
                make.width.setMargin(-2); // wraps its title (the button wraps it): pinned at both sides alone it took 0
                // Pinned top and bottom, so the title area spans the button's full height.
                make.top.connectSideToParent();
                make.bottom.connectSideToParent();
                break;
        }
        return Unit.INSTANCE;
    }
}
