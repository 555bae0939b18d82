/*
 * Runs one of three reactions, fixed by the mode given at construction, when invoked as a Kotlin
 * function. Mode 0 reports passcode success to the owner's host, and mode 1 reports failure, flags
 * that settings were opened and opens the app-details settings screen. Any other mode reads a
 * Boolean result and enables or disables the owner's weakly held delegate. The host must implement
 * PasscodeCallback for modes 0 and 1.
 */
package app.album3;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.passcode.PasscodeCallback;

import java.lang.ref.Reference;

public final class ActivityResultCallback implements kotlin.jvm.functions.Function1 {
    /**
     * 0 and 1 pick the passcode branches; every other value, such as the 2 AlbumLauncher passes,
     * takes the permission/result branch.
     */
    public final int mode;

    public final AlbumLauncher owner;

    public ActivityResultCallback(AlbumLauncher owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.mode) {
            case 0:
                ((PasscodeCallback) this.owner.host).onPasscodeResult(true);
                break;
            case 1: {
                AlbumLauncher owner = this.owner;
                Fragment host = owner.host;
                ((PasscodeCallback) host).onPasscodeResult(false);
                // Set before leaving the app, so the owner's isReturning() reads true when the
                // user comes back from settings.
                owner.settingsOpened = true;
                host.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:cn.evnemex.pv")));
                break;
            }
            default: {
                // A null result counts as not granted; a non-Boolean argument would throw
                // ClassCastException here.
                Boolean granted = (Boolean) p1;
                Reference callbackRef = this.owner.callbackRef;
                ImportMenuDelegate delegate;
                // With no reference stored, or its target collected, the result is dropped without
                // effect.
                if (callbackRef != null) {
                    delegate = (ImportMenuDelegate) callbackRef.get();
                } else {
                    delegate = null;
                }
                if (delegate != null) {
                    // Only Boolean.TRUE enables the delegate; null and false both disable it.
                    if (granted != null && granted.equals(Boolean.TRUE)) {
                        delegate.setInteractive(true);
                    } else {
                        delegate.setInteractive(false);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
