/*
 * ConstraintSet block that sets up one of three scanner views, chosen by kind, using a margin
 * given in dp. Each case makes five calls on the set for one anchor view. The third call also
 * names a reference anchor and the margin in pixels, which chains the views: kind 0 refers the
 * preview to the bottom anchor, kind 1 the overlay to the preview, and any other kind the top
 * anchor to the overlay.
 */
package app.garvito;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;

import app.util.MathUtils;

import kotlin.Unit;

public final class ScannerConstraintAction implements Function1 {
    public final int kind;
    public final ScannerFragment fragment;
    /**
     * In dp; each case converts it with dpToPxOffset, and the last kind passes three times the
     * converted value, so a conversion of 16 px makes that case pass 48.
     */
    public final int margin;

    public ScannerConstraintAction(ScannerFragment fragment, int margin, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.margin = margin;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ConstraintSet cs = (ConstraintSet) obj;
        switch (kind) {
            case 0:
                {
                    ScannerFragment scannerFragment = this.fragment;
                    com.bumptech.glide.d_2.m(cs, scannerFragment.getPreviewAnchor(), 0);
                    com.bumptech.glide.d_2.k(cs, scannerFragment.getPreviewAnchor(), 0);
                    com.bumptech.glide.d_2.n(cs, scannerFragment.getPreviewAnchor(), scannerFragment.getBottomAnchor(), MathUtils.dpToPxOffset(margin));
                    // The last two calls take values from MathUtils.dp: 250 and 150 for the
                    // preview, 246 and 246 for the overlay, and 246 for the top anchor.
                    com.bumptech.glide.d_2.C(cs, scannerFragment.getPreviewAnchor(), MathUtils.dp(250));
                    com.bumptech.glide.d_2.B(cs, scannerFragment.getPreviewAnchor(), MathUtils.dp(150));
                    break;
                }
            case 1:
                {
                    ScannerFragment scannerFragment = this.fragment;
                    com.bumptech.glide.d_2.m(cs, scannerFragment.getOverlayAnchor(), 0);
                    com.bumptech.glide.d_2.k(cs, scannerFragment.getOverlayAnchor(), 0);
                    com.bumptech.glide.d_2.n(cs, scannerFragment.getOverlayAnchor(), scannerFragment.getPreviewAnchor(), MathUtils.dpToPxOffset(margin));
                    com.bumptech.glide.d_2.C(cs, scannerFragment.getOverlayAnchor(), MathUtils.dp(246));
                    com.bumptech.glide.d_2.B(cs, scannerFragment.getOverlayAnchor(), MathUtils.dp(246));
                    break;
                }
            default:
                {
                    ScannerFragment scannerFragment = this.fragment;
                    com.bumptech.glide.d_2.m(cs, scannerFragment.getTopAnchor(), 0);
                    com.bumptech.glide.d_2.k(cs, scannerFragment.getTopAnchor(), 0);
                    com.bumptech.glide.d_2.n(cs, scannerFragment.getTopAnchor(), scannerFragment.getOverlayAnchor(), MathUtils.dpToPxOffset(margin) * 3);
                    com.bumptech.glide.d_2.C(cs, scannerFragment.getTopAnchor(), MathUtils.dp(246));
                    // -2 is the value of ConstraintSet.WRAP_CONTENT and is passed raw rather than
                    // through MathUtils.dp.
                    com.bumptech.glide.d_2.B(cs, scannerFragment.getTopAnchor(), -2);
                    break;
                }
        }
        // All three cases end here and return Unit.
        return Unit.INSTANCE;
    }
}
