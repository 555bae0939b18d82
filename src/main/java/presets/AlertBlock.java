/*
 * One Function1 class serves several alert layout blocks and one filter, chosen by kind at
 * construction.
 */
package presets;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The alert's fixed constraint blocks, and its action filter, by kind (sizes and offsets in dp; sizes are set in px):
 * 7 the bottom close button's image, 33 square, centred; 8 the animation, 120 square, centred
 * across and 24 below the top; 9 the top-right close button's image, 14 square, centred;
 * 11 the checkbox, 20 square, centred in its tap area; 10 (clearActions' filter) takes every action.
 */
public final class AlertBlock implements Function1 {
    public final int kind;

    public AlertBlock(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        // Checked before the cast, so the filter accepts any argument, including non-makers.
        if (kind == 10) {
            return Boolean.TRUE;
        }
        // Every other kind requires a ConstraintMaker; any other argument throws
        // ClassCastException.
        ConstraintMaker maker = (ConstraintMaker) arg;
        // A kind with no case adds no constraints and still returns Unit.
        switch (kind) {
            case 7:
                square(maker, 33);
                break;
            case 8:
                maker.width.link(app.util.MathUtils.dpToPx(120));
                maker.height.link(app.util.MathUtils.dpToPx(120));
                maker.centerX.link(null);
                maker.top.link(null).offset(24);
                // Only this block pins to the top instead of centring on both axes.
                break;
            case 9:
                square(maker, 14);
                break;
            case 11:
                square(maker, 20);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Width and height get the same converted side, and then the view is centred on both axes.
     */
    private static void square(ConstraintMaker maker, int side) {
        maker.width.link(app.util.MathUtils.dpToPx(side));
        maker.height.link(app.util.MathUtils.dpToPx(side));
        maker.center.link(null);
    }
}
