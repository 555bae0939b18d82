/*
 * Installs the constraints of the add-tag screen's views, one block per kind; each block takes a
 * constraint maker and returns Unit. Kind 0 pins a view under the root view's safe area, with the
 * fragment's cellSize as its height. Kind 1 gives a view a 32 dp size, centred on the tag input,
 * 16 dp from the end. Kind 2 lays a strip over the background view, with cornerRadius as its
 * height. Kind 3 spans from a 17 dp start inset to 20 dp before the add button. The default places
 * a 22 dp row below the background view.
 */
package app.model2;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class LayoutInstaller implements Function1 {
    public final int kind;
    public final AddTagViewController fragment;

    public LayoutInstaller(AddTagViewController fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AddTagViewController fragment = this.fragment;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        // The edges read as the screen's (bottom = the end, start = the box's end in 1, width -2 = the field's own height).
        // Kinds 0 to 3 are explicit; any other value falls through to the default layout, so an
        // unknown kind still installs constraints instead of failing.
        switch (kind) {
            case 0:
                int i = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSideTo(fragment.getRootView().getSafeAreaLayoutGuide());
                constraintMaker.end.connectSideToParent();
                constraintMaker.start.connectSideToParent();
                // cellSize is read when the block runs and passed as a plain number, so a later
                // change to the field is only picked up if the block runs again.
                constraintMaker.height.setMargin(fragment.cellSize);
                break;
            case 1:
                int i2 = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Sizes and offsets all go through MathUtils.dpToPx. The end offset is negated,
                // while the start offsets in kind 3 and the default are positive.
                constraintMaker.size.setMargin(MathUtils.dpToPx(32));
                constraintMaker.centerY.centerXTo(fragment.getTagInput());
                constraintMaker.end.connectSideToParent().setOffset(-MathUtils.dpToPx(16));
                break;
            case 2:
                int i3 = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Top, start and end all follow the background view, so this strip moves with it;
                // its height equals the fragment's cornerRadius at call time.
                constraintMaker.top.connectSideTo(fragment.getBackgroundView());
                constraintMaker.start.connectSideTo(fragment.getBackgroundView());
                constraintMaker.end.connectSideTo(fragment.getBackgroundView());
                constraintMaker.height.setMargin(fragment.cornerRadius);
                break;
            case 3:
                int i4 = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.start.connectSideToParent().setOffset(MathUtils.dpToPx(17));
                constraintMaker.centerY.equalToSuperview();
                // (joined to its own centre, which no layout can hold: the "+" button beside it)
                constraintMaker.end.connectSides((ViewConstraint) d_2.x((android.view.View) fragment.addButtonLazy.getValue()).left).setOffset(-MathUtils.dpToPx(20));
                constraintMaker.height.setMargin(-2);
                break;
            default:
                int i5 = AddTagViewController.INITIAL_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // The default row is 22 dp tall and sits 14 dp below the background view's bottom
                // edge, with a 14 dp start inset and no end inset.
                constraintMaker.height.setMargin(MathUtils.dpToPx(22));
                constraintMaker.start.connectSideToParent().setOffset(MathUtils.dpToPx(14)); // (was joined to its own centre)
                constraintMaker.top.connectSides((ViewConstraint) d_2.x(fragment.getBackgroundView()).bottom).setOffset(MathUtils.dpToPx(14));
                constraintMaker.end.connectSideToParent();
                break;
        }
        return unit;
    }
}
