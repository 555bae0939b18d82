/*
 * Handles the two options of a balloon popup shown by CameraLauncherFragment: caseIndex 0 starts
 * video capture and any other value starts photo capture. Both paths mark the fragment as not
 * dismissable, close the balloon, and then call the fragment's controller. The controller gets a
 * FragmentRefreshAction that dismisses the fragment once the capture flow finishes.
 */
package app.camera;

import android.view.View;

import com.skydoves.balloon.Balloon;

public final class BalloonClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Balloon balloon;
    public final CameraLauncherFragment fragment;

    public BalloonClickListener(CameraLauncherFragment cameraLauncherFragment, Balloon balloon, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = cameraLauncherFragment;
        this.balloon = balloon;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                CameraLauncherFragment cameraLauncherFragment = this.fragment;
                // The flag is cleared before the balloon closes and capture starts. The
                // FragmentRefreshAction passed below later dismisses the fragment itself.
                cameraLauncherFragment.dismissable = false;
                this.balloon.g();
                cameraLauncherFragment.controller.captureVideo(new FragmentRefreshAction(cameraLauncherFragment, 0));
                return;
            default:
                CameraLauncherFragment cameraLauncherFragment2 = this.fragment;
                cameraLauncherFragment2.dismissable = false;
                this.balloon.g();
                cameraLauncherFragment2.controller.takePhoto(new FragmentRefreshAction(cameraLauncherFragment2, 1));
                return;
        }
    }
}
