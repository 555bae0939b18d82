/*
 * Handles the two main buttons of the Nearby Drop screen by kind. Kind 0 asks for the camera
 * permission, with a localized reason, before scanning. Any other kind swaps the buttons for a
 * progress bar and starts advertising.
 */
package app.garvito;

import android.view.View;

import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import kotlin.jvm.internal.Intrinsics;

public final class QrScanClickListener implements View.OnClickListener {
    public final int kind;
    public final GarviToFragment fragment;

    public QrScanClickListener(GarviToFragment garviToFragment, int i) {
        this.kind = i;
        this.fragment = garviToFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GarviToFragment garviToFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // ready is cleared before the request, and the fragment itself is passed in to
                // receive the result.
                garviToFragment.ready = false;
                CommonUtilKt.launchPermissionRequest(garviToFragment.requestPermissionLauncher, garviToFragment.requiredPermissions, Localizer.localize("PV needs camera permission to scan QR code to connect to other phones"), garviToFragment);
                return;
            default:
                int i = GarviToFragment.DEFAULT_FLAGS;
                View view2 = garviToFragment.progressBar;
                // An unset progressBar throws UninitializedPropertyAccessException here.
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                // The progress bar replaces both buttons while advertising starts, so neither can
                // be pressed again.
                view2.setVisibility(View.VISIBLE);
                garviToFragment.getSendButton().setVisibility(View.GONE);
                garviToFragment.getReceiveButton().setVisibility(View.GONE);
                garviToFragment.ready = false;
                garviToFragment.startAdvertising();
                return;
        }
    }
}
