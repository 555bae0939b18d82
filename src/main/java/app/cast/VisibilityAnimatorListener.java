/*
 * Sets a view's final visibility when its animation ends, using the fragment's overlay and
 * orientation state, then resets the view's alpha, detaches itself from the view's animator and
 * updates the fragment's orientation lock. The start, repeat and cancel callbacks only check their
 * argument for null.
 */
package app.cast;

import android.animation.Animator;
import android.view.View;

import app.ui3.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityAnimatorListener implements Animator.AnimatorListener {
    public final VideoPlayerFragment fragment;
    public final View view;

    public VisibilityAnimatorListener(VideoPlayerFragment videoPlayerFragment, View view) {
        this.fragment = videoPlayerFragment;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        VideoPlayerFragment fragment = this.fragment;
        boolean z = fragment.overlayVisible;
        View view = this.view;
        // The view stays visible only while overlayVisible is set and either the fragment is
        // landscape and this is the overlay view, or it is portrait and this is some other view or
        // the video view is wider than tall. Example: in portrait, the overlay over a 1920 by 1080
        // video view is shown, but at 1080 by 1920 it is hidden.
        if (z && ((fragment.landscape && view == fragment.getOverlayView()) || (!fragment.landscape && (view != fragment.getOverlayView() || ViewExtensions.getBoundsRect(fragment.getVideoView()).size().width > ViewExtensions.getBoundsRect(fragment.getVideoView()).size().height)))) {
            ViewExtensions.setInvisible(view, false);
        } else {
            ViewExtensions.setInvisible(view, true);
        }
        // Alpha goes back to full so the next animation starts from an opaque view.
        view.setAlpha(1.0f);
        // Clearing the listener stops this handler from firing on later animations of the same
        // view.
        view.animate().setListener(null);
        fragment.updateOrientationLock();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
