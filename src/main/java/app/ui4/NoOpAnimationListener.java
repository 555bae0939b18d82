/*
 * Animation listener with final empty start and repeat callbacks, leaving subclasses only
 * onAnimationEnd.
 */
package app.ui4;

import android.view.animation.Animation;

public abstract class NoOpAnimationListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
