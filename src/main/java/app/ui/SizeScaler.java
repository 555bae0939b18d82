/*
 * A constraint block that pins a margin proportional to the view's current bounds. Kind 0 sets the
 * top margin from the view's height and clears the bottom with -1; any other kind sets the bottom
 * margin from its width and clears the top.
 */
package app.ui;

import android.view.View;

import app.ui3.ViewExtensions;

public final class SizeScaler implements kotlin.jvm.functions.Function1 {
    public final float sizeDivisor;
    public final float sizeMultiplier;
    public final int kind;
    public final View view;

    public SizeScaler(View view, float f, float f2, int i) {
        this.kind = i;
        this.view = view;
        this.sizeDivisor = f;
        this.sizeMultiplier = f2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ConstraintMaker ct = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ct, "make");
                ct.container.reset();
                // Example: height 1200, divisor 4 and multiplier 1.5 give a top margin of 450.
                // reset() runs first so earlier constraints on the container do not survive. A
                // zero divisor yields an infinite or NaN margin, not an exception.
                ct.marginTop.setMargin(ViewExtensions.getBoundsRect(this.view).height / this.sizeDivisor * this.sizeMultiplier);
                ct.marginBottom.setMargin(-1);
                return kotlin.Unit.INSTANCE;
            default:
                ConstraintMaker ct2 = (ConstraintMaker) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ct2, "make");
                ct2.container.reset();
                ct2.marginTop.setMargin(-1);
                ct2.marginBottom.setMargin(ViewExtensions.getBoundsRect(this.view).width / this.sizeDivisor * this.sizeMultiplier);
                return kotlin.Unit.INSTANCE;
        }
    }
}
