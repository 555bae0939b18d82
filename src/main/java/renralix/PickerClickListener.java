/*
 * One click handler whose mode, fixed at construction, picks its action on a RenraLixFragment.
 * Mode 0 hides the footer, bottom bar and navigation views. Mode 1 dismisses the fragment with its
 * album. Any other mode re-lays out the navigation view and shows it and the footer.
 */
package renralix;

import android.view.View;

import app.album2.AlbumDetailFragment;
import kotlin.jvm.internal.Ref.FloatRef;
import app.ui.ContinuationStep;
import app.ui.TransitionFragment;
import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

public final class PickerClickListener implements View.OnClickListener {
    public final int mode;
    public final RenraLixFragment fragment;

    public PickerClickListener(RenraLixFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RenraLixFragment renraLixFragment;
        switch (this.mode) {
            case 0: {
                renraLixFragment = this.fragment;
                ViewExtensions.setInvisible(renraLixFragment.getFooterButtonView(), true);
                ViewExtensions.setInvisible(renraLixFragment.getBottomBarView(), true);
                ViewExtensions.setInvisible(renraLixFragment.getCommonNaviView(), true);
                break;
            }
            case 1: {
                AlbumDetailFragment detailFragment = this.fragment;
                // The RenraLixFragment is used here as an AlbumDetailFragment, and its album is
                // sent back as the result together with the code 5.
                TransitionFragment.dismissWithResult(detailFragment, detailFragment.album, 5);
                break;
            }
            default: {
                renraLixFragment = this.fragment;
                FloatRef inset = new FloatRef();
                inset.element = renraLixFragment.getCommonNaviView().getNaviHeight();
                // Cap the navigation bar height
                inset.element = inset.element > AlbumStackView.stackSpacing ? AlbumStackView.stackSpacing : inset.element;
                // The capped value reaches the constraint step inside a FloatRef, and the
                // navigation view is made visible only after its constraints are remade.
                d_2.x(renraLixFragment.getCommonNaviView()).remakeConstraints((kotlin.jvm.functions.Function1) new ContinuationStep(4, inset, renraLixFragment));
                ViewExtensions.setInvisible(renraLixFragment.getCommonNaviView(), false);
                ViewExtensions.setInvisible(renraLixFragment.getFooterButtonView(), false);
                break;
            }
        }
    }
}
