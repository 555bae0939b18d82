/*
 * A layout block for views in the picker controller. Every variant pins the leading and trailing
 * sides to the root's safe-area guide and aligns the center edge to the guide's center, shifted by
 * $margin. The variants differ in one extra rule: 0 sets a top margin equal to the navigation
 * container's height in dp, 1 sets a top margin of 0, and any other value aligns the bottom edge
 * to the root view's bottom.
 */
package app.evnemex.picker;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlinx.coroutines.CoroutineScope;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SafeAreaLayoutAction implements Function1<Object, kotlin.Unit> {

    /**
     * Selects the extra rule in invoke: 0, 1 or anything else.
     */
    public final int variant;
    public final PHPickerMomentsViewController $editor;
    /**
     * The offset applied to the center alignment in every variant.
     */
    public final float $margin;

    public SafeAreaLayoutAction(PHPickerMomentsViewController pHPickerMomentsViewController, float f, int i) {
        this.variant = i;
        this.$editor = pHPickerMomentsViewController;
        this.$margin = f;
    }

    @Override // kotlin.jvm.functions.Function1
    public final kotlin.Unit invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        float f = this.$margin;
        PHPickerMomentsViewController pHPickerMomentsViewController = this.$editor;
        ConstraintMaker constraints = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
                Intrinsics.checkNotNullParameter(constraints, "maker");
                constraints.leadingEdge.connectSideTo(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide());
                constraints.trailingEdge.connectSideTo(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide());
                constraints.centerEdge.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide()).centerEdge).offset(f);
                // getHeight is in pixels, so pxToDp converts it. It reflects the navigation
                // container's last layout and is 0 if the container has not been laid out yet.
                constraints.topSpacer.setMargin(MathUtils.pxToDp(pHPickerMomentsViewController.getNavigationContainer().getHeight()));
                break;
            case 1:
                CoroutineScope dispatcher2 = PHPickerMomentsViewController.sharedDispatcher;
                Intrinsics.checkNotNullParameter(constraints, "maker");
                constraints.leadingEdge.connectSideTo(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide());
                constraints.trailingEdge.connectSideTo(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide());
                constraints.centerEdge.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide()).centerEdge).offset(f);
                // Same as variant 0, except the top margin is fixed at 0 instead of following the
                // navigation container.
                constraints.topSpacer.setMargin(0);
                break;
            default:
                CoroutineScope dispatcher3 = PHPickerMomentsViewController.sharedDispatcher;
                Intrinsics.checkNotNullParameter(constraints, "maker");
                constraints.leadingEdge.connectSideTo(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide());
                constraints.trailingEdge.connectSideTo(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide());
                constraints.centerEdge.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(pHPickerMomentsViewController.getRootView().getSafeAreaLayoutGuide()).centerEdge).offset(f);
                // Instead of a top margin, this variant ties the bottom edge to the root view
                // itself rather than to the safe-area guide.
                constraints.bottomEdge.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(pHPickerMomentsViewController.getRootView()).bottomEdge);
                break;
        }
        return unit;
    }
}
