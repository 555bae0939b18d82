/*
 * Two theme modes, custom and system, each holding a private raw integer, 0 and 1.
 */
package app.ui3;

public enum ThemeMode {
    custom(0),
    system(1);

    private final int rawValue;

    private ThemeMode(int value) {
        rawValue = value;
    }
    
}
