/*
 * Applies one fixed constraint set to a view, picked by the kind given at construction, with every
 * edge tied to the parent. Kind 21 uses an inset of 8 and every other kind 20. Kind 19 stops after
 * its top; all other kinds pin left, right and bottom, and 21 also its top.
 */
package layout;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Parent-only constraint blocks, by kind (FaceDownTipHolder, the face-down tip header): 19 the image, centred
 * horizontally 20 from the top; 20 the label's box, 20 in from the sides and the bottom; 21 the label, filling its
 * box 8 in.
 */
public final class ConstraintBlock implements Function1<ConstraintMaker, Unit> {
    private final int kind;

    public ConstraintBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        int inset = kind == 21 ? 8 : 20;
        if (kind == 19) {
            maker.centerX.alignToParent();
            maker.top.connectSideToParent().offset(inset);
            return Unit.INSTANCE;
        }
        if (kind == 21) {
            maker.top.connectSideToParent().offset(inset);
        }
        maker.left.connectSideToParent().offset(inset);
        // Right and bottom take the negated inset, which puts them the same distance inside the
        // parent as left and top.
        maker.right.connectSideToParent().offset(-inset);
        maker.bottom.connectSideToParent().offset(-inset);
        return Unit.INSTANCE;
    }
}
