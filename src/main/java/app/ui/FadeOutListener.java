/*
 * Hides the viewer page's still image when a fade animation ends.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** End of a viewer page's fade: 1 the live photo's still faded out for its clip, so it is hidden. */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final AssetLargeViewFragment fragment;
    public final int kind;

    public FadeOutListener(AssetLargeViewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's space in the layout, so the page's layout does not shift when
        // the image disappears.
        fragment.getImageView().setVisibility(View.INVISIBLE);
    }
}
