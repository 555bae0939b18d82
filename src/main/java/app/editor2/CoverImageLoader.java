/*
 * Builds the image view's layout constraints in one of two shapes. CoverLayoutListener picks the
 * shape by comparing the content view's shape with the image ratio. Mode 0 links the aspect
 * constraint to the parent, ties the center to the view's start edge offset by the ratio, and pins
 * to the content view. Any other mode aligns end and bottom with theme paddings, zeroes the center
 * constant, scales from the view's top edge by the ratio, and attaches to the content view.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.theme.ThemeDefaults;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import cn.evnemex.pv.utilities.UIImageView;

public final class CoverImageLoader implements Function1 {

    public final int mode;
    public final UIImageView view;
    /**
     * Image ratio that CoverLayoutListener compares with width over height; used as an offset in
     * mode 0 and as a multiplier otherwise.
     */
    public final float ratio;
    public final AlbumFragment fragment;

    public CoverImageLoader(UIImageView view, float ratio, AlbumFragment fragment, int mode) {
        this.mode = mode;
        this.view = view;
        this.ratio = ratio;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker maker = (ConstraintMaker) obj;
        if (this.mode == 0) {
            // Content is wider than the image: fit to the full height
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.aspectRatio.connectToParent();
            maker.centerConstraint.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(this.view).startEdge).offsetBy(this.ratio);
            maker.edgeLayout.pinTo(this.fragment.getContentView());
        } else {
            Intrinsics.checkNotNullParameter(maker, "maker");
            maker.endSide.alignToParent().offsetBy(ThemeDefaults.defaultPaddingEnd);
            maker.bottomSide.alignToParent().offsetBy(ThemeDefaults.defaultPaddingBottom);
            maker.centerConstraint.setConstant(0);
            maker.aspectRatio.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(this.view).topEdge).multipliedBy(this.ratio);
            maker.fillLayout.attachTo(this.fragment.getContentView());
        }
        return Unit.INSTANCE;
    }

}
