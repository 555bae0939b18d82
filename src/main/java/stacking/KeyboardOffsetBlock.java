/*
 * Constraint block that ties the view's bottom to link(null), raised by the stored height. invoke
 * receives the ConstraintMaker and returns Unit.
 */
package stacking;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Keeps the view's bottom on the keyboard's top: height px above the parent's bottom (kind 1). */
public final class KeyboardOffsetBlock implements Function1 {
    public final int height;
    public final int kind;

    public KeyboardOffsetBlock(int height, int kind) {
        this.height = height;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        // The height goes through pxToDpFloat and is negated, so a larger height moves the bottom
        // further up.
        maker.bottom.link(null).offset(-app.util.MathUtils.pxToDpFloat(height));
        return Unit.INSTANCE;
    }
}
