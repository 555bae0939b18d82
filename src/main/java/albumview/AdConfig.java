/*
 * A ConstraintMaker block that centres the view both ways in its superview for every kind. It sets
 * no size, so the view keeps its own.
 */
package albumview;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The duplicate finder's empty-state picture (ViewBuilder, kind 3): centred in the overlay; the label goes under it. */
public final class AdConfig implements Function1<ConstraintMaker, Unit> {
    public final int kind;

    public AdConfig(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        maker.center.equalToSuperview();
        return Unit.INSTANCE;
    }
}
