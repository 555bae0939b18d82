/*
 * Constraint callback that places a view of a ToolbarFragment between the top navigation area and
 * either the bottom toolbar or the bottom of the screen. Top, right and left use offsets fixed at
 * construction, while the bottom is chosen on each call. When a bottom toolbar exists and is not
 * gone, the view's bottom goes to that toolbar's top. Otherwise it goes to the parent's bottom,
 * offset by the item's bottom inset plus safeAreaInsets.bottom. The fragment's flags, insets and
 * keyboard height are read at call time.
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
import app.ui3.ViewExtensions;
import cn.evnemex.pv.BottomToolbar;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util.MathUtils;

public final class ToolbarInsetsUpdater implements Function1 {

    public final ToolbarFragment fragment;

    public final float topOffset;

    public final float rightOffset;

    public final float leftOffset;

    public final BottomToolbar bottomToolbar;

    public ToolbarInsetsUpdater(ToolbarFragment toolbarFragment, float topOffset, float rightOffset, float leftOffset, BottomToolbar bottomToolbar) {
        this.fragment = toolbarFragment;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.leftOffset = leftOffset;
        this.bottomToolbar = bottomToolbar;
    }

    @Override
    public final Object invoke(Object arg) {
        ConstraintMaker maker = (ConstraintMaker) arg;
        int zero = ToolbarFragment.ZERO;
        Intrinsics.checkNotNullParameter(maker, "maker");
        ViewConstraint top = maker.top;
        ViewConstraint bottom = maker.bottom;
        ToolbarFragment toolbarFragment = this.fragment;
        // When the navigation bar is visible, the view's top is pinned to the parent with
        // topOffset; otherwise it hangs below the navigation bar's bottom and topOffset is not
        // used.
        if (toolbarFragment.navBarVisible) {
            top.connectSideToParent().setOffset(this.topOffset);
        } else {
            top.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(toolbarFragment.getNavigationBar()).bottom);
        }
        maker.right.connectSideToParent().setOffset(this.rightOffset);
        maker.left.connectSideToParent().setOffset(this.leftOffset);
        BottomToolbar bottomToolbar = this.bottomToolbar;
        // A null or gone bottom toolbar makes the bottom fall back to the inset-based connection
        // to the parent.
        if (bottomToolbar != null && !ViewExtensions.isGone(bottomToolbar)) {
            bottom.connectTo((ViewConstraint) com.bumptech.glide.d_2.x(bottomToolbar).top);
        } else {
            int sdkInt = Build.VERSION.SDK_INT;
            float noInset = 0.0f;
            // 35 is API level 35; from there on the bottom inset is used directly, with no
            // keyboard check.
            if (sdkInt >= 35) {
                ConstraintAnchorOffset constraintAnchorOffset = bottom.connectSideToParent();
                TaggedDelegate taggedDelegate = toolbarFragment.taggedDelegate;
                // A missing taggedDelegate counts as 0, which leaves only the safe-area bottom.
                // For example, a toDp result of 20 plus a safe-area bottom of 10 gives an offset
                // of 30.
                constraintAnchorOffset.setOffset((taggedDelegate != null ? MathUtils.toDp(taggedDelegate.getBottomInset()) : noInset) + toolbarFragment.safeAreaInsets.bottom);
            } else {
                Rect rect = new Rect();
                Activity activity = toolbarFragment.getActivity();
                if (activity != null) {
                    View decorView = activity.getWindow().getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // more than 80 hidden below the visible frame means the keyboard is showing
                    if (toolbarFragment.getContentView2().getBottom() - rect.bottom > MathUtils.toPx(80)) {
                        TaggedDelegate taggedDelegate2 = toolbarFragment.taggedDelegate;
                        // With the keyboard up, keyboardHeight comes off the bottom inset before
                        // conversion, and then the safe-area bottom is added as in the other
                        // branches.
                        float inset = taggedDelegate2 != null ? MathUtils.toDp(taggedDelegate2.getBottomInset() - toolbarFragment.keyboardHeight) : noInset;
                        bottom.connectSideToParent().setOffset(inset + toolbarFragment.safeAreaInsets.bottom);
                    } else {
                        ConstraintAnchorOffset constraintAnchorOffset3 = bottom.connectSideToParent();
                        TaggedDelegate taggedDelegate3 = toolbarFragment.taggedDelegate;
                        constraintAnchorOffset3.setOffset((taggedDelegate3 != null ? MathUtils.toDp(taggedDelegate3.getBottomInset()) : noInset) + toolbarFragment.safeAreaInsets.bottom);
                    }
                } else {
                    // With no activity there is no window frame to measure, so the keyboard check
                    // is skipped.
                    ConstraintAnchorOffset constraintAnchorOffset4 = bottom.connectSideToParent();
                    TaggedDelegate taggedDelegate4 = toolbarFragment.taggedDelegate;
                    constraintAnchorOffset4.setOffset((taggedDelegate4 != null ? MathUtils.toDp(taggedDelegate4.getBottomInset()) : noInset) + toolbarFragment.safeAreaInsets.bottom);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
