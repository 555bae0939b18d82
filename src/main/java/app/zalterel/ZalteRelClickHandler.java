/*
 * Handles one fragment's callbacks through a single Function1, picked by kind. Kind 0 takes a view
 * click, logs it and dismisses the fragment. The other kinds receive a ConstraintMaker and pin a
 * box dpToPx(10) below the top of the content view's safe area, with a fixed size that depends on
 * the kind.
 */
package app.zalterel;

import android.view.View;

import app.ui2.ToolbarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.util.MathUtils;

import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;

public final class ZalteRelClickHandler implements Function1 {
    public final int kind;
    public final ZalteRelFragment fragment;

    public ZalteRelClickHandler(ZalteRelFragment zalteRelFragment, int kind) {
        this.kind = kind;
        this.fragment = zalteRelFragment;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ToolbarFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // p1 must be a non-null View, though only the null check uses it.
                View it = (View) p1;
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(it, "it");
                Logger2.forTag("PVZalteRelFragment").getLogger().log(3, "close button touched");
                TransitionFragment.dismissWithResult$default(fragment, null, 7);
                return unit;
            }
            case 1: {
                // Cases 1 and 2 build the same 250 by 200 box, with each side passed through
                // dpToPx before it is set.
                ConstraintMaker make = (ConstraintMaker) p1;
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                make.topSide.alignTo(fragment.getContentView2().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(10));
                make.widthSide.setValue(MathUtils.dpToPx(250));
                make.heightSide.setValue(MathUtils.dpToPx(200));
                // Runs only after top, width and height have been set; any new constraint belongs
                // before it.
                make.layout.apply();
                return unit;
            }
            case 2: {
                ConstraintMaker make = (ConstraintMaker) p1;
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                make.topSide.alignTo(fragment.getContentView2().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(10));
                make.widthSide.setValue(MathUtils.dpToPx(250));
                make.heightSide.setValue(MathUtils.dpToPx(200));
                make.layout.apply();
                return unit;
            }
            default: {
                // The default, reached for kind 3 and above, keeps the same top offset but uses a
                // smaller 100 by 80 box.
                ConstraintMaker make = (ConstraintMaker) p1;
                int n = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                make.topSide.alignTo(fragment.getContentView2().getSafeAreaLayoutGuide()).offset(MathUtils.dpToPx(10));
                make.widthSide.setValue(MathUtils.dpToPx(100));
                make.heightSide.setValue(MathUtils.dpToPx(80));
                make.layout.apply();
                return unit;
            }
        }
    }
}
