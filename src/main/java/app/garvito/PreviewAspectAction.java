/*
 * Constraint block that sizes a camera preview to the aspect ratio of size within the scanner's
 * content layout. Kind 0 calls connectToParent on the height, centers the view, and ties the width
 * to the content layout's width anchor with ratio width/height; any other kind swaps the roles and
 * uses height/width. A 1920 by 1080 size gives 1.777... for kind 0 and 0.5625 otherwise.
 */
package app.garvito;

import android.util.Size;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PreviewAspectAction implements Function1 {
    public final int kind;
    public final ScannerFragment fragment;
    public final Size size;

    public PreviewAspectAction(ScannerFragment fragment, Size size, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Size size = this.size;
        ScannerFragment fragment = this.fragment;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (kind) {
            case 0:
                {
                    int flags = ScannerFragment.DEFAULT_STATE;
                    make.heightConstraint.connectToParent();
                    make.centerConstraint.center();
                    make.widthConstraint.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getContentLayout()).widthAnchor)
                            .setRatio((float) ((double) size.getWidth() / size.getHeight()));
                    return unit;
                }
            default:
                {
                    int flags = ScannerFragment.DEFAULT_STATE;
                    make.widthConstraint.connectToParent();
                    make.centerConstraint.center();
                    make.heightConstraint.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getContentLayout()).heightAnchor)
                            .setRatio((float) ((double) size.getHeight() / size.getWidth()));
                    return unit;
                }
        }
    }
}
