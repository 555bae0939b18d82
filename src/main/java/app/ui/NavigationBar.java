/*
 * Static wrappers for two calls added in Android API 28; the private constructor keeps the class
 * from being instantiated.
 */
package app.ui;

import android.media.AudioManager;
import android.view.WindowManager;

/** API 28 helpers the ad layer calls: the display-cutout mode and the media stream's lowest volume. */
public final class NavigationBar {
    private NavigationBar() {}

    /** mode: 1 short edges, 2 never (WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_*). */
    public static void setCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        // Only the attributes object changes; the window takes the mode once these attributes are
        // applied to it.
        attributes.layoutInDisplayCutoutMode = mode;
    }

    public static int minVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
