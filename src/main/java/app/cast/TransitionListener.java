/*
 * Reacts to the end of the owner's animations. For kinds 0 and 1 it hides a slider, shows the
 * controls, and restarts auto-hide while the edit mode equals EditMode.first. Any other kind swaps
 * in a very short fade and dismisses the player. The start, repeat and cancel callbacks only check
 * their argument.
 */
package app.cast;

import android.animation.Animator;

import androidx.transition.Transition;
import androidx.transition.Fade;
import app.ui.TransitionFragment;
import logging.AppLogger;
import app.ui3.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class TransitionListener implements Animator.AnimatorListener {
    // 0 and 1 hide a slider when its animation ends; any other value dismisses the player
    public final int kind;
    public final VideoPlayerFragment owner;

    public TransitionListener(VideoPlayerFragment videoPlayerFragment, int kind) {
        this.kind = kind;
        this.owner = videoPlayerFragment;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    /**
     * Android also calls this after a cancel, so a cancelled animation still hides the slider or
     * dismisses the player.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        switch (this.kind) {
            case 0:
                ViewExtensions.setInvisible(this.owner.getPlayerSlider(), true);
                this.owner.showControls();
                // Auto-hide is rescheduled only in EditMode.first; in other modes the controls are
                // shown without it.
                if (Intrinsics.areEqual(this.owner.getEditMode(), EditMode.first)) {
                    this.owner.scheduleAutoHide();
                }
                return;
            case 1:
                ViewExtensions.setInvisible(this.owner.getOverlaySlider(), true);
                this.owner.showControls();
                if (Intrinsics.areEqual(this.owner.getEditMode(), EditMode.first)) {
                    this.owner.scheduleAutoHide();
                }
                return;
            default:
                // The root is nearly faded out, and both transitions are replaced by a 10 ms fade
                // with the owner as listener. This happens before dismissing so that the exit uses
                // that fade.
                this.owner.getRootView().setAlpha(0.1f);
                Transition transition = new Fade();
                transition.setDuration(10L);
                transition.addListener(this.owner);
                this.owner.setExitTransition(transition);
                this.owner.setEnterTransition(transition);
                AppLogger.log("VideoPlayerVc", "VideoPlayerVc pan dismiss");
                TransitionFragment.dismiss(this.owner, null, 7);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
