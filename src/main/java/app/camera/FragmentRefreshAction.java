/*
 * Completion callback given to CameraHelper as onDone. Both case indices dismiss the
 * CameraLauncherFragment through TransitionFragment.dismissWithResult with a null result, so photo
 * and video captures close the launcher the same way.
 */
package app.camera;

import app.ui.TransitionFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class FragmentRefreshAction implements Function0 {
    public final int caseIndex;
    public final CameraLauncherFragment fragment;

    public FragmentRefreshAction(CameraLauncherFragment cameraLauncherFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = cameraLauncherFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                int offset = CameraLauncherFragment.DEFAULT_OFFSET;
                TransitionFragment.dismissWithResult(this.fragment, null, 7);
                return Unit.INSTANCE;
            default:
                int offset2 = CameraLauncherFragment.DEFAULT_OFFSET;
                TransitionFragment.dismissWithResult(this.fragment, null, 7);
                return Unit.INSTANCE;
        }
    }
}
