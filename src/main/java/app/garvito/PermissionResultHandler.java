/*
 * Reacts to the Nearby Drop screen's dialog buttons and its close button, choosing the action by
 * kind; every kind returns Unit.
 */
package app.garvito;

import app.ui.TransitionFragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import alert2.ButtonConfig;
import logging.Logger2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PermissionResultHandler implements Function1 {
    public final int kind;
    public final GarviToFragment fragment;

    public PermissionResultHandler(GarviToFragment garviToFragment, int i) {
        this.kind = i;
        this.fragment = garviToFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        GarviToFragment garviToFragment = this.fragment;
        switch (this.kind) {
            // Clears ready and opens this app's page in the system settings.
            case 0:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int i = GarviToFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                garviToFragment.ready = false;
                garviToFragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:cn.evnemex.pv")));
                return unit;
            // Kind 1 takes a View. It removes the fragment as a status listener before resetting
            // the manager, so the fragment is already out of the listener set when NOREADY is
            // posted. It then dismisses the fragment.
            case 1:
                View view = (View) obj;
                int i2 = GarviToFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(view, "it");
                Logger2.tag("NearDropQRCodeFragment").logger().logMessage(3, "Setting button touched");
                app.garvito.NearDropManager.shared().unregister(garviToFragment);
                app.garvito.NearDropManager.shared().reset();
                TransitionFragment.dismissWithResult(garviToFragment, null, 7);
                return unit;
            // Only sets ready; the dialog argument is checked for null but not otherwise used.
            case 2:
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int i3 = GarviToFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(buttonConfig2, "it");
                garviToFragment.ready = true;
                return unit;
            // Dismisses the fragment the same way as kind 1 but leaves the manager untouched.
            default:
                ButtonConfig buttonConfig3 = (ButtonConfig) obj;
                TransitionFragment.dismissWithResult(garviToFragment, null, 7);
                return unit;
        }
    }
}
