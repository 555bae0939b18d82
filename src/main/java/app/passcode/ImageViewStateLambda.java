/*
 * Places an image view inside a constraint block, with its top tied to the parent, its bottom
 * margin set and its leadingSide tied below a reference view, offset by a shared spacing value.
 * The kind chooses the reference view, and invoke receives the ConstraintMaker as its argument.
 */
package app.passcode;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref.FloatRef;

public final class ImageViewStateLambda implements Function1 {
    /**
     * Held as a FloatRef, so the offset is read when invoke runs, and a change to spacing.element
     * after construction is still picked up.
     */
    public final FloatRef spacing;
    public final PasswordFragment fragment;
    public final int kind;
    public final float bottomMargin;

    public ImageViewStateLambda(final float bottomMargin, final PasswordFragment fragment, final FloatRef spacing, final int kind) {
        this.kind = kind;
        this.bottomMargin = bottomMargin;
        this.fragment = fragment;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final Unit instance = Unit.INSTANCE;
        final FloatRef spacing = this.spacing;
        final PasswordFragment fragment = this.fragment;
        final float bottomMargin = this.bottomMargin;
        final ConstraintMaker constraintMaker = (ConstraintMaker) o;
        switch (kind) {
            // Any kind other than 0 anchors below getTitleLabel4 instead of backImage.
            default: {
                constraintMaker.topMargin.connectToParent();
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.centerSide.centerInParent();
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getTitleLabel4()).bottom).connectTo(spacing.element);
                return instance;
            }
            case 0: {
                constraintMaker.topMargin.connectToParent();
                constraintMaker.centerSide.centerInParent();
                constraintMaker.bottomMargin.setMargin(bottomMargin);
                constraintMaker.leadingSide.connectSides((ViewConstraint) com.bumptech.glide.d_2.x((UIImageView) fragment.backImage.getValue()).bottom).connectTo(spacing.element);
                return instance;
            }
        }
    }
}
