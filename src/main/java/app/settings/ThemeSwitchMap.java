/*
 * Maps each AppearanceMode ordinal to a switch case number.
 */
package app.settings;

public abstract class ThemeSwitchMap {
    public static final int[] $SwitchMap$app$settings$ThemeMode;

    static {
        // system, light and dark get 1, 2 and 3, and any other mode stays 0. A constant missing at
        // run time is skipped rather than failing class setup.
        int[] map = new int[AppearanceMode.values().length];
        try {
            map[AppearanceMode.system.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppearanceMode.light.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppearanceMode.dark.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$settings$ThemeMode = map;
    }
}
