/*
 * Two constraint recipes for a PanRotationView's parts: id 0 insets a view from every superview
 * edge by the owner's margin, and any other id gives a view the same size as the owner's content
 * container and centres it on that container.
 */
package app.editor.undo;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

public final class ImageFrameConstraints implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final PanRotationView owner;

    public ImageFrameConstraints(PanRotationView owner, int id) {
        this.id = id;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        int id = this.id;
        ConstraintMaker maker = (ConstraintMaker) o;
        switch (id) {
            case 0:
                {
                    ConstraintAnchorOffset leftOffset = maker.left.toSuperview();
                    PanRotationView owner = this.owner;
                    leftOffset.offset(owner.margin);
                    ConstraintAnchorOffset rightOffset = maker.right.toSuperview();
                    float margin = owner.margin;
                    // Right and bottom offsets are negated so that, for example, a margin of 10
                    // leaves 10 units free on each of the four sides.
                    float negativeMargin = -margin;
                    rightOffset.offset(negativeMargin);
                    maker.top.toSuperview().offset(margin);
                    maker.bottom.toSuperview().offset(negativeMargin);
                    break;
                }
            default:
                {
                    ViewConstraint size = maker.size;
                    PanRotationView owner = this.owner;
                    size.equalTo(owner.contentViewContainer);
                    maker.center.centerOn(owner.contentViewContainer);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
