/*
 * Changes the given LayoutParams object in place and returns nothing, so the new cutout mode
 * reaches the window only through whatever the caller then does with those params.
 */
package app.ui;

import android.view.WindowManager;

/** API 35 and above: the window's content always extends into the display cutout (edge to edge). */
public final class WindowAttributesApi35 {
    private WindowAttributesApi35() {}

    public static void apply(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
