/*
 * Constraint callback whose mode chooses between sizing the native ad media view from a computed
 * width and placing a view by a scale factor, with both values read from one shared FloatRef.
 */
package cn.evnemex.pv.ads.admob;

import app.albumlist.AlbumViewHolder2;

import app.ui.ConstraintMaker;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;

public final class AdSizeAction implements Function1 {
    public final int mode;
    public final FloatRef scale;

    public AdSizeAction(FloatRef layoutConfig, int mode) {
        this.mode = mode;
        this.scale = layoutConfig;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        // The FloatRef is read when the callback is invoked, not when it is built, so changes made
        // to it after construction still take effect.
        FloatRef layoutConfig = this.scale;
        switch (mode) {
            case 0: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.bottom.connectSideToParent();
                // In mode 0 the element is a width computed by NativeAdRenderer, raised to at
                // least 121 whenever it was capped there, and it is paired with a fixed height of
                // 121.
                constraintMaker.width.setMargin(layoutConfig.element);
                constraintMaker.height.setMargin(121.0f);
                constraintMaker.centerX.equalToParent();
                return unit;
            }
            default: {
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // Here the element acts as a multiplier: at 2.0 the top offset is 40 and the size
                // is 250.
                constraintMaker.top.connectSideToParent().offsetBy(20 * layoutConfig.element);
                constraintMaker.size.setMargin(125 * layoutConfig.element);
                constraintMaker.centerX.equalToParent();
                return unit;
            }
        }
    }
}
