/*
 * Gives both system bars the same icon appearance through the AndroidX insets controller of the
 * window's decor view; the two public methods differ only in the flag they pass to the shared
 * helper.
 */
package app.ui;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/** The system bars' icon colour (API 35, edge to edge): light icons over dark bars, or dark icons. */
public final class WindowStyler {
    private WindowStyler() {}

    /**
     * Passes false because a light appearance flag asks for dark icons, so false gives the light
     * icons this method is named for.
     */
    public static void applyLightStyle(Window window) {
        setLightBars(window, false);
    }

    public static void applyDarkStyle(Window window) {
        setLightBars(window, true);
    }

    private static void setLightBars(Window window, boolean light) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(light);
        controller.setAppearanceLightNavigationBars(light);
    }
}
