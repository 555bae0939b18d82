/*
 * Sets the window's cutout mode to short edges; the constant exists from API 28, so callers must
 * run this only there.
 */
package app.compat;

import android.view.WindowManager;

/** API 28 to 34: the window's content may extend into the display cutout on the short edges. */
public final class WindowAttributesCompat {
    private WindowAttributesCompat() {}

    public static void apply(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
