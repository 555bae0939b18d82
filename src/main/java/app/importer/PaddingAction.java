/*
 * Builds a fixed-size constraint block pinned to a bottom corner of the parent. The size is
 * offsetScale wide and imageSize tall. Action 0 insets it paddingStart from the left edge, and any
 * other action uses the right edge. Both raise it paddingEnd above the bottom edge. For example,
 * paddingStart 16 and paddingEnd 24 give a left offset of 16 with action 0, a right offset of −16
 * otherwise, and a bottom offset of −24 in both cases.
 */
package app.importer;

import app.ui.ConstraintMaker;

public final class PaddingAction implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final float offsetScale;
    public final float imageSize;
    public final float paddingStart;
    public final float paddingEnd;

    public PaddingAction(float offsetScale, float imageSize, float paddingStart, float paddingEnd, int action) {
        this.action = action;
        this.offsetScale = offsetScale;
        this.imageSize = imageSize;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        float paddingEnd = this.paddingEnd;
        float paddingStart = this.paddingStart;
        float imageSize = this.imageSize;
        float offsetScale = this.offsetScale;
        ConstraintMaker maker = (ConstraintMaker) value;
        switch (action) {
            case 0:
                maker.width.equalToConstant(offsetScale);
                maker.height.equalToConstant(imageSize);
                maker.left.equalToSuperviewEdge().offset(paddingStart);
                // The bottom and right offsets are negated because a positive offset on those
                // edges would push the view past the parent's edge.
                maker.bottom.equalToSuperviewEdge().offset(-paddingEnd);
                return unit;
            default:
                maker.width.equalToConstant(offsetScale);
                maker.height.equalToConstant(imageSize);
                maker.right.equalToSuperviewEdge().offset(-paddingStart);
                maker.bottom.equalToSuperviewEdge().offset(-paddingEnd);
                return unit;
        }
    }
}
