package stacking;

import android.view.View;
import app.ui.ConstraintMaker;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Places a view of the alert's content below the one placed before it (previous.element), 24 dp
 * under it, or 24 dp below the top when it is the first. Images, animations and custom views
 * (kinds 2 and 7) are centred across; text fields, messages, buttons and the footer (3, 4, 5, 6)
 * span the width less 24 dp on each side. A button (5) is 40 dp high, as the buttons of a row
 * (ItemBindingAction): its label fills it, so it has no height of its own. The footer (6) closes
 * the content: its bottom is the content's, 24 dp under the last block.
 */
public final class StackBelowBlock implements Function1 {
    public final Ref.ObjectRef previous;
    public final int kind;

    public StackBelowBlock(Ref.ObjectRef previous, int kind) {
        this.previous = previous;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        Object prev = previous.element;
        if (prev instanceof View) {
            maker.top.link(com.bumptech.glide.d_2.x((View) prev).bottom).offset(MathUtils.dp(24));
        } else {
            maker.top.link(null).offset(MathUtils.dp(24));
        }
        if (kind == 5) maker.height.setMargin(MathUtils.dp(40));
        if (kind == 6) {
            maker.height.setMargin(0);
            maker.bottom.link(null).offset(-MathUtils.dp(24));
        }
        if (kind == 2 || kind == 7) {
            maker.centerX.link(null);
        } else {
            maker.left.link(null).offset(MathUtils.dp(24));
            maker.right.link(null).offset(-MathUtils.dp(24));
        }
        return Unit.INSTANCE;
    }
}
