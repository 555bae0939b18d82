/*
 * Builds the constraints for views of a ToolbarFragment: it is invoked with a ConstraintMaker and
 * returns Unit, and the mode fixed at construction picks the layout. Mode 0 pins all four sides to
 * the parent, with offsets taken from the fragment's current item insets. Mode 1 makes a top bar
 * as high as actionBarSize. Mode 2 fills the space below the navigation bar, and any other mode
 * makes a 52-high strip at the bottom. Insets are read from the fragment on each call, so running
 * the callback again picks up new insets.
 */
package app.ui2;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import app.media.TaggedDelegate;
import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import androidx.constraintlayout.widget.ConstraintSet;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util.MathUtils;

public final class ActionBarLayoutUpdater implements Function1 {

    public final int mode;

    public final ToolbarFragment fragment;

    public ActionBarLayoutUpdater(ToolbarFragment toolbarFragment, int mode) {
        this.mode = mode;
        this.fragment = toolbarFragment;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        int noInset = 0;
        Unit unit = Unit.INSTANCE;
        ToolbarFragment toolbarFragment = this.fragment;
        ConstraintMaker maker = (ConstraintMaker) arg;
        switch (mode) {
            case 0: {
                int zero = ToolbarFragment.ZERO;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Bottom is held aside because its offset depends on the platform level and on
                // keyboard state, which are handled after the other three sides.
                ViewConstraint bottom = maker.bottom;
                ConstraintAnchorOffset constraintAnchorOffset = maker.top.connectSideToParent();
                TaggedDelegate taggedDelegate = toolbarFragment.currentItem;
                // Each side reads currentItem afresh and uses 0 when it is null; otherwise the
                // inset goes through MathUtils.toDp before it becomes the offset.
                constraintAnchorOffset.setIntOffset(taggedDelegate != null ? MathUtils.toDp(taggedDelegate.getTopInset()) : 0);
                ConstraintAnchorOffset constraintAnchorOffset2 = maker.right.connectSideToParent();
                TaggedDelegate taggedDelegate2 = toolbarFragment.currentItem;
                constraintAnchorOffset2.setIntOffset(taggedDelegate2 != null ? MathUtils.toDp(taggedDelegate2.getRightInset()) : 0);
                ConstraintAnchorOffset constraintAnchorOffset3 = maker.left.connectSideToParent();
                TaggedDelegate taggedDelegate3 = toolbarFragment.currentItem;
                constraintAnchorOffset3.setIntOffset(taggedDelegate3 != null ? MathUtils.toDp(taggedDelegate3.getLeftInset()) : 0);
                // VANILLA_ICE_CREAM is API level 35; from there on the bottom offset comes
                // straight from the item's bottom inset, while older levels measure the visible
                // window frame to detect a keyboard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    ConstraintAnchorOffset constraintAnchorOffset4 = bottom.connectSideToParent();
                    TaggedDelegate taggedDelegate4 = toolbarFragment.currentItem;
                    constraintAnchorOffset4.setIntOffset(taggedDelegate4 != null ? MathUtils.toDp(taggedDelegate4.getBottomInset()) : noInset);
                } else {
                    // getWindowVisibleDisplayFrame fills this with the part of the window not
                    // covered by system UI such as the soft keyboard.
                    Rect rect = new Rect();
                    Activity activity = toolbarFragment.getActivity();
                    if (activity != null) {
                        View decorView = activity.getWindow().getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                        decorView.getWindowVisibleDisplayFrame(rect);
                        // more than 80 hidden below the visible frame means the keyboard is showing
                        if (toolbarFragment.getContentView2().getBottom() - rect.bottom > MathUtils.toPx(80)) {
                            TaggedDelegate taggedDelegate5 = toolbarFragment.currentItem;
                            // With the keyboard up, keyboardHeight is taken off the bottom inset
                            // before conversion: an inset of 900 and a keyboardHeight of 850 give
                            // toDp(50). With no current item the offset is 0.
                            float inset = taggedDelegate5 != null ? MathUtils.toDp(taggedDelegate5.getBottomInset() - toolbarFragment.keyboardHeight) : 0.0f;
                            bottom.connectSideToParent().setOffset(inset);
                        } else {
                            ConstraintAnchorOffset constraintAnchorOffset6 = bottom.connectSideToParent();
                            TaggedDelegate taggedDelegate6 = toolbarFragment.currentItem;
                            constraintAnchorOffset6.setIntOffset(taggedDelegate6 != null ? MathUtils.toDp(taggedDelegate6.getBottomInset()) : noInset);
                        }
                    } else {
                        // Without an attached activity there is no window to measure, so the plain
                        // bottom inset is used.
                        ConstraintAnchorOffset constraintAnchorOffset7 = bottom.connectSideToParent();
                        TaggedDelegate taggedDelegate7 = toolbarFragment.currentItem;
                        constraintAnchorOffset7.setIntOffset(taggedDelegate7 != null ? MathUtils.toDp(taggedDelegate7.getBottomInset()) : noInset);
                    }
                }
                return unit;
            }
            case 1: {
                int zero = ToolbarFragment.ZERO;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.top.connectSideToParent();
                maker.left.connectSideToParent();
                maker.right.connectSideToParent();
                // Width gets the value -1, and the height comes from the fragment's actionBarSize
                // through toDpFloat.
                maker.width.setValue(-1);
                maker.height.setValue(MathUtils.toDpFloat(toolbarFragment.actionBarSize));
                return unit;
            }
            case 2: {
                int zero = ToolbarFragment.ZERO;
                Intrinsics.checkNotNullParameter(maker, "maker");
                // Top hangs from the navigation bar's bottom edge while the other three sides go
                // to the parent, so the view takes up the rest of the area.
                maker.top.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(toolbarFragment.getNavigationBar()).bottom);
                maker.right.connectSideToParent();
                maker.left.connectSideToParent();
                maker.bottom.connectSideToParent();
                return unit;
            }
            default: {
                int zero = ToolbarFragment.ZERO;
                Intrinsics.checkNotNullParameter(maker, "maker");
                ConstraintAnchorOffset constraintAnchorOffset8 = maker.bottom.connectSideToParent();
                TaggedDelegate taggedDelegate8 = toolbarFragment.currentItem;
                // Negating and then taking the absolute value gives the inset's size: an inset of
                // 24 or -24 both give 24, and no current item gives 0.
                int abs = Math.abs(-(taggedDelegate8 != null ? taggedDelegate8.getBottomInset() : noInset));
                ((ConstraintSet) constraintAnchorOffset8.target).connect(((View) constraintAnchorOffset8.fromView).getId(), constraintAnchorOffset8.fromSide, ((View) constraintAnchorOffset8.toView).getId(), constraintAnchorOffset8.toSide, abs);
                maker.right.connectSideToParent();
                maker.left.connectSideToParent();
                // This height goes through toPxFloat, whereas mode 1 uses toDpFloat.
                maker.height.setValue(MathUtils.toPxFloat(52));
                return unit;
            }
        }
    }
}
