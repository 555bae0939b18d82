/*
 * A layout block that sets only the view's height to a fixed pixel value. Every kind gets the same
 * constraint, and width and position are left to other constraints.
 */
package anchors;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A layout block that fixes the view's height to the given size in px (kind 5: the album row's
 * preview grid, sized to the computed cell height so the inner grid does not size itself).
 */
public final class SizeConstraintSetter implements Function1 {
    public final float size;
    public final int kind;

    public SizeConstraintSetter(float size, int kind) {
        this.size = size;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        ((ConstraintMaker) obj).height.equalToConstant(size);
        return Unit.INSTANCE;
    }
}
