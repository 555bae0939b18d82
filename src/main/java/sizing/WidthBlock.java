/*
 * Reads the label width from a shared FloatRef when invoked, so a width measured after the block
 * was made is the one used.
 */
package sizing;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The checkbox's label (kind 2): as wide as its measured text (px), in a row of the given width
 * (px) that it shares with the 30 dp tap area before it; the pair is centred, the label level
 * with the row's middle.
 */
public final class WidthBlock implements Function1 {
    public final Ref.FloatRef labelWidth;
    public final float width;
    public final int kind;

    public WidthBlock(Ref.FloatRef labelWidth, float width, int kind) {
        this.labelWidth = labelWidth;
        this.width = width;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        float labelDp = app.util.MathUtils.pxToDpFloat(labelWidth.element);
        float rowDp = app.util.MathUtils.pxToDpFloat(width);
        maker.width.link(labelWidth.element);
        maker.centerY.link(null);
        // The label starts at the centred pair's left plus the 30 dp tap area. A 200 dp row with
        // an 80 dp label gives (200 - 80 + 30) / 2 = 75, and the offset is never under 30.
        maker.left.link(null).offset(Math.max(30f, (rowDp - labelDp + 30f) / 2f));
        return Unit.INSTANCE;
    }
}
