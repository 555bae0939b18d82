/*
 * Turns one VideoPlayerFragment reaction into a one-argument Kotlin function, and caseId picks at
 * construction which reaction invoke runs. Kind 0 takes a ButtonConfig and resets the player
 * state. Kind 2 takes the device the picker returned, first restores the controls, then adopts any
 * non-null device as the cast target. Every other kind is accepted by the constructor but throws
 * IllegalArgumentException as soon as invoke runs.
 */
package app.cast;

import alert2.ButtonConfig;
import com.bumptech.glide.d_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;
import org.fourthline.cling.model.meta.RemoteDevice;

public final class ConstraintBlock implements Function1 {
    public final int caseId;
    public final VideoPlayerFragment fragment;

    public ConstraintBlock(VideoPlayerFragment videoPlayerFragment, int i) {
        this.caseId = i;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final Object invoke(Object p) {
        int caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        switch (caseId) {
            case 0:
                {
                    ButtonConfig buttonConfig = (ButtonConfig) p;
                    // The cast rejects a non-ButtonConfig argument and this check throws on null,
                    // both before any reset. The button's contents are never read.
                    Intrinsics.checkNotNullParameter(buttonConfig, "it");
                    videoPlayerFragment.resetPlayerState();
                    return unit;
                }
            case 2:
                {
                    // Result of the device picker; null when nothing was chosen.
                    RemoteDevice remoteDevice = (RemoteDevice) p;
                    // Controls are released and redrawn whether or not a device was chosen, so
                    // dismissing the picker also restores them.
                    videoPlayerFragment.setControlsHeld(false);
                    videoPlayerFragment.updateControls();
                    // areEqual is null-safe, so a null edit mode simply skips the auto-hide.
                    if (Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing)) {
                        videoPlayerFragment.scheduleAutoHide();
                    }
                    if (remoteDevice != null) {
                        videoPlayerFragment.setCastDevice(remoteDevice);
                        videoPlayerFragment.setCastReady(true);
                        String name = remoteDevice.getDetails().getFriendlyName();
                        // When getFriendlyName() returns null, the device's display string is
                        // stored instead.
                        videoPlayerFragment.setCastDeviceName(name == null ? remoteDevice.getDisplayString() : name);
                        videoPlayerFragment.applyDevice();
                        videoPlayerFragment.refreshDeviceViews();
                    }
                    return unit;
                }
            // Kinds 1, 3-23 and the default are another version's layout blocks: ConstraintBlockUncalledCases.java.
            default:
                // For caseId 5 the message reads "ConstraintBlock kind 5".
                throw new IllegalArgumentException("ConstraintBlock kind " + caseId);
        }
    }
}
