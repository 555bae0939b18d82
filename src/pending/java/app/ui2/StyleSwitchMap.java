/*
 * Maps InputStyle ordinals to switch case numbers. UNDERLINE gets 1, and every other style stays
 * at 0, the default value of an int array.
 */
package app.ui2;

/**
 * Switch lookup table for InputStyle values.
 */
public abstract class StyleSwitchMap {
    public static final int[] $SwitchMap$app$ui2$InputStyle;

    static {
        int[] values = new int[InputStyle.values().length];
        try {
            // If UNDERLINE does not exist at run time, the NoSuchFieldError is caught and class
            // initialization still completes.
            values[InputStyle.UNDERLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ui2$InputStyle = values;
    }
}
