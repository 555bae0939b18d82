/*
 * Passes each system UI visibility value, with a fixed tag and level 6, to t_2.z.
 */
package app.ui2;

import android.view.View;

import app.editor2.ViewUtils;

public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        com.google.android.gms.internal.measurement.t_2.z(6, "VaultAssetPageViewController", ViewUtils.concatInt(visibility, "system UI visibility = "));
    }
}
