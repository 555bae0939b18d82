/*
 * Constraint recipes for the action bar's children, applied against the owning bar. Case 0 lays a
 * view across the bar's full width, one unit high and aligned to its top. Cases 1 and 2 give a
 * view a fixed width of 56 and the bar's full height, centred vertically and aligned to the left
 * or right edge. Any other id centres a view in the bar at full height; showCustomView uses this
 * with id 3.
 */
package app.editor.undo;

import app.ui.ViewConstraint;
import app.ui.ConstraintMaker;

public final class ButtonLayoutBinder implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final ActionBarView owner;

    public ButtonLayoutBinder(ActionBarView owner, int id) {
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
                    ViewConstraint width = maker.width;
                    ActionBarView owner = this.owner;
                    width.equalTo(owner);
                    maker.centerX.equalTo(owner);
                    maker.height.setConstant(1);
                    maker.top.alignTo(owner);
                    break;
                }
            case 1:
                {
                    maker.width.setConstant(56);
                    ViewConstraint height = maker.height;
                    ActionBarView owner = this.owner;
                    height.equalTo(owner);
                    maker.left.alignTo(owner);
                    maker.centerY.equalTo(owner);
                    break;
                }
            case 2:
                {
                    maker.width.setConstant(56);
                    ViewConstraint height = maker.height;
                    ActionBarView owner = this.owner;
                    height.equalTo(owner);
                    maker.right.alignTo(owner);
                    maker.centerY.equalTo(owner);
                    break;
                }
            default:
                {
                    // This branch sets no width, so only the centre and height tie the view to the
                    // bar.
                    ViewConstraint centerX = maker.centerX;
                    ActionBarView owner = this.owner;
                    centerX.equalTo(owner);
                    maker.height.equalTo(owner);
                    maker.centerY.equalTo(owner);
                    break;
                }
        }
        // All branches break here and return Unit, the result Function1 expects.
        return kotlin.Unit.INSTANCE;
    }
}
