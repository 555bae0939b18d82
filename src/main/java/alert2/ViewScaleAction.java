package alert2;

import android.view.View;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Constraint block around the given view; kind 0 scales the height from the width, any other kind scales the
 * leading edge.
 */
public final class ViewScaleAction implements Function1 {

    public final View view;

    public final float scale;

    public final int kind;

    @Override
    public final Object invoke(Object p0) {
        ConstraintMaker make = (ConstraintMaker) p0;
        Unit unit = Unit.INSTANCE;

        switch (this.kind) {
            case 0: {
                int i2 = AlertViewController.defaultValue;
                Intrinsics.checkNotNullParameter(make, "make");

                // The height follows the view's own width divided by the scale, clamped to at least 1.
                ConstraintAnchorOffset rightAnchor = make.height.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(this.view).width);
                // Scales below 1 count as 1; a scale of 2 gives 0.5, while a scale of 0.5 gives 1.
                float ratioMultiplier = 1.0f / Math.max(this.scale, 1.0f);
                rightAnchor.multipliedBy(ratioMultiplier);

                ViewConstraint startConstraint = make.startConstraint;
                startConstraint.connectSideToParent();

                ViewConstraint endConstraint = make.endConstraint;
                endConstraint.connectSideToParent();

                ViewConstraint topConstraint = make.topConstraint;
                topConstraint.connectSideToParent();

                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(make, "maker");

                ViewConstraint leadingConstraint = make.startConstraint;
                ViewConstraint trailingConstraint = make.endConstraint;
                trailingConstraint.connectSideToParent();

                ViewConstraint startAnchor = (ViewConstraint) com.bumptech.glide.d_2.x(this.view).start;

                ConstraintAnchorOffset alignedConstraint = leadingConstraint.connectSides(startAnchor);
                // Here the scale is the label's start offset from the view's start, unlike in kind 0.
                alignedConstraint.offset(this.scale);

                ViewConstraint baselineConstraint = make.baselineConstraint;
                baselineConstraint.alignToParent();

                ViewConstraint rightConstraint = make.rightConstraint;
                rightConstraint.setMargin(-2);
                break;
            }
        }

        return unit;
    }

    public ViewScaleAction(View view, float f, int i) {
        this.kind = i;
        this.view = view;
        this.scale = f;
    }
}
