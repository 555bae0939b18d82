/*
 * Lookup table from a value between 0 and 15 to its lower-case hex digit; for example, 12 gives
 * 'c'.
 */
package text;

/** The lower-case hexadecimal digits. */
public final class HexChars {
    private HexChars() {
    }

    public static final char[] DIGITS = "0123456789abcdef".toCharArray();
}
