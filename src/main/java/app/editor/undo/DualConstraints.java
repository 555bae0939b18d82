/*
 * Constraint recipes involving two PanRotationView instances, chosen by id. Case 0 stretches a
 * view between the superview's edges, inset by first's margin, centres it vertically on second and
 * derives its height from first's container width and content ratio. Cases 1 and 2 make a square
 * whose side is twice second's margin and align it to first's bottom-right or top-left corner
 * respectively.
 */
package app.editor.undo;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

public final class DualConstraints implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final PanRotationView first;
    public final PanRotationView second;

    public DualConstraints(PanRotationView first, PanRotationView second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        int id = this.id;
        ConstraintMaker maker = (ConstraintMaker) o;
        switch (id) {
            case 0:
                {
                    ConstraintAnchorOffset leftOffset = maker.left.toSuperview();
                    PanRotationView first = this.first;
                    leftOffset.offset(first.margin);
                    // The right offset is negated so both sides sit margin units inside the
                    // superview.
                    maker.right.toSuperview().offset(-first.margin);
                    maker.width.setConstant(0);
                    maker.centerY.equalTo(this.second);
                    // Height is the container width divided by contentViewRatio (width over height); for example a width of
                    // 300 and a ratio of 0.75 give 400.
                    maker.height.matchTo((ViewConstraint) com.bumptech.glide.d_2.x(first.contentViewContainer).width).dividedBy(first.contentViewRatio);
                    break;
                }
            case 1:
                {
                    ViewConstraint right = maker.right;
                    PanRotationView first = this.first;
                    // Aligning right and bottom to first places this square at first's
                    // bottom-right corner.
                    right.alignTo(first);
                    maker.bottom.alignTo(first);
                    ViewConstraint width = maker.width;
                    PanRotationView second = this.second;
                    float margin = second.margin;
                    float factor = 2;
                    // Side length is twice the margin, so a margin of 12 gives a 24 by 24 square.
                    width.setConstant(margin * factor);
                    maker.height.setConstant(second.margin * factor);
                    break;
                }
            // Any id other than 0 and 1 aligns the square to first's top-left corner instead.
            default:
                {
                    ViewConstraint left = maker.left;
                    PanRotationView first = this.first;
                    left.alignTo(first);
                    maker.top.alignTo(first);
                    ViewConstraint width = maker.width;
                    PanRotationView second = this.second;
                    float margin = second.margin;
                    float factor = 2;
                    width.setConstant(margin * factor);
                    maker.height.setConstant(second.margin * factor);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
