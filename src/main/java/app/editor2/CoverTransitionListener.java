/*
 * Runs a callback once when a transition finishes, whether it ends or is cancelled. It then
 * unregisters itself from that transition so later events do not reach it. Start, pause and resume
 * events do nothing in every mode. The mode value only changes how a missing callback is handled.
 */
package app.editor2;

import android.transition.Transition;
import kotlin.jvm.functions.Function0;

public final class CoverTransitionListener implements Transition.TransitionListener {

    /**
     * Mode 0 and every value other than 1 skip a null callback; mode 1 calls it unchecked, so a
     * mode-1 listener needs a non-null callback.
     */
    public final int mode;
    /**
     * No-argument block run on end or cancel; it may be null except in mode 1.
     */
    public final Function0 callback;

    public CoverTransitionListener(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    private final void noopStart(Transition transition) {
    }
    private final void noopEnd(Transition transition) {
    }
    private final void noopPause(Transition transition) {
    }
    private final void noopResume(Transition transition) {
    }
    private final void noopCancel(Transition transition) {
    }
    private final void noopReverse(Transition transition) {
    }
    private final void noopStep(Transition transition) {
    }
    private final void noopFrame(Transition transition) {
    }
    private final void noopLast(Transition transition) {
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        // Cancel shares its body with end, so a cancelled transition runs the callback just as a
        // finished one does.
        switch (this.mode) {
            case 0:
                Function0 callback0 = this.callback;
                if (callback0 != null) {
                    callback0.invoke();
                }
                if (transition != null) {
                    // Removing itself after the callback keeps the callback to one run per
                    // transition; a null transition skips the removal.
                    transition.removeListener(this);
                }
                return;
            case 1:
                // No null check here, unlike the other modes.
                this.callback.invoke();
                if (transition != null) {
                    transition.removeListener(this);
                }
                return;
            default:
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                if (transition != null) {
                    transition.removeListener(this);
                }
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Same steps as onTransitionCancel, branch for branch.
        switch (this.mode) {
            case 0:
                Function0 callback0 = this.callback;
                if (callback0 != null) {
                    callback0.invoke();
                }
                if (transition != null) {
                    transition.removeListener(this);
                }
                return;
            case 1:
                this.callback.invoke();
                if (transition != null) {
                    transition.removeListener(this);
                }
                return;
            default:
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                }
                if (transition != null) {
                    transition.removeListener(this);
                }
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        // Pause, resume and start are ignored in all modes; only end and cancel act.
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

}
