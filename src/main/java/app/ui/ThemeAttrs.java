/*
 * Holds one constant table of thirteen consecutive integer ids, kept in a fixed order.
 */
package app.ui;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {
            2130969619,
            2130969620,
            2130969621,
            2130969622,
            2130969623,
            2130969624,
            2130969625,
            2130969626,
            2130969627,
            2130969628,
            2130969629,
            2130969630,
            2130969631
    };
}
