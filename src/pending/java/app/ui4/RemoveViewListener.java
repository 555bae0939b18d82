/*
 * Removes an overlay panel from its container when its animation ends, forgets its key and clears
 * the animating flag.
 */
package app.ui4;

import android.view.animation.Animation;

public final class RemoveViewListener extends NoOpAnimationListener {

    public final OverlayPanel view;
    public final OverlayContainer container;
    public final String key;

    public RemoveViewListener(OverlayContainer container, OverlayPanel view, String key) {
        super();
        this.container = container;
        this.view = view;
        this.key = key;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.container.removeView(this.view);
        // The key is dropped together with the view so panelKeys no longer lists the removed
        // panel.
        this.container.panelKeys.remove(this.key);
        this.container.animating = false;
    }
}
