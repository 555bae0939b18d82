package app.ui3;

import app.ui.ConstraintMaker;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * A single view's constraint block, picked by kind. 4: CropView2's crop frame at the crop rect's size, centred in its
 * container (computeCropRect centres it); 13: the video thumbnail at the fitted size (height holder, width holder),
 * centred; 29: RemoveRowCell's icon, a 30 square 16 in from the leading edge, centred vertically.
 */
public final class LayoutBlock implements Function1<ConstraintMaker, Unit> {
    private final int kind;
    private final Object first;
    private final Object second;

    public LayoutBlock(int kind, Object first) {
        this(kind, first, null);
    }

    public LayoutBlock(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke(ConstraintMaker maker) {
        switch (kind) {
            case 4: {
                CgRect rect = (CgRect) first;
                maker.width.setMargin(rect.width);
                maker.height.setMargin(rect.height);
                maker.center.alignToParent();
                break;
            }
            case 13:
                maker.height.setMargin(((Ref.IntRef) first).element);
                maker.width.setMargin(((Ref.IntRef) second).element);
                maker.center.alignToParent();
                break;
            case 29:
                maker.size.setMargin(30);
                maker.leading.connectSideToParent().offset(16);
                maker.centerY.alignToParent();
                break;
        }
        return Unit.INSTANCE;
    }
}
