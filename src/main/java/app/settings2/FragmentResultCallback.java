/*
 * Handles a passcode screen's fragment result once. On the first result under resultKey, it
 * removes its own listener from the settings controller and dismisses the presented fragment. kind
 * only selects the ActionCallback code passed to dismiss: 15 for 0 and 24 for any other value. The
 * request key and bundle are checked for null but otherwise unused.
 */
package app.settings2;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import app.settings.SettingsViewController;
import app.ui.ActionCallback;
import app.ui.SystemUiFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentResultCallback implements Function2 {
    public final int kind;
    public final SettingsViewController activity;
    public final String resultKey;
    public final SystemUiFragment fragment;

    @Override
    public final Object invoke(Object requestKey, Object result) {
        String requestKey1 = (String) requestKey;
        Bundle bundle = (Bundle) result;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(requestKey1, "<unused var>");
                Intrinsics.checkNotNullParameter(bundle, "<unused var>");
                // Clears the listener before dismissing, so later results under the same key no
                // longer reach this callback.
                androidx.fragment.app.FragmentKt.clearFragmentResultListener(this.activity, this.resultKey);
                this.fragment.dismiss(true, null, new ActionCallback(15));
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(requestKey1, "<unused var>");
                Intrinsics.checkNotNullParameter(bundle, "<unused var>");
                androidx.fragment.app.FragmentKt.clearFragmentResultListener(this.activity, this.resultKey);
                this.fragment.dismiss(true, null, new ActionCallback(24));
                return Unit.INSTANCE;
        }
    }

    public FragmentResultCallback(SettingsViewController settingsViewController, String str, SystemUiFragment systemUiFragment, int i) {
        this.kind = i;
        this.activity = settingsViewController;
        this.resultKey = str;
        this.fragment = systemUiFragment;
    }
}
