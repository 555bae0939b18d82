/*
 * Wraps a given view together with a UILabel in one ConstraintLayout. The container and the
 * wrapped view are made neither clickable nor focusable. The label is constrained against the
 * wrapped view using f3 through ViewScaleAction, and the wrapped view is sized or placed from f
 * and f2 through ConstraintLayoutUpdater. The wrapped view is kept as otherView.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import alert2.ViewScaleAction;
import app.editor2.ConstraintLayoutUpdater;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UILabel;

import kotlin.jvm.internal.Intrinsics;

public final class AnchoredLabelView extends ConstraintLayout {
    public View otherView;
    public final UILabel label;

    public AnchoredLabelView(Context context, View view, float f, float f2, float f3) {
        super(context);

        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // The label is created from getContext(), the context given to super, before any child is
        // added.
        this.label = new UILabel(context2);

        ViewExtensions.ensureViewId(this);
        setOtherView(view);
        ViewExtensions.setClickableAndFocusable(this, false);
        ViewExtensions.setClickableAndFocusable(view, false);
        ViewExtensions.addViewDetached(this, view);
        ViewExtensions.addViewDetached(this, this.label);

        // remakeConstraints replaces any earlier constraints on the label rather than adding to
        // them.
        com.bumptech.glide.d_2.x(this.label).remakeConstraints(
            new ViewScaleAction(view, f3, 1));

        com.bumptech.glide.d_2.x(view).remakeConstraints(
            new ConstraintLayoutUpdater(f, f2, 7));
    }

    public final UILabel getLabel() {
        return this.label;
    }

    /**
     * Throws if otherView was never set. The constructor always sets it through setOtherView.
     */
    public final View getOtherView() {
        View view = this.otherView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("otherView");
        return null;
    }

    public final void setOtherView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.otherView = view;
    }
}
