/*
 * A constraint block for ConstraintMaker whose behavior is picked by the kind passed in. Only kind
 * 10 adds constraints, pinning all four sides to the bound holder's safe-area guide. Any other
 * kind leaves the maker untouched.
 */
package common;

import android.view.View;
import app.ui.ConstraintMaker;
import app.ui2.ViewHolderRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A view's constraints bound to a screen's root, by kind. 10: TaldaRia's collection view fills the root's safe area. */
public final class BoundConstraintBlock implements Function1<ConstraintMaker, Unit> {
    private final Object bound;
    private final int kind;

    public BoundConstraintBlock(Object bound, int kind) {
        this.bound = bound;
        this.kind = kind;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        if (kind == 10) {
            // The cast requires kind 10 to come with a ViewHolderRecord; any other bound object
            // throws ClassCastException here.
            View guide = ((ViewHolderRecord) bound).getSafeAreaLayoutGuide();
            maker.top.connectSideTo(guide);
            maker.left.connectSideTo(guide);
            maker.right.connectSideTo(guide);
            maker.bottom.connectSideTo(guide);
        }
        return Unit.INSTANCE;
    }
}
