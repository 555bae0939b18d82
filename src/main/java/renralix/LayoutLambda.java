/*
 * Chooses between two constraint blocks by the kind given at construction.
 */
package renralix;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * AlbumTitleStackView's layout blocks: 2 = the title button fills the stack view, 3 = the
 * button's title label sits at its leading edge, centred vertically (the arrow image follows it,
 * ActionLambda2 5).
 */
public final class LayoutLambda implements Function1 {
    public final int kind;

    public LayoutLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object maker) {
        // The argument must be a ConstraintMaker; the cast throws otherwise.
        ConstraintMaker make = (ConstraintMaker) maker;
        // Any kind other than 2 gets the leading, vertically centred layout.
        if (kind == 2) {
            make.edges.alignWithSuperview();
        } else {
            make.leading.connectSideToParent();
            make.centerY.alignWithParent();
        }
        return Unit.INSTANCE;
    }
}
