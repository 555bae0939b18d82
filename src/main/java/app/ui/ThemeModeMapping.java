/*
 * Maps each AppearanceMode ordinal to a branch number (system 1, light 2, dark 3) for switch
 * dispatch. Any other constant's slot stays 0, and a constant missing at runtime is skipped
 * through the caught NoSuchFieldError.
 */
package app.ui;

import app.settings.AppearanceMode;

public abstract class ThemeModeMapping {
    public static final int[] WhenMappings;

    static {
        int[] iArr = new int[AppearanceMode.values().length];
        try {
            iArr[AppearanceMode.system.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[AppearanceMode.light.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[AppearanceMode.dark.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        WhenMappings = iArr;
    }
}
