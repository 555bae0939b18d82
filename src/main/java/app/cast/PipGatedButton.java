/*
 * A UIButton that can be enabled only on API 24 (N) or later devices reporting the
 * picture-in-picture system feature; on any other device, every setEnabled call forces it
 * disabled.
 */
package app.cast;

import android.content.Context;
import android.os.Build;

import cn.evnemex.pv.utilities.UIButton;

import app.ui3.ThemeMode;

public final class PipGatedButton extends UIButton {
    public PipGatedButton(Context context, ThemeMode themeMode) {
        super(context, themeMode);
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean pipSupported = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getContext().getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
                pipSupported = true;
            }
        }
        if (pipSupported) {
            super.setEnabled(enabled);
        } else {
            super.setEnabled(false);
        }
    }
}
