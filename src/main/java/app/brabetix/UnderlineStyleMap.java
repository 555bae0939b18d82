/*
 * Lookup table indexed by TextLineStyle ordinal: UNDERLINE maps to 1, and every other style stays
 * 0.
 */
package app.brabetix;

/**
 * Maps {@link CodeStyle} constants to switch indices.
 */
public abstract class UnderlineStyleMap {
    public static final int[] $SwitchMap$app$brabetix$CodeStyle;

    static {
        int[] map = new int[app.ui.TextLineStyle.values().length];
        try {
            map[app.ui.TextLineStyle.UNDERLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$brabetix$CodeStyle = map;
    }
}
