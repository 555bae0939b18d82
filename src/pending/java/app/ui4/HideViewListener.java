/*
 * Hides an overlay panel when its animation ends and clears the container's animating flag.
 */
package app.ui4;

import android.view.animation.Animation;

public final class HideViewListener extends NoOpAnimationListener {

    public final OverlayPanel view;
    public final OverlayContainer container;

    public HideViewListener(OverlayContainer container, OverlayPanel view) {
        super();
        this.container = container;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.hide();
        // The flag is reset only once the panel has been hidden.
        this.container.animating = false;
    }
}
