/*
 * Links all of the maker's edges to other and returns Unit, whatever the kind; an argument that is
 * not a ConstraintMaker throws ClassCastException.
 */
package sizing;

import android.view.View;
import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Pins every edge of the view to another view (kind 4: the alert's backing to its content). */
public final class MatchParentBlock implements Function1 {
    public final int kind;
    public final View other;

    public MatchParentBlock(int kind, View other) {
        this.kind = kind;
        this.other = other;
    }

    @Override
    public Object invoke(Object arg) {
        ((ConstraintMaker) arg).edges.link(other);
        return Unit.INSTANCE;
    }
}
