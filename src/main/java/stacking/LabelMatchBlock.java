/*
 * Constraint block that makes a 30-dp square and places it against the given label. Its right edge
 * links to the left reached through d_2.x(label), and its vertical centre links to the label's.
 */
package stacking;

import android.view.View;
import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The checkbox's tap area (kind 2): 30 dp square, just before the label and level with it. */
public final class LabelMatchBlock implements Function1 {
    public final View label;
    public final int kind;

    public LabelMatchBlock(View label, int kind) {
        this.label = label;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        maker.width.link(app.util.MathUtils.dpToPx(30));
        maker.height.link(app.util.MathUtils.dpToPx(30));
        // No offset follows this link, so the square's right edge sits on it with no gap.
        maker.right.link(com.bumptech.glide.d_2.x(label).left);
        maker.centerY.link(label);
        return Unit.INSTANCE;
    }
}
